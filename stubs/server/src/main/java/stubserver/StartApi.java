// Stand-in for the app's backend, which cannot be had: what the app asks for at its start and when
// the city is switched (cities, regions and metro, filter labels, dictionary, version, home page),
// the web pages it opens (home-buying knowledge, P2P, mall) and the update's APK, and what the older
// version fetches at its start: city.js, each city's estate file (its JsonUrl), region.js,
// Apps/WelvaVio/version.xml and the APK that names.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class StartApi {

    /** Rows of each kind on the home page. */
    static final int HOME_ROWS = 5;

    private StartApi() {
    }

    static void register(Routes routes) {
        routes.get("Api/Settings/Citys", StartApi::cities)
                .get("Api/Settings/Region", StartApi::region)
                .get("Api/NewHouse/LabelList", r -> Reply.ok(r.store.seed("labels").getJSONObject("new")))
                .get("Api/SellHouse/LabelList", r -> Reply.ok(r.store.seed("labels").getJSONObject("sell")))
                .get("Api/RentHouse/LabelList", r -> Reply.ok(r.store.seed("labels").getJSONObject("rent")))
                .get("Api/Home/Index", StartApi::home)
                .get("dictionary.js", r -> Reply.json(200, r.store.seed("dictionary")))
                .get("version.json", StartApi::version)
                .get("city.js", StartApi::olderCities)
                .get("estates/{id}", StartApi::olderEstates)
                .get("region.js", StartApi::olderRegions)
                .get("Apps/WelvaVio/version.xml", StartApi::versionXml)
                .get("Apps/WelvaVio/{id}", StartApi::apk)
                .get("web/knowledge.html", r -> page("购房知识", "首付：首套房一般不低于总价的两成。",
                        "贷款：可选商业贷款、公积金贷款或两者组合。", "过户：签约、缴税后到不动产登记中心办理。"))
                .get("web/umoney.html", r -> page("优居金融", whose(r)))
                .get("home.php", r -> page("优居商城", whose(r)))
                .get("WelvaVio.apk", r -> file("WelvaVio.apk", "application/vnd.android.package-archive"));
    }

    /** A plain HTML page: the title, then one paragraph a line. */
    private static Reply page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) {
            html.append("<p>").append(line).append("</p>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Whose token (token) and which city (code, a City.Table) a page was opened with. */
    private static String[] whose(Req r) {
        JSONObject user = r.store.userByToken(r.text("token"));
        JSONObject city = r.store.city(r.text("code"));
        return new String[] {"用户：" + (user == null ? "未登录" : user.getString("Name") + " " + user.getString("Cellphone")),
                "城市：" + (city == null ? "未选择" : city.getString("Name"))};
    }

    /** A file of the class path's stubserver/ folder. */
    private static Reply file(String name, String type) throws IOException {
        try (InputStream in = StartApi.class.getResourceAsStream("/stubserver/" + name)) {
            return new Reply(200, type, in.readAllBytes());
        }
    }

    /** Data.List: every city, its images (Resource) and uploads (Upload) on this server. */
    static Reply cities(Req r) {
        JSONArray list = new JSONArray();
        for (Object o : r.store.cities()) {
            JSONObject city = new JSONObject(true);
            city.putAll((JSONObject) o);
            city.put("Resource", r.base);
            city.put("Upload", r.base + "upload");
            list.add(city);
        }
        JSONObject data = new JSONObject();
        data.put("List", list);
        return Reply.ok(data);
    }

    /**
     * Data.Region.Section: the city's districts with their Section; Data.Subway.Section: its metro
     * lines with their stations. Each child's ParentId is its parent's Id, a line's the city's.
     */
    static Reply region(Req r) {
        String table = r.city();
        JSONObject seed = r.store.seed("regions").getJSONObject(table);
        Object cityId = r.store.city(table).get("Id");
        JSONObject data = new JSONObject(true);
        data.put("Region", tree(seed.getJSONArray("Region"), cityId));
        data.put("Subway", tree(seed.getJSONArray("Subway"), cityId));
        return Reply.ok(data);
    }

    private static JSONObject tree(JSONArray parents, Object cityId) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < parents.size(); i++) {
            JSONObject parent = parents.getJSONObject(i).clone();
            parent.put("ParentId", cityId);
            JSONArray children = new JSONArray();
            for (Object c : parent.getJSONArray("Section")) {
                JSONObject child = ((JSONObject) c).clone();
                child.put("ParentId", parent.get("Id"));
                children.add(child);
            }
            parent.put("Section", children);
            out.add(parent);
        }
        JSONObject node = new JSONObject();
        node.put("Section", out);
        return node;
    }

    /** The chosen city's counts and its newest houses; pictures as full addresses on this server. */
    static Reply home(Req r) {
        String table = r.city();
        JSONObject seed = r.store.seed("home");
        JSONObject data = new JSONObject(true);
        List<JSONObject> sell = r.store.inCity("sellHouses", table);
        List<JSONObject> rent = r.store.inCity("rentHouses", table);
        List<JSONObject> fresh = r.store.inCity("newHouses", table);
        JSONObject count = new JSONObject(true);
        count.put("SellHouseCount", sell.size());
        count.put("RentHouseCount", rent.size());
        data.put("HouseCount", count);
        data.put("Billboard", withImage(r, seed.getJSONObject("Billboard")));
        JSONArray hot = new JSONArray();
        for (Object o : seed.getJSONArray("HotActivity")) {
            hot.add(withImage(r, (JSONObject) o));
        }
        data.put("HotActivity", hot);
        data.put("HouseKnowledgeUrl", absolute(r.base, seed.getString("HouseKnowledgeUrl")));
        data.put("UMoneyUrl", absolute(r.base, seed.getString("UMoneyUrl")));
        sell.sort(Listings.order("ListedDate desc"));
        JSONArray sellRows = new JSONArray();
        for (JSONObject row : sell.subList(0, Math.min(HOME_ROWS, sell.size()))) {
            JSONObject copy = row.clone();
            // The home card shows a strip of pictures.
            copy.putIfAbsent("Pictures", new JSONArray(List.of(row.getString("Picture"))));
            sellRows.add(copy);
        }
        data.put("SellHouse", sellRows);
        rent.sort(Listings.order("ListedDate desc"));
        data.put("RentHouse", rent.subList(0, Math.min(HOME_ROWS, rent.size())));
        fresh.sort(Listings.order("NewOpeningTime desc"));
        data.put("NewHouse", fresh.subList(0, Math.min(HOME_ROWS, fresh.size())));
        return Reply.ok(data);
    }

    private static JSONObject withImage(Req r, JSONObject banner) {
        JSONObject copy = banner.clone();
        copy.put("ImgUrl", absolute(r.base + "uploads/", banner.getString("ImgUrl")));
        return copy;
    }

    private static String absolute(String base, String path) {
        return path == null || path.startsWith("http") ? path : base + path;
    }

    /** Not enveloped: VersionCode, Version, Des, and Url as a full address on this server. */
    static Reply version(Req r) {
        JSONObject v = r.store.seed("version").clone();
        v.put("Url", absolute(r.base, v.getString("Url")));
        return Reply.json(200, v);
    }

    // ---- the older version ----

    /** [{Name, Url, Lng, Lat, JsonUrl, JsonUrlSchool, Table}]; JsonUrl is the city's estate file here. */
    static Reply olderCities(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : r.store.cities()) {
            JSONObject city = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("Name", city.getString("Name"));
            c.put("Url", city.getString("Url"));
            c.put("Lng", city.getString("Longitude"));
            c.put("Lat", city.getString("Latitude"));
            c.put("JsonUrl", r.base + "estates/" + city.getString("Table") + ".js");
            c.put("JsonUrlSchool", "");
            c.put("Table", city.getString("Table"));
            out.add(c);
        }
        return Reply.json(200, out);
    }

    /** estates/<Table>.js: the city's estates, [{Name, Lng, Lat, Address, City, Region, Section}]. */
    static Reply olderEstates(Req r) {
        String table = r.tail().replaceFirst("\\.js$", "");
        JSONObject city = r.store.city(table);
        if (city == null) {
            return Reply.json(404, Map.of("Message", "没有该城市的小区数据: " + table));
        }
        JSONArray out = new JSONArray();
        for (JSONObject estate : r.store.inCity("estates", table)) {
            JSONObject e = new JSONObject(true);
            e.put("Name", estate.getString("Estate"));
            e.put("Lng", estate.getString("Longitude"));
            e.put("Lat", estate.getString("Latitude"));
            e.put("Address", estate.getString("Address"));
            e.put("City", city.getString("Name"));
            e.put("Region", estate.getString("Region"));
            e.put("Section", estate.getString("Section"));
            out.add(e);
        }
        return Reply.json(200, out);
    }

    /** {Region: [{Name, Lng, Lat, City}], Section: [{Name, Lng, Lat, City, Region}]} of every city. */
    static Reply olderRegions(Req r) {
        JSONArray regions = new JSONArray();
        JSONArray sections = new JSONArray();
        for (Object o : r.store.cities()) {
            JSONObject city = (JSONObject) o;
            for (Object d : r.store.seed("regions").getJSONObject(city.getString("Table")).getJSONArray("Region")) {
                JSONObject district = (JSONObject) d;
                regions.add(place(district, city.getString("Name"), null));
                for (Object s : district.getJSONArray("Section")) {
                    sections.add(place((JSONObject) s, city.getString("Name"), district.getString("Name")));
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("Region", regions);
        out.put("Section", sections);
        return Reply.json(200, out);
    }

    private static JSONObject place(JSONObject area, String city, String region) {
        JSONObject p = new JSONObject(true);
        p.put("Name", area.getString("Name"));
        p.put("Lng", area.getString("Longitude"));
        p.put("Lat", area.getString("Latitude"));
        p.put("City", city);
        if (region != null) {
            p.put("Region", region);
        }
        return p;
    }

    /** root/{version, versionCode, releaseDate, apkname, des} of the seed's versionXml, and url of its APK here. */
    static Reply versionXml(Req r) {
        JSONObject v = r.store.seed("versionXml");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        for (Map.Entry<String, Object> e : v.entrySet()) {
            xml.append(element(e.getKey(), String.valueOf(e.getValue())));
        }
        xml.append(element("url", r.base + "Apps/WelvaVio/" + v.getString("apkname"))).append("</root>");
        return new Reply(200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String element(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }

    /** The APK version.xml names: the stand-in package the current program's update serves too. */
    static Reply apk(Req r) throws IOException {
        JSONObject v = r.store.seed("versionXml");
        if (!r.tail().equals(v.getString("apkname"))) {
            return Reply.json(404, Map.of("Message", "文件不存在: " + r.tail()));
        }
        return file("WelvaVio.apk", "application/vnd.android.package-archive");
    }
}
