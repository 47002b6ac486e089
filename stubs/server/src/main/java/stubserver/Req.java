// Stand-in for the app's backend, which cannot be had: one request as the app sends it.
// GET carries its Map params in the query string; POST/PUT/DELETE carry a JSON body (the app also
// puts ids in the query of some of those); the older version also posts forms. Parameter names match
// without regard to case.
// Headers: YJ-Token (logged-in user), YJ-City (City.Table of the chosen city).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Req {

    /** Code the app's appointment list reads as "log in again". */
    static final int NOT_LOGGED_IN = 1003;

    final Store store;
    /** This server as the client reached it, ending in "/". */
    final String base;
    final byte[] body;
    /** The path as requested, without the leading "/". */
    final String path;
    private final String contentType;
    private final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> headers;
    private JSONObject json;

    Req(String path, String rawQuery, Map<String, String> headers, byte[] body, Store store, String base) {
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.store = store;
        this.base = base;
        this.contentType = header("Content-Type");
        params(rawQuery);
        if (form()) {
            params(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** name=value pairs; the older version posts one value under the empty name ("=13800000000"). */
    private void params(String pairs) {
        if (pairs != null) {
            for (String pair : pairs.split("&")) {
                int eq = pair.indexOf('=');
                if (eq >= 0) {
                    query.putIfAbsent(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
    }

    private boolean form() {
        return contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
    }

    /** The last segment of the path: the id of a path registered as ".../{id}". */
    String tail() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    String header(String name) {
        return headers.get(name);
    }

    /** The JSON body, {} when there is none. */
    JSONObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            boolean multipart = contentType != null && contentType.startsWith("multipart/");
            if (text.isEmpty() || multipart || form()) {
                json = new JSONObject();
            } else {
                try {
                    json = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    throw new Reply.Fail("请求体不是有效的JSON");
                }
                if (json == null) {
                    json = new JSONObject();
                }
            }
        }
        return json;
    }

    /** A parameter from the query or the JSON body; null when absent, empty, or the app's literal "null". */
    Object raw(String name) {
        Object v = query.get(name);
        if (v == null) {
            for (Map.Entry<String, Object> e : json().entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    v = e.getValue();
                    break;
                }
            }
        }
        if (v == null || "".equals(v.toString().trim()) || "null".equals(v)) {
            return null;
        }
        return v;
    }

    String text(String name) {
        Object v = raw(name);
        return v == null ? null : v.toString().trim();
    }

    String required(String name, String message) {
        String v = text(name);
        if (v == null) {
            throw new Reply.Fail(message);
        }
        return v;
    }

    Double number(String name) {
        String v = text(name);
        if (v == null) {
            return null;
        }
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException e) {
            throw new Reply.Fail("参数格式不正确: " + name);
        }
    }

    int integer(String name, int absent) {
        Double v = number(name);
        return v == null ? absent : v.intValue();
    }

    /** A list parameter: a JSON array in the body, or its JSON text in the query (Room=[1,3]). */
    JSONArray array(String name) {
        Object v = raw(name);
        if (v == null || v instanceof JSONArray) {
            return (JSONArray) v;
        }
        String s = v.toString().trim();
        try {
            return s.startsWith("[") ? JSON.parseArray(s) : new JSONArray(List.of(s));
        } catch (RuntimeException e) {
            throw new Reply.Fail("参数格式不正确: " + name);
        }
    }

    /** Table of the city in YJ-City, or of the first city when the header is absent. */
    String city() {
        String table = header("YJ-City");
        if (table == null || table.isEmpty()) {
            return store.cities().getJSONObject(0).getString("Table");
        }
        if (store.city(table) == null) {
            throw new Reply.Fail("未开通该城市: " + table);
        }
        return table;
    }

    /** The user whose YJ-Token this is; Code 1003 when there is none. */
    JSONObject user() {
        JSONObject user = store.userByToken(header("YJ-Token"));
        if (user == null) {
            throw new Reply.Fail(NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    String token() {
        return header("YJ-Token");
    }
}
