/*
 * Exercises keyword search for second-hand listings and the estate search used as a picker, both
 * against TestServer with 杭州 set as the city. The search helper types the text and pumps the main
 * looper until the result list becomes visible. It then lays the list out so rows exist to read,
 * and texts collects one TextView per attached row. Search history and picked estates are checked
 * in the local tables through DataSupport, where they are stored with the city name set here.
 */
package cn.ixmeren.welvavio.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.EstateSearch;
import cn.ixmeren.welvavio.models.SearchHistory;
import cn.ixmeren.welvavio.module.house.HouseScreens;
import cn.ixmeren.welvavio.module.used_house.UsedHouseListActivity;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Keyword search of listings (J4) and estate-name search as a picker (J5), against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        // The city goes into UCache before any activity starts, because history and picked estates
        // are stored and queried with its name 杭州.
        TestServer.start();
        City city = new City();
        city.setName("杭州");
        city.setTable("hz");
        UCache.get().setCity(city);
    }

    /** Types the text and waits until the result list shows. */
    private static RecyclerView search(android.app.Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        // The list turning visible marks that results arrived; if it has not after ten seconds,
        // the assert below fails.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 10000;
        while (list.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        // measure(0, 0) uses unspecified specs; the layout call then gives a 1080 by 1920 box, so
        // the RecyclerView attaches rows that getChildAt can return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the TextView with the given id from each attached row, in on-screen order, so a list's
     * names and counts line up by index.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void aKeywordListsTheSecondHandEstatesWithTheirCountsAndIsKeptOnceInTheCitysHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", SearchActivity.TYPE_SELL_HOUSE);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("二手房", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());

        RecyclerView list = search(activity, "金");
        // Names and counts pair up by row in the server's order: 金色家园 3套, 金都花园 6套, 紫金庭园 1套.
        assertEquals(Arrays.asList("金色家园", "金都花园", "紫金庭园"), texts(list, R.id.name));
        assertEquals(Arrays.asList("3套", "6套", "1套"), texts(list, R.id.des));

        // A suggestion tap followed by the keyboard search action must leave exactly one history
        // row for keyword 金, with the type label and the city.
        list.getChildAt(1).performClick();
        EditText field = activity.findViewById(R.id.et_search);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<SearchHistory> history = DataSupport.findAll(SearchHistory.class);
        assertEquals(1, history.size());
        assertEquals("金", history.get(0).getName());
        assertEquals("二手房", history.get(0).getType());
        assertEquals("杭州", history.get(0).getCity());
    }

    @Test
    public void aSuggestionOpensTheListOfAsManyHousesAsItCounts() throws Exception {
        Screens.routeFromThisApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", SearchActivity.TYPE_SELL_HOUSE);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        // 文鼎苑's houses are found by their district, 西湖区
        RecyclerView list = search(activity, "湖");
        assertEquals("文鼎苑", texts(list, R.id.name).get(0));
        assertEquals("4套", texts(list, R.id.des).get(0));
        // The suggestion counts 4套, and the list it opens must show exactly 4 rows.
        list.getChildAt(0).performClick();
        UsedHouseListActivity houses = HouseScreens.opened(UsedHouseListActivity.class);
        Screens.until(() -> HouseScreens.rows(houses, R.id.recyclerView) == 4);
    }

    @Test
    public void asAPickerTheChosenEstateGoesBackToTheCallerAndIntoTheHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EstateSearchActivity.class).putExtra("type", EstateSearchActivity.TYPE_SELECTOR);
        EstateSearchActivity activity = Robolectric.buildActivity(EstateSearchActivity.class, intent).setup().get();

        RecyclerView list = search(activity, "金");
        // The picker lists this keyword's estates in another order than the keyword search, so row
        // 1 tapped here is 紫金庭园.
        assertEquals(Arrays.asList("金都花园", "紫金庭园", "金色家园"), texts(list, R.id.name));
        list.getChildAt(1).performClick();

        // As a picker the screen finishes with RESULT_OK and returns the estate name under "name".
        // It also saves the estate to the city's EstateSearch history.
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("紫金庭园", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals("紫金庭园", DataSupport.where("city = ?", "杭州").findFirst(EstateSearch.class).getName());
    }
}
