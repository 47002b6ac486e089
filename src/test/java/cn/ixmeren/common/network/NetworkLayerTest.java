/*
 * Each test gets a fresh loopback HTTP server, and HttpUtils is pointed at it. The server records
 * every request as "METHOD URI BODY" and answers with the current status and reply fields, which a
 * test sets before it calls. Callbacks arrive on the main looper, which await pumps until a result
 * holder is filled. JUnit builds a new instance per test, so status and reply start at 200 and
 * "{}" each time.
 */
package cn.ixmeren.common.network;

import android.app.Application;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.UserDataService;
import cn.ixmeren.welvavio.models.UserIndexData;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the data jobs rest on: KVCache keeps values across a new init, HttpUtils turns a Map
 * into a GET query and a JSONObject into a POST/PUT/DELETE body, and a data service turns the
 * {Result, Message, Data} envelope into onSuccess or onFailure. Requests go to a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private HttpServer server;
    /**
     * Synchronized because the server's handler thread appends while the test thread reads.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so values the test writes are seen by the handler thread.
     */
    private volatile int status = 200;
    private volatile String reply = "{}";
    private Application app;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A GET has an empty body, so its record ends in a trailing space, as in "GET
            // /Api/Agent/List?Index=2&Size=20 ".
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + read(exchange.getRequestBody()));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // The base URL ends in "/" so the api paths in the tests are appended without a leading
        // slash.
        HttpUtils.initServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/", "", "");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void kvCacheValueSurvivesNewInit() {
        KVCache.init(app);
        KVCache.putBoolean("first_open", true).commit();
        KVCache.putString("P2P", "http://p2p").commit();

        // A second init must still find the values committed before it.
        KVCache.init(app);

        assertTrue(KVCache.getBoolean("first_open"));
        assertEquals("http://p2p", KVCache.getString("P2P", ""));
    }

    @Test
    public void getSendsMapAndJSONObjectParamsAsQueryString() {
        reply = "{\"Result\":true,\"Data\":[1,2]}";
        // LinkedHashMap fixes the insertion order, so the query string can be compared exactly.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("Index", 2);
        params.put("Size", 20);
        AtomicReference<UResponse<JSONObject>> got = new AtomicReference<>();

        HttpUtils.with(app).api("Api/Agent/List").params(params).get(got::set);
        await(got);

        assertEquals("GET /Api/Agent/List?Index=2&Size=20 ", requests.get(0));
        assertEquals(2, got.get().body().optJSONArray("Data").length());

        // The collection lists page with a JSONObject.
        AtomicReference<UResponse<JSONObject>> page = new AtomicReference<>();
        HttpUtils.with(app).api("Api/Member/MyNewHouse").params(new JSONObject(params)).get(page::set);
        await(page);
        // JSONObject gives no key order, so either order of the two parameters is accepted.
        assertTrue(requests.get(1).matches("GET /Api/Member/MyNewHouse\\?(Index=2&Size=20|Size=20&Index=2) "));
    }

    @Test
    public void postPutDeleteSendJSONObjectAsBody() throws Exception {
        reply = "{\"Result\":true}";
        JSONObject body = new JSONObject().put("Phone", "13800000000");
        // Requests accumulate across iterations, so the final check sees all three in call order,
        // each with the JSON body after the URI.
        for (String method : new String[]{"POST", "PUT", "DELETE"}) {
            AtomicReference<UResponse<JSONObject>> got = new AtomicReference<>();
            HttpUtils http = HttpUtils.with(app).api("Api/X").params(body);
            if ("POST".equals(method)) http.post(got::set);
            else if ("PUT".equals(method)) http.put(got::set);
            else http.delete(got::set);
            await(got);
            assertTrue(got.get().isSuccess());
        }
        assertEquals(Arrays.asList(
                "POST /Api/X {\"Phone\":\"13800000000\"}",
                "PUT /Api/X {\"Phone\":\"13800000000\"}",
                "DELETE /Api/X {\"Phone\":\"13800000000\"}"), new ArrayList<>(requests));
    }

    @Test
    public void dataServiceTurnsEnvelopeIntoSuccessOrFailure() {
        reply = "{\"Result\":true,\"Message\":\"\",\"Data\":{\"TradeNum\":\"3\",\"BidNum\":\"1\"}}";
        Result<UserIndexData> ok = new Result<>();
        new UserDataService(app).getUserFragmentInfo(ok);
        await(ok.done);
        assertEquals("GET /Api/Member/Index ", requests.get(0));
        assertEquals("3", ok.data.getTradeNum());

        // With Result false the Message text goes to onFailure.
        reply = "{\"Result\":false,\"Message\":\"请先登录\"}";
        Result<UserIndexData> refused = new Result<>();
        new UserDataService(app).getUserFragmentInfo(refused);
        await(refused.done);
        assertEquals("请先登录", refused.error);

        // A 500 status with a Message in the body also ends in onFailure with that text.
        status = 500;
        reply = "{\"Message\":\"服务器错误\"}";
        Result<UserIndexData> broken = new Result<>();
        new UserDataService(app).getUserFragmentInfo(broken);
        await(broken.done);
        assertEquals("服务器错误", broken.error);
    }

    private static class Result<T> implements DataService.OnDataServiceListener<T> {
        /**
         * Stays null until either callback runs, which is what await polls for.
         */
        final AtomicReference<Boolean> done = new AtomicReference<>();
        T data;
        String error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done.set(true);
        }

        @Override
        public void onFailure(String err) {
            this.error = err;
            done.set(true);
        }
    }

    /**
     * Callbacks are posted to the main looper; runs it until the callback has run (at most 10 s).
     */
    private static void await(AtomicReference<?> ref) {
        // The limit is wall-clock time; each pass runs pending main-looper tasks, then sleeps 10
        // ms so the server and client threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("callback did not run", ref.get());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Stops when read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
