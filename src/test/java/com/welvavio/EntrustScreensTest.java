/*
 * Entrusts a property from the home menu against the test server and follows it through my
 * entrusts, its detail, its comment page and the mine tab. The estate is picked by searching in
 * the community screen, and the picker's result is handed back to the owner form by hand. The
 * delegate page is checked separately by its title alone.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 2 of the older version: a property entrusted from the home menu with its estate, my entrusts
 * (also from the mine tab), an entrust's detail and its comment page.
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustScreensTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void entrustsAnEstateAndListsMyEntrustsWithTheirDetail() {
        NavActivity nav = OldScreens.start();
        OldScreens.logIn("13300000000", "135135");
        Activity home = OldScreens.tab(nav, 0);
        OldScreens.chooseCity(home, "杭州");
        home.findViewById(R.id.txv_intrust_house).performClick();
        OwnerActivity owner = (OwnerActivity) OldScreens.next(home);

        owner.findViewById(R.id.layout_community).performClick();
        Activity community = OldScreens.next(owner);
        ListView estates = community.findViewById(R.id.listView);
        EditText search = community.findViewById(R.id.et_search);
        // The search text is set again on every poll, so the filter runs once more after the
        // estates arrive and the list narrows to the single match.
        Screens.until(() -> {
            search.setText("翠苑");
            return estates.getCount() == 1;
        });
        shadowOf(estates).performItemClick(0);
        ShadowActivity picked = shadowOf(community);
        // The community screen's result goes to the owner form against the intent it was started
        // with, as the system would on return.
        shadowOf(owner).receiveResult(shadowOf(owner).peekNextStartedActivityForResult().intent,
                picked.getResultCode(), picked.getResultIntent());
        assertEquals("翠苑", ((TextView) owner.findViewById(R.id.tvCommunity)).getText().toString());
        ((EditText) owner.findViewById(R.id.etAdress)).append("3幢501");
        ((EditText) owner.findViewById(R.id.txt_owner_rentprice1)).setText("3000");
        ((EditText) owner.findViewById(R.id.txt_owner_rentprice2)).setText("4000");
        owner.findViewById(R.id.btnSubmit).performClick();

        Activity mine = OldScreens.next(owner);
        assertTrue(mine instanceof MyOwnerActivity);
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
        // Header and footer views count here, so more than two means at least one entrust row has
        // loaded.
        Screens.until(() -> rows.getAdapter().getCount() > 2);
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertTrue(Screens.shows(row, "西湖区 文三路10号3幢501"));
        assertTrue(Screens.shows(row, "周军"));

        row.performClick();
        Activity detail = OldScreens.next(mine);
        assertTrue(detail instanceof OwnerDetailActivity);
        // The detail fills from the server, so it waits until the entered rent range shows as 3000
        // to 4000 a month.
        Screens.until(() -> Screens.shows(detail.getWindow().getDecorView(), "3000~4000元/月"));
        assertEquals("翠苑", ((TextView) detail.findViewById(R.id.txv_community_name)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.txv_owner_num)).getText().toString().startsWith("WT"));

        // The row's button opens the comment page for this entrust, started from the list screen.
        row.findViewById(R.id.button1).performClick();
        assertTrue(OldScreens.next(mine) instanceof OrderCommentActivity);

        Activity users = OldScreens.tab(nav, 2);
        // The mine tab's entry leads to the same entrust list, which must show the new estate.
        users.findViewById(R.id.rlayout_wdwt).performClick();
        Activity again = OldScreens.next(users);
        assertTrue(again instanceof MyOwnerActivity);
        Screens.until(() -> Screens.shows(again.getWindow().getDecorView(), "翠苑"));
    }

    /** Nothing in the older version starts DelegateActivity, a page with its title only; started as the system would. */
    @Test
    public void theDelegatePageShowsItsTitle() {
        Activity delegate = Robolectric.buildActivity(DelegateActivity.class).setup().get();
        // The title is read from the shared center title view.
        assertEquals("业主委托", ((TextView) delegate.findViewById(R.id.common_center)).getText().toString());
    }
}
