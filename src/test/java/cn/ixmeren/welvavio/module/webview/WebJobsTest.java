/*
 * Opens each in-app web screen and checks the address its WebView loaded and the title its toolbar
 * shows, sometimes also fetching the page from the test server to see it was served for the
 * logged-in user and city. setUp starts the server and chooses a city before every test, which the
 * code=hz parameter in the addresses relies on. The opens helper taps a dashboard button and reads
 * the address of the screen it starts, and fetch turns an address into the page text.
 */
package cn.ixmeren.welvavio.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.others.HostManager;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.models.WebRequest;
import cn.ixmeren.welvavio.module.home.HomeActivity;
import cn.ixmeren.welvavio.module.house.HouseScreens;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * In-app web pages: a page from a WebRequest, a page from the simpleWeb route fields with its own
 * title, the mall and the P2P page with the user's token and city, and the dashboard's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Shared by the tests that log in or read assets; set anew in setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start();
        Screens.chooseCity();
    }

    private static WebView page(ToolbarActivity screen) {
        // Every screen checked here keeps its WebView under the same id, which is what lets one
        // helper serve them all.
        return screen.findViewById(R.id.webView);
    }

    @Test
    public void legalStatementOpensFromItsWebRequest() {
        WebRequest req = new WebRequest();
        req.setUrl("file:///android_asset/LegalStatement.html");
        req.setTitle("法律声明");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("req", req)).setup().get();

        assertEquals("file:///android_asset/LegalStatement.html", shadowOf(page(screen)).getLastLoadedUrl());
        assertEquals("法律声明", screen.uq.id(R.id.toolbar_title).text());
    }

    @Test
    public void simplePageTakesItsTitleFromThePageWhenAsked() {
        // With autoTitle set, the intent title is shown first and is then replaced by the title
        // the page reports.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/knowledge").putExtra("title", "购房知识").putExtra("autoTitle", true);
        SimpleWebViewActivity screen = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        WebView web = page(screen);
        assertEquals("http://127.0.0.1/knowledge", shadowOf(web).getLastLoadedUrl());
        assertEquals("购房知识", screen.uq.id(R.id.toolbar_title).text());

        // The chrome client's title callback is called directly, standing for the page reporting
        // its own title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "首付怎么算");

        assertEquals("首付怎么算", screen.uq.id(R.id.toolbar_title).text());
    }

    @Test
    public void mallOpensWithTheUsersTokenAndCity() throws Exception {
        User user = Screens.loginAs(app, "13800000000", "123456");
        MallActivity screen = Robolectric.buildActivity(MallActivity.class).setup().get();

        String url = shadowOf(page(screen)).getLastLoadedUrl();
        // startsWith allows further parameters after v=3, but token and city code must come first
        // in this order.
        assertTrue(url, url.startsWith(HostManager.get().getHost() + "home.php?token=" + user.getToken() + "&code=hz&v=3"));
        String mall = fetch(url);
        assertTrue(mall, mall.contains("测试用户 13800000000") && mall.contains("杭州"));
    }

    /** What a web view gets at this address (an error page fails the fetch). */
    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // readAllBytes needs Java 9 or later; the bytes are decoded as UTF-8 so the Chinese
            // text in the page can be matched.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps a dashboard button and returns the address the page it opens loads. */
    private static String opens(View button, Class<? extends ToolbarActivity> screen) {
        button.performClick();
        // HouseScreens.opened returns the screen of the given type that the tap started, and its
        // WebView gives the loaded address.
        return shadowOf(page(HouseScreens.opened(screen))).getLastLoadedUrl();
    }

    @Test
    public void theDashboardsCreditKnowledgeAndP2PPagesAreThere() throws Exception {
        Screens.loginAs(app, "13800000000", "123456");
        // Routing is set before the home screen is built so its button taps start this app's
        // screens.
        Screens.routeFromThisApp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The sell list filling is the sign the home screen has finished loading, so its buttons
        // are ready.
        Screens.until(() -> ((ListView) home.findViewById(R.id.sell_list_view)).getAdapter().getCount() > 0);
        // the home screen's permission request was started first
        shadowOf(app).getNextStartedActivity();

        String credit = opens(home.findViewById(R.id.btn_credit), SimpleWebViewActivity.class);
        // The credit page is a bundled asset, so the asset prefix is stripped and the file is read
        // from the assets instead of fetched.
        try (InputStream page = app.getAssets().open(credit.replace("file:///android_asset/", ""))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("查征信"));
        }
        assertTrue(fetch(opens(home.findViewById(R.id.btn_knowledge), SimpleWebViewActivity.class)).contains("购房知识"));
        String p2p = fetch(opens(home.findViewById(R.id.btn_ptp), P2PActivity.class));
        assertTrue(p2p, p2p.contains("测试用户 13800000000") && p2p.contains("杭州"));
    }

    @Test
    public void p2pOpensTheStoredAddressWithTokenAndHandsThePartnerCallbackToANewPage() throws Exception {
        User user = Screens.loginAs(app, "13800000000", "123456");
        // The stored address is committed before the screen is built, since the screen reads it
        // when it loads the page.
        KVCache.putString(P2PActivity.P2P_URL_KEY, "https://p2p.example/index").commit();
        P2PActivity screen = Robolectric.buildActivity(P2PActivity.class).setup().get();
        WebView web = page(screen);

        // The token, city code and version are appended to the stored address with a question
        // mark, as it has no query of its own.
        assertEquals("https://p2p.example/index?token=" + user.getToken() + "&code=hz&v=3", shadowOf(web).getLastLoadedUrl());
        // Other addresses on the partner site are not overridden, so the WebView keeps loading
        // them itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://p2p.example/loan"));
        // The partner callback is taken over by the app, which opens it elsewhere and finishes
        // this screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, P2PActivity.SHANGRAO_CALLBACK_URL));
        assertTrue(screen.isFinishing());
    }
}
