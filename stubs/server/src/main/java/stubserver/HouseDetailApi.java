// Stand-in for the app's backend, which cannot be had: the house and estate pages (banners of the
// three hubs, second-hand / rental / new-house / estate details, estate service articles),
// follows, offers, reviews, discount requests and the intelligent house search.
// Details are put together from the stored records: the estate gives coordinates and age, the
// agents, same-estate and nearby houses are looked up, the price trend is the monthly average
// unit price of the district's listings, the counts come from the bids, appointments and follows.
// Detail prices go out with their units ("178万", "24722元/㎡"), as the detail pages show them.
// Follows, reviews and browse records share the RelateType codes 1 new, 2 second-hand, 3 rent,
// 4 estate.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class HouseDetailApi {

    static final int NEW = 1;
    static final int SELL = 2;
    static final int RENT = 3;
    static final int ESTATE = 4;
    /** Nearby and same-estate rows shown on a detail page. */
    static final int RELATED_ROWS = 5;
    /** Banners of a hub: its newest listings. */
    static final int BANNERS = 3;

    private HouseDetailApi() {
    }

    static void register(Routes routes) {
        routes.get("Api/Commons/ResultScrollPic", HouseDetailApi::banners)
                .get("Api/SellHouse/Detail", HouseDetailApi::sellHouse)
                .post("Api/SellHouse/Offer", HouseDetailApi::offer)
                .get("Api/RentHouse/Detail", HouseDetailApi::rentHouse)
                .get("Api/NewHouse/Detail", HouseDetailApi::newHouse)
                .post("Api/NewHouse/Preferential", HouseDetailApi::preferential)
                .get("Api/NewHouse/CommentList", r -> comments(r, NEW))
                .get("Api/Community/CommentList", r -> comments(r, ESTATE))
                .post("Api/NewHouse/PostComment", HouseDetailApi::postComment)
                .get("Api/Community/Detail", HouseDetailApi::estate)
                .get("Api/Community/ServerList", HouseDetailApi::articles)
                .get("Api/Community/ServerDetail", HouseDetailApi::article)
                .get("Api/Focus/IsFocus", HouseDetailApi::isFollowed)
                .post("Api/Focus/Post", HouseDetailApi::follow)
                .post("Api/Focus/DeleteTypeHouseId", HouseDetailApi::unfollow)
                .get("Api/FindHouse/List", HouseDetailApi::findHouse);
    }

    // ---- hubs ----

    /** type new / sell / rent: the city's newest listings of that kind, each opening its detail. */
    static Reply banners(Req r) {
        String type = r.required("type", "缺少参数: type");
        String collection;
        String order;
        String route;
        switch (type) {
            case "new":
                collection = "newHouses";
                order = "NewOpeningTime desc";
                route = "/welvavio/newHouseDetail?id=";
                break;
            case "sell":
                collection = "sellHouses";
                order = "ListedDate desc";
                route = "/welvavio/usedHouseDetail?id=";
                break;
            case "rent":
                collection = "rentHouses";
                order = "ListedDate desc";
                route = "/welvavio/rentHouseDetail?id=";
                break;
            default:
                throw new Reply.Fail("未知的类型: " + type);
        }
        List<JSONObject> rows = r.store.inCity(collection, r.city());
        rows.sort(Listings.order(order));
        JSONArray out = new JSONArray();
        for (JSONObject row : rows.subList(0, Math.min(BANNERS, rows.size()))) {
            JSONObject banner = new JSONObject(true);
            banner.put("Title", row.containsKey("Title") ? row.get("Title") : row.get("Estate"));
            banner.put("ImgUrl", r.base + "uploads/" + row.getString("Picture"));
            banner.put("Route", route + row.get("Id"));
            out.add(banner);
        }
        return Reply.ok(out);
    }

    // ---- second-hand ----

    static Reply sellHouse(Req r) {
        JSONObject row = byId(r, "sellHouses", "房源不存在");
        JSONObject out = houseDetail(r, row, SELL);
        out.put("SalePrice", row.get("SalePrice") + "万");
        out.put("UnitPrice", row.get("UnitPrice") + "元/㎡");
        // 首付三成, e.g. 178万 → 53.4万
        out.put("DownPayments", "首付" + Math.round(row.getDoubleValue("SalePrice") * 3) / 10.0 + "万");
        out.put("Purpose", row.get("Property"));
        out.put("BidNumber", String.valueOf(count(r, "bids", "HouseId", row.get("Id"), null, null)));
        out.put("CumulativeLook", String.valueOf(count(r, "appointments", "HouseId", row.get("Id"), "HouseType", "二手房")));
        out.put("PriceMovements", priceMovements(r, "Region", row.getString("Region")));
        out.put("SameHouse", related(r, "sellHouses", row, "Estate", true));
        out.put("SurroundingHouse", related(r, "sellHouses", row, "Section", false));
        return Reply.ok(out);
    }

    /** {HouseId, Price (万)}: a logged-in user's bid. */
    static Reply offer(Req r) {
        JSONObject user = r.user();
        JSONObject house = r.store.find("sellHouses", "Id", r.required("HouseId", "缺少参数: HouseId"));
        if (house == null) {
            throw new Reply.Fail("房源不存在");
        }
        Double price = r.number("Price");
        if (price == null || price <= 0) {
            throw new Reply.Fail("请输入正确的出价金额");
        }
        JSONObject bid = new JSONObject(true);
        bid.put("UserId", user.get("Id"));
        bid.put("HouseId", house.get("Id"));
        bid.put("Price", price);
        bid.put("Time", now());
        r.store.insert("bids", "Id", bid);
        return Reply.ok(null, "出价成功，经纪人会尽快与您联系");
    }

    // ---- rent ----

    static Reply rentHouse(Req r) {
        JSONObject row = byId(r, "rentHouses", "房源不存在");
        JSONObject out = houseDetail(r, row, RENT);
        out.put("RentPrice", row.get("RentPrice") + "元/月");
        out.put("Facilities", facilities(row.getString("Decoration")));
        out.put("SameHouse", related(r, "rentHouses", row, "Estate", true));
        out.put("SurroundingHouse", related(r, "rentHouses", row, "Section", false));
        return Reply.ok(out);
    }

    /** What a rental comes with follows from its fitting-out. */
    static List<String> facilities(String decoration) {
        if ("精装".equals(decoration) || "豪装".equals(decoration)) {
            return List.of("宽带", "电视", "冰箱", "洗衣机", "空调", "热水器", "床", "衣柜");
        }
        if ("简装".equals(decoration)) {
            return List.of("宽带", "热水器", "床");
        }
        return new ArrayList<>();
    }

    /** The parts second-hand and rental details share. */
    private static JSONObject houseDetail(Req r, JSONObject row, int type) {
        JSONObject out = row.clone();
        JSONObject estate = estateNamed(r, row.getString("City"), row.getString("Estate"));
        if (estate != null) {
            out.put("Longitude", estate.get("Longitude"));
            out.put("Latitude", estate.get("Latitude"));
            out.put("BuildingAge", estate.get("BuildingAge"));
        }
        String picture = row.getString("Picture");
        out.put("Pictures", List.of(Map.of("FileName", "室内图", "FilePath", picture)));
        out.put("Images", List.of(Map.of("Type", "室内图", "Count", 1, "FilePath", List.of(picture))));
        JSONObject agent = r.store.find("agents", "Id", row.get("AgentId"));
        out.put("Agent", agent == null ? new JSONArray() : List.of(agent));
        out.put("FocusHousing", String.valueOf(count(r, "focuses", "RelateId", row.get("Id"), "RelateType", type)));
        out.put("Follow", followed(r, row.get("Id"), type));
        out.put("ShareUrl", r.base + "share/" + type + "/" + row.get("Id"));
        browsed(r, row.get("Id"), type);
        return out;
    }

    /** Same estate (sameValue) or same section but another estate, newest first, prices with units. */
    private static JSONArray related(Req r, String collection, JSONObject row, String key, boolean sameEstate) {
        List<JSONObject> rows = r.store.inCity(collection, row.getString("City"));
        rows.removeIf(o -> o.get("Id").equals(row.get("Id")) || !row.getString(key).equals(o.getString(key))
                || !sameEstate && row.getString("Estate").equals(o.getString("Estate")));
        rows.sort(Listings.order("ListedDate desc"));
        JSONArray out = new JSONArray();
        for (JSONObject o : rows.subList(0, Math.min(RELATED_ROWS, rows.size()))) {
            out.add(priced(o));
        }
        return out;
    }

    private static JSONObject priced(JSONObject row) {
        JSONObject copy = row.clone();
        if (row.containsKey("SalePrice")) {
            copy.put("SalePrice", row.get("SalePrice") + "万");
        }
        if (row.containsKey("RentPrice")) {
            copy.put("RentPrice", row.get("RentPrice") + "元/月");
        }
        copy.put("UnitPrice", row.get("UnitPrice") + "元/㎡");
        return copy;
    }

    /**
     * Monthly average unit price of the city's second-hand listings whose key (Region or Estate)
     * is value, by listing month: [{Month, AveragePrice}], oldest month first.
     */
    static JSONArray priceMovements(Req r, String key, String value) {
        Map<String, double[]> months = new TreeMap<>();
        for (JSONObject row : r.store.inCity("sellHouses", r.city())) {
            String date = row.getString("ListedDate");
            if (value.equals(row.getString(key)) && date != null && date.length() >= 7) {
                double[] sum = months.computeIfAbsent(date.substring(0, 7), m -> new double[2]);
                sum[0] += row.getDoubleValue("UnitPrice");
                sum[1]++;
            }
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, double[]> e : months.entrySet()) {
            JSONObject point = new JSONObject(true);
            point.put("Month", Integer.parseInt(e.getKey().substring(5, 7)));
            point.put("AveragePrice", Math.round(e.getValue()[0] / e.getValue()[1]));
            out.add(point);
        }
        return out;
    }

    // ---- new houses ----

    static Reply newHouse(Req r) {
        JSONObject row = byId(r, "newHouses", "楼盘不存在");
        JSONObject out = row.clone();
        String picture = row.getString("Picture");
        out.put("UnitPrice", row.get("UnitPrice") + "元/㎡");
        out.put("City", r.store.city(row.getString("City")).get("Name"));
        out.put("HotSales", row.get("Room") + "室" + row.get("Hall") + "厅");
        out.put("UpdateTime", row.get("NewOpeningTime"));
        out.put("SalesInfoPic", picture);
        JSONObject place = place(r, row);
        if (place != null) {
            out.put("Longitude", place.get("Longitude"));
            out.put("Latitude", place.get("Latitude"));
        }
        out.put("PhotoAlbum", List.of(Map.of("FileName", "效果图", "FilePath", picture)));
        out.put("Images", List.of(Map.of("Type", "效果图", "Count", 1, "FilePath", List.of(picture))));
        JSONObject layout = new JSONObject(true);
        layout.put("LayoutName", row.get("Room") + "室" + row.get("Hall") + "厅");
        layout.put("LayoutStatus", "售罄".equals(row.getString("SalesStatus")) ? "售罄" : "在售");
        layout.put("Room", row.get("Room"));
        layout.put("Hall", row.get("Hall"));
        layout.put("Size", row.get("Size"));
        layout.put("LayoutPictures", picture);
        layout.put("Tags", row.get("Tags"));
        out.put("ApartmentLayout", List.of(layout));
        out.put("Evaluation", commentRows(r, row.get("Id"), NEW));
        List<JSONObject> near = r.store.inCity("newHouses", row.getString("City"));
        near.removeIf(o -> o.get("Id").equals(row.get("Id")) || !row.getString("Region").equals(o.getString("Region")));
        JSONArray surrounding = new JSONArray();
        for (JSONObject o : near.subList(0, Math.min(RELATED_ROWS, near.size()))) {
            surrounding.add(priced(o));
        }
        out.put("SurroundingHouse", surrounding);
        JSONArray agents = new JSONArray();
        for (JSONObject agent : r.store.inCity("agents", row.getString("City"))) {
            if (row.getString("Region").equals(agent.getString("Region"))) {
                agents.add(agentBean(agent));
            }
        }
        out.put("Pic", agents);
        out.put("Follow", followed(r, row.get("Id"), NEW));
        out.put("ShareUrl", r.base + "share/" + NEW + "/" + row.get("Id"));
        browsed(r, row.get("Id"), NEW);
        return Reply.ok(out);
    }

    /** The project's section, else its district, from the city's region records. */
    private static JSONObject place(Req r, JSONObject row) {
        JSONObject seed = r.store.seed("regions").getJSONObject(row.getString("City"));
        if (seed == null) {
            return null;
        }
        for (Object o : seed.getJSONArray("Region")) {
            JSONObject region = (JSONObject) o;
            if (region.getString("Name").equals(row.getString("Region"))) {
                for (Object s : region.getJSONArray("Section")) {
                    if (((JSONObject) s).getString("Name").equals(row.getString("Section"))) {
                        return (JSONObject) s;
                    }
                }
                return region;
            }
        }
        return null;
    }

    /** {Name, Phone}: a discount request, kept for the sales team. */
    static Reply preferential(Req r) {
        String name = r.required("Name", "请输入您的姓名");
        String phone = r.required("Phone", "请输入您的手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Reply.Fail("手机号格式不正确");
        }
        JSONObject request = new JSONObject(true);
        request.put("Name", name);
        request.put("Phone", phone);
        request.put("Time", now());
        r.store.insert("preferentials", "Id", request);
        return Reply.ok(null, "提交成功，置业顾问会尽快与您联系");
    }

    // ---- reviews ----

    /** RelateId's reviews of this kind, newest first, paged. */
    static Reply comments(Req r, int type) {
        JSONArray rows = commentRows(r, r.required("RelateId", "缺少参数: RelateId"), type);
        return Reply.list(Listings.page(new ArrayList<>(rows), r), rows.size());
    }

    private static JSONArray commentRows(Req r, Object relateId, int type) {
        List<JSONObject> rows = r.store.rows("comments");
        rows.removeIf(c -> c.getIntValue("RelateType") != type || !String.valueOf(relateId).equals(c.getString("RelateId")));
        rows.sort(Listings.order("CreateTime desc"));
        JSONArray out = new JSONArray();
        for (JSONObject c : rows) {
            JSONObject item = c.clone();
            JSONObject user = r.store.find("users", "Id", c.get("UserId"));
            boolean anonymous = c.getIntValue("IsAnonymous") == 1 || user == null;
            item.put("Username", anonymous ? "匿名用户" : user.get("Name"));
            item.put("Picture", anonymous ? "" : user.get("HeadImg"));
            out.add(item);
        }
        return out;
    }

    /**
     * {RelateId, IsAnonymous, Content}: a logged-in user's review of the estate or the project the
     * id names (the seed's estate and project ids don't overlap).
     */
    static Reply postComment(Req r) {
        JSONObject user = r.user();
        String content = r.required("Content", "请输入您要评价的内容");
        JSONObject comment = new JSONObject(true);
        comment.put("UserId", user.get("Id"));
        comment.put("RelateId", Integer.parseInt(r.required("RelateId", "缺少参数: RelateId")));
        comment.put("RelateType", r.store.find("estates", "Id", comment.get("RelateId")) != null ? ESTATE : NEW);
        comment.put("IsAnonymous", r.integer("IsAnonymous", 0));
        comment.put("Content", content);
        comment.put("CreateTime", now());
        r.store.insert("comments", "CommentId", comment);
        return Reply.ok(null, "评价成功");
    }

    // ---- estates ----

    /** By CommunityName when given, else by Id. */
    static Reply estate(Req r) {
        String name = r.text("CommunityName");
        JSONObject row = name != null ? estateNamed(r, r.city(), name) : r.store.find("estates", "Id", r.required("Id", "缺少参数: Id"));
        if (row == null) {
            throw new Reply.Fail("小区不存在");
        }
        String estate = row.getString("Estate");
        JSONObject out = row.clone();
        out.put("Longitude", row.getDoubleValue("Longitude"));
        out.put("Latitude", row.getDoubleValue("Latitude"));
        out.put("FollowCount", count(r, "focuses", "RelateId", row.get("Id"), "RelateType", ESTATE));
        out.put("Follow", followed(r, row.get("Id"), ESTATE));
        out.put("Evaluation", commentRows(r, row.get("Id"), ESTATE));
        out.put("CommunitySellHouse", inEstate(r, "sellHouses", row));
        out.put("CommunityRentHouse", inEstate(r, "rentHouses", row));
        JSONArray prices = priceMovements(r, "Estate", estate);
        out.put("PriceMovements", prices.isEmpty() ? priceMovements(r, "Region", row.getString("Region")) : prices);
        List<JSONObject> near = r.store.inCity("estates", row.getString("City"));
        near.removeIf(o -> o.get("Id").equals(row.get("Id")) || !row.getString("Region").equals(o.getString("Region")));
        JSONArray surrounding = new JSONArray();
        for (JSONObject o : near.subList(0, Math.min(RELATED_ROWS, near.size()))) {
            JSONObject copy = o.clone();
            copy.put("UnitPrice", o.get("UnitPrice") + "元/㎡");
            surrounding.add(copy);
        }
        out.put("SurroundingCommunity", surrounding);
        List<JSONObject> articles = estateArticles(r, estate);
        if (!articles.isEmpty()) {
            JSONObject a = articles.get(0);
            JSONObject service = new JSONObject(true);
            service.put("Title", a.get("Title"));
            service.put("Picture", a.get("Cover"));
            service.put("Introduction", a.get("Subhead"));
            service.put("Author", a.get("Author"));
            service.put("CreateTime", a.get("CreateTime"));
            out.put("CommunityService", service);
        }
        out.put("ShareUrl", r.base + "share/" + ESTATE + "/" + row.get("Id"));
        browsed(r, row.get("Id"), ESTATE);
        return Reply.ok(out);
    }

    private static JSONArray inEstate(Req r, String collection, JSONObject estate) {
        List<JSONObject> rows = r.store.inCity(collection, estate.getString("City"));
        rows.removeIf(o -> !estate.getString("Estate").equals(o.getString("Estate")));
        rows.sort(Listings.order("ListedDate desc"));
        JSONArray out = new JSONArray();
        for (JSONObject o : rows) {
            out.add(priced(o));
        }
        return out;
    }

    private static JSONObject estateNamed(Req r, String city, String name) {
        for (JSONObject e : r.store.inCity("estates", city)) {
            if (e.getString("Estate").equals(name)) {
                return e;
            }
        }
        return null;
    }

    private static JSONObject agentBean(JSONObject agent) {
        JSONObject bean = agent.clone();
        bean.put("FullName", agent.getString("Name"));
        return bean;
    }

    /** CommunityName's service articles, by their Sort then newest, paged. */
    static Reply articles(Req r) {
        List<JSONObject> rows = estateArticles(r, r.text("CommunityName"));
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    private static List<JSONObject> estateArticles(Req r, String estate) {
        List<JSONObject> rows = r.store.inCity("articles", r.city());
        rows.removeIf(a -> estate != null && !estate.equals(a.getString("Estate")));
        rows.sort(Listings.order("CreateTime desc"));
        rows.sort(Listings.order("Sort asc"));
        return rows;
    }

    static Reply article(Req r) {
        JSONObject a = r.store.find("articles", "Id", r.required("Id", "缺少参数: Id"));
        if (a == null) {
            throw new Reply.Fail("文章不存在");
        }
        return Reply.ok(a);
    }

    // ---- follows ----

    /** Data: whether the logged-in user follows it; false for a visitor. */
    static Reply isFollowed(Req r) {
        return Reply.ok(followed(r, r.required("RelateId", "缺少参数: RelateId"), r.integer("RelateType", 0)));
    }

    static Reply follow(Req r) {
        JSONObject user = r.user();
        String relateId = r.required("RelateId", "缺少参数: RelateId");
        int type = r.integer("RelateType", 0);
        if (type < NEW || type > ESTATE) {
            throw new Reply.Fail("参数格式不正确: RelateType");
        }
        if (focus(r, user, relateId, type) == null) {
            JSONObject focus = new JSONObject(true);
            focus.put("UserId", user.get("Id"));
            focus.put("RelateType", type);
            focus.put("RelateId", Integer.parseInt(relateId));
            focus.put("Time", now());
            r.store.insert("focuses", "FocusId", focus);
        }
        return Reply.ok(null, "关注成功");
    }

    static Reply unfollow(Req r) {
        JSONObject user = r.user();
        JSONObject focus = focus(r, user, r.required("RelateId", "缺少参数: RelateId"), r.integer("RelateType", 0));
        if (focus != null) {
            r.store.delete("focuses", "FocusId", focus.get("FocusId"));
        }
        return Reply.ok(null, "已取消关注");
    }

    private static boolean followed(Req r, Object relateId, int type) {
        JSONObject user = r.store.userByToken(r.token());
        return user != null && focus(r, user, String.valueOf(relateId), type) != null;
    }

    private static JSONObject focus(Req r, JSONObject user, String relateId, int type) {
        for (JSONObject f : r.store.rows("focuses")) {
            if (user.get("Id").equals(f.get("UserId")) && f.getIntValue("RelateType") == type && relateId.equals(f.getString("RelateId"))) {
                return f;
            }
        }
        return null;
    }

    // ---- intelligent house search ----

    /**
     * Second-hand listings that fit the buyer: a total price within what the down payment (万, as
     * 30%) and the monthly payment (元, a 30-year loan at 4.9%) allow, in the target areas or the
     * work place's district (Area, TargetArea [...], WorkArea match Region or Section), with room
     * for the household (BuyFor 1 single/couple, 2 family of three, 3 three generations, 4
     * parents: at least 1, 2, 3, 2 rooms), and in a school district when buying for school
     * (HouseType 3). Code 200 and Total as the app requires.
     */
    static Reply findHouse(Req r) {
        Double down = r.number("Downpayment");
        Double monthly = r.number("MonthlyPayment");
        double maxPrice = Double.MAX_VALUE;
        if (down != null) {
            maxPrice = down / 0.3;
        }
        if (down != null && monthly != null) {
            // Loan the monthly payment repays over 360 months at 4.9% a year, in 万.
            double rate = 0.049 / 12;
            double loan = monthly * (1 - Math.pow(1 + rate, -360)) / rate / 10000;
            maxPrice = Math.min(maxPrice, down + loan);
        }
        List<String> areas = new ArrayList<>();
        JSONArray target = r.array("TargetArea");
        if (target != null) {
            areas.addAll(target.toJavaList(String.class));
        }
        for (String key : new String[]{"Area", "WorkArea"}) {
            if (r.text(key) != null) {
                areas.add(r.text(key));
            }
        }
        int[] minRooms = {0, 1, 2, 3, 2};
        int buyFor = r.integer("BuyFor", 0);
        int rooms = buyFor > 0 && buyFor < minRooms.length ? minRooms[buyFor] : 0;
        boolean school = r.integer("HouseType", 0) == 3;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : r.store.inCity("sellHouses", r.city())) {
            JSONArray tags = row.getJSONArray("Tags");
            if (row.getDoubleValue("SalePrice") <= maxPrice && row.getIntValue("Room") >= rooms
                    && (areas.isEmpty() || areas.contains(row.getString("Region")) || areas.contains(row.getString("Section")))
                    && (!school || tags != null && tags.contains("学区"))) {
                rows.add(row);
            }
        }
        rows.sort(Listings.order("SalePrice asc"));
        return Reply.list(Listings.page(rows, r), rows.size());
    }

    // ---- shared ----

    private static JSONObject byId(Req r, String collection, String missing) {
        JSONObject row = r.store.find(collection, "Id", r.required("Id", "缺少参数: Id"));
        if (row == null) {
            throw new Reply.Fail(missing);
        }
        return row;
    }

    /** Rows of a collection whose key is value (and, when given, whose key2 is value2). */
    private static long count(Req r, String collection, String key, Object value, String key2, Object value2) {
        return r.store.rows(collection).stream()
                .filter(o -> String.valueOf(value).equals(o.getString(key)))
                .filter(o -> key2 == null || String.valueOf(value2).equals(o.getString(key2)))
                .count();
    }

    /** A logged-in user's visit goes to the browse history, once per item. */
    private static void browsed(Req r, Object relateId, int type) {
        JSONObject user = r.store.userByToken(r.token());
        if (user == null) {
            return;
        }
        for (JSONObject b : r.store.rows("browses")) {
            if (user.get("Id").equals(b.get("UserId")) && b.getIntValue("HouseType") == type && String.valueOf(relateId).equals(b.getString("RelateId"))) {
                b.put("Time", now());
                return;
            }
        }
        JSONObject browse = new JSONObject(true);
        browse.put("UserId", user.get("Id"));
        browse.put("HouseType", type);
        browse.put("RelateId", relateId);
        browse.put("Time", now());
        r.store.insert("browses", "Hid", browse);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
