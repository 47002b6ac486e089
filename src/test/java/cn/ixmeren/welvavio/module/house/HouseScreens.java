package cn.ixmeren.welvavio.module.house;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixmeren.common.RsaHelper;
import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.UserAccountDataService;
import cn.ixmeren.welvavio.models.User;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the house screens: the server stand-in with the city 杭州 chosen and nobody
 * logged in, screens started with the extras their routes carry, and the screen a route opened.
 */
public final class HouseScreens {

    private static final String PHONE = "13100000000";
    private static final String PASSWORD = "house135";

    private HouseScreens() {
    }

    public static void serve() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.routeFromThisApp();
        UCache.get().user = null;
    }

    /**
     * Logs in, as the login screens do, an account of the house tests' own (registered on first
     * use), so the follows, offers, bookings and visits they add reach no other test's counts.
     */
    public static User logIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject req = new JSONObject();
        req.put("Cellphone", PHONE);
        req.put("Pwd", RsaHelper.Base64Encoding(PASSWORD));
        TestServer.Result<User> known = new TestServer.Result<>();
        new UserAccountDataService(app).accountLogin(req, known);
        if (known.await().data == null) {
            Screens.register(app, PHONE, PASSWORD);
        }
        return Screens.loginAs(app, PHONE, PASSWORD);
    }

    public static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the app started last (through its route), opened with the intent it got. */
    public static <T extends Activity> T opened(Class<T> screen) {
        Intent intent = Screens.delivered(Screens.nextStarted());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Lays the list out scrolled to its last row and back to its top, so the rows scrolled back
     * into view take their cached tags from the rows that showed them.
     */
    public static void scrollAwayAndBack(RecyclerView list) {
        for (int position : new int[]{0, list.getAdapter().getItemCount() - 1, 0}) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 800);
        }
    }

    public static int rows(Activity screen, int recyclerId) {
        RecyclerView list = screen.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
