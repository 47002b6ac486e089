// Stand-in for the app's backend, which cannot be had: a small working replacement that serves the
// contract the app's code expects (Api/... paths answering the {Result, Message, Data, Total, Code}
// envelope, /dictionary.js, /version.json, the web pages and APK these name, POST /upload,
// GET /uploads/<path>) and the older version's own API (api/..., city.js, region.js,
// Apps/WelvaVio/version.xml; the Old*Api classes) from seed.json, computing each answer from the
// request and the data it holds. Binds 127.0.0.1 only.
//   java -cp <classes>:<fastjson jar> stubserver.StubServer <port>
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store = Store.load();
    private final Uploads uploads;
    private final Routes routes = new Routes();

    private StubServer(int port) throws IOException {
        uploads = new Uploads();
        HouseDetailApi.register(routes);
        StartApi.register(routes);
        AccountApi.register(routes);
        HouseApi.register(routes);
        HomeApi.register(routes);
        MemberApi.register(routes);
        MapApi.register(routes);
        OwnerApi.register(routes);
        FinanceApi.register(routes);
        OldAccountApi.register(routes);
        OldHouseApi.register(routes);
        OldServiceApi.register(routes);
        routes.post("upload", uploads::upload).post("api/FileUpload", uploads::upload);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server with fresh seed data; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to this phone (also printed to the console), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    /**
     * Records that WeChat took the payment for this order, as WeChat tells the real server (see
     * OldServiceApi). WeChat is not rebuilt: only a test calls this.
     */
    public void weChatPaid(String orderNo) {
        synchronized (store) {
            store.find("orders", "OrderNo", orderNo).put("WeChatPaid", true);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            uploads.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: stubserver.StubServer <port>");
            System.exit(2);
        }
        StubServer server = start(Integer.parseInt(args[0]));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("StubServer ready on http://127.0.0.1:" + server.port() + "/");
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = answer(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Map.of("Result", false, "Message", "服务器错误: " + e, "Code", 500));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply answer(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (method.equals("GET") && path.startsWith("uploads/")) {
            return uploads.serve(path.substring("uploads/".length()));
        }
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), h.getValue().get(0));
        }
        String host = headers.getOrDefault("Host", "127.0.0.1:" + port());
        Req req = new Req(path, ex.getRequestURI().getRawQuery(), headers, body, store, "http://" + host + "/");
        Routes.Handler handler = routes.find(method, path);
        if (handler == null) {
            return Reply.json(404, Map.of("Result", false, "Message", "接口不存在: " + method + " /" + path,
                    "Code", 404));
        }
        synchronized (store) {
            try {
                return handler.handle(req);
            } catch (Reply.Fail f) {
                return Reply.fail(f.code, f.getMessage());
            }
        }
    }
}
