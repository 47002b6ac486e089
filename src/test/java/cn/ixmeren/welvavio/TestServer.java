package cn.ixmeren.welvavio;

import static org.junit.Assert.assertNotNull;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.others.HostManager;

import com.welvavio.common.AsyncHttpManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * Test helper: the server stand-in started in-process on a free port, with the app pointed at it
 * the way a setting would (the welvavio.server property HostManager reads), and a wait for the
 * callbacks the app posts to the main looper.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    /**
     * Starts a server with a fresh copy of the seed, so no test sees what another stored (the app's
     * Application has already started, so HostManager, HttpUtils and the older version's
     * AsyncHttpManager are pointed at it again), and returns it. It keeps the first server's port,
     * as the older version's image address (Const.COMMENT_IMG_URL) is fixed when first read.
     */
    public static StubServer start() {
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = StubServer.start(port);
        System.setProperty("welvavio.server", "http://127.0.0.1:" + server.port() + "/");
        HostManager host = HostManager.get();
        host.refresh();
        HttpUtils.initServerUrl(host.getHost(), host.getResource(), host.getUpload());
        AsyncHttpManager.serverUrl = host.getHost();
        return server;
    }

    /**
     * The server start() started last.
     */
    public static StubServer running() {
        return server;
    }

    /**
     * Runs the main looper until ref is set, at most 10 s.
     */
    public static <T> T await(AtomicReference<T> ref) {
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
        return ref.get();
    }

    /**
     * A data-service listener that keeps what it got.
     */
    public static class Result<T> implements DataService.OnDataServiceListener<T> {
        public final AtomicReference<Boolean> done = new AtomicReference<>();
        public T data;
        public String error;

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

        /**
         * Waits for the callback and returns this.
         */
        public Result<T> await() {
            TestServer.await(done);
            return this;
        }
    }
}
