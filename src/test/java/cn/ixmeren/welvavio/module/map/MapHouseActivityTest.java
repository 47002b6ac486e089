/*
 * Exercises the house map MapHouseActivity under Robolectric. It covers the drill-down from
 * district markers to estate markers to an estate's house sheet, and the filter screens the map
 * starts for each type. Jobs.start prepares the environment before each test. Tests open the map
 * with a Bundle holding the type, poll with Jobs.until for markers, and compare house totals
 * summed from the markers before and after a filter result is fed back. Each filter step first
 * loads the dictionary into UCache and waits for it.
 */
package cn.ixmeren.welvavio.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.UDictionaryDataService;
import cn.ixmeren.welvavio.models.FilterResult;
import cn.ixmeren.welvavio.models.MapBean;
import cn.ixmeren.welvavio.models.MapFilterBean;
import cn.ixmeren.welvavio.module.Jobs;

import com.amap.api.maps.model.Marker;
import com.welvavio.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapHouseActivityTest {

    @Before
    public void setUp() {
        Jobs.start();
    }

    /**
     * Adds up the house count in the MapBean each marker carries: markers holding 3, 5 and 2 give
     * 10, and an empty marker list gives 0.
     */
    private static int total(MapHouseActivity activity) {
        int total = 0;
        for (Marker marker : activity.markers) {
            total += ((MapBean) marker.getObject()).getNum();
        }
        return total;
    }

    @Test
    public void districtsZoomToEstatesWhoseSheetListsTheirHousesAndAPriceFilterNarrowsTheMap() {
        Bundle route = new Bundle();
        route.putInt("type", MapHouseActivity.TYPE_SELL);
        MapHouseActivity map = Jobs.open(MapHouseActivity.class, route);
        Jobs.until(() -> !map.markers.isEmpty());
        // The first marker's title is remembered so the wait after the click can tell when the
        // district markers have been replaced.
        String district = map.markers.get(0).getTitle();
        // The district-level total is the baseline for the estate level and for the filtered map.
        int all = total(map);

        map.onMarkerClick(map.markers.get(0));
        // A changed first title, not just a non-empty list, shows the estate markers have replaced
        // the district markers.
        Jobs.until(() -> !map.markers.isEmpty() && !district.equals(map.markers.get(0).getTitle()));
        // Estate markers are expected to add up to the same count as the district markers.
        assertEquals(all, total(map));
        Marker estate = map.markers.get(0);
        map.onMarkerClick(estate);
        // The house sheet is a fragment added under the tag mapHouse, so the test waits for that
        // tag.
        Jobs.until(() -> map.getSupportFragmentManager().findFragmentByTag("mapHouse") != null);
        Fragment sheet = map.getSupportFragmentManager().findFragmentByTag("mapHouse");
        RecyclerView houses = sheet.getView().findViewById(R.id.recycler_view);
        // header and footer around the estate's houses
        Jobs.until(() -> houses.getAdapter().getItemCount() == ((MapBean) estate.getObject()).getNum() + 2);

        // Loads the dictionary into UCache before the filter opens; the null argument passes no
        // callback.
        new UDictionaryDataService(map).getDictionary(null);
        Jobs.until(() -> UCache.get().dictionary != null);
        map.findViewById(R.id.btn_filter).performClick();
        // The map starts the sell filter screen, which is built from that same intent so it gets
        // the map's extras.
        Intent start = shadowOf(map).getNextStartedActivity();
        assertEquals(MapSellHouseFilterActivity.class.getName(), start.getComponent().getClassName());
        MapSellHouseFilterActivity filter = Robolectric.buildActivity(MapSellHouseFilterActivity.class, start).setup().get();
        RecyclerView options = filter.findViewById(R.id.recycler_view);
        // line, title, then the price presets: "150-200万" is the fourth
        Jobs.row(options, 4).performClick();
        filter.findViewById(R.id.btn_ok).performClick();
        // The chosen preset comes back as a FilterResult parcelable under the key result; its
        // minimum price is the preset's lower bound.
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("150", result.<cn.ixmeren.welvavio.models.FilterResult>getParcelableExtra("result").getMinPrice());

        // Feeding the result back as if the filter screen returned makes the map reload with the
        // filter.
        shadowOf(map).receiveResult(start, Activity.RESULT_OK, result);
        // The wait ends once markers exist again with a changed total; the total must then be
        // smaller than before but not zero.
        Jobs.until(() -> !map.markers.isEmpty() && total(map) != all);
        assertTrue(total(map) < all);
        assertNotEquals(0, total(map));
    }

    @Test
    public void anUnderPresetOfEachMapKeepsTheHousesUpToItsPrice() throws Exception {
        // The dictionary is loaded once for all three maps.
        new UDictionaryDataService(RuntimeEnvironment.getApplication()).getDictionary(null);
        Jobs.until(() -> UCache.get().dictionary != null);
        int[] types = {MapHouseActivity.TYPE_SELL, MapHouseActivity.TYPE_NEW, MapHouseActivity.TYPE_RENT};
        // none of the city's houses is under 100万; four rentals are at 2000元 or less
        int[] upToPreset = {0, 0, 4};
        // Each type opens a fresh map and filter, paired by index with upToPreset.
        for (int i = 0; i < types.length; i++) {
            Bundle route = new Bundle();
            route.putInt("type", types[i]);
            MapHouseActivity map = Jobs.open(MapHouseActivity.class, route);
            Jobs.until(() -> !map.markers.isEmpty());
            map.findViewById(R.id.btn_filter).performClick();
            Intent start = shadowOf(map).getNextStartedActivity();
            // Each map type starts its own filter activity class, so the class is taken from the
            // started intent rather than named here.
            Class<? extends Activity> screen = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
            Activity filter = Robolectric.buildActivity(screen, start).setup().get();
            // line, title, then the presets: the first is "100万以下" or "2000元以下"
            Jobs.row(filter.findViewById(R.id.recycler_view), 2).performClick();
            filter.findViewById(R.id.btn_ok).performClick();

            shadowOf(map).receiveResult(start, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
            int expected = upToPreset[i];
            // The map must end up holding exactly the expected count; for the sell and new maps
            // that is 0, which an empty marker list also gives.
            Jobs.until(() -> total(map) == expected);
        }
    }

    @Test
    public void aTypedPriceKeepsTheChosenOrientation() {
        new UDictionaryDataService(RuntimeEnvironment.getApplication()).getDictionary(null);
        Jobs.until(() -> UCache.get().dictionary != null);
        Bundle route = new Bundle();
        route.putInt("type", MapHouseActivity.TYPE_SELL);
        MapHouseActivity map = Jobs.open(MapHouseActivity.class, route);
        Jobs.until(() -> !map.markers.isEmpty());
        map.findViewById(R.id.btn_filter).performClick();
        MapSellHouseFilterActivity filter = Robolectric.buildActivity(MapSellHouseFilterActivity.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        RecyclerView options = filter.findViewById(R.id.recycler_view);
        // The filter's data list gives each row's tag and title, used to find the orientation row
        // by its tag.
        List<MapFilterBean> rows = filter.getData();
        int orientation = 0;
        while (!"orientation".equals(rows.get(orientation).getTag())) {
            orientation++;
        }
        // Scrolling first makes sure the row has a bound view to click.
        options.scrollToPosition(orientation);
        Jobs.row(options, orientation).performClick();
        // Scrolls back to the top, where the price row is expected three rows above the
        // orientation row.
        options.scrollToPosition(0);
        ((EditText) Jobs.row(options, orientation - 3).findViewById(R.id.min_price)).setText("150");
        filter.findViewById(R.id.btn_ok).performClick();

        // Both the typed price and the chosen orientation must be in the result, so typing a price
        // must not clear the orientation.
        FilterResult result = shadowOf(filter).getResultIntent().getParcelableExtra("result");
        assertEquals("150", result.getMinPrice());
        assertEquals(rows.get(orientation).getTitle(), result.getOrientation());
    }
}
