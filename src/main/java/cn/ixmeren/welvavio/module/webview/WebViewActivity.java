/*
 * Hosts a WebView set up from a WebRequest. onCreate injects the route fields and calls the
 * onInjected hook, then applies the request's title, toolbar, auto-title and clear flags before
 * loading its URL. Link loading is decided by the onShouldOverrideUrlLoading hook, and onDestroy
 * destroys the view.
 */
package cn.ixmeren.welvavio.module.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.models.WebRequest;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

/**
 * 网页：按WebRequest显示页面（标题、地址、自动标题、清除缓存与历史）。
 * 子类在onInjected中设置req；返回键先在网页历史中后退。
 */
@Route(path = "/welvavio/webview")
public class WebViewActivity extends ToolbarActivity {

    @Autowired
    protected WebRequest req;

    protected WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_webview);
        // Injected before onInjected, so the subclasses' own route fields are ready there.
        ARouter.getInstance().inject(this);
        onInjected();
        // A later inject by a subclass resets req from the intent, so the page keeps its own copy.
        final WebRequest request = req != null ? req : new WebRequest();

        setToolbarTitle(request.getTitle());
        if (!request.isShowToolbar()) {
            // The app bar's shadow is hidden along with the app bar.
            appBarLayout.setVisibility(View.GONE);
            hideAppbarLayoutShadow();
        }

        webView = findView(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the subclass's answer: true stops the WebView from loading the URL, and
                // false lets it load as usual.
                return onShouldOverrideUrlLoading(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // With auto title off, page titles are ignored and the toolbar keeps
                // request.getTitle().
                if (request.isAutoTitle()) {
                    setToolbarTitle(title);
                }
            }
        });
        // Both clear steps run before loadUrl, so cached files and history are gone before the new
        // page starts.
        if (request.isClearCacheWithOnCreate()) {
            webView.clearCache(true);
        }
        if (request.isClearHistoryWithOnCreate()) {
            webView.clearHistory();
        }
        webView.loadUrl(request.getUrl());
    }

    /**
     * 路由参数注入后调用，子类在此设置req
     */
    protected void onInjected() {
    }

    /**
     * 返回true表示页面跳转已由子类处理
     */
    protected boolean onShouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // webView stays null only if onCreate did not reach findView; then the normal back
        // behaviour applies.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is destroyed before super.onDestroy, and the field must not be used after
            // this.
            webView.destroy();
        }
        super.onDestroy();
    }
}
