/*
 * Wires two filter buttons to their panels through FilterManager and checks, by clicking, how
 * panels and button selection follow each other. It also checks that choosing a list row reports
 * the chosen item to the panel's listener and closes everything.
 */
package cn.ixmeren.common.widget.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import cn.ixmeren.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {

    private FilterButtonView regionButton;
    private FilterButtonView typeButton;
    private SimpleFilterContainer region;
    private SimpleFilterContainer type;
    private FilterManager manager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        regionButton = new FilterButtonView(activity);
        typeButton = new FilterButtonView(activity);
        region = new SimpleFilterContainer(activity, null);
        type = new SimpleFilterContainer(activity, null);
        // Each link pairs a button with the panel it toggles; run is called after the links are
        // added.
        manager = FilterManager.newInstance()
                .addLink(new FilterManager.FilterLink(regionButton, region))
                .addLink(new FilterManager.FilterLink(typeButton, type))
                .run();
    }

    @Test
    public void aButtonOpensItsPanelAndClosesTheOther() {
        // No panel is open before any click.
        assertFalse(manager.isShowing());

        regionButton.performClick();
        assertTrue(region.isShowing());
        assertTrue(regionButton.isSelected());

        // Opening a second panel closes the first and deselects its button.
        typeButton.performClick();
        assertTrue(type.isShowing());
        assertFalse(region.isShowing());
        assertFalse(regionButton.isSelected());

        // Clicking the open panel's own button again closes it.
        typeButton.performClick();
        assertFalse(manager.isShowing());
        assertFalse(typeButton.isSelected());
    }

    @Test
    public void choosingAnItemReportsItAndClosesThePanel() {
        List<ISimpleFilter> data = new ArrayList<>(Arrays.asList(
                new SimpleFilter("不限", false, "类型"), new SimpleFilter("塔楼", false, "类型")));
        type.setData(data);
        List<Map<String, Object>> results = new ArrayList<>();
        // Each reported result map is collected; the chosen item sits under the key "result".
        type.setOnFilterResultListener((source, result) -> results.add(result));
        typeButton.performClick();

        ListView list = type.findViewById(R.id.simple_filter_listview1);
        // getView builds the row for the second item, and clicking it stands in for tapping that
        // row.
        list.getAdapter().getView(1, null, list).performClick();

        // Exactly one result is expected for one tap.
        assertEquals(1, results.size());
        assertEquals("塔楼", ((SimpleFilter) results.get(0).get("result")).getName());
        assertFalse(manager.isShowing());
        assertFalse(typeButton.isSelected());
    }
}
