// Stand-in for the app's backend, which cannot be had: lists computed from the stored records of
// the caller's city, narrowed by the request's filter parameters, ordered by Sort and cut to the
// page Index (from 1) of Size rows. Without Size the whole list is answered. Total is the count
// before paging.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Listings {

    /** What a keyword (Key) is looked for in, by the lists and by the search page's suggestions alike. */
    static final String[] KEY_FIELDS = {"Title", "Estate", "Name", "Address", "StoreName", "Region", "Section"};

    private Listings() {
    }

    /**
     * A list endpoint over one collection. priceField is what MinPrice/MaxPrice bound; orders[0]
     * is the default order and orders[n] the order for Sort=n, each "Field asc|desc".
     */
    static Routes.Handler of(String collection, String priceField, String... orders) {
        return r -> {
            List<JSONObject> rows = filter(r.store.inCity(collection, r.city()), r, priceField);
            int sort = r.integer("Sort", 0);
            rows.sort(order(orders[sort > 0 && sort < orders.length ? sort : 0]));
            return Reply.list(page(rows, r), rows.size());
        };
    }

    static List<JSONObject> filter(List<JSONObject> rows, Req r, String priceField) {
        List<JSONObject> out = new ArrayList<>();
        String area = r.text("Area");
        String estate = r.text("EstateName");
        String key = r.text("Key");
        Double minPrice = r.number("MinPrice");
        Double maxPrice = r.number("MaxPrice");
        Double minSize = r.number("MinSize");
        Double maxSize = r.number("MaxSize");
        JSONArray rooms = r.array("Room");
        JSONArray orientations = r.array("Orientations_New");
        JSONArray decorations = r.array("Decoration_New");
        JSONArray floors = r.array("FloorLevel_New");
        JSONArray properties = r.array("Property_New");
        JSONArray tags = r.array("Tags");
        String stair = r.text("Stair");
        for (JSONObject row : rows) {
            if (area != null && !area.equals(row.getString("Region"))
                    && !area.equals(row.getString("Section")) && !area.equals(row.getString("Estate"))) {
                continue;
            }
            if (estate != null && !estate.equals(row.getString("Estate"))) {
                continue;
            }
            if (key != null && !contains(row, key, KEY_FIELDS)) {
                continue;
            }
            if (!within(row, priceField, minPrice, maxPrice) || !within(row, "Size", minSize, maxSize)) {
                continue;
            }
            if (rooms != null && !roomMatches(rooms, row.getIntValue("Room"))) {
                continue;
            }
            if (!oneOf(orientations, row, "Orientations") || !oneOf(decorations, row, "Decoration")
                    || !oneOf(floors, row, "FloorType") || !oneOf(properties, row, "Property")) {
                continue;
            }
            JSONArray rowTags = row.getJSONArray("Tags");
            if (tags != null && (rowTags == null || !rowTags.containsAll(tags))) {
                continue;
            }
            // Stair: 1 with a lift, 2 without, 3 either.
            if ("1".equals(stair) && !"有".equals(row.getString("Elevator"))
                    || "2".equals(stair) && !"无".equals(row.getString("Elevator"))) {
                continue;
            }
            out.add(row);
        }
        return out;
    }

    private static boolean contains(JSONObject row, String key, String... fields) {
        for (String f : fields) {
            String v = row.getString(f);
            if (v != null && v.contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(JSONObject row, String field, Double min, Double max) {
        if (min == null && max == null) {
            return true;
        }
        Double v = row.getDouble(field);
        return v != null && (min == null || v >= min) && (max == null || v <= max);
    }

    /** Room values 1-5 ask for that many rooms; -1 asks for more than five. */
    private static boolean roomMatches(JSONArray rooms, int room) {
        for (int i = 0; i < rooms.size(); i++) {
            int want = rooms.getIntValue(i);
            if (want == room || want == -1 && room > 5) {
                return true;
            }
        }
        return rooms.isEmpty();
    }

    private static boolean oneOf(JSONArray wanted, JSONObject row, String field) {
        return wanted == null || wanted.isEmpty() || wanted.contains(row.getString(field));
    }

    /** "Field asc|desc": numbers compare as numbers, other values as text. */
    static Comparator<JSONObject> order(String spec) {
        String[] parts = spec.split(" ");
        Comparator<JSONObject> c = (a, b) -> compare(a.get(parts[0]), b.get(parts[0]));
        return parts.length > 1 && parts[1].equals("desc") ? c.reversed() : c;
    }

    private static int compare(Object a, Object b) {
        Double x = number(a);
        Double y = number(b);
        return x != null && y != null ? Double.compare(x, y) : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Double number(Object v) {
        try {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(String.valueOf(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Page Index (from 1) of Size rows; the whole list when Size is absent. */
    static <T> List<T> page(List<T> rows, Req r) {
        return page(rows, r.integer("Index", 1), r.integer("Size", 0));
    }

    /** Page index (from 1) of size rows; the whole list when size is not positive. */
    static <T> List<T> page(List<T> rows, int index, int size) {
        if (size <= 0) {
            return rows;
        }
        index = Math.max(1, index);
        int from = (int) Math.min(rows.size(), (long) (index - 1) * size);
        return new ArrayList<>(rows.subList(from, (int) Math.min(rows.size(), (long) from + size)));
    }
}
