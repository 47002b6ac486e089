/*
 * Tests the metro house map MetroHouseActivity, opened for rentals with a preset line and station.
 * Each test waits until UCache holds the metro list, then clicks the metro label to open a
 * MetroDialog. Confirming the dialog writes the line and station, joined by a space, into the
 * label. The map then shows markers for estates near that station. confirmedIn repeats the open,
 * click and confirm steps for a preset and returns the label text.
 */
package cn.ixmeren.welvavio.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.common.MetroDialog;
import cn.ixmeren.welvavio.module.Jobs;

import com.amap.api.maps.model.Marker;
import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetroHouseActivityTest {

    @Before
    public void setUp() {
        Jobs.start();
        // Clearing the cached metro list makes every screen load it again, so the waits below see
        // this test's load.
        UCache.get().setMetros(null);
    }

    @Test
    public void theStationChosenInTheMetroDialogShowsTheEstatesWithRentalsNearIt() {
        Bundle route = new Bundle();
        route.putString("type", "租房");
        route.putString("metroLine", "2号线");
        route.putString("metroStation", "丰潭路");
        MetroHouseActivity activity = Jobs.open(MetroHouseActivity.class, route);
        // The dialog is built from the metro list, so the label is clicked only once the list is
        // cached.
        Jobs.until(() -> UCache.get().getMetros() != null);

        activity.findViewById(R.id.txv_metro).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click must have opened a MetroDialog that is showing, and confirming it without a
        // change accepts the preset.
        assertTrue(dialog instanceof MetroDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();

        assertEquals("2号线 丰潭路", ((TextView) activity.findViewById(R.id.txv_metro)).getText().toString());
        Jobs.until(() -> !activity.markers.isEmpty());
        List<String> estates = new ArrayList<>();
        for (Marker marker : activity.markers) {
            estates.add(marker.getTitle());
        }
        // Exactly one estate near the station has rentals, so the marker titles are compared as a
        // whole list.
        assertEquals(List.of("紫金庭园"), estates);
    }

    @Test
    public void aPresetTheCitysMetroLacksOpensTheDialogOnALineAndStationItHas() {
        // a station of another line, then a line the city has not
        assertEquals("2号线 文三路", confirmedIn("2号线", "龙翔桥"));
        // The label shows the line and station the dialog fell back to, not the preset it was
        // given.
        assertEquals("1号线 龙翔桥", confirmedIn("9号线", "武林门"));
    }

    /**
     * Opens a fresh rental metro map with the given preset, confirms the dialog unchanged and
     * returns the label text it leaves.
     */
    private static String confirmedIn(String metroLine, String metroStation) {
        Bundle route = new Bundle();
        route.putString("type", "租房");
        route.putString("metroLine", metroLine);
        route.putString("metroStation", metroStation);
        MetroHouseActivity activity = Jobs.open(MetroHouseActivity.class, route);
        Jobs.until(() -> UCache.get().getMetros() != null);

        activity.findViewById(R.id.txv_metro).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        return ((TextView) activity.findViewById(R.id.txv_metro)).getText().toString();
    }
}
