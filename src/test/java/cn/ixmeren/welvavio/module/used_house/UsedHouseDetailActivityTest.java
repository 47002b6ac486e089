package cn.ixmeren.welvavio.module.used_house;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.logIn;
import static cn.ixmeren.welvavio.module.house.HouseScreens.opened;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.welvavio.common.SeeHouseDialog;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UsedHouseDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    private UsedHouseDetailActivity open(String id) {
        UsedHouseDetailActivity detail = start(UsedHouseDetailActivity.class, "id", id);
        until(() -> detail.detailData != null);
        detail.binding.executePendingBindings();
        return detail;
    }

    @Test
    public void theDetailShowsTheListingAndOpensAllOfItsEstatesListings() {
        UsedHouseDetailActivity detail = open("1");
        assertEquals("金色家园 2室1厅 满五唯一", detail.binding.includeBaseInfo.tvTitle.getText().toString());
        assertEquals("178万", detail.binding.includeBaseInfo.tvRentingRent.getText().toString());
        assertEquals("金色家园", detail.binding.includeBaseInfo.tvRentingEstate.getText().toString());
        RecyclerView same = detail.binding.includeSameHouse.findViewById(R.id.recycler_same_house);
        assertEquals(2, same.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.binding.includeBottom.getVisibility());
        assertTrue(detail.isShowShareMenu);

        detail.binding.includeSameHouse.findViewById(R.id.tv_same_house_more).performClick();
        UsedHouseCommunityListActivity estate = opened(UsedHouseCommunityListActivity.class);
        until(() -> estate.listData.size() == 3);
    }

    @Test
    public void anUnknownListingHidesThePageAndShowsTheServersMessage() {
        UsedHouseDetailActivity detail = start(UsedHouseDetailActivity.class, "id", "9999");
        until(() -> detail.findViewById(cn.ixmeren.common.R.id.load_view_button).getVisibility() == View.VISIBLE);
        assertEquals("房源不存在", ((TextView) detail.findViewById(cn.ixmeren.common.R.id.load_view_message)).getText().toString());
        assertEquals(View.GONE, detail.binding.includeBottom.getVisibility());
    }

    @Test
    public void bookingAViewingSendsTheChosenDayAndShowsTheServersConfirmation() throws Exception {
        logIn();
        UsedHouseDetailActivity detail = open("2");
        // the time dialog hands the chosen day and part of day to the screen's listener
        UsedHouseDetailActivity$$Lambda$19.lambdaFactory$(detail).onTimeSelected(new SeeHouseDialog(detail), "2030-01-02", "上午");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_msg) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().length() > 0);
    }
}
