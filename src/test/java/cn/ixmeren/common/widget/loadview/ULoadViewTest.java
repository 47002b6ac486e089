/*
 * Checks that ULoadView puts its loading, empty and error views into the content's parent and
 * hides the content while they show. Its message, progress bar and button are all looked up from
 * the page. A ScrollView parent is hidden as a whole rather than given a second child.
 */
package cn.ixmeren.common.widget.loadview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixmeren.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ULoadViewTest {

    private Activity activity;
    private LinearLayout page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new LinearLayout(activity);
        // The page becomes the parent that ULoadView's views are found under.
        activity.setContentView(page);
    }

    private String message() {
        return ((TextView) page.findViewById(R.id.load_view_message)).getText().toString();
    }

    @Test
    public void switchesBetweenLoadingEmptyErrorAndContent() {
        View content = new View(activity);
        page.addView(content);
        ULoadView loadView = new ULoadView(content);

        loadView.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.load_view_progress).getVisibility());
        TextView button = page.findViewById(R.id.load_view_button);
        // The button is hidden while loading.
        assertEquals(View.GONE, button.getVisibility());

        int[] retries = {0};
        // Each empty or error state takes its own button listener; the counter shows which one
        // ran.
        loadView.showEmpty(v -> retries[0]++);
        assertEquals("暂无数据", message());
        assertEquals(View.GONE, page.findViewById(R.id.load_view_progress).getVisibility());
        button.performClick();
        assertEquals(1, retries[0]);

        loadView.showError("登录已过期", "去登录", v -> retries[0] += 10);
        assertEquals("登录已过期", message());
        assertEquals("去登录", button.getText().toString());
        button.performClick();
        // 1 becomes 11, so only the newer listener's +10 ran and the empty state's listener did
        // not.
        assertEquals(11, retries[0]);

        loadView.hide();
        assertEquals(View.VISIBLE, content.getVisibility());
        // hide shows the content again and hides the container holding the button.
        assertEquals(View.GONE, ((View) button.getParent()).getVisibility());
    }

    @Test
    public void contentInAScrollViewIsReplacedWithItsScrollView() {
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout body = new LinearLayout(activity);
        scrollView.addView(body);
        page.addView(scrollView);

        new ULoadView(body).showError("网络异常", v -> { });

        // The ScrollView keeps its single child and is hidden itself, while the message shows
        // elsewhere in the page.
        assertEquals(1, scrollView.getChildCount());
        assertEquals(View.GONE, scrollView.getVisibility());
        assertEquals("网络异常", message());
    }
}
