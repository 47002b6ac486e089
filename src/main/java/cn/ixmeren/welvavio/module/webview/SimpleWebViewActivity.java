/*
 * Generic web page route: after ARouter fills title, url and autoTitle from the launch extras,
 * onInjected passes them unchanged into a new WebRequest, with no URL rewriting or cache clearing.
 */
package cn.ixmeren.welvavio.module.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ixmeren.welvavio.models.WebRequest;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/welvavio/simpleWeb")
public class SimpleWebViewActivity extends WebViewActivity {

    @Autowired
    String title = "";
    @Autowired
    String url = "";
    @Autowired
    boolean autoTitle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onInjected() {
        super.onInjected();
        req = new WebRequest();
        req.setTitle(title);
        req.setUrl(url);
        req.setAutoTitle(autoTitle);
    }
}
