/*
 * Opens a house list from the home menu with a city chosen and checks the rows TestServer sends.
 * It covers the first page, a pull from the end adding a page, and a pull from the top going back
 * to one page. The filter popups then narrow the rows, and each expected list is a subset of the
 * one before, so the filters stack. Rows are compared by text through OldHouseScreens.texts, which
 * builds every row with the adapter, so rows that are off screen count too. The rental test picks
 * an estate in CommunityActivity and hands its result back by hand.
 */
package com.welvavio;

import static com.welvavio.OldHouseScreens.pick;
import static com.welvavio.OldHouseScreens.pull;
import static com.welvavio.OldHouseScreens.rows;
import static com.welvavio.OldHouseScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The older version's second-hand and rental lists (HouseActivity's list tab, HouseListActivity)
 * against the server stand-in: pages pulled in and refreshed, narrowed by the filter bar and by an
 * estate picked in CommunityActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHouseListTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Opens a house list from the home menu: HouseActivity shows its list tab. */
    static Activity list(Activity home, int menu) {
        home.findViewById(menu).performClick();
        // The activity returned is the one shown in HouseActivity's list tab, and its rows are
        // what the tests read.
        return OldScreens.shown((HouseActivity) OldScreens.next(home));
    }

    @Test
    public void secondHandListPagesAndNarrowsByItsFilters() {
        Activity list = list(OldHouseScreens.home(OldScreens.start(), "杭州"), R.id.txv_second_house);
        ListView rows = rows(list);
        PullToRefreshListView pulled = list.findViewById(R.id.listView);
        // seven houses a page, between the list's header and footer rows
        Screens.until(() -> rows.getCount() == 9);
        // Pulling from the end loads the next seven houses (16 rows with the header and footer),
        // and pulling from the top refreshes back to the first page (9 rows).
        pull(pulled, true);
        Screens.until(() -> rows.getCount() == 16);
        pull(pulled, false);
        Screens.until(() -> rows.getCount() == 9);

        list.findViewById(R.id.txt_region).performClick();
        // A region is picked in two levels: a district in the left list, then an area in the right
        // one.
        pick(R.id.leftListView, "上城区");
        pick(R.id.rightListView, "南星");
        // One estate name may appear on several rows, so duplicates are expected in order.
        Screens.until(() -> texts(rows, R.id.txt_name).equals(Arrays.asList("紫金庭园", "万科良渚", "万科良渚", "万科良渚")));
        list.findViewById(R.id.txt_price).performClick();
        pick(R.id.listView, "200-300万");
        // Prices come back as plain numbers of yuan. The price filter keeps two houses, and the
        // sort that follows only reorders them.
        Screens.until(() -> texts(rows, R.id.txt_price).equals(Arrays.asList("2590000", "2120000")));
        list.findViewById(R.id.txt_sort).performClick();
        pick(R.id.listView, "售价由低到高");
        Screens.until(() -> texts(rows, R.id.txt_price).equals(Arrays.asList("2120000", "2590000")));
        list.findViewById(R.id.txt_filter).performClick();
        pick(R.id.leftListView, "房型");
        pick(R.id.rightListView, "3室");
        Screens.until(() -> texts(rows, R.id.txt_name).equals(Arrays.asList("紫金庭园")));
    }

    @Test
    public void newHomesListProjectsWithTheirHouseTypesPagedAndFiltered() {
        Activity list = list(OldHouseScreens.home(OldScreens.start(), "杭州"), R.id.txv_new_house);
        assertTrue(list instanceof NewHouseActivity);
        ListView rows = rows(list);
        // The twelve titles below plus the header and footer rows make 14, with house-type rows
        // listed under their project.
        Screens.until(() -> rows.getCount() == 14);
        assertEquals(Arrays.asList("云栖", "4房2厅2卫", "4房2厅3卫", "江湾", "未来里", "3房2厅2卫", "星河", "玺园", "2房2厅1卫",
                "3房2厅2卫", "悦府", "澜庭"), texts(rows, R.id.txt_title));
        pull(list.findViewById(R.id.listView), true);
        // A pull from the end adds seven rows.
        Screens.until(() -> rows.getCount() == 21);

        list.findViewById(R.id.txt_region).performClick();
        pick(R.id.leftListView, "西湖区");
        pick(R.id.rightListView, "黄龙");
        Screens.until(() -> texts(rows, R.id.txt_title).equals(Arrays.asList("云栖", "4房2厅2卫", "4房2厅3卫", "悦府", "和鸣")));
        list.findViewById(R.id.txt_price).performClick();
        pick(R.id.listView, "300-500万");
        Screens.until(() -> texts(rows, R.id.txt_title).equals(Arrays.asList("和鸣")));
        list.findViewById(R.id.txt_type).performClick();
        pick(R.id.listView, "4室");
        // When no project matches, the screen shows this message in place of rows.
        Screens.until(() -> Screens.shows(list.getWindow().getDecorView(), "很抱歉，没有找到符合条件的新房！"));
    }

    @Test
    public void rentalListNarrowsToAnEstatePickedFromTheLocalTable() {
        Activity home = OldHouseScreens.home(OldScreens.start(), "杭州");
        home.findViewById(R.id.txv_rental).performClick();
        HouseActivity house = (HouseActivity) OldScreens.next(home);
        // HouseActivity itself is kept because the search field lives on it, while the rows come
        // from its list tab.
        Activity list = OldScreens.shown(house);
        ListView rows = rows(list);
        Screens.until(() -> rows.getCount() == 9);

        house.findViewById(R.id.edit_search).performClick();
        // CommunityActivity is started from the list tab's activity, so its result must go back to
        // list and not to house.
        CommunityActivity estates = (CommunityActivity) OldScreens.next(list);
        // Waits until the estates have loaded before typing the search text.
        Screens.until(() -> !estates.lists.isEmpty());
        ((EditText) estates.findViewById(R.id.et_search)).setText("金都");
        OldHouseScreens.click(estates.findViewById(R.id.listView), "金都花园");
        // The picker's result is handed to list by hand, after which the search field shows the
        // estate and the rows narrow to its two houses.
        OldHouseScreens.returnTo(list, estates);
        assertEquals("金都花园", ((android.widget.TextView) house.findViewById(R.id.edit_search)).getText().toString());
        Screens.until(() -> texts(rows, R.id.txt_name).equals(Arrays.asList("金都花园", "金都花园")));

        list.findViewById(R.id.txt_price).performClick();
        pick(R.id.listView, "3500-5000元/月");
        Screens.until(() -> Screens.shows(list.getWindow().getDecorView(), "很抱歉，没有找到符合条件的租房"));
        // With no match, texts is empty, because the header and footer rows have no txt_name view.
        assertTrue(texts(rows, R.id.txt_name).isEmpty());
    }
}
