/*
 * Drives the rental screens in Robolectric against the served test data. It covers the hub's
 * recommended rows and their tags, a list sorted by rent, and a detail's facilities and bound base
 * info. It also covers an estate's rental list, whose more-filter panel must offer the rental
 * tags. Each test starts its screen through HouseScreens.start with intent extras, then polls with
 * until. Lists and adapters fill only as queued main-looper work runs, so the polling is needed,
 * and serve in setUp must run before any screen starts.
 */
package cn.ixmeren.welvavio.module.rent_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.scrollAwayAndBack;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.common.filter.MoreFilterContainer;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.models.RentFilterData;
import cn.ixmeren.welvavio.models.RentHouseListData;

import com.welvavio.R;
import com.welvavio.databinding.RentHouseDetailBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RentHouseScreensTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void theHubRecommendsRentalsAndTheListSortsThemByRent() {
        RentHouseHomeActivity hub = start(RentHouseHomeActivity.class);
        until(() -> hub.listData.size() == 20);
        RecyclerView rows = hub.findViewById(R.id.recyclerView);
        // Scrolling the list away and back makes row 1 bind again, so the tag count below is read
        // from a rebound row and not only from the first bind.
        scrollAwayAndBack(rows);
        ViewGroup tags = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.flex_box_house);
        // 古荡新村's 随时看房 and 押一付一, back in view
        assertEquals(2, tags.getChildCount());

        // The sort is chosen by its label passed as the extra "sortSelectStr", and the loop below
        // expects rents in ascending order.
        RentHouseListActivity list = start(RentHouseListActivity.class, "sortSelectStr", "租金从低到高");
        until(() -> list.listData.size() == 20);
        // last starts at 0 and each rent must be at least the one before, so 1500, 1500, 2000
        // passes while 2000 then 1500 fails. A rent that is not a plain integer makes parseInt
        // throw and fails the test.
        int last = 0;
        for (RentHouseListData house : list.listData) {
            int rent = Integer.parseInt(house.getRentPrice());
            assertTrue(rent >= last);
            last = rent;
        }
    }

    @Test
    public void theRentalDetailShowsItsRentAndFacilities() {
        RentHouseDetailActivity detail = start(RentHouseDetailActivity.class, "id", "2");
        RecyclerView facilities = detail.findViewById(R.id.recycler_supporting);
        // The facilities adapter is set only once the detail has loaded, so a non-null adapter
        // marks that the request has finished.
        until(() -> facilities.getAdapter() != null);
        // 简装 comes with 宽带, 热水器 and 床
        assertEquals(3, facilities.getAdapter().getItemCount());
        ViewGroup content = detail.findViewById(android.R.id.content);
        // The content view's first child is the root of the data-binding layout.
        // executePendingBindings writes any values still queued to the views before their text is
        // read.
        RentHouseDetailBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        binding.executePendingBindings();
        assertEquals("6000元/月", binding.includeBaseInfo.tvRentingRent.getText().toString());
        assertEquals("金都花园", binding.includeBaseInfo.tvRentingEstate.getText().toString());
    }

    @Test
    public void anEstatesRentalsOfferTheRentalTagsInTheMorePanel() {
        Result<RentFilterData> labels = new Result<>();
        // The rental filter data is fetched and awaited first, so the tag options exist before the
        // community list builds its more panel.
        new FilterDataService(RuntimeEnvironment.getApplication()).requestRentFilterData(null, labels);
        labels.await();
        RentHouseCommunityListActivity list = start(RentHouseCommunityListActivity.class, "estateName", "金都花园");
        until(() -> !list.listData.isEmpty());
        MoreFilterContainer more = list.findViewById(R.id.container_more);
        assertTrue(texts(more).contains("押一付一"));
    }

    /**
     * Collects the text of every TextView under view, depth first in child order; views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
