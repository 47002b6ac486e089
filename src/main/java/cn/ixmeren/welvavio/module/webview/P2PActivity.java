/*
 * Web view screen for the p2p route that decides which URL to load and reroutes the callback page.
 * onCreate injects the url extra and sets the toolbar title. onInjected takes that URL, or the
 * stored P2P address when it is empty, and adds the token and city code only for the stored or
 * callback origin. onShouldOverrideUrlLoading relaunches this route when the page navigates to the
 * callback URL.
 */
package cn.ixmeren.welvavio.module.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.models.WebRequest;
import cn.ixmeren.welvavio.common.others.HostManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URI;
import java.net.URISyntaxException;

@Route(path = "/welvavio/p2p", extras = 1)
public class P2PActivity extends WebViewActivity {

    public static final String P2P_URL_KEY = "P2P";
    /**
     * Computed once, when the class is initialised, from the host HostManager returns at that
     * moment.
     */
    public static final String SHANGRAO_CALLBACK_URL = HostManager.get().getHost() + "home";
    @Autowired
    String url = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setToolbarTitle("优居金融");
    }

    @Override
    protected void onInjected() {
        super.onInjected();
        req = new WebRequest();
        req.setTitle("优居金融");
        String configuredUrl = KVCache.getString(P2P_URL_KEY, "");
        // An empty or null url extra falls back to the address stored under P2P_URL_KEY, which may
        // itself be empty.
        if (TextUtils.isEmpty(url)) {
            url = configuredUrl;
        }
        String _url;
        // Token and city code are appended only when the target shares scheme, host and port with
        // the stored address or the callback URL; any other site is loaded unchanged.
        if (isSameOrigin(url, configuredUrl) || isSameOrigin(url, SHANGRAO_CALLBACK_URL)) {
            _url = String.format("%s?token=%s&code=%s&v=3", url, cache.getUser().getToken(), cache.getCity().getTable());
        } else {
            _url = url;
        }
        NSLog("_url=======>" + _url);
        req.setUrl(_url);
    }

    private static boolean isSameOrigin(String target, String reference) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(reference)) {
            return false;
        }
        try {
            URI t = new URI(target);
            URI r = new URI(reference);
            return t.getScheme() != null && t.getScheme().equalsIgnoreCase(r.getScheme())
                    && t.getHost() != null && t.getHost().equalsIgnoreCase(r.getHost())
                    && t.getPort() == r.getPort();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    @Override
    protected boolean onShouldOverrideUrlLoading(String url) {
        // The lowercased URL must equal the callback URL exactly. A match opens this route again
        // with that URL and closes the current screen; the new screen's url passes the same-origin
        // check, so it loads with token parameters. It returns true only for this match.
        if (url != null && SHANGRAO_CALLBACK_URL.equals(url.toLowerCase())) {
            ARouter.getInstance().build("/welvavio/p2p")
                    .withString("url", url)
                    .navigation();
            finish();
            return true;
        }
        return false;
    }
}
