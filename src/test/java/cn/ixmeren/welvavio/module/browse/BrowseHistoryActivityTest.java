/*
 * Checks the browse-history screen, whose four tabs sit over a ViewPager. The first test counts
 * sell history through the data service, then deletes one record by long press and confirmation.
 * Both the list and a fresh service count must then drop by one. The other two tests open the
 * screen with a position extra: one checks it lands on that tab, the other that the estate tab's
 * first image requests the seeded picture. Every test starts the test server, picks a city and
 * logs in before building the activity.
 */
package cn.ixmeren.welvavio.module.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.TestServer.Result;
import cn.ixmeren.welvavio.data_service.BrowseHistoryDataService;
import cn.ixmeren.welvavio.models.SellHouseHistory;
import cn.ixmeren.welvavio.module.browse.fragment.CommunityHistoryFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryActivityTest {

    /**
     * Calls the sell-history service with an empty JSON query and blocks on the Result for its
     * data list. It is used before and after the delete, so the count comes from the server rather
     * than the screen.
     */
    private static List<SellHouseHistory> sellHistory() throws Exception {
        Result<List<SellHouseHistory>> result = new Result<>();
        new BrowseHistoryDataService(RuntimeEnvironment.getApplication()).getSellHouseHistoryList(new JSONObject(), result);
        return result.await().data;
    }

    @Test
    public void fourTabsOfHistoryAndALongPressDeletesARecord() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(RuntimeEnvironment.getApplication(), "13800000000", "123456");
        int before = sellHistory().size();
        // buildActivity().setup() drives the lifecycle through resume, so the tabs and pager exist
        // as soon as it returns.
        BrowseHistoryActivity screen = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tab_title);
        ViewPager pages = screen.findViewById(R.id.view_page);
        assertEquals(4, tabs.getTabCount());
        assertEquals("二手房", tabs.getTabAt(1).getText().toString());

        pages.setCurrentItem(1);
        // Fragment index 1 in the fragment manager is taken as the second-hand page, which relies
        // on the fragments having been added in tab order.
        View used = screen.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = used.findViewById(R.id.recycler_view);
        // getChildCount counts only laid-out rows, so this matches the service count only if every
        // record is on screen.
        Screens.until(() -> list.getChildCount() == before);
        list.getChildAt(0).performLongClick();
        Screens.confirmDialog();
        Screens.until(() -> list.getChildCount() == before - 1);

        assertTrue(Screens.toastShown("删除成功"));
        assertEquals(before - 1, sellHistory().size());
        assertTrue(before > 0);
    }

    @Test
    public void theRentTabOpensWhenTheRouteNamesIt() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(RuntimeEnvironment.getApplication(), "13800000000", "123456");
        // Position 2 is the third of the four tabs, checked below to be the rent tab.
        Intent route = new Intent(RuntimeEnvironment.getApplication(), BrowseHistoryActivity.class).putExtra("position", 2);
        BrowseHistoryActivity screen = Robolectric.buildActivity(BrowseHistoryActivity.class, route).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tab_title);

        assertEquals(2, ((ViewPager) screen.findViewById(R.id.view_page)).getCurrentItem());
        assertEquals("租房", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void anEstateVisitedShowsItsPicture() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(RuntimeEnvironment.getApplication(), "13800000000", "123456");
        Intent route = new Intent(RuntimeEnvironment.getApplication(), BrowseHistoryActivity.class).putExtra("position", 3);
        BrowseHistoryActivity screen = Robolectric.buildActivity(BrowseHistoryActivity.class, route).setup().get();
        // The estate fragment is found by type, so the test does not depend on its index in the
        // fragment manager.
        View estates = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommunityHistoryFragment).findFirst().get().getView();
        RecyclerView list = estates.findViewById(R.id.recycler_view);
        Screens.until(() -> list.getChildCount() > 0);
        SimpleDraweeView image = list.getChildAt(0).findViewById(R.id.image);
        // the image request the view was given names the estate's picture (seed estate 101)
        assertTrue(image.getController().toString().contains(HttpUtils.getImageUrl("seed/estate.png")));
    }
}
