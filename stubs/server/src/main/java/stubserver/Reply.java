// Stand-in for the app's backend, which cannot be had: one HTTP answer, and the envelope
// {Result, Message, Data, Total, Code} that every Api/... path answers with; the older version's
// api/... paths answer {result, message, data}, or judge a post by its HTTP status.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class Reply {

    static final String JSON_TYPE = "application/json; charset=utf-8";

    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Reply json(int status, Object value) {
        String text = JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect);
        return new Reply(status, JSON_TYPE, text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(Object data) {
        return ok(data, "");
    }

    /** The app shows a non-empty Message of a successful POST/PUT as its confirmation. */
    static Reply ok(Object data, String message) {
        JSONObject env = envelope(true, 200, message);
        env.put("Data", data == null ? new JSONObject() : data);
        return json(200, env);
    }

    /** A list answer: Data is the page itself, Total the count before paging. */
    static Reply list(List<?> page, int total) {
        JSONObject env = envelope(true, 200, "");
        env.put("Data", page);
        env.put("Total", total);
        return json(200, env);
    }

    static Reply fail(int code, String message) {
        return json(200, envelope(false, code, message));
    }

    private static JSONObject envelope(boolean result, int code, String message) {
        JSONObject env = new JSONObject(true);
        env.put("Result", result);
        env.put("Message", message);
        env.put("Code", code);
        return env;
    }

    // ---- the older version ----

    /** {result: true, message, data}. */
    static Reply older(Object data, String message) {
        JSONObject env = new JSONObject(true);
        env.put("result", true);
        env.put("message", message);
        env.put("data", data == null ? new JSONObject() : data);
        return json(200, env);
    }

    /** data {total, page, list}: page index (from 1) of the rows, total the count before paging. */
    static Reply olderList(List<?> page, int total, int index) {
        JSONObject data = new JSONObject(true);
        data.put("total", total);
        data.put("page", index);
        data.put("list", page);
        return older(data, "");
    }

    /** An older-version handler whose refusals answer {result: false, message}: lists, details, payment. */
    static Routes.Handler olderEnvelope(Routes.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Fail f) {
                JSONObject env = new JSONObject(true);
                env.put("result", false);
                env.put("message", f.getMessage());
                return json(200, env);
            }
        };
    }

    /** An older-version post judged by its status: a refusal is HTTP 400 {Message}. */
    static Routes.Handler olderStatus(Routes.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Fail f) {
                return json(400, Map.of("Message", f.getMessage()));
            }
        };
    }

    /** An older-version request whose refusal the screen shows as text: HTTP 400 with the message as body. */
    static Routes.Handler olderText(Routes.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Fail f) {
                return new Reply(400, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    /** Thrown by a handler to answer Result:false with this Code and Message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(400, message);
        }
    }
}
