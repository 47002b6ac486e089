/*
 * Opens house details from the lists and checks what they show once loaded: title, price and room
 * text, and the picture pager leading to ImageBrowserActivity. It also checks that a tap on the
 * map opens DetailMapActivity, that a same-estate row opens its own detail, that the share dialog
 * has the right URL, and that the collect button puts the house in the mine tab's collections. A
 * detail counts as loaded when R.id.scrollview becomes visible, and an unknown house must leave it
 * GONE. The helpers text, tap and open are package-visible and used from other tests. The last
 * test switches the default Locale and restores it in finally.
 */
package com.welvavio;

import static com.welvavio.OldHouseScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.amap.api.maps2d.MapView;
import com.welvavio.models.House;
import com.welvavio.share.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The older version's house details (HouseDetailActivity with R-, N- and TDetailFragment) against
 * the server stand-in, opened from its lists: facts, pictures, the place on a map, the same
 * estate's houses and a project's house types, share, and collect into the local table, which
 * the mine tab's collections (MyCollectActivity) list.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHouseDetailTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    static String text(Activity screen, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and
        // NullPointerException if the screen has no such id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view of the screen that shows this text (a button bound by android:onClick). */
    static void tap(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by shown text. found.get(0) throws IndexOutOfBoundsException
        // when nothing shows the label, and the first match wins when several do.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Opens the row of a list screen and waits for the detail it opens to show its house. */
    static Activity open(Activity list, int position) {
        ListView rows = rows(list);
        // Builds the row through the adapter and clicks it as an item, so the row need not be laid
        // out on screen. The position is also passed as the id, and it counts the header row, so 1
        // is the first house.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        Activity detail = OldScreens.next(list);
        // The detail makes scrollview visible only after its house has loaded.
        Screens.until(() -> detail.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void secondHandDetailShowsItsHouseAndCollectsIt() {
        NavActivity nav = OldScreens.start();
        Activity home = OldHouseScreens.home(nav, "杭州");
        Activity list = OldHouseListTest.list(home, R.id.txv_second_house);
        // Nine rows are seven houses plus the header and footer rows.
        Screens.until(() -> rows(list).getCount() == 9);
        Activity detail = open(list, 1);
        assertEquals("金色家园", text(detail, R.id.house_titie));
        assertEquals("1780000元", text(detail, R.id.price));
        assertEquals("户型 :2室1厅", text(detail, R.id.house_type));

        ViewPager pictures = detail.findViewById(R.id.main_viewPager);
        Screens.until(() -> pictures.getChildCount() > 0 && ((ImageView) pictures.getChildAt(0)).getDrawable() != null);
        pictures.getChildAt(0).performClick();
        Activity browser = OldScreens.next(detail);
        assertTrue(browser instanceof ImageBrowserActivity);
        // The browser receives the picture addresses through the "urls" extra, which here holds a
        // single relative path.
        assertEquals(Arrays.asList("seed/house.png"), Arrays.asList(browser.getIntent().getStringArrayExtra("urls")));

        MapView map = detail.findViewById(R.id.map2d);
        // A down and an up at the same point, 50 ms apart, make a tap on the map, which opens
        // DetailMapActivity with the house title.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        Activity place = OldScreens.next(detail);
        assertTrue(place instanceof DetailMapActivity);
        assertEquals("金色家园", place.getIntent().getStringExtra("title"));

        // "2套" is the count of the same estate's houses, and the first item of imgList opens
        // another detail with its own price.
        assertEquals("2套", text(detail, R.id.num_same));
        ((LinearLayout) detail.findViewById(R.id.imgList)).getChildAt(0).performClick();
        Activity same = OldScreens.next(detail);
        Screens.until(() -> same.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals("2260000元", text(same, R.id.price));

        tap(detail, "分享");
        // The share dialog is the latest dialog shown, and its URL ends in /S/ for this
        // second-hand house, whereas the projects below end in /N/.
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.getUrl().endsWith("/S/1.html"));
        // Tapping the WeChat entry only has to complete without throwing, since nothing after it
        // is asserted.
        share.findViewById(R.id.youjv_share_wechat).performClick();

        ImageView focus = detail.findViewById(R.id.img_focus);
        focus.performClick();
        // The focus icon turns to guanzhu_active once the collect is saved, so waiting on its
        // resource id waits for the save.
        Screens.until(() -> shadowOf(focus.getDrawable()).getCreatedFromResId() == R.drawable.guanzhu_active);
        Activity mine = OldScreens.tab(nav, 2);
        mine.findViewById(R.id.rlayout_collect).performClick();
        Activity collected = OldScreens.next(mine);
        // The collections screen must list only the house just collected, and its count text must
        // agree.
        Screens.until(() -> OldHouseScreens.texts(rows(collected), R.id.tv_title).equals(Arrays.asList("金色家园")));
        assertEquals("您总共收藏了1套房源", text(collected, R.id.tv_count));
        assertEquals("金色家园", text(open(collected, 1), R.id.house_titie));
    }

    @Test
    public void newProjectDetailOpensItsHouseTypesDetail() {
        Activity list = OldHouseListTest.list(OldHouseScreens.home(OldScreens.start(), "杭州"), R.id.txv_new_house);
        // The 14 rows hold projects and their house-type rows mixed, plus the header and footer
        // rows.
        Screens.until(() -> rows(list).getCount() == 14);
        Activity project = open(list, 1);
        assertTrue(text(project, R.id.house_titie).startsWith("云栖 31000"));
        LinearLayout types = project.findViewById(R.id.view_subtype);
        // The project has two house types, and the second (index 1) opens its own detail, whose
        // share URL ends with /N/h2.html.
        assertEquals(2, types.getChildCount());
        assertEquals("4室2厅2卫", ((TextView) types.getChildAt(0).findViewById(R.id.txt_room)).getText().toString());
        tap(project, "分享");
        assertTrue(((ShareDialog) ShadowDialog.getLatestDialog()).getUrl().endsWith("/N/1.html"));

        types.getChildAt(1).performClick();
        Activity type = OldScreens.next(project);
        Screens.until(() -> type.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        // The trailing spaces are part of the expected title, since the comparison is exact.
        assertEquals("4室2厅3卫   145 平米    ", text(type, R.id.house_titie));
        assertEquals("￥450万", text(type, R.id.house_price));
        tap(type, "分享");
        assertTrue(((ShareDialog) ShadowDialog.getLatestDialog()).getUrl().endsWith("/N/h2.html"));
    }

    @Test
    public void anUnknownHouseLeavesItsDetailEmpty() {
        OldScreens.start();
        House gone = new House();
        // An id for which TestServer holds no house.
        gone.setId(999);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("house", gone);
        Activity detail = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        // The condition is true at once, so this call returns without waiting. The loop then idles
        // the main looper 50 times for 20 ms each, about one second, giving a late response time
        // to show the detail before the check.
        Screens.until(() -> true);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The detail stays GONE and only its fixed title text is shown.
        assertEquals(View.GONE, detail.findViewById(R.id.scrollview).getVisibility());
        assertEquals("房源详情", text(detail, R.id.common_center));
    }

    /** A phone whose locale writes a decimal comma (German) shows the prices in 万 as any other. */
    @Test
    public void detailsShowPricesInWanUnderADecimalCommaLocale() {
        // The default is saved first and restored in finally, so a failing assertion cannot leave
        // German formatting in place for later tests in the same run.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity home = OldHouseScreens.home(OldScreens.start(), "杭州");
            Activity list = OldHouseListTest.list(home, R.id.txv_second_house);
            Screens.until(() -> rows(list).getCount() == 9);
            Activity detail = open(list, 1);
            LinearLayout same = detail.findViewById(R.id.imgList);
            assertEquals("226万", ((TextView) same.getChildAt(0).findViewById(R.id.txt_price)).getText().toString());

            Activity projects = OldHouseListTest.list(home, R.id.txv_new_house);
            Screens.until(() -> rows(projects).getCount() == 14);
            Activity project = open(projects, 1);
            LinearLayout types = project.findViewById(R.id.view_subtype);
            // The price keeps a decimal point, "450.0万", and not a comma, even under
            // Locale.GERMANY.
            assertEquals("450.0万", ((TextView) types.getChildAt(1).findViewById(R.id.price)).getText().toString());
            types.getChildAt(1).performClick();
            Activity type = OldScreens.next(project);
            Screens.until(() -> type.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
            assertEquals("￥450万", text(type, R.id.house_price));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
