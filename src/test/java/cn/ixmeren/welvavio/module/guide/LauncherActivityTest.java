package cn.ixmeren.welvavio.module.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the first test's Application in a static; this test's one starts activities.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    private String launch() throws InterruptedException {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Navigation passes the interceptors on ARouter's threads before it starts the activity.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void firstStartShowsTheGuideThenHomeWhenACityIsCachedElseTheCitySwitch() throws Exception {
        assertEquals(GuideActivity.class.getName(), launch());

        KVCache.putBoolean("first_open", true).commit();
        assertEquals("cn.ixmeren.welvavio.module.city.CitySwitchActivity", launch());

        City city = new City();
        city.setName("南宁");
        UCache.get().setCity(city);
        assertEquals("cn.ixmeren.welvavio.module.home.HomeActivity", launch());
    }
}
