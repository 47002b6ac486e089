/*
 * Opens the second-hand list of one estate by its name. It checks that all six listings are shown
 * and belong to that estate. It also checks that a custom price range with a maximum beyond int
 * range is accepted and shown on the price button.
 */
package cn.ixmeren.welvavio.module.used_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.UsedHouseListData;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsedHouseCommunityListActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void theEstatesListingsAreAllShown() {
        UsedHouseCommunityListActivity list = start(UsedHouseCommunityListActivity.class, "estateName", "金都花园");
        until(() -> !list.listData.isEmpty());
        assertEquals(6, list.listData.size());
        for (UsedHouseListData house : list.listData) {
            assertEquals("金都花园", house.getEstate());
        }
    }

    @Test
    public void aCustomPriceBeyondAnIntIsTakenAsTheFilter() {
        UsedHouseCommunityListActivity list = start(UsedHouseCommunityListActivity.class, "estateName", "金都花园");
        ListView presets = list.findViewById(R.id.filter_price_list_view);
        // The preset price list being filled means the filter panel's data has arrived, so the
        // custom price fields can be used.
        until(() -> presets.getAdapter() != null && presets.getAdapter().getCount() > 0);
        ((EditText) list.findViewById(R.id.min_price)).setText("1");
        ((EditText) list.findViewById(R.id.max_price)).setText("3000000000");
        list.findViewById(R.id.btn_price_ok).performClick();
        assertEquals("1-3000000000万", ((TextView) list.findViewById(R.id.btn_filter_price)).getText().toString());
    }
}
