/*
 * Checks the logged-in user's comment screen. The first test expects two comments, newest first,
 * with the first showing its text and the user's phone. The second sends swipe gestures to the
 * refresh layout. A downward pull must reload page 1 into the emptied data list. An upward pull
 * must move to page 2, which gets a no-more-data toast while the list keeps its two items.
 */
package cn.ixmeren.welvavio.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;

import com.welvavio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Test
    public void myCommentsListNewestFirstWithMyPhone() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(RuntimeEnvironment.getApplication(), "13800000000", "123456");
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Screens.until(() -> screen.data.size() > 0 && list.getChildCount() == screen.data.size());

        assertEquals(2, screen.data.size());
        assertTrue(Screens.shows(list.getChildAt(0), "交通方便，配套齐全。"));
        assertTrue(Screens.shows(list.getChildAt(0), "13800000000"));
    }

    /**
     * Builds a four-event drag at x 100, 50 ms apart: down at fromY, a move halfway, a move to
     * toY, then up. From 50 to 450 drags downward; from 450 to 50 drags upward.
     */
    private static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingDownReloadsTheListAndPullingUpAsksForTheNextPage() throws Exception {
        TestServer.start();
        Screens.chooseCity();
        Screens.loginAs(RuntimeEnvironment.getApplication(), "13800000000", "123456");
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        View refreshLayout = screen.findViewById(R.id.refreshLayout);
        Screens.until(() -> screen.data.size() == 2);

        // Clearing the data first means the wait below can only pass once the refresh has loaded
        // the items again.
        screen.data.clear();
        pull(refreshLayout, 50, 450);
        Screens.until(() -> screen.data.size() == 2);
        assertEquals(1, screen.pageNum);

        pull(refreshLayout, 450, 50);
        assertEquals(2, screen.pageNum);
        Screens.until(() -> "没有更多数据了".equals(Screens.toast()));
        assertEquals(2, screen.data.size());
    }
}
