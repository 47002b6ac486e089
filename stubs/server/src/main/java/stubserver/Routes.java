// Stand-in for the app's backend, which cannot be had: the table of served paths.
// Each *Api class registers its paths here; a later endpoint is one more line in one of them.
package stubserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Routes {

    /** Computes the answer of one request. */
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    Routes get(String path, Handler h) {
        return add("GET", path, h);
    }

    Routes post(String path, Handler h) {
        return add("POST", path, h);
    }

    Routes put(String path, Handler h) {
        return add("PUT", path, h);
    }

    Routes delete(String path, Handler h) {
        return add("DELETE", path, h);
    }

    private Routes add(String method, String path, Handler h) {
        handlers.put(key(method, path), h);
        return this;
    }

    /**
     * Paths match without regard to case, as the backend's did; a path registered as ".../{id}" serves
     * every ".../<id>" that has no path of its own (Req.tail() is the id). Null when nothing is served there.
     */
    Handler find(String method, String path) {
        Handler h = handlers.get(key(method, path));
        int slash = path.lastIndexOf('/');
        if (h == null && slash > 0) {
            h = handlers.get(key(method, path.substring(0, slash + 1) + "{id}"));
        }
        return h;
    }

    private static String key(String method, String path) {
        return method + " " + path.toLowerCase(Locale.ROOT);
    }
}
