/*
 * Checks the guide pager and its closing button. The pager has four pages. The home button shows
 * only on the last page, index 3, and hides again on moving back to index 2. A tap on the button
 * stores true under "first_open" and finishes the screen, which is the flag LauncherActivityTest
 * relies on.
 */
package cn.ixmeren.welvavio.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.ixmeren.common.cache.KVCache;

import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void fourPagesButtonOnLastOnlyAndItsTapRecordsTheGuideAsSeen() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        UltraViewPager pager = activity.findViewById(R.id.viewpager_guide);
        View button = activity.findViewById(R.id.button_home);

        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(3);
        // The page change reaches the button through the main looper, so the looper is idled
        // before each visibility check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, button.getVisibility());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, button.getVisibility());

        pager.setCurrentItem(3);
        // Read before the tap, so the check after it shows that the tap itself wrote the value.
        assertFalse(KVCache.getBoolean("first_open"));
        button.performClick();
        assertTrue(KVCache.getBoolean("first_open"));
        assertTrue(activity.isFinishing());
    }
}
