package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The older version's map search (HouseActivity's map tab, MapActivity on the AMap 2D map) against
 * the server stand-in: the map, shown (drawn) and panned, counts the houses in view from the InMap
 * path, and an estate picked in CommunityActivity lists its houses in the map's popup, which opens
 * a detail. The map draws no tiles here (no network); its camera, projection and markers work.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMapSearchTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Shows the map (its first drawing loads it) and lets its camera moves and replies run. */
    static void settle(MapView view) {
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            view.draw(new Canvas(bm));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Screens.until(() -> true);
        }
    }

    /** A finger's tap (dx 0) or drag by dx on the map. */
    static void touch(MapView view, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 5 && dx != 0; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x + k * dx / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** The markers in view, each as its name and count. */
    static String counts(AMap map) {
        java.util.List<String> counts = new java.util.ArrayList<>();
        for (com.amap.api.maps2d.model.Marker marker : map.getMapScreenMarkers()) {
            MapActivity.MarkerObject place = (MapActivity.MarkerObject) marker.getObject();
            counts.add(place.mName + " " + place.mNum);
        }
        return counts.toString();
    }

    @Test
    public void mapCountsTheHousesInViewAndItsEstateListOpensADetail() {
        Activity home = OldHouseScreens.home(OldScreens.start(), "杭州");
        home.findViewById(R.id.txv_second_house).performClick();
        HouseActivity house = (HouseActivity) OldScreens.next(home);
        house.findViewById(R.id.common_right).performClick();
        MapActivity map = (MapActivity) OldScreens.shown(house);
        MapView view = map.findViewById(R.id.map2d);
        AMap aMap = view.getMap();
        settle(view);
        touch(view, 160, 235, 20);
        settle(view);
        // at the city's zoom 12 the view holds one district: its houses counted in one marker
        assertEquals("[余杭区 4]", counts(aMap));

        // the estate picker's 清除 returns to the city's centre, not to a fixed point of another city
        house.findViewById(R.id.edit_search).performClick();
        Activity picker = OldScreens.next(map);
        picker.findViewById(R.id.common_right_text).performClick();
        OldHouseScreens.returnTo(map, picker);
        settle(view);
        touch(view, 160, 235, 20);
        settle(view);
        assertEquals("[余杭区 4]", counts(aMap));

        house.findViewById(R.id.edit_search).performClick();
        CommunityActivity estates = (CommunityActivity) OldScreens.next(map);
        Screens.until(() -> !estates.lists.isEmpty());
        ((android.widget.EditText) estates.findViewById(R.id.et_search)).setText("金都");
        OldHouseScreens.click(estates.findViewById(R.id.listView), "金都花园");
        OldHouseScreens.returnTo(map, estates);
        settle(view);
        assertEquals(14f, aMap.getCameraPosition().zoom, 0f);
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView rows = popup.getContentView().findViewById(R.id.result_list);
        assertTrue(popup.isShowing());
        assertEquals("金都花园,6套", ((android.widget.TextView) popup.getContentView().findViewById(R.id.result_title)).getText().toString());
        assertEquals(6, OldHouseScreens.texts(rows, R.id.txt_title).size());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity detail = OldScreens.next(map);
        Screens.until(() -> detail.findViewById(R.id.scrollview).getVisibility() == android.view.View.VISIBLE);
        assertEquals("金都花园", ((android.widget.TextView) detail.findViewById(R.id.house_titie)).getText().toString());
    }
}
