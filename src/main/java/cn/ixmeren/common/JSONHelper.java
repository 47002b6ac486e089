/*
 * Reads typed values out of org.json objects and arrays without making callers handle
 * JSONException, returning a caller-supplied or built-in default when the object, key or value is
 * missing. Each getter comes as a short overload that supplies a fresh default and a full overload
 * that does the work. The static DEBUG flag changes how the keyed getters and list builders
 * behave. When it is on, null arguments throw through checkNullException, and for an absent key
 * the strict org.json getter is called to print a stack trace. In release mode both cases fall
 * through to the default. The list and map builders convert between JSON arrays or objects and
 * Java collections.
 */
package cn.ixmeren.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

    /**
     * if the flag is true,this class will make the exception tips
     */
    private static boolean DEBUG = false;

    /**
     * The field is static, so enabling it changes every later call to these helpers, not only the
     * caller's.
     */
    public static void debugEnable(boolean enable) {
        DEBUG = enable;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isRelease() {
        return !DEBUG;
    }

    /**
     * Only in debug mode: each argument is checked in order and the first null throws, so a
     * missing JSON object or key fails fast. In release mode nulls pass and the caller returns its
     * default. An empty-string key is not null and passes here; the caller's TextUtils.isEmpty
     * test catches it.
     */
    public static void checkNullException(Object... o) {
        if (isDebug()) {
            for (Object v : o) {
                if (v == null) {
                    throw new NullPointerException("您传入的json对象或key值为空");
                }
            }
        }
    }

    /**
     * An absent key yields 0, so a missing field cannot be told from a stored 0; pass a sentinel
     * default to the three-argument overload when that matters.
     */
    public static Integer getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static Integer getInt(JSONObject json, String key, Integer defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // has() is true for any present value, and optInt then returns 0 rather than defaultValue
        // for non-numbers. For example, {"n":"abc"} gives 0 whatever default was passed, while
        // {"n":"12"} is coerced to 12.
        if (json.has(key)) {
            return json.optInt(key);
        } else {
            // The strict getter is called only for its JSONException, which is certain because the
            // key is absent; its result is discarded, so this just logs where the missing key was
            // read.
            if (isDebug()) {
                try {
                    json.getInt(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        return getBoolean(json, key, false);
    }

    public static Boolean getBoolean(JSONObject json, String key, Boolean defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (json.has(key)) {
            // For a present value that is neither a boolean nor a "true"/"false" string,
            // optBoolean yields false, not defaultValue.
            return json.optBoolean(key);
        } else {
            if (isDebug()) {
                try {
                    json.getBoolean(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    public static Double getDouble(JSONObject json, String key) {
        return getDouble(json, key, 0d);
    }

    public static Double getDouble(JSONObject json, String key, Double defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (json.has(key)) {
            // A present but non-numeric value gives NaN from optDouble, not defaultValue.
            return json.optDouble(key);
        } else {
            if (isDebug()) {
                try {
                    json.getDouble(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    public static Long getLong(JSONObject json, String key) {
        return getLong(json, key, 0l);
    }

    public static Long getLong(JSONObject json, String key, Long defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (json.has(key)) {
            // As with getInt, a present non-numeric value gives 0L rather than defaultValue.
            return json.optLong(key);
        } else {
            if (isDebug()) {
                try {
                    json.getLong(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    public static String getString(JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (json.has(key)) {
            // Any present value comes back in string form, so a number 5 returns "5"; defaultValue
            // applies only when the key is absent.
            return json.optString(key);
        } else {
            if (isDebug()) {
                try {
                    json.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }


    public static JSONObject getJSONObject(JSONObject json, String key) {
        // A new empty JSONObject is made per call, so a caller that adds to the returned default
        // affects no other caller.
        return getJSONObject(json, key, new JSONObject());
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // Unlike the scalar getters, presence is judged by a non-empty string form, so {"o":""}
        // takes the default branch. {"o":"x"} passes here, but optJSONObject returns null below,
        // which also gives the default.
        if (!TextUtils.isEmpty(json.optString(key))) {
            JSONObject temp = json.optJSONObject(key);
            if (temp == null) {
                return defaultValue;
            }
            return temp;
        } else {
            if (isDebug()) {
                try {
                    json.getJSONObject(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    public static JSONObject getJSONObject(JSONArray json, int position) {
        return getJSONObject(json, position, new JSONObject());
    }

    /**
     * There is no null or debug check here, so jsonArray must be non-null. An index out of range
     * or a non-object element makes getJSONObject throw, which is caught and defaultValue
     * returned; for example, position 3 on a two-element array.
     */
    public static JSONObject getJSONObject(JSONArray jsonArray, int position, JSONObject defaultValue) {
        JSONObject obj = defaultValue;
        try {
            obj = jsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return getJSONArray(json, key, new JSONArray());
    }


    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // This uses the same non-empty string test as getJSONObject; a present non-array value
        // such as {"a":5} reaches the null check below and returns defaultValue.
        if (!TextUtils.isEmpty(json.optString(key))) {
            JSONArray temp = json.optJSONArray(key);
            if (temp == null) {
                return defaultValue;
            }
            return temp;
        } else {
            if (isDebug()) {
                try {
                    json.getJSONArray(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    public static List<String> getStringList(JSONObject json, String key) {
        return getStringList(json, key, new ArrayList<String>());
    }

    public static List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (!TextUtils.isEmpty(json.optString(key))) {
            // A present value that is not an array makes optJSONArray return null.
            // createStringList then throws in debug mode, and in release mode returns a new empty
            // list, not defaultValue.
            return createStringList(json.optJSONArray(key));
        } else {
            if (isDebug()) {
                try {
                    json.getJSONArray(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    public static List<Integer> getIntList(JSONObject json, String key) {
        return getIntList(json, key, new ArrayList<Integer>());
    }

    public static List<Integer> getIntList(JSONObject json, String key, List<Integer> defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (!TextUtils.isEmpty(json.optString(key))) {
            // As in getStringList, a non-array value gives a new empty list in release mode rather
            // than defaultValue.
            return createIntList(json.optJSONArray(key));
        } else {
            if (isDebug()) {
                try {
                    json.getJSONArray(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    public static List<Double> getDoubleList(JSONObject json, String key) {
        return getDoubleList(json, key, new ArrayList<Double>());
    }

    public static List<Double> getDoubleList(JSONObject json, String key, List<Double> defaultValue) {
        checkNullException(json, key);
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (!TextUtils.isEmpty(json.optString(key))) {
            // As in getStringList, a non-array value gives a new empty list in release mode rather
            // than defaultValue.
            return createDoubleList(json.optJSONArray(key));
        } else {
            if (isDebug()) {
                try {
                    json.getJSONArray(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }
    }

    /**
     * Elements are copied in order through optString, so non-string elements become their string
     * form. A null array throws in debug mode and otherwise yields an empty list; the result is
     * always a new list.
     */
    public static List<String> createStringList(JSONArray array) {
        checkNullException(array);
        List<String> simpleList = new ArrayList<String>();
        if (array == null) {
            return simpleList;
        }
        for (int i = 0, len = array.length(); i < len; i++) {
            simpleList.add(array.optString(i));
        }
        return simpleList;
    }

    /**
     * optInt gives 0 for non-numeric elements, so [1,"x",3] becomes [1, 0, 3].
     */
    public static List<Integer> createIntList(JSONArray array) {
        checkNullException(array);
        List<Integer> simpleList = new ArrayList<Integer>();
        if (array == null) {
            return simpleList;
        }
        for (int i = 0, len = array.length(); i < len; i++) {
            simpleList.add(array.optInt(i));
        }
        return simpleList;
    }

    /**
     * Non-numeric elements become NaN through optDouble.
     */
    public static List<Double> createDoubleList(JSONArray array) {
        checkNullException(array);
        List<Double> simpleList = new ArrayList<Double>();
        if (array == null) {
            return simpleList;
        }
        for (int i = 0, len = array.length(); i < len; i++) {
            simpleList.add(array.optDouble(i));
        }
        return simpleList;
    }

    /**
     * obj must be non-null. Values are stored as org.json returns them, nested JSONObject or
     * JSONArray included. The cast to V is unchecked, so a wrong V fails only when the caller
     * reads an entry. A JSONException partway through returns the entries read so far.
     */
    public static <V> Map<String, V> createMapFromJSONObject(JSONObject obj) {
        Map<String, V> map = new HashMap<String, V>();
        Iterator<String> it = obj.keys();
        try {
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, (V) obj.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The list must be non-null; items are appended in list order.
     */
    public static JSONArray createJSONArrayFromStringList(List<String> array) {
        JSONArray jsonArray = new JSONArray();
        for(String item:array){
            jsonArray.put(item);
        }
        return jsonArray;
    }
}
