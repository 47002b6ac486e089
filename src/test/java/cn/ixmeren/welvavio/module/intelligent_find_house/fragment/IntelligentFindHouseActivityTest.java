/*
 * Steps the find-house wizard through its fragments: begin, who-for, funding and location, then
 * the result list or the area picker. current reads the fragment in R.id.fragment. pick waits for
 * a step's list to have the wanted row and taps it, with the heading as child 0. One test checks
 * that the found houses fit the budget and room need, and that new conditions reload the list. The
 * three others recreate the activity at a step and expect the begin step on top. They then use
 * Back to return to the saved step and go on from it.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import static cn.ixmeren.welvavio.Screens.until;
import static cn.ixmeren.welvavio.module.house.HouseScreens.opened;
import static cn.ixmeren.welvavio.module.house.HouseScreens.serve;
import static cn.ixmeren.welvavio.module.house.HouseScreens.start;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.data_service.CitySwitchDataService;
import cn.ixmeren.welvavio.models.FindHouseData;
import cn.ixmeren.welvavio.models.IntelligentFindHouse;
import cn.ixmeren.welvavio.models.RegionAndSubwayData;
import cn.ixmeren.welvavio.module.Jobs;
import cn.ixmeren.welvavio.module.intelligent_find_house.FindHouseSearchActivity;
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
        // Starts the test server with a city chosen, routes from the app and no user logged in.
        serve();
    }

    private static Fragment current(IntelligentFindHouseActivity wizard) {
        // The step is identified by the class of whatever fragment this container holds.
        return wizard.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Taps row `position` of the step's list (row 0 is the step's heading). */
    private static void pick(IntelligentFindHouseActivity wizard, int position) {
        RecyclerView list = current(wizard).getView().findViewById(R.id.recyclerView);
        // Children include the heading, so option 1 is child 2 and needs a child count above 2.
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
        ((TextView) wizard.findViewById(R.id.downpayment)).setText("150");
        ((TextView) wizard.findViewById(R.id.monthlyPayment)).setText("15000");
        wizard.findViewById(R.id.submitBtn).performClick();
        until(() -> current(wizard) instanceof FindHouseLocationFragm);
        // Goes on with no area limit, straight to the result list.
        wizard.findViewById(R.id.area).performClick(); // 不限

        until(() -> current(wizard) instanceof FindHouseListFragm);
        // Read directly from the fragment, so it holds what the server returned for the answers
        // given above.
        List<FindHouseData> houses = ((FindHouseListFragm) current(wizard)).dataList;
        assertTrue(!houses.isEmpty());
        for (FindHouseData house : houses) {
            // 150万 down and 15000元 a month carry at most about 150 + 283 = 433万
            assertTrue(Double.parseDouble(house.getSalePrice()) <= 433);
            // For a family of three, every house must have two rooms or more.
            assertTrue(house.getRoom() >= 2);
        }

        // changed conditions reload the list from its first page instead of adding to it
        FindHouseListFragm list = (FindHouseListFragm) current(wizard);
        // Built fresh instead of taken from the wizard. If the reload appended to the old page,
        // any house under three rooms from the first search would stay and the check below would
        // fail.
        IntelligentFindHouse conditions = new IntelligentFindHouse();
        conditions.setHouseType(1);
        conditions.setBuyFor(3);
        conditions.setDownpayment("150");
        conditions.setMonthlyPayment("15000");
        list.afreshData(conditions);
        // The isEmpty check is needed because allMatch on an empty stream is true.
        until(() -> !list.dataList.isEmpty() && list.dataList.stream().allMatch(h -> h.getRoom() >= 3));
    }

    @Test
    public void aWizardRecreatedAtTheFundingStepGoesOnToTheLocationStep() {
        org.robolectric.android.controller.ActivityController<IntelligentFindHouseActivity> controller =
                org.robolectric.Robolectric.buildActivity(IntelligentFindHouseActivity.class).setup();
        RecyclerView begin = current(controller.get()).getView().findViewById(R.id.recyclerView);
        // Child 4 is tapped below, so the adapter needs more than four items.
        until(() -> begin.getAdapter().getItemCount() > 4);
        // Laid out by hand at 1080×5000 so the rows exist as children for getChildAt.
        begin.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.EXACTLY));
        begin.layout(0, 0, 1080, 5000);
        // This option goes straight to the funding step, with no who-for step in between.
        begin.getChildAt(4).performClick(); // 出租 (row 0 is the heading)
        until(() -> current(controller.get()) instanceof FindHouseFundingSituationFragm);

        // e.g. the screen turned: the system builds the steps again from the saved state, the
        // wizard starts over on top of them and Back returns to the funding step
        controller.recreate();
        IntelligentFindHouseActivity wizard = controller.get();
        until(() -> current(wizard) instanceof FindHouseBeginFragm);
        // Back pops the begin step placed on top and shows the restored funding step, which must
        // still submit to location.
        wizard.onBackPressed();
        until(() -> current(wizard) instanceof FindHouseFundingSituationFragm);
        ((TextView) wizard.findViewById(R.id.downpayment)).setText("150");
        ((TextView) wizard.findViewById(R.id.monthlyPayment)).setText("15000");
        wizard.findViewById(R.id.submitBtn).performClick();
        until(() -> current(wizard) instanceof FindHouseLocationFragm);
    }

    @Test
    public void aWizardRecreatedAtTheWhoForStepGoesOnToTheFundingStep() {
        org.robolectric.android.controller.ActivityController<IntelligentFindHouseActivity> controller =
                org.robolectric.Robolectric.buildActivity(IntelligentFindHouseActivity.class).setup();
        RecyclerView begin = current(controller.get()).getView().findViewById(R.id.recyclerView);
        // Child 1 is the first option after the heading, so more than one item is needed.
        until(() -> begin.getAdapter().getItemCount() > 1);
        begin.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.EXACTLY));
        begin.layout(0, 0, 1080, 5000);
        begin.getChildAt(1).performClick(); // 自住 - 刚需
        until(() -> current(controller.get()) instanceof ForWhomFindHouseFragm);

        // e.g. the screen turned: the steps are built again from the saved state
        controller.recreate();
        IntelligentFindHouseActivity wizard = controller.get();
        until(() -> current(wizard) instanceof FindHouseBeginFragm);
        wizard.onBackPressed();
        // The restored who-for step must still take a pick and move to funding.
        until(() -> current(wizard) instanceof ForWhomFindHouseFragm);
        // This step's list is laid out separately, since only the begin step's list was laid out
        // before.
        RecyclerView forWhom = current(wizard).getView().findViewById(R.id.recyclerView);
        forWhom.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.EXACTLY));
        forWhom.layout(0, 0, 1080, 5000);
        forWhom.getChildAt(2).performClick(); // 一家三口
        until(() -> current(wizard) instanceof FindHouseFundingSituationFragm);
    }

    @Test
    public void anAreaPickedAfterTheWizardIsRecreatedCanBeTakenBackOut() {
        org.robolectric.android.controller.ActivityController<IntelligentFindHouseActivity> controller =
                org.robolectric.Robolectric.buildActivity(IntelligentFindHouseActivity.class).setup();
        // the areas the search screen looks in, as the city switch stores them
        TestServer.Result<RegionAndSubwayData> areas = new TestServer.Result<>();
        new CitySwitchDataService(controller.get()).requestRegionAndSubwayData(null, areas);
        // Awaited so the areas are in place before the search screen opens.
        areas.await();
        pick(controller.get(), 0); // 自住 - 刚需
        until(() -> current(controller.get()) instanceof ForWhomFindHouseFragm);
        pick(controller.get(), 1); // 一家三口
        until(() -> current(controller.get()) instanceof FindHouseFundingSituationFragm);
        ((TextView) controller.get().findViewById(R.id.downpayment)).setText("150");
        ((TextView) controller.get().findViewById(R.id.monthlyPayment)).setText("15000");
        controller.get().findViewById(R.id.submitBtn).performClick();
        until(() -> current(controller.get()) instanceof FindHouseLocationFragm);

        // e.g. the screen turned at the location step, and Back returns to it
        controller.recreate();
        IntelligentFindHouseActivity wizard = controller.get();
        until(() -> current(wizard) instanceof FindHouseBeginFragm);
        wizard.onBackPressed();
        // Back must reveal the restored location step and not an earlier one.
        until(() -> current(wizard) instanceof FindHouseLocationFragm);
        wizard.findViewById(R.id.areaFindHouse).performClick();
        // The tap starts the search screen through its route, and opened rebuilds it from the
        // intent the app started.
        FindHouseSearchActivity search = opened(FindHouseSearchActivity.class);
        ((TextView) search.findViewById(R.id.inputText)).setText("余杭");
        RecyclerView results = search.findViewById(R.id.recyclerView);
        until(() -> results.getAdapter().getItemCount() > 0);
        Jobs.row(results, 0).performClick();
        // The picked area brings the wizard to the select-location step, holding it in its list of
        // picked areas.
        until(() -> current(wizard) instanceof FindHouseSelectLocationFragm);
        ((android.view.ViewGroup) wizard.findViewById(R.id.linearLayout)).getChildAt(0).findViewById(R.id.delete).performClick();
        until(() -> current(wizard) instanceof FindHouseLocationFragm);
    }
}
