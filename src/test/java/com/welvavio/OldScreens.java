package com.welvavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;

import com.amap.api.location.LocationManagerProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welvavio.common.Cache;
import com.welvavio.common.Const;
import com.welvavio.common.DbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Test helper for the older version's screens: its start at NavActivity (with the services it
 * starts), its tabs (Robolectric's TabHost keeps each tab's intent and starts no activity, so the
 * tab's screen is started from it), the screens a screen starts, a log-in through LoginActivity,
 * and the message boxes it shows.
 */
public final class OldScreens {

    private OldScreens() {
    }

    /**
     * Starts NavActivity as the program does, runs the services it starts (the local city data and
     * the location), and waits until the city table is filled. Call TestServer.start() first.
     */
    public static NavActivity start() {
        Cache.create().removeAll();
        Application app = RuntimeEnvironment.getApplication();
        // the location proxy is a singleton: drop one made for an earlier test's Application, whose
        // location manager this test cannot feed
        LocationManagerProxy.getInstance(app).destroy();
        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().get();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(classOf(service, Service.class), service).create().startCommand(0, 1);
        }
        Screens.until(() -> {
            DbHelper db = new DbHelper(app);
            try {
                return !db.selectCity(null, null).isEmpty();
            } catch (SQLiteException noTableYet) {
                return false;
            } finally {
                db.close();
            }
        });
        return nav;
    }

    /** Shows tab i (0 home, 1 appointments, 2 mine) and starts its screen. */
    public static Activity tab(NavActivity nav, int i) {
        int[] buttons = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2};
        ((RadioButton) nav.findViewById(buttons[i])).setChecked(true);
        return shown(nav);
    }

    /** Starts the screen of the tab a tab host (NavActivity, HouseActivity) shows. */
    public static Activity shown(TabActivity host) {
        Intent screen = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        return Robolectric.buildActivity(classOf(screen, Activity.class), screen).setup().get();
    }

    /** Starts the activity that from started last (waited for), as the system would (its intent parcelled). */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        Screens.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Intent delivered = Screens.delivered(next[0]);
        return Robolectric.buildActivity(classOf(delivered, Activity.class), delivered).setup().get();
    }

    /** Chooses the city by name on the home screen's city switch (SwitchCityActivity). */
    public static void chooseCity(Activity home, String name) {
        home.findViewById(R.id.switchCity).performClick();
        Activity cities = next(home);
        ListView list = cities.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        if (!name.equals(Const.currentCity.getName())) {
            throw new AssertionError("no city " + name);
        }
    }

    /**
     * Pulls a PullToRefresh view with the finger, from its start (refresh) or, scrolled to its
     * last row, from its end (more), as a user does: its setRefreshing() calls no listener.
     */
    public static void pull(PullToRefreshBase<?> view, boolean fromEnd) {
        if (fromEnd && view.getRefreshableView() instanceof ListView) {
            ListView list = (ListView) view.getRefreshableView();
            list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, step = fromEnd ? -40 : 40;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 9; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i, action, x, y + step * Math.min(i, 8), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Logs in through LoginActivity and waits until the old version holds the user. */
    public static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Screens.until(() -> Cache.create().getObject("model") != null);
    }

    /** The older version's message box (MessageBox) that shows this text, waited for. */
    public static Dialog messageBox(String text) {
        Dialog[] box = new Dialog[1];
        Screens.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView message = dialog.isShowing() ? (TextView) dialog.findViewById(R.id.txtMessage) : null;
                if (message != null && text.equals(message.getText().toString())) {
                    box[0] = dialog;
                }
            }
            return box[0] != null;
        });
        return box[0];
    }

    private static <T> Class<? extends T> classOf(Intent intent, Class<T> type) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
