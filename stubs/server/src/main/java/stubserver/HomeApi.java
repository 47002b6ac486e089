// Stand-in for the app's backend, which cannot be had: what the home tabs and the search pages ask
// for: keyword suggestions, estate names, the estate (community) list, the user's saved searches and
// house-viewing appointments. Answers are computed from the stored records of the caller's city.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Routes routes) {
        routes.get("Api/Commons/SearchSellHouseText", r -> estatesWithHouses(r, "sellHouses"))
                .get("Api/Commons/SearchRentHouseText", r -> estatesWithHouses(r, "rentHouses"))
                .get("Api/Commons/SearchNewHouseText", HomeApi::newHouseText)
                .get("Api/HouseHolder/ChoiceResidentialSuburb", HomeApi::estateNames)
                .get("Api/Community/List", HomeApi::communities)
                .get("Api/Member/MySubscribe", HomeApi::subscriptions)
                .post("Api/Member/PostMySubscribe", HomeApi::subscribe)
                .delete("Api/Member/DeleteMySubscribe", HomeApi::unsubscribe)
                .get("Api/Appointment/List", HomeApi::appointments)
                .post("Api/Appointment/Post", HomeApi::book)
                .delete("Api/Appointment/Delete", HomeApi::cancel)
                .delete("Api/Appointment/DeleteAppointment", HomeApi::deleteAppointment);
    }

    private static boolean matches(JSONObject row, String key, String... fields) {
        if (key == null) {
            return true;
        }
        for (String f : fields) {
            String v = row.getString(f);
            if (v != null && v.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** {Key}: the houses a list finds by the key, as estates with their count of houses. */
    static Reply estatesWithHouses(Req r, String collection) {
        String key = r.text("Key");
        Map<String, JSONObject> byEstate = new LinkedHashMap<>();
        for (JSONObject house : r.store.inCity(collection, r.city())) {
            if (!matches(house, key, Listings.KEY_FIELDS)) {
                continue;
            }
            JSONObject item = byEstate.get(house.getString("Estate"));
            if (item == null) {
                item = new JSONObject(true);
                JSONObject estate = r.store.find("estates", "Estate", house.getString("Estate"));
                item.put("Id", estate == null ? house.get("Id") : estate.get("Id"));
                item.put("Name", house.getString("Estate"));
                item.put("Address", estate == null ? house.getString("Region") : estate.getString("Address"));
                item.put("Property", "");
                item.put("Count", 0);
                byEstate.put(house.getString("Estate"), item);
            }
            item.put("Count", item.getIntValue("Count") + 1);
        }
        return Reply.list(new ArrayList<>(byEstate.values()), byEstate.size());
    }

    /** {Key}: the new-house projects a list finds by the key, with their property type. */
    static Reply newHouseText(Req r) {
        String key = r.text("Key");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject house : r.store.inCity("newHouses", r.city())) {
            if (matches(house, key, Listings.KEY_FIELDS)) {
                JSONObject item = new JSONObject(true);
                item.put("Id", house.get("Id"));
                item.put("Name", house.getString("Estate"));
                item.put("Address", house.getString("Address"));
                item.put("Property", house.getString("Property"));
                item.put("Count", 1);
                out.add(item);
            }
        }
        return Reply.list(out, out.size());
    }

    /** {Key, Index, Size}: names and addresses of the city's estates containing the key. */
    static Reply estateNames(Req r) {
        String key = r.text("Key");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject estate : r.store.inCity("estates", r.city())) {
            if (matches(estate, key, "Estate")) {
                JSONObject item = new JSONObject(true);
                item.put("Id", estate.get("Id"));
                item.put("Name", estate.getString("Estate"));
                item.put("Address", estate.getString("Address"));
                out.add(item);
            }
        }
        return Reply.list(Listings.page(out, r), out.size());
    }

    /**
     * {Index, Size, Area, MinPrice, MaxPrice (yuan per m²), FloorType, MinFloorage, MaxFloorage
     * (years since the estate was built)}
     */
    static Reply communities(Req r) {
        List<JSONObject> rows = Listings.filter(r.store.inCity("estates", r.city()), r, "UnitPrice");
        String floorType = r.text("FloorType");
        Double minAge = r.number("MinFloorage");
        Double maxAge = r.number("MaxFloorage");
        int year = LocalDate.now().getYear();
        rows.removeIf(e -> floorType != null && !floorType.equals(e.getString("FloorType"))
                || minAge != null && year - e.getIntValue("BuildingAge") < minAge
                || maxAge != null && year - e.getIntValue("BuildingAge") > maxAge);
        rows.sort(Listings.order("Id asc"));
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    /** {Index, Size}: the user's saved searches, newest first. */
    static Reply subscriptions(Req r) {
        Object userId = r.user().get("Id");
        List<JSONObject> rows = r.store.rows("subscriptions");
        rows.removeIf(s -> !userId.equals(s.get("UserId")));
        rows.sort(Listings.order("FocusId desc"));
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    /** {Title, Url, HouseType} */
    static Reply subscribe(Req r) {
        JSONObject row = new JSONObject(true);
        row.put("UserId", r.user().get("Id"));
        row.put("Title", r.required("Title", "请输入订阅名称"));
        row.put("Url", r.required("Url", "缺少搜索条件"));
        row.put("HouseType", r.integer("HouseType", 2));
        r.store.insert("subscriptions", "FocusId", row);
        return Reply.ok(row, "订阅成功");
    }

    /** ?Id=FocusId of one of the user's saved searches. */
    static Reply unsubscribe(Req r) {
        JSONObject row = own(r, "subscriptions", "FocusId");
        r.store.delete("subscriptions", "FocusId", row.get("FocusId"));
        return Reply.ok(null, "删除成功");
    }

    /** A record of the caller's with ?Id=; fails when there is none. */
    private static JSONObject own(Req r, String collection, String idKey) {
        Object userId = r.user().get("Id");
        JSONObject row = r.store.find(collection, idKey, r.required("Id", "缺少Id"));
        if (row == null || !userId.equals(row.get("UserId"))) {
            throw new Reply.Fail("记录不存在");
        }
        return row;
    }

    private static String houses(String houseType) {
        return "租房".equals(houseType) ? "rentHouses" : "新房".equals(houseType) ? "newHouses" : "sellHouses";
    }

    /**
     * {Index, Size, Type}: Type 1 the appointments still to come, 2 the expired or cancelled ones;
     * each with its house's estate, address, position, tags and agent phone. Code 1003 logged out.
     */
    static Reply appointments(Req r) {
        Object userId = r.user().get("Id");
        boolean expired = r.integer("Type", 1) == 2;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : r.store.rows("appointments")) {
            if (!userId.equals(a.get("UserId")) || a.getBooleanValue("Expired") != expired) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("AppointmentId", a.get("AppointmentId"));
            item.put("HouseId", a.get("HouseId"));
            item.put("HouseType", a.getString("HouseType"));
            item.put("AppointTimeText", a.getString("AppointTimeText"));
            item.put("Status", a.getBooleanValue("Cancelled") ? "已取消" : expired ? "已失效" : "已预约");
            JSONObject house = r.store.find(houses(a.getString("HouseType")), "Id", a.get("HouseId"));
            if (house != null) {
                JSONObject estate = r.store.find("estates", "Estate", house.getString("Estate"));
                JSONObject agent = r.store.find("agents", "Id", house.get("AgentId"));
                item.put("Estate", house.getString("Estate"));
                item.put("Address", estate != null ? estate.getString("Address") : house.getString("Address"));
                item.put("Longitude", estate != null ? estate.getString("Longitude") : "");
                item.put("Latitude", estate != null ? estate.getString("Latitude") : "");
                item.put("Tags", house.getJSONArray("Tags") == null ? new JSONArray() : house.getJSONArray("Tags"));
                item.put("AgentPhone", agent != null ? agent.getString("Phone") : "");
            }
            out.add(item);
        }
        out.sort(Listings.order("AppointmentId desc"));
        return Reply.list(Listings.page(out, r), out.size());
    }

    /** {HouseId, HouseType (1 for sale, 2 for rent), AppointTimeText, AppointTime} */
    static Reply book(Req r) {
        Object userId = r.user().get("Id");
        String houseType = r.integer("HouseType", 1) == 2 ? "租房" : "二手房";
        String houseId = r.required("HouseId", "缺少房源");
        if (r.store.find(houses(houseType), "Id", houseId) == null) {
            throw new Reply.Fail("房源不存在");
        }
        JSONObject row = new JSONObject(true);
        row.put("UserId", userId);
        row.put("HouseId", Integer.valueOf(houseId));
        row.put("HouseType", houseType);
        row.put("AppointTimeText", r.required("AppointTimeText", "请选择看房时间"));
        row.put("Expired", false);
        r.store.insert("appointments", "AppointmentId", row);
        return Reply.ok(null, "您已成功预约看房");
    }

    /** ?Id=: cancels an appointment still to come; it then lists with the expired ones. */
    static Reply cancel(Req r) {
        JSONObject row = own(r, "appointments", "AppointmentId");
        if (row.getBooleanValue("Expired")) {
            throw new Reply.Fail("该预约已失效");
        }
        row.put("Expired", true);
        row.put("Cancelled", true);
        return Reply.ok(null, "取消成功");
    }

    /** ?Id=: removes an appointment for good. */
    static Reply deleteAppointment(Req r) {
        JSONObject row = own(r, "appointments", "AppointmentId");
        r.store.delete("appointments", "AppointmentId", row.get("AppointmentId"));
        return Reply.ok(null, "删除成功");
    }
}
