package cn.ixmeren.welvavio.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.User;

import com.welvavio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the screens of the map, owner and finance modules: the server stand-in with the
 * city Hangzhou chosen, the seed user logged in, screens opened with the extras their routes
 * carry, and waits for the answers the screens show.
 */
public final class Jobs {

    private Jobs() {
    }

    public static void start() {
        try {
            Screens.routeFromThisApp();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        TestServer.start();
        City city = new City();
        city.setName("杭州");
        city.setTable("hz");
        city.setLatitude("30.28");
        city.setLongitude("120.16");
        UCache.get().setCity(city);
    }

    /** Logs the first seed user in the way the log-in screen does. */
    public static User logIn() throws Exception {
        return logIn("13800000000", "123456");
    }

    /**
     * Logs a seed user in. Jobs that add to what an account counts (entrustments) or read the
     * contracts use the third one, 13300000000 / 135135, whose counts and password no other test
     * reads or changes.
     */
    public static User logIn(String phone, String password) throws Exception {
        return Screens.loginAs(RuntimeEnvironment.getApplication(), phone, password);
    }

    public static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent each screen opened by next was started with. */
    private static final Map<Activity, Intent> startedWith = new HashMap<>();

    /** Waits for the screen that from (or a route) starts, and opens it with the intent it got. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        until(() -> {
            if (started[0] == null) {
                started[0] = shadowOf(from).getNextStartedActivity();
            }
            if (started[0] == null) {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return started[0] != null;
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        T opened = Robolectric.buildActivity(cls, started[0]).setup().get();
        startedWith.put(opened, started[0]);
        return opened;
    }

    /** Hands the result a screen opened by next has set back to the screen that opened it. */
    public static void back(Activity opener, Activity opened) {
        until(opened::isFinishing);
        shadowOf(opener).receiveResult(startedWith.get(opened), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Taps the confirm button of the message box on top. */
    public static void confirm() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.message_box_btn_confirm).performClick();
    }

    /** Waits for a dialog that shows text. */
    public static void dialog(String text) {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Whether a text view of the screen shows exactly text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row at position of a list, laid out on a 1080 x 1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper, frames included, until the condition holds, at most about 10 s. */
    public static void until(BooleanSupplier condition) {
        Screens.until(condition);
    }
}
