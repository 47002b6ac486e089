package cn.ixmeren.welvavio.module.house;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the house screens: the server stand-in with the city 杭州 chosen and nobody
 * logged in, screens started with the extras their routes carry, and the screen a route opened.
 */
public final class HouseScreens {

    private HouseScreens() {
    }

    public static void serve() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.routeFromThisApp();
        UCache.get().user = null;
    }

    /** Logs the seed user 13800000000 in, as the login screens do. */
    public static User logIn() throws Exception {
        return Screens.loginAs(RuntimeEnvironment.getApplication(), "13800000000", "123456");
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

    public static int rows(Activity screen, int recyclerId) {
        RecyclerView list = screen.findViewById(recyclerId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
