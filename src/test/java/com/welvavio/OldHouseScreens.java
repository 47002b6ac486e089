package com.welvavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper for the older version's house screens: the home tab in a city picked with its city
 * button, a list's rows, a row picked in a filter popup or a list, a user's pull on a refreshable
 * list, and a picker's result handed back to the screen that asked for it.
 */
final class OldHouseScreens {

    private OldHouseScreens() {
    }

    /** Shows NavActivity's home tab after picking the city with the home's city button. */
    static Activity home(NavActivity nav, String city) {
        Activity home = OldScreens.tab(nav, 0);
        home.findViewById(R.id.switchCity).performClick();
        Activity cities = OldScreens.next(home);
        click((ListView) cities.findViewById(R.id.listView), city);
        return home;
    }

    /** The list inside a screen's refreshable list (R.id.listView). */
    static ListView rows(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
    }

    /** The text of one view (by id) in each row of the list, header and footer rows left out. */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** Taps the row of the list whose item is text, or that shows text. */
    static void click(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(String.valueOf(list.getItemAtPosition(i))) || Screens.shows(row, text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row text in the list (by id) of the filter popup shown last. */
    static void pick(int listId, String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click((ListView) popup.getContentView().findViewById(listId), text);
    }

    /** Pulls the list down from its top (fromEnd false) or up from its end, as a finger does. */
    static void pull(PullToRefreshListView view, boolean fromEnd) {
        ListView list = view.getRefreshableView();
        // the first or last row of houses (the header and footer rows can't be selected)
        list.setSelection(fromEnd ? list.getCount() - 2 : 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float way = fromEnd ? -1 : 1;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + way * step * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + way * 600, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result the picker finished with to the screen that started it for a result. */
    static void returnTo(Activity caller, Activity picker) {
        ShadowActivity picked = shadowOf(picker);
        Screens.until(picker::isFinishing);
        shadowOf(caller).receiveResult(picker.getIntent(), picked.getResultCode(), picked.getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
