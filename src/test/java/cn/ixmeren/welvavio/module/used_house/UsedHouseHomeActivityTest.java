/*
 * Checks the second-hand hub in two cases. After the first page loads, it shows the banner and the
 * recommended rows, and tapping a row opens that listing's detail. After the list scrolls away and
 * back, a row shows its tags again. Row counts include one header and one footer, so 20 listings
 * give 22 rows.
 */
package cn.ixmeren.welvavio.module.used_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.opened;
import static cn.ixmeren.welvavio.module.house.HouseScreens.rows;
import static cn.ixmeren.welvavio.module.house.HouseScreens.scrollAwayAndBack;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welvavio.R;
import com.welvavio.databinding.CellUsedHouseBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsedHouseHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void theHubShowsTheBannerAndAPageOfRecommendedListingsAndOpensOne() {
        UsedHouseHomeActivity hub = start(UsedHouseHomeActivity.class);
        // header + a page of 20 of the city's listings + footer
        until(() -> rows(hub, R.id.recyclerView) == 22);
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        // The adapter count can be reached before layout, so this also waits until row 1 is
        // attached.
        until(() -> list.getChildCount() > 1);
        // Child 0 is the header, so child 1 is the first listing, whose binding is flushed before
        // its text is read.
        CellUsedHouseBinding first = DataBindingUtil.getBinding(list.getChildAt(1));
        first.executePendingBindings();
        assertEquals("金色家园 2室1厅 满五唯一", first.title.getText().toString());
        assertEquals("178万", first.price.getText().toString());
        // rl_page must be visible once the page has loaded.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rl_page).getVisibility());

        list.getChildAt(1).performClick();
        // Tapping the first listing opens its detail, and the loaded id must be 1.
        UsedHouseDetailActivity detail = opened(UsedHouseDetailActivity.class);
        until(() -> detail.detailData != null);
        assertEquals("1", detail.detailData.getId());
    }

    @Test
    public void theHubsListScrolledAwayAndBackShowsEachRowsTags() {
        UsedHouseHomeActivity hub = start(UsedHouseHomeActivity.class);
        until(() -> rows(hub, R.id.recyclerView) == 22);
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        // Scrolling away and back makes row 1 bind again, so its tag count is read after a rebind.
        scrollAwayAndBack(list);
        ViewGroup tags = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flex_box_house);
        // 金色家园's 学区 and 随时看房
        assertEquals(2, tags.getChildCount());
    }
}
