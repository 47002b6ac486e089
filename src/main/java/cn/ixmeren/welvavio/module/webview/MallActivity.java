/*
 * Web view screen for the mall route: after ARouter injection, onInjected builds a WebRequest with
 * a fixed title, clears cache and history on create, and loads home.php on the current host with
 * the user's token, the cached city's table code, v=3 and the debug flag.
 */
package cn.ixmeren.welvavio.module.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixmeren.common.UCommon;
import cn.ixmeren.welvavio.models.WebRequest;
import cn.ixmeren.welvavio.common.others.HostManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/welvavio/mall", extras = 1)
public class MallActivity extends WebViewActivity {

    @Autowired
    String url = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onInjected() {
        super.onInjected();
        req = new WebRequest();
        req.setTitle("优居商城");
        req.setClearCacheWithOnCreate(true);
        req.setClearHistoryWithOnCreate(true);
        req.setUrl(String.format("%s?token=%s&code=%s&v=3&debug=%s", HostManager.get().getHost() + "home.php", user.getToken(), cache.getCity().getTable(),
                UCommon.get().isDebug()));
        println(req.getUrl());
    }
}
