// Stand-in for the app's backend, which cannot be had: what a logged-in owner or buyer keeps on the
// server. Assets, entrustments (from the publish forms), demands and reports are stored per user;
// offers (bids) are shown per house; the exclusive agent is the user's AgentId. An agent's detail
// and an estate's agents come from the stored agents.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves an owner's or buyer's account routes over the shared store: register maps each path to a
 * handler, and handlers that keep per-user data stamp each new row with the requester's Id as
 * UserId, while mine reads rows back by comparing that Id as text with each row's UserId.
 * Entrustments posted for sale or rent are inserted as 审核中, then listed as current or history by
 * whether their Status is in OPEN, newest Id first. Offers are only read: the bids collection is
 * grouped by HouseId with the newest Time first, so each house's first bid supplies its last price
 * and time. The exclusive agent lives on the user object itself as AgentId, found by phone when
 * bound and removed on unbind. The building, unit and door pickers build their choices from each
 * estate's BuildingCount and the fixed UNITS, FLOORS and DOORS counts, not from stored rows.
 */
final class OwnerApi {

    /** Entrustment states still in progress; the others are history. */
    static final List<String> OPEN = List.of("审核中", "已通过");

    private OwnerApi() {
    }

    static void register(Routes routes) {
        routes.get("Api/Agent/Detail", OwnerApi::agentDetail)
                .get("Api/Agent/CommunityAgentList", OwnerApi::estateAgents)
                .get("Api/Member/GetMyAgent", OwnerApi::myAgent)
                .post("Api/Member/ExclusiveAgentSetting", OwnerApi::bindAgent)
                .post("Api/Member/ExclusiveAgentRemove", OwnerApi::unbindAgent)
                .get("Api/Member/MyAssets", r -> Reply.list(Listings.page(mine(r, "assets"), r), mine(r, "assets").size()))
                .post("Api/Member/AssetsInsert", OwnerApi::addAsset)
                .get("Api/HouseHolder/ChoiceBuilding", OwnerApi::buildings)
                .get("Api/HouseHolder/ChoiceHouseUnit", OwnerApi::units)
                .get("Api/HouseHolder/ChoiceHouseDoorNo", OwnerApi::doors)
                .delete("Api/Member/DeleteMyAssets", OwnerApi::deleteAsset)
                .post("Api/HouseHolder/PublishHouse", r -> entrust(r, false))
                .post("Api/HouseHolder/RentHouse", r -> entrust(r, true))
                .get("Api/Member/MyAuthorize", r -> entrusts(r, true))
                .get("Api/Member/MyAuthorizeHistory", r -> entrusts(r, false))
                .get("Api/Member/MyBibHouse", OwnerApi::bidHouses)
                .get("Api/Member/MyBibHouseDetail", OwnerApi::bidHouse)
                .post("Api/Member/DemandInsert", OwnerApi::demand)
                .post("Api/Member/HouseReport", OwnerApi::report);
    }

    static List<JSONObject> mine(Req r, String collection) {
        Object userId = r.user().get("Id");
        List<JSONObject> rows = r.store.rows(collection);
        rows.removeIf(row -> !String.valueOf(userId).equals(row.getString("UserId")));
        return rows;
    }

    // ---- agents ----

    static Reply agentDetail(Req r) {
        JSONObject agent = r.store.find("agents", "Id", r.required("Id", "缺少经纪人"));
        if (agent == null) {
            throw new Reply.Fail("经纪人不存在");
        }
        JSONObject data = agent.clone();
        data.put("ServiceArea", agent.getString("Region"));
        return Reply.ok(data);
    }

    /** Agents working in the estate's district (EstateName), paged. */
    static Reply estateAgents(Req r) {
        String name = r.required("EstateName", "缺少小区名称");
        String region = null;
        for (JSONObject estate : r.store.inCity("estates", r.city())) {
            if (name.equals(estate.getString("Estate"))) {
                region = estate.getString("Region");
            }
        }
        List<JSONObject> agents = r.store.inCity("agents", r.city());
        String district = region;
        agents.removeIf(a -> !a.getString("Region").equals(district));
        return Reply.list(Listings.page(agents, r), agents.size());
    }

    /** The exclusive agent as the app's BingAgent reads it. */
    private static JSONObject binding(JSONObject agent) {
        JSONObject data = new JSONObject(true);
        data.put("IsBinding", agent != null);
        if (agent != null) {
            JSONObject a = new JSONObject(true);
            a.put("Id", agent.get("Id"));
            a.put("Name", agent.getString("Name"));
            a.put("Phone", agent.getString("Phone"));
            a.put("Picture", agent.getString("Picture"));
            a.put("Region", agent.getString("Region"));
            a.put("Store_Name", agent.getString("StoreName"));
            a.put("Tags", String.join(",", agent.getJSONArray("Tags").toJavaList(String.class)));
            data.put("Agent", a);
        }
        return data;
    }

    static Reply myAgent(Req r) {
        Object agentId = r.user().get("AgentId");
        return Reply.ok(binding(agentId == null ? null : r.store.find("agents", "Id", agentId)));
    }

    static Reply bindAgent(Req r) {
        JSONObject agent = r.store.find("agents", "Phone", r.required("Phone", "请输入经纪人号码"));
        if (agent == null) {
            throw new Reply.Fail("未找到该号码的经纪人");
        }
        r.user().put("AgentId", agent.get("Id"));
        return Reply.ok(binding(agent), "绑定成功");
    }

    static Reply unbindAgent(Req r) {
        if (r.user().remove("AgentId") == null) {
            throw new Reply.Fail("尚未绑定专属经纪人");
        }
        return Reply.ok(null, "解除绑定成功");
    }

    // ---- assets ----

    static Reply addAsset(Req r) {
        JSONObject row = new JSONObject(true);
        row.put("UserId", r.user().get("Id"));
        row.put("Estate", r.required("Estate", "请选择小区名称"));
        row.put("Address", r.required("Address", "请选择房屋地址"));
        for (String key : new String[]{"Room", "Orientations", "Floor", "TotalFloor", "Property", "BuilingAge"}) {
            row.put(key, r.text(key));
        }
        JSONArray tags = r.array("Tags");
        row.put("Tags", tags == null ? "" : String.join(",", tags.toJavaList(String.class)));
        row.put("Description", r.text("Room") + "室/" + r.text("Orientations") + "/" + r.text("Floor") + "/"
                + r.text("TotalFloor") + "层/" + r.text("Property"));
        row.put("SellPrice", "");
        row.put("RentPrice", "");
        r.store.insert("assets", "Id", row);
        return Reply.ok(null, "添加成功");
    }

    /** Each estate has BuildingCount buildings of UNITS units, FLOORS floors and DOORS doors a floor. */
    static final int UNITS = 2;
    static final int FLOORS = 6;
    static final int DOORS = 2;

    private static JSONObject building(String estate, String building, String unit) {
        JSONObject row = new JSONObject(true);
        row.put("EstateName", estate);
        row.put("BuildingName", building);
        row.put("UnitsName", unit);
        return row;
    }

    /** {Key}: the estate's buildings. */
    static Reply buildings(Req r) {
        String name = r.required("Key", "请选择小区名称");
        JSONArray out = new JSONArray();
        for (JSONObject estate : r.store.inCity("estates", r.city())) {
            if (name.equals(estate.getString("Estate"))) {
                for (int i = 1; i <= estate.getIntValue("BuildingCount"); i++) {
                    out.add(building(name, i + "幢", null));
                }
            }
        }
        return Reply.ok(out);
    }

    static Reply units(Req r) {
        String estate = r.required("EstateName", "请选择小区名称");
        String building = r.required("BuildingName", "请选择楼栋号");
        JSONArray out = new JSONArray();
        for (int i = 1; i <= UNITS; i++) {
            out.add(building(estate, building, i + "单元"));
        }
        return Reply.ok(out);
    }

    /** Number is the whole address within the estate, as the app hands it back. */
    static Reply doors(Req r) {
        String estate = r.required("EstateName", "请选择小区名称");
        String building = r.required("BuildingName", "请选择楼栋号");
        String unit = r.required("UnitsName", "请选择单元号");
        JSONArray out = new JSONArray();
        for (int floor = 1; floor <= FLOORS; floor++) {
            for (int door = 1; door <= DOORS; door++) {
                JSONObject row = building(estate, building, unit);
                row.put("Floor", String.valueOf(floor));
                row.put("Number", building + unit + (floor * 100 + door));
                out.add(row);
            }
        }
        return Reply.ok(out);
    }

    static Reply deleteAsset(Req r) {
        String id = r.required("Id", "缺少资产");
        for (JSONObject row : mine(r, "assets")) {
            if (id.equals(row.getString("Id"))) {
                r.store.delete("assets", "Id", id);
                return Reply.ok(null, "删除成功");
            }
        }
        throw new Reply.Fail("资产不存在");
    }

    // ---- entrustments ----

    static Reply entrust(Req r, boolean rent) {
        JSONObject row = new JSONObject(true);
        row.put("UserId", r.user().get("Id"));
        row.put("Title", r.required("ResidentialSuburb", "请输入小区名称"));
        String address = r.required("Address", "请输入房屋地址");
        String price = r.required("ExpectPrice", "请输入期望价格");
        row.put("Status", "审核中");
        if (rent) {
            String way = r.required("RentWay", "请选择租赁方式");
            row.put("Description", address + " " + way);
            row.put("ShowPrice", price + "元/月");
        } else {
            row.put("Description", address);
            row.put("ShowPrice", price + "万");
        }
        row.put("UnitPrice", "");
        row.put("Thumbnail", "");
        row.put("Tags", new JSONArray());
        row.put("ContactName", r.required("ContactName", "请输入您的名称"));
        row.put("MobilePhone", r.required("MobilePhone", "请输入你的联系方式"));
        r.store.insert("entrusts", "Id", row);
        return Reply.ok(null, "提交成功，请等待审核");
    }

    static Reply entrusts(Req r, boolean open) {
        List<JSONObject> rows = mine(r, "entrusts");
        rows.removeIf(row -> OPEN.contains(row.getString("Status")) != open);
        rows.sort(Listings.order("Id desc"));
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    // ---- offers ----

    /** The user's offers per house, newest offer first; null when the user made none on it. */
    private static Map<String, List<JSONObject>> offers(Req r) {
        List<JSONObject> bids = mine(r, "bids");
        bids.sort(Listings.order("Time desc"));
        Map<String, List<JSONObject>> byHouse = new LinkedHashMap<>();
        for (JSONObject bid : bids) {
            byHouse.computeIfAbsent(bid.getString("HouseId"), k -> new ArrayList<>()).add(bid);
        }
        return byHouse;
    }

    private static JSONObject bidHouse(Req r, String houseId, List<JSONObject> bids) {
        JSONObject house = r.store.find("sellHouses", "Id", houseId);
        JSONObject row = new JSONObject(true);
        row.put("Id", houseId);
        if (house != null) {
            row.put("Title", house.getString("Title"));
            row.put("Thumbnail", house.getString("Picture"));
            for (String key : new String[]{"Room", "Hall", "Size", "Orientations"}) {
                row.put(key, house.getString(key));
            }
            row.put("TotalPrice", house.getString("SalePrice"));
        }
        row.put("BibCount", String.valueOf(bids.size()));
        row.put("LastBibPrice", bids.get(0).getString("Price"));
        row.put("BibTime", bids.get(0).getString("Time"));
        return row;
    }

    static Reply bidHouses(Req r) {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : offers(r).entrySet()) {
            out.add(bidHouse(r, e.getKey(), e.getValue()));
        }
        return Reply.list(out, out.size());
    }

    static Reply bidHouse(Req r) {
        String houseId = r.required("Id", "缺少房源");
        List<JSONObject> bids = offers(r).get(houseId);
        if (bids == null) {
            throw new Reply.Fail("没有该房源的议价记录");
        }
        JSONObject data = bidHouse(r, houseId, bids);
        JSONArray history = new JSONArray();
        for (JSONObject bid : bids) {
            JSONObject b = new JSONObject(true);
            b.put("Time", bid.getString("Time"));
            b.put("Price", bid.getString("Price"));
            history.add(b);
        }
        data.put("Bib", history);
        return Reply.ok(data);
    }

    // ---- demands and reports ----

    static Reply demand(Req r) {
        JSONObject row = r.json().clone();
        r.required("DemandType", "请选择需求类型");
        JSONArray area = r.array("Area");
        if (area == null || area.isEmpty()) {
            throw new Reply.Fail("请选择意向区域");
        }
        row.put("UserId", r.user().get("Id"));
        r.store.insert("demands", "Id", row);
        return Reply.ok(null, "提交成功");
    }

    static Reply report(Req r) {
        JSONObject row = r.json().clone();
        r.required("HouseId", "缺少房源");
        String content = r.required("Content", "请输入举报内容");
        if (content.length() < 15 || content.length() > 300) {
            throw new Reply.Fail("举报内容为15-300个字");
        }
        row.put("UserId", r.user().get("Id"));
        r.store.insert("reports", "Id", row);
        return Reply.ok(null, "举报成功");
    }
}
