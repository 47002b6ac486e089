package com.welvavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.ixmeren.welvavio.Screens;

import com.welvavio.common.Cache;
import com.welvavio.common.DbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the older version's screens: its start at NavActivity (with the services it
 * starts), its tabs (Robolectric's TabHost keeps each tab's intent and starts no activity, so the
 * tab's screen is started from it), the screens a screen starts, and a log-in through LoginActivity.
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
        NavActivity nav = Robolectric.buildActivity(NavActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(classOf(service, Service.class), service).create().startCommand(0, 1);
        }
        Screens.until(() -> {
            DbHelper db = new DbHelper(app);
            try {
                return db.isCityTableExist() && !db.selectCity(null, null).isEmpty();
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

    /** Starts the activity that from started last (waited for), as the system would. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        Screens.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(classOf(next[0], Activity.class), next[0]).setup().get();
    }

    /** Logs in through LoginActivity and waits until the old version holds the user. */
    public static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Screens.until(() -> Cache.create().getObject("model") != null);
    }

    private static <T> Class<? extends T> classOf(Intent intent, Class<T> type) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
