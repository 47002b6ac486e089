// Stand-in for the app's backend, which cannot be had: its data, held in memory.
// Each start reads a fresh copy of seed.json from the class path; records created, changed and
// deleted live until the server stops. Also holds the log-in tokens and the SMS codes sent.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {

    private final JSONObject data;
    /** Last code sent to each phone; used up by the request that checks it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Store(JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    JSONObject seed(String key) {
        return data.getJSONObject(key);
    }

    /** The records of a collection (sellHouses, users, ...), live: changes are kept. */
    List<JSONObject> rows(String collection) {
        JSONArray array = data.getJSONArray(collection);
        if (array == null) {
            array = new JSONArray();
            data.put(collection, array);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    List<JSONObject> inCity(String collection, String table) {
        List<JSONObject> rows = rows(collection);
        rows.removeIf(r -> !table.equals(r.getString("City")));
        return rows;
    }

    /** Adds a record under the next free value of idKey and returns it. */
    JSONObject insert(String collection, String idKey, JSONObject row) {
        int max = 0;
        for (JSONObject r : rows(collection)) {
            max = Math.max(max, r.getIntValue(idKey));
        }
        row.put(idKey, max + 1);
        data.getJSONArray(collection).add(row);
        return row;
    }

    JSONObject find(String collection, String key, Object value) {
        for (JSONObject r : rows(collection)) {
            if (String.valueOf(value).equals(r.getString(key))) {
                return r;
            }
        }
        return null;
    }

    boolean delete(String collection, String key, Object value) {
        JSONArray array = data.getJSONArray(collection);
        Iterator<Object> it = array == null ? java.util.Collections.emptyIterator() : array.iterator();
        while (it.hasNext()) {
            if (String.valueOf(value).equals(((JSONObject) it.next()).getString(key))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    JSONArray cities() {
        return data.getJSONArray("cities");
    }

    JSONObject city(String table) {
        return find("cities", "Table", table);
    }

    // ---- accounts ----

    JSONObject userByPhone(String phone) {
        return find("users", "Cellphone", phone);
    }

    JSONObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "Id", id);
    }

    String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getInteger("Id"));
        return token;
    }

    void revokeTokens(JSONObject user) {
        tokens.values().removeIf(id -> id.equals(user.getInteger("Id")));
    }

    /** The user as the app's User model reads it: no password, with the session's token. */
    static JSONObject publicUser(JSONObject user, String token) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(user);
        copy.remove("Pwd");
        copy.put("Token", token == null ? "" : token);
        return copy;
    }

    /**
     * Passwords arrive as the app's RsaHelper.Base64Encoding(plain), i.e. Base64 text, and are
     * kept in that form; line breaks an encoder may add are not part of the value.
     */
    static String normalPassword(String encoded) {
        return encoded == null ? "" : encoded.replaceAll("\\s", "");
    }

    // ---- SMS gateway ----

    /** Makes a new code for this phone; it replaces any earlier one. */
    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks a code against the last one sent to this phone; a right code is used up. */
    void useSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null) {
            throw new Reply.Fail("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw new Reply.Fail("验证码错误");
        }
        smsCodes.remove(phone);
    }
}
