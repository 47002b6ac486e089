// Stand-in for the app's backend, which cannot be had: loan products and rates, the user's loan
// applications (an application from Api/Finance/Post starts waiting, Status 1; Status 2 is done)
// and the user's sale contracts with their materials and flow steps.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class FinanceApi {

    private FinanceApi() {
    }

    static void register(Routes routes) {
        routes.get("Api/Settings/SystemGlobal", r -> Reply.ok(r.store.seed("settings")))
                // The older version asks the same path, paging with Limit instead of Size.
                .get("Api/Finance/List", r -> r.text("Limit") != null ? OldServiceApi.products(r)
                        : Reply.list(Listings.page(r.store.rows("financeProducts"), r),
                        r.store.rows("financeProducts").size()))
                .get("Api/Finance/Detail", r -> Reply.ok(product(r)))
                .post("Api/Finance/Post", FinanceApi::apply)
                .get("Api/Member/MyFinance", FinanceApi::loans)
                .get("Api/Member/SellContractsList", FinanceApi::contracts)
                .get("Api/Member/SellContractsDetail", FinanceApi::contract);
    }

    private static JSONObject product(Req r) {
        JSONObject product = r.store.find("financeProducts", "Id", r.required("Id", "缺少产品"));
        if (product == null) {
            throw new Reply.Fail("产品不存在");
        }
        return product;
    }

    /** {Id, UserName, Phone} */
    static Reply apply(Req r) {
        JSONObject product = product(r);
        JSONObject row = new JSONObject(true);
        row.put("UserId", r.user().get("Id"));
        row.put("ProductId", product.get("Id"));
        row.put("Title", product.getString("Title"));
        row.put("UserName", r.required("UserName", "请输入贷款人姓名"));
        row.put("UserPhone", r.required("Phone", "请输入贷款人手机号"));
        row.put("AgentName", "");
        row.put("Status", 1);
        row.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.store.insert("loans", "Id", row);
        return Reply.ok(null, "提交成功");
    }

    static Reply loans(Req r) {
        List<JSONObject> rows = OwnerApi.mine(r, "loans");
        rows.sort(Listings.order("CreateTime desc"));
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    static Reply contracts(Req r) {
        List<JSONObject> rows = OwnerApi.mine(r, "contracts");
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.get(i).clone();
            for (String key : new String[]{"CustomService", "SellerMaterials", "BuyerMaterials", "Flows"}) {
                row.remove(key);
            }
            rows.set(i, row);
        }
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    static Reply contract(Req r) {
        String id = r.required("Id", "缺少合同");
        for (JSONObject row : OwnerApi.mine(r, "contracts")) {
            if (id.equals(row.getString("Id"))) {
                return Reply.ok(row);
            }
        }
        throw new Reply.Fail("合同不存在");
    }
}
