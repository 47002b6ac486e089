// Stand-in for the older version's backend (api/... under its AsyncHttpManager.serverUrl), which
// cannot be had: what its service screens post and list for the user in YJ-Token. Demands
// (requirements) and entrusts (ownerTrusts) are taken at once by an agent of their district, if one
// works there; a new loan booking (financialBookings) waits for an agent (待接单); the seed holds one
// whose agent has reported its contract (已报备, financialContracts). Loan products are FinanceApi's.
// Notices (news) answer {total, list} with no wrapper. Orders are payments due on a sale contract
// (contracts); ToPay answers the Alipay order string or the WeChat parameters, and Verify marks an
// order paid only when it knows it paid: an Alipay order by the result it is given (resultStatus 9000
// with this out_trade_no); a WeChat order, whose answer to the app is the same for a cancel, by its
// record that WeChat took the payment (WeChatPaid: WeChat tells the real server; it is not rebuilt
// here, so only a test writes it, through StubServer.weChatPaid). Times go out as
// yyyy-MM-ddTHH:mm:ss, which the screens cut at the T.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldServiceApi {

    static final String PAID = "已支付";

    private OldServiceApi() {
    }

    static void register(Routes routes) {
        routes.post("api/Demand", Reply.olderStatus(OldServiceApi::demand))
                .get("api/Demand/MyDemand", Reply.olderEnvelope(OldServiceApi::demands))
                .post("api/OwnerTrust", Reply.olderStatus(OldServiceApi::trust))
                .get("api/OwnerTrust/WelvaVio", Reply.olderEnvelope(OldServiceApi::trusts))
                .get("api/Finance/{id}", Reply.olderEnvelope(r -> Reply.older(product(r, r.tail()), "")))
                .post("api/FinancialBooking", Reply.olderStatus(OldServiceApi::book))
                .get("api/FinancialBooking/MyFb", Reply.olderEnvelope(OldServiceApi::bookings))
                .get("api/FinancialBooking/{id}", Reply.olderEnvelope(r -> Reply.older(booked(r, booking(r)), "")))
                .get("api/FinancialContracts/Schedule/{id}", Reply.olderEnvelope(OldServiceApi::contract))
                .get("api/News", OldServiceApi::news)
                .get("api/News/{id}", Reply.olderStatus(OldServiceApi::notice))
                .get("api/Order/{id}", Reply.olderText(OldServiceApi::order))
                .post("api/Order/ToPay/{id}", Reply.olderEnvelope(OldServiceApi::toPay))
                .post("api/Order/Verify/{id}", Reply.olderEnvelope(OldServiceApi::verify));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static Reply posted() {
        return Reply.json(200, Map.of("Message", "提交成功"));
    }

    /** The user's rows of a collection, newest first. */
    private static List<JSONObject> mine(Req r, String collection) {
        List<JSONObject> rows = OwnerApi.mine(r, collection);
        rows.sort(Listings.order("Id desc"));
        return rows;
    }

    private static JSONObject person(Object id, String name, String phone, String picture) {
        JSONObject p = new JSONObject(true);
        p.put("Id", id);
        p.put("Name", name);
        p.put("Phone", phone);
        p.put("Picture", picture);
        return p;
    }

    /** {Id, Name, Phone, Picture}, all empty for no agent. */
    private static JSONObject agent(JSONObject agent) {
        return agent == null ? person("", "", "", "")
                : person(agent.get("Id"), agent.getString("Name"), agent.getString("Phone"), agent.getString("Picture"));
    }

    private static JSONObject customer(JSONObject user) {
        return person(user.get("Id"), user.getString("Name"), user.getString("Cellphone"), user.getString("HeadImg"));
    }

    private static JSONObject agentOf(Req r, JSONObject row) {
        return row.get("AgentId") == null ? null : r.store.find("agents", "Id", row.get("AgentId"));
    }

    /** An agent working in this district (any city), or null. */
    private static JSONObject agentIn(Req r, String district) {
        return r.store.find("agents", "Region", district);
    }

    // ---- demands ----

    /**
     * {DemandType, Property, Room, Decoration, Area {Name "district section", Coordinate}, MinSize,
     * MaxSize, MinPrice, MaxPrice, Customer}; City is the district's.
     */
    static Reply demand(Req r) {
        JSONObject user = r.user();
        JSONObject row = new JSONObject(true);
        row.put("UserId", user.get("Id"));
        row.put("DemandType", r.required("DemandType", "请选择需求类型"));
        row.put("Property", r.required("Property", "请选择房屋类型"));
        JSONObject area = r.json().getJSONObject("Area");
        if (area == null || area.getString("Name") == null || area.getString("Name").trim().isEmpty()) {
            throw new Reply.Fail("请选择区域");
        }
        String district = area.getString("Name").trim().split(" ")[0];
        row.put("Area", area);
        row.put("City", "");
        for (Object o : r.store.cities()) {
            JSONObject city = (JSONObject) o;
            for (Object d : r.store.seed("regions").getJSONObject(city.getString("Table")).getJSONArray("Region")) {
                if (district.equals(((JSONObject) d).getString("Name"))) {
                    row.put("City", city.getString("Name"));
                }
            }
        }
        row.put("Room", r.integer("Room", 0));
        row.put("Decoration", r.text("Decoration") == null ? "" : r.text("Decoration"));
        for (String key : new String[]{"MinSize", "MaxSize", "MinPrice", "MaxPrice"}) {
            row.put(key, r.text(key) == null ? "" : r.text(key));
        }
        JSONObject agent = agentIn(r, district);
        row.put("Status", agent == null ? "等待接单" : "已接单");
        if (agent != null) {
            JSONObject accept = new JSONObject(true);
            accept.put("Agent", agent(agent));
            accept.put("AcceptTime", now());
            row.put("Accept", accept);
        }
        r.store.insert("requirements", "Id", row);
        return posted();
    }

    /** value.Index and value.Limit page the user's demands. */
    static Reply demands(Req r) {
        List<JSONObject> rows = mine(r, "requirements");
        int index = Math.max(1, r.integer("value.Index", 1));
        return Reply.olderList(Listings.page(rows, index, r.integer("value.Limit", 0)), rows.size(), index);
    }

    // ---- entrusts ----

    /** {Owner, Estate {Name, Coordinate}, Address, TrustTime, Min/MaxRentPrice, Min/MaxSellPrice} */
    static Reply trust(Req r) {
        JSONObject user = r.user();
        JSONObject estate = r.json().getJSONObject("Estate");
        String name = estate == null ? null : estate.getString("Name");
        if (name == null || name.trim().isEmpty()) {
            throw new Reply.Fail("请选择小区");
        }
        JSONObject row = new JSONObject(true);
        row.put("UserId", user.get("Id"));
        row.put("EstateName", name.trim());
        row.put("Address", r.required("Address", "请输入房屋地址"));
        for (String key : new String[]{"MinRentPrice", "MaxRentPrice", "MinSellPrice", "MaxSellPrice"}) {
            row.put(key, r.text(key) == null ? "" : r.text(key));
        }
        row.put("TrustTime", now());
        JSONObject known = r.store.find("estates", "Estate", name.trim());
        JSONObject agent = known == null ? null : agentIn(r, known.getString("Region"));
        row.put("Status", agent == null ? "待分配" : "已分配");
        row.put("AgentId", agent == null ? null : agent.get("Id"));
        r.store.insert("ownerTrusts", "Id", row);
        row.put("TrustNum", "WT" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%04d", row.getIntValue("Id")));
        return posted();
    }

    /** With id: one of the user's entrusts; else the user's entrusts, Index and Limit. */
    static Reply trusts(Req r) {
        JSONObject user = r.user();
        String id = r.text("id");
        if (id != null) {
            for (JSONObject row : mine(r, "ownerTrusts")) {
                if (id.equals(row.getString("Id"))) {
                    JSONObject d = new JSONObject(true);
                    d.put("Id", row.get("Id"));
                    d.put("Name", row.getString("EstateName"));
                    for (String key : new String[]{"Address", "Status", "MinSellPrice", "MaxSellPrice", "MinRentPrice",
                            "MaxRentPrice", "TrustNum", "TrustTime"}) {
                        d.put(key, row.getString(key));
                    }
                    d.put("Agent", agent(agentOf(r, row)));
                    d.put("Owner", customer(user));
                    return Reply.older(d, "");
                }
            }
            throw new Reply.Fail("委托不存在");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : mine(r, "ownerTrusts")) {
            JSONObject agent = agent(agentOf(r, row));
            JSONObject estate = r.store.find("estates", "Estate", row.getString("EstateName"));
            JSONObject t = new JSONObject(true);
            for (String key : new String[]{"Id", "EstateName", "Status", "Address", "TrustTime", "TrustNum"}) {
                t.put(key, row.get(key));
            }
            t.put("AgentName", agent.getString("Name"));
            t.put("AgentPhone", agent.getString("Phone"));
            // The list loads it as it is: a full address.
            t.put("Picture", estate == null ? "" : r.base + "uploads/" + estate.getString("Picture"));
            out.add(t);
        }
        return OldHouseApi.page(out, r);
    }

    // ---- loans ----

    /** Api/Finance/List as the older version asks it (with Limit): the products, Index and Limit. */
    static Reply products(Req r) {
        return OldHouseApi.page(r.store.rows("financeProducts"), r);
    }

    private static JSONObject product(Req r, Object id) {
        JSONObject product = r.store.find("financeProducts", "Id", id);
        if (product == null) {
            throw new Reply.Fail("产品不存在");
        }
        return product;
    }

    /** {ProductId, ProductName, Name, Phone, Amount (万), Years (months), CreateTime, City, LoanType, Coordinate} */
    static Reply book(Req r) {
        JSONObject user = r.user();
        JSONObject product = product(r, r.required("ProductId", "请选择贷款产品"));
        JSONObject row = new JSONObject(true);
        row.put("UserId", user.get("Id"));
        row.put("ProductId", product.get("Id"));
        row.put("ProductName", product.getString("Title"));
        row.put("Name", r.required("Name", "请输入姓名"));
        row.put("Phone", r.required("Phone", "请输入联系电话"));
        row.put("Amount", r.required("Amount", "请输入贷款金额"));
        row.put("Years", r.required("Years", "请输入贷款年限"));
        row.put("City", r.text("City") == null ? "" : r.text("City"));
        row.put("LoanType", r.text("LoanType") == null ? product.getString("LoanType") : r.text("LoanType"));
        row.put("CreateTime", now());
        row.put("Status", "待接单");
        r.store.insert("financialBookings", "Id", row);
        return posted();
    }

    /** A booking as the screens read it; Accept {Agent} once an agent has it. */
    private static JSONObject booked(Req r, JSONObject row) {
        JSONObject b = new JSONObject(true);
        for (String key : new String[]{"Id", "ProductId", "ProductName", "Status", "Amount", "Years", "CreateTime",
                "City", "LoanType"}) {
            b.put(key, row.get(key));
        }
        JSONObject agent = agentOf(r, row);
        if (agent != null) {
            JSONObject accept = new JSONObject();
            accept.put("Agent", agent(agent));
            b.put("Accept", accept);
        }
        return b;
    }

    static Reply bookings(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : mine(r, "financialBookings")) {
            out.add(booked(r, row));
        }
        return OldHouseApi.page(out, r);
    }

    private static JSONObject booking(Req r) {
        for (JSONObject row : mine(r, "financialBookings")) {
            if (r.tail().equals(row.getString("Id"))) {
                return row;
            }
        }
        throw new Reply.Fail("贷款预约不存在");
    }

    /** The contract of one of the user's bookings (its id), with its pictures, agent and customer. */
    static Reply contract(Req r) {
        JSONObject user = r.user();
        JSONObject booking = booking(r);
        JSONObject contract = r.store.find("financialContracts", "BookingId", booking.get("Id"));
        if (contract == null) {
            throw new Reply.Fail("合同不存在");
        }
        JSONObject c = new JSONObject(true);
        for (String key : new String[]{"Id", "CreateTime", "HouseAddress", "WorkAddress", "Status", "Remark",
                "CommissionsReceivable", "CommissionsReceived", "Financer", "Files"}) {
            c.put(key, contract.get(key));
        }
        c.put("UnCommission", contract.getLongValue("CommissionsReceivable") - contract.getLongValue("CommissionsReceived"));
        c.put("ProductId", booking.get("ProductId"));
        c.put("ProductName", booking.getString("ProductName"));
        JSONObject product = r.store.find("financeProducts", "Id", booking.get("ProductId"));
        c.put("ProductPhoto", product == null || product.getString("Photo") == null ? "" : product.getString("Photo"));
        c.put("Amount", booking.get("Amount"));
        c.put("Years", booking.get("Years"));
        c.put("Agent", agent(agentOf(r, booking)));
        c.put("Customer", customer(user));
        return Reply.older(c, "");
    }

    // ---- notices ----

    /** {total, list}: Category narrows, newest first, Index and Limit. */
    static Reply news(Req r) {
        List<JSONObject> rows = r.store.rows("news");
        String category = r.text("Category");
        rows.removeIf(n -> category != null && !category.equals(n.getString("Category")));
        rows.sort(Listings.order("Id desc"));
        JSONObject out = new JSONObject(true);
        out.put("total", rows.size());
        out.put("list", Listings.page(rows, r.integer("Index", 1), r.integer("Limit", 0)));
        return Reply.json(200, out);
    }

    /** One notice, read once more. */
    static Reply notice(Req r) {
        JSONObject n = r.store.find("news", "Id", r.tail());
        if (n == null) {
            throw new Reply.Fail("通知不存在");
        }
        n.put("Reader", n.getIntValue("Reader") + 1);
        return Reply.json(200, n);
    }

    // ---- orders ----

    /** An order on one of the user's own sale contracts, by its number (the path's last part). */
    private static JSONObject orderOf(Req r) {
        JSONObject user = r.user();
        JSONObject order = r.store.find("orders", "OrderNo", r.tail());
        if (order == null) {
            throw new Reply.Fail("订单不存在: " + r.tail());
        }
        if (!user.get("Id").equals(contractOf(r, order).get("UserId"))) {
            throw new Reply.Fail("该订单不属于当前用户");
        }
        return order;
    }

    private static JSONObject contractOf(Req r, JSONObject order) {
        JSONObject contract = r.store.find("contracts", "Id", order.get("ContractId"));
        return contract == null ? new JSONObject() : contract;
    }

    /**
     * The order with its contract's house: EstateName, Room, Hall, Toilet, Size, FloorLevel,
     * ContractNumber, Amount, and Logo, the house's picture as a path under the server.
     */
    static Reply order(Req r) {
        JSONObject order = orderOf(r);
        JSONObject contract = contractOf(r, order);
        JSONObject house = r.store.find("sellHouses", "Id", contract.get("HouseId"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("OrderNo", order.get("OrderNo"));
        for (String key : new String[]{"EstateName", "Room", "Hall", "Toilet", "Size", "ContractNumber"}) {
            out.put(key, contract.get(key));
        }
        out.put("FloorLevel", house == null ? "" : house.getString("FloorType"));
        out.put("Logo", house == null ? "" : "uploads/" + house.getString("Picture"));
        out.put("Amount", order.get("Amount"));
        out.put("Status", order.get("Status"));
        return Reply.json(200, out);
    }

    /** {Id, PayService Alipay|WXpay}: data is the Alipay order string or the WeChat parameters as JSON text. */
    static Reply toPay(Req r) {
        JSONObject order = orderOf(r);
        JSONObject contract = contractOf(r, order);
        if (PAID.equals(order.getString("Status"))) {
            throw new Reply.Fail("订单已支付");
        }
        String service = r.required("PayService", "请选择支付方式");
        String no = order.getString("OrderNo");
        String data;
        if ("Alipay".equals(service)) {
            data = "out_trade_no=\"" + no + "\"&subject=\"" + contract.getString("EstateName") + "\"&body=\"合同编号"
                    + contract.getString("ContractNumber") + "\"&total_fee=\"" + order.get("Amount")
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        } else if ("WXpay".equals(service)) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("appid", "");
            params.put("partnerid", "");
            params.put("prepayid", no);
            params.put("package", "Sign=WXPay");
            params.put("noncestr", Long.toHexString(System.nanoTime()));
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("sign", "");
            data = JSON.toJSONString(params);
        } else {
            throw new Reply.Fail("不支持的支付方式: " + service);
        }
        order.put("PayService", service);
        return Reply.older(data, "");
    }

    /** {PayService, Result, ResultStatus, Message}: paid only as the head comment says; else not paid. */
    static Reply verify(Req r) {
        JSONObject order = orderOf(r);
        if (PAID.equals(order.getString("Status"))) {
            return Reply.older(null, "支付成功");
        }
        String service = r.required("PayService", "请选择支付方式");
        String result = r.text("Result");
        String status = r.text("ResultStatus");
        String no = order.getString("OrderNo");
        boolean paid = service.equals(order.getString("PayService")) && ("Alipay".equals(service)
                ? "9000".equals(status) && result != null && result.contains("out_trade_no=\"" + no + "\"")
                : order.getBooleanValue("WeChatPaid"));
        if (!paid) {
            String message = r.text("Message");
            throw new Reply.Fail("订单未支付" + (message == null ? "" : ": " + message));
        }
        order.put("Status", PAID);
        order.put("PaidTime", now());
        return Reply.older(null, "支付成功");
    }
}
