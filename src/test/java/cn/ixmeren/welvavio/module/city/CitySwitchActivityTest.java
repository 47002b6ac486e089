/*
 * Tests the city switcher against the test server. The first test waits for the list and checks
 * that letter headers are interleaved with the cities under them. It then taps a city and waits
 * for the screen to finish. The city must then be held in UCache and KVCache, with its regions
 * stored through LitePal. The second test calls CitySwitchDataService directly. A stored city
 * stays selected after a fresh list is fetched. Switching to a name not in the list returns an
 * error, while a listed name returns its table.
 */
package cn.ixmeren.welvavio.module.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.CitySwitchDataService;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.RegionData;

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

@RunWith(RobolectricTestRunner.class)
public class CitySwitchActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Measures the list and lays it out at 1080 by 1920 so its children exist, then reads each
     * child's text. Headers and city rows must both be TextViews for the cast to hold.
     */
    private static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void citiesAreGroupedByFirstLetterAndAPickStoresTheCityAndLoadsItsRegionsBeforeHome() {
        CitySwitchActivity activity = Robolectric.buildActivity(CitySwitchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The main looper is idled for up to ten seconds until the adapter has rows. If it never
        // fills, the assertion below fails instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("H", "杭州", "N", "南宁", "W", "武汉"), rows(list));

        // Child 3 follows H, 杭州 and N, so it is the 南宁 row.
        list.getChildAt(3).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals("nn", UCache.get().getCity().getTable());
        assertEquals("南宁", ((City) KVCache.getSerializable(UCache.CITY_KEY)).getName());
        List<String> regions = new ArrayList<>();
        for (RegionData region : DataSupport.findAll(RegionData.class)) {
            regions.add(region.getName());
        }
        assertEquals(Arrays.asList("青秀区", "西乡塘区"), regions);
    }

    @Test
    public void theStoredSelectionIsCarriedOverToTheFreshListAndAnUnknownCityCannotBeSwitchedTo() {
        City stored = new City();
        stored.setName("武汉");
        UCache.get().setCity(stored);
        CitySwitchDataService service = new CitySwitchDataService(RuntimeEnvironment.getApplication());

        Result<List<City>> cities = new Result<>();
        service.requestCity(null, cities);
        assertEquals(3, cities.await().data.size());
        assertTrue(UCache.get().getCity().isSelected());
        assertEquals("wh", UCache.get().getCity().getTable());

        Result<City> unknown = new Result<>();
        service.switchCity(null, "成都", unknown);
        assertEquals("切换城市失败", unknown.await().error);
        Result<City> known = new Result<>();
        service.switchCity(null, "杭州", known);
        assertEquals("hz", known.await().data.getTable());
    }
}
