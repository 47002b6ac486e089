/*
 * Handles push messages that UPushMessageReceiver posts, acting only on notification clicks by
 * opening a screen from the push's extra map. A non-empty Route extra is tried first as an ARouter
 * path. If that extra is absent or navigation throws, a Type of Page with Action P2P opens the P2P
 * web page at the stored address.
 */
package cn.ixmeren.welvavio.push;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.module.webview.P2PActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

public class UPushHandler extends Handler {

    public static final String TYPE_PAGE = "Page";
    public static final String ACTION_P2P = "P2P";
    private Context context;


    public UPushHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other codes such as register, arrival, pass-through and command result fall through with
        // no action.
        switch (msg.what) {
            case UPushMessageReceiver.PUSH_NOTIFY_CLICK:
                resolve((MiPushMessage) msg.obj);
                break;
        }
    }

    private void resolve(MiPushMessage message) {
        Map<String, String> extra = message.getExtra();
        if (extra.containsKey("Route") && !TextUtils.isEmpty(extra.get("Route"))) {
            try {
                String Route = extra.get("Route");
                // Any route containing newHouseLately is replaced whole, so /a/newHouseLately?id=1
                // becomes /welvavio/newHouseList and loses its query.
                if (Route.contains("newHouseLately")) {
                    Route = "/welvavio/newHouseList";
                }
                // The route is appended to a fixed scheme and host, so it needs a leading slash to
                // form the path; the target screen receives isPush=true.
                Uri uri = Uri.parse("router://m.aliyun.com" + Route);
                ARouter.getInstance()
                        .build(uri)
                        .withBoolean("isPush", true)
                        .navigation();
                // Returning here skips the Type/Action fallback once route navigation has been
                // attempted without an exception.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String type = extra.get("Type");
        String action = extra.get("Action");
        if (TYPE_PAGE.equals(type) && ACTION_P2P.equals(action)) {
            String p2pUrl = KVCache.getString(P2PActivity.P2P_URL_KEY, "");
            // Without a stored P2P address nothing opens.
            if (!TextUtils.isEmpty(p2pUrl)) {
                ARouter.getInstance().build("/welvavio/p2p")
                        .withString("url", p2pUrl)
                        .navigation();
            }
        }
    }

    public static void showNotify(Context context, MiPushMessage message) {
        Toast.makeText(context, "有推送", Toast.LENGTH_SHORT).show();
    }
}
