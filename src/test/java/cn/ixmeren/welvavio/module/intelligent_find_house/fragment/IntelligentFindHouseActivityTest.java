package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixmeren.welvavio.models.FindHouseData;
import cn.ixmeren.welvavio.module.intelligent_find_house.IntelligentFindHouseActivity;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntelligentFindHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    private static Fragment current(IntelligentFindHouseActivity wizard) {
        return wizard.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Taps row `position` of the step's list (row 0 is the step's heading). */
    private static void pick(IntelligentFindHouseActivity wizard, int position) {
        RecyclerView list = current(wizard).getView().findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() > position + 1);
        list.getChildAt(position + 1).performClick();
    }

    @Test
    public void aFamilyOfThreeWithItsBudgetGetsHousesItCanAffordWithRoomEnough() {
        IntelligentFindHouseActivity wizard = start(IntelligentFindHouseActivity.class);
        pick(wizard, 0); // 自住 - 刚需
        until(() -> current(wizard) instanceof ForWhomFindHouseFragm);
        pick(wizard, 1); // 一家三口
        until(() -> current(wizard) instanceof FindHouseFundingSituationFragm);
        ((TextView) wizard.findViewById(R.id.downpayment)).setText("60");
        ((TextView) wizard.findViewById(R.id.monthlyPayment)).setText("6000");
        wizard.findViewById(R.id.submitBtn).performClick();
        until(() -> current(wizard) instanceof FindHouseLocationFragm);
        wizard.findViewById(R.id.area).performClick(); // 不限

        until(() -> current(wizard) instanceof FindHouseListFragm);
        List<FindHouseData> houses = ((FindHouseListFragm) current(wizard)).dataList;
        assertTrue(!houses.isEmpty());
        for (FindHouseData house : houses) {
            // 60万 down and 6000元 a month carry at most about 60 + 114 = 174万
            assertTrue(Double.parseDouble(house.getSalePrice()) <= 175);
            assertTrue(house.getRoom() >= 2);
        }
    }
}
