/*
 * Simulates a tapped push notification whose extras name the page type and the P2P action, and
 * checks that the app starts the P2P screen with the stored P2P address. Routing, server, city,
 * login and the stored address must all be in place before the broadcast is sent.
 */
package cn.ixmeren.welvavio.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.module.webview.P2PActivity;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UPushHandlerTest {

    @Test
    public void tappingAP2PNotificationOpensTheP2PPage() throws Exception {
        Screens.routeFromThisApp();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(app, "13800000000", "123456");
        // The address is stored without a token; the intent below carries it exactly as stored.
        KVCache.putString(P2PActivity.P2P_URL_KEY, "https://p2p.example/index").commit();
        MiPushMessage message = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        extra.put("Type", UPushHandler.TYPE_PAGE);
        extra.put("Action", UPushHandler.ACTION_P2P);
        message.setExtra(extra);

        // The broadcast is built as a clicked notification, so the receiver handles it as a user
        // tap rather than an arrival.
        app.sendBroadcast(PushMessageReceiver.newIntent(app, PushMessageReceiver.KIND_CLICKED, message));
        Intent next = Screens.nextStarted();

        assertEquals(P2PActivity.class.getName(), next.getComponent().getClassName());
        // Only the bare address travels in the intent; the token and city are added once the P2P
        // screen loads it.
        assertEquals("https://p2p.example/index", next.getStringExtra("url"));
    }
}
