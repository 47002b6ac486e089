/*
 * Checks the used-house list screen against the local test server: a saved search reopening with
 * its room filter and price sort, the area range in the more panel, a district's no-limit choice
 * and the sort sheet surviving recreation. Every test begins after HouseScreens.serve() in setUp,
 * then waits with until because the list fills asynchronously. The private helpers find a district
 * row, a panel option, the sort sheet's list and the user's saved searches, so each test drives
 * the screen by the text a user sees.
 */
package cn.ixmeren.welvavio.module.used_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.logIn;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.common.filter.MoreFilterContainer;
import cn.ixmeren.welvavio.common.filter.SortingBottomSheetFragm;
import cn.ixmeren.welvavio.data_service.CitySwitchDataService;
import cn.ixmeren.welvavio.data_service.SubscribeSearchDataService;
import cn.ixmeren.welvavio.models.RegionAndSubwayData;
import cn.ixmeren.welvavio.models.SubscribeSearchData;
import cn.ixmeren.welvavio.models.UsedHouseListData;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsedHouseListActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void aSavedSearchReopensWithItsFiltersAndSortAndTheCurrentSearchCanBeSaved() throws Exception {
        logIn();
        // The extras stand for a saved search with three rooms, sorted by total price from low to
        // high, so the loaded list must keep both.
        UsedHouseListActivity list = start(UsedHouseListActivity.class,
                "subscribeParams", "{\"Room\":[3]}", "sortSelectStr", "总价从低到高");
        until(() -> !list.listData.isEmpty());
        // Prices must never go down: starting from 0, 150 then 180 passes, while 180 then 150
        // fails the check.
        double last = 0;
        for (UsedHouseListData house : list.listData) {
            assertEquals("3", house.getRoom());
            assertTrue(Double.parseDouble(house.getSalePrice()) >= last);
            last = Double.parseDouble(house.getSalePrice());
        }

        // Tapping subscribe saves the current search, and the poll passes once a saved entry has
        // the room filter in its URL and house type 2.
        list.findViewById(R.id.tv_subscribe).performClick();
        until(() -> saved(list).stream().anyMatch(s -> s.getUrl().contains("\"Room\":[3]") && s.getHouseType() == 2));
    }

    @Test
    public void theMorePanelKeepsOneAreaRangeAndNarrowsTheListToIt() throws Exception {
        UsedHouseListActivity list = start(UsedHouseListActivity.class);
        // Twenty rows is the first page before any filter, and the narrowed list below must be
        // smaller but not empty.
        until(() -> list.listData.size() == 20);
        MoreFilterContainer more = list.findViewById(R.id.container_more);
        option(more, "50-70").performClick();
        // one area range at a time: the second choice replaces the first
        option(more, "90-120").performClick();
        more.findViewById(R.id.btn_more_ok).performClick();
        until(() -> !list.listData.isEmpty() && list.listData.size() < 20);
        for (UsedHouseListData house : list.listData) {
            double size = Double.parseDouble(house.getSize());
            // Both ends are inclusive, so sizes 90.0 and 120.0 pass, while a 60 house kept from
            // the replaced 50-70 choice would fail.
            assertTrue(size >= 90 && size <= 120);
        }
    }

    @Test
    public void aDistrictsNoLimitKeepsTheDistrictsHouses() {
        // the city's districts, as a city switch stores them
        Result<RegionAndSubwayData> regions = new Result<>();
        // The regions are fetched and stored before the list starts, so the region panel has
        // districts to show.
        new CitySwitchDataService(RuntimeEnvironment.getApplication()).requestRegionAndSubwayData(null, regions);
        regions.await();
        UsedHouseListActivity list = start(UsedHouseListActivity.class);
        until(() -> list.listData.size() == 20);
        View region = list.findViewById(R.id.container_region);
        ListView districts = region.findViewById(R.id.simple_filter_listview1);
        // The district column fills asynchronously, so rows cannot be looked up until its adapter
        // exists.
        until(() -> districts.getAdapter() != null);
        list.findViewById(R.id.btn_filter_region).performClick();
        row(districts, "余杭区").performClick();
        row(region.findViewById(R.id.simple_filter_listview2), "不限").performClick();
        // 余杭区's four: 和睦新村 twice, 黄龙公寓 and 东方郡
        until(() -> list.listData.size() == 4);
        assertEquals("和睦新村", list.listData.get(0).getEstate());
        // After no-limit the region button shows the district's name rather than a section.
        assertEquals("余杭区", ((TextView) list.findViewById(R.id.btn_filter_region)).getText().toString());
    }

    @Test
    public void theOpenSortSheetComesBackWithItsOptionsWhenTheScreenTurns() {
        ActivityController<UsedHouseListActivity> screen = Robolectric.buildActivity(UsedHouseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UsedHouseListActivity.class)).setup();
        until(() -> screen.get().listData.size() == 20);
        screen.get().findViewById(R.id.tv_sort).performClick();
        // Idling the main looper lets the sheet fragment be added and its view built before
        // sortOptions reads it.
        shadowOf(Looper.getMainLooper()).idle();
        int options = sortOptions(screen.get()).getAdapter().getCount();
        assertTrue(options > 1);

        // recreate destroys and rebuilds the activity; the restored sheet must list the same
        // number of options as before.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(options, sortOptions(screen.get()).getAdapter().getCount());
    }

    private static ListView sortOptions(UsedHouseListActivity list) {
        // The sheet is looked up by its class name as the fragment tag, so it must already be
        // added and have a view.
        Fragment sheet = list.getSupportFragmentManager().findFragmentByTag(SortingBottomSheetFragm.class.getName());
        return sheet.getView().findViewById(R.id.list_view);
    }

    private static View row(ListView column, String name) {
        for (int i = 0; i < column.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter and matched on its title text; when no
            // title matches, the AssertionError carries the name sought.
            View row = column.getAdapter().getView(i, null, column);
            if (name.equals(((TextView) row.findViewById(R.id.simple_filter_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    private static View option(View panel, String name) {
        ArrayList<View> found = new ArrayList<>();
        // The text match is a case-insensitive containment on view text, and the first match is
        // returned, so get(0) throws when nothing contains the name.
        panel.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private List<SubscribeSearchData> saved(UsedHouseListActivity list) {
        Result<List<SubscribeSearchData>> result = new Result<>();
        // The saved list is requested with empty parameters, and await blocks until the service
        // answers, returning the reply's data.
        new SubscribeSearchDataService(list).getSubscribeList(new HashMap<>(), result);
        return result.await().data;
    }
}
