// Stand-in for the older version's backend (api/... under its AsyncHttpManager.serverUrl), which
// cannot be had: its house lists, map counts and details, computed from the stored listings
// (sellHouses, rentHouses, newHouses with their houseTypes, estates, regions), and the viewing
// bookings (schedules) of the user in YJ-Token. Answers are {result, message, data}; lists page with
// Index (from 1) and Limit into data {total, page, list}. Prices go out in yuan (the screens turn
// them into 万), Size with its unit; Dimension is the latitude and Longitude the longitude of the
// house's estate (else its section or district). Pictures are paths under uploads/.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldHouseApi {

    /** OrderbyKey 0 default, 1 price up, 2 price down, 3 newest. */
    static final String[] ORDERS = {"Id asc", "Price asc", "Price desc", "ListedDate desc"};

    private OldHouseApi() {
    }

    static void register(Routes routes) {
        routes.get("api/SecondHouse/Mobile", Reply.olderEnvelope(r -> list(r, false)))
                .get("api/HouseRent/Mobile", Reply.olderEnvelope(r -> list(r, true)))
                .get("api/SecondHouse/Mobile/{id}", Reply.olderEnvelope(r -> detail(r, false)))
                .get("api/HouseRent/Mobile/{id}", Reply.olderEnvelope(r -> detail(r, true)))
                .get("api/SecondHouse/Mobile/InMap", Reply.olderEnvelope(r -> inMap(r, false)))
                .get("api/RentHouse/Mobile/InMap", Reply.olderEnvelope(r -> inMap(r, true)))
                .get("api/House/Mobile", Reply.olderEnvelope(OldHouseApi::projects))
                .get("api/NewHouse/{id}", Reply.olderEnvelope(OldHouseApi::project))
                .get("api/HouseType/{id}", Reply.olderEnvelope(OldHouseApi::houseType))
                .post("api/Schedule", Reply.olderStatus(OldHouseApi::book))
                .get("api/Schedule/Customer", Reply.olderEnvelope(OldHouseApi::schedules));
    }

    static Reply page(List<?> rows, Req r) {
        int index = Math.max(1, r.integer("Index", 1));
        return Reply.olderList(Listings.page(rows, index, r.integer("Limit", 0)), rows.size(), index);
    }

    private static boolean is(String wanted, JSONObject row, String field) {
        return wanted == null || wanted.equals(row.getString(field));
    }

    private static boolean within(double v, Double min, Double max) {
        return (min == null || v >= min) && (max == null || v <= max);
    }

    /** Room 1-5 asks for that many rooms, 6 ("5室以上") for more than five. */
    private static boolean rooms(Integer wanted, int room) {
        return wanted == null || (wanted > 5 ? room > 5 : room == wanted);
    }

    // ---- second-hand and rental ----

    /** Yuan: a sale price is kept in 万, a rent in yuan a month. */
    static long price(JSONObject row) {
        return row.containsKey("RentPrice") ? Math.round(row.getDoubleValue("RentPrice"))
                : Math.round(row.getDoubleValue("SalePrice") * 10000);
    }

    /**
     * Key (estate name or title), Region, Section, MinPrice/MaxPrice (yuan), MinSize/MaxSize,
     * Orientations, Tags (one tag), FloorLevel, Room; OrderbyKey as ORDERS.
     */
    static Reply list(Req r, boolean rent) {
        String key = r.text("Key");
        Double minPrice = r.number("MinPrice");
        Double maxPrice = r.number("MaxPrice");
        Double minSize = r.number("MinSize");
        Double maxSize = r.number("MaxSize");
        String tag = r.text("Tags");
        Integer room = r.text("Room") == null ? null : r.integer("Room", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : r.store.rows(rent ? "rentHouses" : "sellHouses")) {
            if (is(r.text("Region"), row, "Region") && is(r.text("Section"), row, "Section")
                    && is(r.text("Orientations"), row, "Orientations") && is(r.text("FloorLevel"), row, "FloorType")
                    && (key == null || row.getString("Estate").contains(key) || row.getString("Title").contains(key))
                    && (tag == null || row.getJSONArray("Tags").contains(tag))
                    && within(price(row), minPrice, maxPrice) && within(row.getDoubleValue("Size"), minSize, maxSize)
                    && rooms(room, row.getIntValue("Room"))) {
                JSONObject copy = row.clone();
                copy.put("Price", price(row));
                rows.add(copy);
            }
        }
        int order = r.integer("OrderbyKey", 0);
        rows.sort(Listings.order(ORDERS[order > 0 && order < ORDERS.length ? order : 0]));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(listed(r, row));
        }
        return page(out, r);
    }

    /** A house as the lists read it; Tags as one text. */
    static JSONObject listed(Req r, JSONObject row) {
        JSONObject at = MapApi.place(r, row);
        JSONObject h = new JSONObject(true);
        h.put("Id", row.get("Id"));
        h.put("Title", row.getString("Title"));
        h.put("Name", row.getString("Estate"));
        h.put("RoomType", row.get("Room") + "室" + row.get("Hall") + "厅");
        h.put("Size", row.get("Size") + "㎡");
        h.put("Floor", row.getString("FloorType") + "/" + row.get("TotalFloor") + "层");
        h.put("FrontCover", row.getString("Picture"));
        h.put("PublishTime", row.getString("ListedDate"));
        h.put(row.containsKey("RentPrice") ? "RentPrice" : "SalePrice", price(row));
        h.put("Tags", String.join(",", row.getJSONArray("Tags").toJavaList(String.class)));
        h.put("Dimension", at.getDoubleValue("Latitude"));
        h.put("Longitude", at.getDoubleValue("Longitude"));
        return h;
    }

    /** data.house: the listing with its facts, pictures and the same estate's other listings. */
    static Reply detail(Req r, boolean rent) {
        String collection = rent ? "rentHouses" : "sellHouses";
        JSONObject row = r.store.find(collection, "Id", r.tail());
        if (row == null) {
            throw new Reply.Fail("房源不存在");
        }
        JSONObject h = listed(r, row);
        JSONObject estate = MapApi.place(r, row);
        h.put("Section", row.getString("Section"));
        if (!rent) {
            h.put("Price", row.get("UnitPrice"));
        }
        h.put("Files", List.of(row.getString("Picture")));
        h.put("Decoration", row.getString("Decoration"));
        h.put("Tags", row.getJSONArray("Tags"));
        h.put("PresentSituation", "");
        h.put("BuildingCondition", estate.containsKey("BuildingAge") ? estate.get("BuildingAge") + "年建成" : "");
        h.put("DaylightingCondition", "朝" + row.getString("Orientations"));
        h.put("NearSchool", "");
        h.put("SpecialSkills", "");
        JSONArray same = new JSONArray();
        for (JSONObject o : r.store.rows(collection)) {
            if (same.size() < HouseDetailApi.RELATED_ROWS && !o.get("Id").equals(row.get("Id"))
                    && o.getString("Estate").equals(row.getString("Estate"))) {
                JSONObject s = new JSONObject(true);
                s.put("Id", o.get("Id"));
                s.put("FrontCover", o.getString("Picture"));
                // The screen reads RentPrice for both kinds, and turns a sale price into 万.
                s.put("RentPrice", price(o));
                same.add(s);
            }
        }
        h.put("SameHouse", same);
        JSONObject data = new JSONObject();
        data.put("house", h);
        return Reply.older(data, "");
    }

    /**
     * The listings of City (a name) within the map's corners, counted per district (MapType area),
     * section (section) or estate (estate) at its coordinates: [{Coordinate, Count, Name}]; Name keeps one.
     */
    static Reply inMap(Req r, boolean rent) {
        double west = Math.min(corner(r, "LeftUpLong"), corner(r, "LeftDownLong"));
        double east = Math.max(corner(r, "RightUpLong"), corner(r, "RightDownLong"));
        double south = Math.min(corner(r, "LeftDownLati"), corner(r, "RightDownLati"));
        double north = Math.max(corner(r, "LeftUpLati"), corner(r, "RightUpLati"));
        String type = r.text("MapType");
        String key = "estate".equals(type) ? "Estate" : "section".equals(type) ? "Section" : "Region";
        String table = null;
        if (r.text("City") != null) {
            JSONObject city = r.store.find("cities", "Name", r.text("City"));
            if (city == null) {
                throw new Reply.Fail("未开通该城市: " + r.text("City"));
            }
            table = city.getString("Table");
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, JSONObject> places = new LinkedHashMap<>();
        for (JSONObject row : r.store.rows(rent ? "rentHouses" : "sellHouses")) {
            if ((table == null || table.equals(row.getString("City"))) && is(r.text("Name"), row, key)) {
                counts.merge(row.getString(key), 1, Integer::sum);
                places.putIfAbsent(row.getString(key), key.equals("Estate") ? MapApi.place(r, row)
                        : area(r, row.getString("City"), row.getString(key)));
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            double lng = places.get(e.getKey()).getDoubleValue("Longitude");
            double lat = places.get(e.getKey()).getDoubleValue("Latitude");
            if (lng >= west && lng <= east && lat >= south && lat <= north) {
                JSONObject point = new JSONObject(true);
                point.put("Coordinate", coordinate(lng, lat));
                point.put("Count", e.getValue());
                point.put("Name", e.getKey());
                out.add(point);
            }
        }
        return Reply.older(out, "");
    }

    private static double corner(Req r, String name) {
        Double v = r.number(name);
        if (v == null) {
            throw new Reply.Fail("缺少地图范围: " + name);
        }
        return v;
    }

    static JSONObject coordinate(Object lng, Object lat) {
        JSONObject c = new JSONObject(true);
        c.put("Longitude", lng);
        c.put("Dimension", lat);
        return c;
    }

    /** The city's district or section of this name, from the seed's regions. */
    private static JSONObject area(Req r, String table, String name) {
        for (Object o : r.store.seed("regions").getJSONObject(table).getJSONArray("Region")) {
            JSONObject district = (JSONObject) o;
            if (district.getString("Name").equals(name)) {
                return district;
            }
            for (Object s : district.getJSONArray("Section")) {
                if (((JSONObject) s).getString("Name").equals(name)) {
                    return (JSONObject) s;
                }
            }
        }
        return new JSONObject();
    }

    // ---- new houses ----

    /** The project's house types: [{Id, Name, Room, Hall, Toilet, Area, Price (yuan), Tag, Selling, Selled}]. */
    private static JSONArray types(Req r, JSONObject project) {
        JSONArray out = new JSONArray();
        for (JSONObject t : r.store.rows("houseTypes")) {
            if (t.get("HouseId").equals(project.get("Id"))) {
                out.add(type(t));
            }
        }
        return out;
    }

    private static JSONObject type(JSONObject t) {
        JSONObject type = new JSONObject(true);
        type.put("Id", t.get("Id"));
        type.put("Name", t.get("Room") + "室" + t.get("Hall") + "厅" + t.get("Toilet") + "卫");
        for (String key : new String[]{"Room", "Hall", "Toilet", "Area"}) {
            type.put(key, t.get(key));
        }
        type.put("Price", Math.round(t.getDoubleValue("Price") * 10000));
        type.put("Tag", t.getJSONArray("Tags"));
        type.put("Selling", t.get("Selling"));
        type.put("Selled", t.get("Selled"));
        return type;
    }

    private static JSONObject estate(Req r, JSONObject project) {
        JSONObject at = MapApi.place(r, project);
        JSONObject e = new JSONObject(true);
        e.put("Name", project.getString("Estate"));
        e.put("Region", project.getString("Region"));
        e.put("Section", project.getString("Section"));
        e.put("Coordinate", coordinate(at.getDoubleValue("Longitude"), at.getDoubleValue("Latitude")));
        return e;
    }

    /** Region, Section, MinPrice/MaxPrice (total, yuan), Room (the project's or one of its types'). */
    static Reply projects(Req r) {
        Double minPrice = r.number("MinPrice");
        Double maxPrice = r.number("MaxPrice");
        Integer room = r.text("Room") == null ? null : r.integer("Room", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : r.store.rows("newHouses")) {
            JSONArray types = types(r, row);
            boolean roomFits = rooms(room, row.getIntValue("Room"))
                    || types.stream().anyMatch(t -> rooms(room, ((JSONObject) t).getIntValue("Room")));
            if (is(r.text("Region"), row, "Region") && is(r.text("Section"), row, "Section") && roomFits
                    && within(row.getDoubleValue("TotalPrice") * 10000, minPrice, maxPrice)) {
                JSONObject at = MapApi.place(r, row);
                JSONObject p = new JSONObject(true);
                p.put("Id", row.get("Id"));
                p.put("Name", row.getString("Estate"));
                p.put("RegionSection", row.getString("Region") + " " + row.getString("Section"));
                p.put("AveragePrice", row.getString("UnitPrice"));
                p.put("FrontCover", row.getString("Picture"));
                p.put("Dimension", at.getDoubleValue("Latitude"));
                p.put("Longitude", at.getDoubleValue("Longitude"));
                p.put("HouseType", types);
                out.add(p);
            }
        }
        return page(out, r);
    }

    /** The project's facts as the older version shows them; those the seed does not hold go out empty. */
    private static JSONObject projectFacts(Req r, JSONObject row) {
        JSONObject p = new JSONObject(true);
        p.put("Estate", estate(r, row));
        p.put("AveragePrice", row.getString("UnitPrice"));
        p.put("FrontCover", row.getString("Picture"));
        p.put("Files", List.of(row.getString("Picture")));
        p.put("Tags", row.getJSONArray("Tags"));
        p.put("Address", row.getString("Address"));
        p.put("OpenTime", row.getString("NewOpeningTime"));
        p.put("GetHouseTime", row.getString("Deliverytype"));
        p.put("Property", row.getString("Property"));
        p.put("FloorArea", row.getString("BuildingSize"));
        for (String key : new String[]{"TrafficNotes", "SchoolNotes", "LiveNotes", "Developer", "Decoration",
                "PlotRatio", "Household", "GreeningRate", "PropertyManagement", "YearOfOwnership", "FloorSurface",
                "ParkingSpace", "PropertyManagementFee", "Introduction"}) {
            p.put(key, "");
        }
        return p;
    }

    private static JSONObject newHouse(Req r, Object id) {
        JSONObject row = r.store.find("newHouses", "Id", id);
        if (row == null) {
            throw new Reply.Fail("楼盘不存在");
        }
        return row;
    }

    /** data {newHouse, houseTypes}. */
    static Reply project(Req r) {
        JSONObject row = newHouse(r, r.tail());
        JSONObject data = new JSONObject(true);
        data.put("newHouse", projectFacts(r, row));
        data.put("houseTypes", types(r, row));
        return Reply.older(data, "");
    }

    /** data: the house type with its project's Estate and facts (newHouse); HouseId is the project. */
    static Reply houseType(Req r) {
        JSONObject t = r.store.find("houseTypes", "Id", r.tail());
        if (t == null) {
            throw new Reply.Fail("户型不存在");
        }
        JSONObject row = newHouse(r, t.get("HouseId"));
        JSONObject data = type(t);
        data.put("HouseId", row.get("Id"));
        data.put("Photos", List.of(row.getString("Picture")));
        data.put("Introduction", data.getString("Name") + "，建筑面积约" + t.get("Area") + "㎡");
        data.put("Estate", estate(r, row));
        data.put("newHouse", projectFacts(r, row));
        return Reply.older(data, "");
    }

    // ---- viewing bookings ----

    /** The agent of the first booked second-hand (售) or rental (租) listing that has one, or null. */
    private static JSONObject agentOf(Req r, JSONArray houses) {
        for (int i = 0; i < houses.size(); i++) {
            JSONObject h = houses.getJSONObject(i);
            String trade = h.getString("TtradeType");
            JSONObject listing = "售".equals(trade) ? r.store.find("sellHouses", "Id", h.get("Id"))
                    : "租".equals(trade) ? r.store.find("rentHouses", "Id", h.get("Id")) : null;
            if (listing != null && listing.get("AgentId") != null) {
                return r.store.find("agents", "Id", listing.get("AgentId"));
            }
        }
        return null;
    }

    /**
     * {Houses [{Id, Name, Price, ..., TtradeType 租|售|新}], Customer, BookDate, OptionBookDate, Coordinate,
     * City}: the booking waits for an agent (等待接单) unless a booked listing has one, who takes it (已接单).
     */
    static Reply book(Req r) {
        JSONObject user = r.user();
        JSONArray houses = r.json().getJSONArray("Houses");
        if (houses == null || houses.isEmpty()) {
            throw new Reply.Fail("请选择要看的房源");
        }
        JSONObject row = new JSONObject(true);
        row.put("UserId", user.get("Id"));
        row.put("BookDate", r.required("BookDate", "请选择看房时间"));
        row.put("OptionBookDate", r.text("OptionBookDate"));
        row.put("City", r.text("City"));
        row.put("HouseList", houses);
        JSONObject agent = agentOf(r, houses);
        row.put("Status", agent == null ? "等待接单" : "已接单");
        row.put("AgentId", agent == null ? null : agent.get("Id"));
        row.put("CreateTime", OldServiceApi.now());
        r.store.insert("schedules", "Id", row);
        return Reply.json(200, Map.of("Message", "预约成功"));
    }

    /** The user's bookings, newest first, each with its agent and houses. */
    static Reply schedules(Req r) {
        List<JSONObject> rows = OwnerApi.mine(r, "schedules");
        rows.sort(Listings.order("Id desc"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject agent = row.get("AgentId") == null ? null : r.store.find("agents", "Id", row.get("AgentId"));
            JSONObject s = new JSONObject(true);
            s.put("Id", row.get("Id"));
            s.put("BookDate", row.getString("BookDate"));
            s.put("Status", row.getString("Status"));
            s.put("UAgentName", agent == null ? "" : agent.getString("Name"));
            s.put("UAgentPhone", agent == null ? "" : agent.getString("Phone"));
            s.put("UAgentPicture", agent == null ? "" : agent.getString("Picture"));
            s.put("HouseList", row.getJSONArray("HouseList"));
            out.add(s);
        }
        return page(out, r);
    }
}
