// Stand-in for the app's backend, which cannot be had: map search. The caller's city's houses,
// narrowed as the lists narrow them (Listings.filter, plus Status), are counted per district at the
// district's coordinates, or per estate at the estate's (Enlarge; a new-house project is its own
// point, with its Id). Latitude, Longitude and Distance (metres) keep only the estates that near.
// An estate's listing pages with Limit as the page number.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MapApi {

    private MapApi() {
    }

    static void register(Routes routes) {
        routes.get("Api/Map/SellHouse", r -> districts(r, "sellHouses", "SalePrice"))
                .get("Api/Map/SellHouseEnlarge", r -> estates(r, "sellHouses", "SalePrice"))
                .get("Api/Map/SellHouseList", r -> listing(r, "sellHouses", "SalePrice"))
                .get("Api/Map/RentHouse", r -> districts(r, "rentHouses", "RentPrice"))
                .get("Api/Map/RentHouseEnlarge", r -> estates(r, "rentHouses", "RentPrice"))
                .get("Api/Map/RentHouseList", r -> listing(r, "rentHouses", "RentPrice"))
                .get("Api/Map/NewHouse", r -> districts(r, "newHouses", "TotalPrice"))
                .get("Api/Map/NewHouseEnlarge", MapApi::projects);
    }

    private static List<JSONObject> houses(Req r, String collection, String priceField) {
        List<JSONObject> rows = Listings.filter(r.store.inCity(collection, r.city()), r, priceField);
        String status = r.text("Status");
        if (status != null) {
            rows.removeIf(row -> !status.equals(row.getString("Status")));
        }
        return rows;
    }

    private static JSONObject point(Object name, int num, JSONObject at) {
        JSONObject p = new JSONObject(true);
        p.put("Name", name);
        p.put("Num", num);
        p.put("Latitude", at.getDoubleValue("Latitude"));
        p.put("Longitude", at.getDoubleValue("Longitude"));
        return p;
    }

    static Reply districts(Req r, String collection, String priceField) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject row : houses(r, collection, priceField)) {
            counts.merge(row.getString("Region"), 1, Integer::sum);
        }
        JSONArray out = new JSONArray();
        for (Object o : r.store.seed("regions").getJSONObject(r.city()).getJSONArray("Region")) {
            JSONObject district = (JSONObject) o;
            Integer num = counts.get(district.getString("Name"));
            if (num != null) {
                out.add(point(district.getString("Name"), num, district));
            }
        }
        return Reply.ok(out);
    }

    static Reply estates(Req r, String collection, String priceField) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, JSONObject> places = new LinkedHashMap<>();
        for (JSONObject row : houses(r, collection, priceField)) {
            counts.merge(row.getString("Estate"), 1, Integer::sum);
            places.putIfAbsent(row.getString("Estate"), place(r, row));
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JSONObject at = places.get(e.getKey());
            if (near(r, at)) {
                out.add(point(e.getKey(), e.getValue(), at));
            }
        }
        return Reply.ok(out);
    }

    static Reply projects(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject row : houses(r, "newHouses", "TotalPrice")) {
            JSONObject at = place(r, row);
            if (near(r, at)) {
                JSONObject p = point(row.getString("Estate"), 1, at);
                p.put("Id", row.getString("Id"));
                out.add(p);
            }
        }
        return Reply.ok(out);
    }

    /** One estate's houses (EstateName), page Limit of Size, prices with their units. */
    static Reply listing(Req r, String collection, String priceField) {
        List<JSONObject> rows = houses(r, collection, priceField);
        int size = Math.max(1, r.integer("Size", 20));
        int from = Math.min(rows.size(), (Math.max(1, r.integer("Limit", 1)) - 1) * size);
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject row : rows.subList(from, Math.min(rows.size(), from + size))) {
            JSONObject copy = row.clone();
            if (row.containsKey("SalePrice")) {
                copy.put("SalePrice", row.getString("SalePrice") + "万");
                copy.put("UnitPrice", row.getString("UnitPrice") + "元/㎡");
            }
            if (row.containsKey("RentPrice")) {
                copy.put("RentPrice", row.getString("RentPrice") + "元/月");
            }
            page.add(copy);
        }
        return Reply.list(page, rows.size());
    }

    /** Where a house stands: its estate's coordinates, else its section's, else its district's, in its City. */
    static JSONObject place(Req r, JSONObject house) {
        for (JSONObject estate : r.store.inCity("estates", house.getString("City"))) {
            if (estate.getString("Estate").equals(house.getString("Estate"))) {
                return estate;
            }
        }
        for (Object o : r.store.seed("regions").getJSONObject(house.getString("City")).getJSONArray("Region")) {
            JSONObject district = (JSONObject) o;
            for (Object s : district.getJSONArray("Section")) {
                if (((JSONObject) s).getString("Name").equals(house.getString("Section"))) {
                    return (JSONObject) s;
                }
            }
            if (district.getString("Name").equals(house.getString("Region"))) {
                return district;
            }
        }
        return new JSONObject();
    }

    private static boolean near(Req r, JSONObject at) {
        Double lat = r.number("Latitude");
        Double lng = r.number("Longitude");
        Double distance = r.number("Distance");
        if (lat == null || lng == null || distance == null) {
            return true;
        }
        return metres(lat, lng, at.getDoubleValue("Latitude"), at.getDoubleValue("Longitude")) <= distance;
    }

    /** Great-circle distance. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
