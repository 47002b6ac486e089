/*
 * Logs in, opens the followed-houses screen and waits until every loaded item has a row. It checks
 * the total label, then turns on edit mode from the first toolbar menu item. The first row's
 * checkbox is ticked and the cancel button's dialog confirmed. The data size, the total label and
 * a toast must then all reflect one house fewer.
 */
package cn.ixmeren.welvavio.module.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.welvavio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Followed houses: the list with its total, edit mode, and unfollowing the checked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    @Test
    public void checkedHousesAreUnfollowedInEditMode() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(RuntimeEnvironment.getApplication(), "13800000000", "123456");
        OldHouseCollectionActivity screen = Robolectric.buildActivity(OldHouseCollectionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waiting for both conditions makes before the full loaded count and guarantees row 0
        // exists for the checkbox step.
        Screens.until(() -> screen.data.size() > 0 && list.getChildCount() == screen.data.size());
        int before = screen.data.size();
        assertEquals("共关注" + before + "个", screen.uq.id(R.id.txv_total).text());
        View cancel = screen.findViewById(R.id.btn_cancel);
        assertEquals(View.GONE, cancel.getVisibility());

        MenuItem edit = screen.toolbar.getMenu().getItem(0);
        assertEquals("编辑", edit.getTitle().toString());
        // Edit mode is entered by passing the menu item straight to onOptionsItemSelected, and the
        // same item's title is then expected to change.
        screen.onOptionsItemSelected(edit);
        Screens.until(() -> list.getChildAt(0).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("完成", edit.getTitle().toString());

        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        cancel.performClick();
        Screens.confirmDialog();
        Screens.until(() -> screen.data.size() == before - 1);

        assertEquals("共关注" + (before - 1) + "个", screen.uq.id(R.id.txv_total).text());
        assertEquals("取消关注成功", Screens.toast());
        assertTrue(before > 0);
    }
}
