/*
 * Posts demands through the home menu against the test server and checks how many appear in the
 * demand list and in the mine tab, including paging and a decimal size. The post helper fills the
 * whole form, picks a district through the district picker and hands its result back by hand, then
 * submits. Each post waits for the form to start its next screen, which it only does after the
 * server accepts the demand.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 1 of the older version: demands posted from the home menu with a district, and my demands, paged. */
@RunWith(RobolectricTestRunner.class)
public class DemandScreensTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void postsDemandsWithADistrictAndListsMyDemandsPaged() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13300000000", "135135");
        Activity home = OldScreens.tab(nav, 0);
        OldScreens.chooseCity(home, "杭州");
        // i % 2 alternates rows 0 and 1: seven posts give four at row 0 and three at row 1, and
        // the post below makes eight.
        for (int i = 0; i < 7; i++) {
            RequireActivity posted = post(home, i % 2, "80");
            // The form starts the next screen only after the server accepts, so waiting here keeps
            // the posts in order.
            Screens.until(() -> shadowOf(posted).peekNextStartedActivity() != null);
        }
        Activity list = OldScreens.next(post(home, 1, "80"));
        assertTrue(list instanceof DemandListActivity);
        View shown = list.getWindow().getDecorView();
        Screens.until(() -> Screens.shows(shown, "您共发布8个需求!"));
        PullToRefreshListView rows = list.findViewById(R.id.listView);
        ListView inner = rows.getRefreshableView();
        // The first page shows seven of the eight demands, once header and footer views are
        // subtracted.
        assertEquals(7, inner.getAdapter().getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount());
        assertTrue(Screens.shows(shown, "上城区 湖滨"));
        assertTrue(Screens.shows(shown, "赵婷"));

        // Pulling loads the next page, after which all eight demands are listed.
        OldScreens.pull(rows, true);
        Screens.until(() -> inner.getAdapter().getCount() - inner.getHeaderViewsCount() - inner.getFooterViewsCount() == 8);

        Activity users = OldScreens.tab(nav, 2);
        users.findViewById(R.id.rlayout_wdxq).performClick();
        Activity mine = OldScreens.next(users);
        // The mine tab reaches the same demands, so its total must also read eight.
        Screens.until(() -> Screens.shows(mine.getWindow().getDecorView(), "您共发布8个需求!"));
        assertTrue(Screens.shows(mine.getWindow().getDecorView(), "西湖区 文三路"));
    }

    /**
     * Posts a demand of at least minSize for the first section of the district at this row of
     * DistrictActivity (西湖区, 上城区, ...); returns the form, which opens the demand list once
     * the server took it.
     */
    private static RequireActivity post(Activity home, int district, String minSize) {
        home.findViewById(R.id.txv_require).performClick();
        RequireActivity require = (RequireActivity) OldScreens.next(home);
        check(require, R.id.rgroup_require_type, 0);
        check(require, R.id.rgroup_house_type, 0);
        check(require, R.id.rgroup_room_type, 1);
        check(require, R.id.rgroup_decorate_type, 2);
        require.findViewById(R.id.layout_district).performClick();
        Activity picker = OldScreens.next(require);
        // The root row chooses the district and child row 0 its first section; the picker finishes
        // with the choice as its result.
        shadowOf((ListView) picker.findViewById(R.id.listview_root)).performItemClick(district);
        shadowOf((ListView) picker.findViewById(R.id.listview_child)).performItemClick(0);
        ShadowActivity picked = shadowOf(picker);
        // The picker's result is delivered to the form against the intent it was started with, as
        // the system would on return.
        shadowOf(require).receiveResult(shadowOf(require).peekNextStartedActivityForResult().intent,
                picked.getResultCode(), picked.getResultIntent());
        ((EditText) require.findViewById(R.id.edt_area_min)).setText(minSize);
        ((EditText) require.findViewById(R.id.edt_area_max)).setText("120");
        ((EditText) require.findViewById(R.id.edt_price_min)).setText("200");
        ((EditText) require.findViewById(R.id.edt_price_max)).setText("300");
        require.findViewById(R.id.btnSubmit).performClick();
        return require;
    }

    /**
     * A radio group is checked by the id of its child at the given index, so index 1 means the
     * second button in the layout.
     */
    private static void check(Activity screen, int group, int index) {
        RadioGroup g = screen.findViewById(group);
        g.check(g.getChildAt(index).getId());
    }

    /** A size with a decimal part, such as 80.05, is listed as it was posted. */
    @Test
    public void listsADecimalSizeAsPosted() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13900000000", "654321");
        Activity home = OldScreens.tab(nav, 0);
        OldScreens.chooseCity(home, "杭州");

        Activity list = OldScreens.next(post(home, 0, "80.05"));
        View shown = list.getWindow().getDecorView();
        Screens.until(() -> Screens.shows(shown, "您共发布"));
        // 80.05 must show with both decimals, neither rounded to 80.1 nor cut to 80.
        assertTrue(Screens.shows(((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView(), "80.05"));
    }
}
