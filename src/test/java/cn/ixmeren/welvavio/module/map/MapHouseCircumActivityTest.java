/*
 * Opens the surroundings map MapHouseCircumActivity for a house whose latitude and longitude are
 * empty strings. It checks that picking the second entry of its menu moves the selection there.
 */
package cn.ixmeren.welvavio.module.map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.welvavio.module.Jobs;
import cn.ixmeren.welvavio.module.map.adapter.MapMenuAdapter;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapHouseCircumActivityTest {

    @Before
    public void setUp() {
        Jobs.start();
    }

    @Test
    public void aHouseWithoutCoordinatesStillSearchesItsSurroundings() {
        Bundle route = new Bundle();
        route.putString("locationName", "金色家园");
        route.putString("locationSnippet", "在售3套房源");
        route.putString("latitude", "");
        route.putString("longitude", "");
        // Jobs.open starts the screen with the Bundle as its extras.
        MapHouseCircumActivity activity = Jobs.open(MapHouseCircumActivity.class, route);
        RecyclerView menu = activity.findViewById(R.id.recycler_view);
        // empty coordinates count as 0, 0 here as for the house marker, so the search starts
        Jobs.row(menu, 1).performClick();

        MapMenuAdapter adapter = (MapMenuAdapter) menu.getAdapter();
        // The selection must move from the first entry to the clicked one, which shows the click
        // was handled despite the empty coordinates.
        assertTrue(adapter.getData(1).isSelector());
        assertFalse(adapter.getData(0).isSelector());
    }
}
