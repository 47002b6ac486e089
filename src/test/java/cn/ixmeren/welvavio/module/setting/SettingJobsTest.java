package cn.ixmeren.welvavio.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging out, clearing the cache and the install channel on the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestServer.start();
        Screens.chooseCity();
    }

    @Test
    public void logOutForgetsTheUserAfterConfirming() throws Exception {
        Screens.loginAs(app, "13800000000", "123456");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        screen.findViewById(R.id.btn_logout).performClick();
        assertEquals("确定退出登录？", Screens.dialogMessage());
        Screens.confirmDialog();

        assertNull(UCache.get().user);
        assertNull(LoginHelper.getUser());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearingTheCacheResetsItsSize() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        screen.findViewById(R.id.layout_clean_cache).performClick();
        Screens.confirmDialog();
        Screens.until(() -> "清除缓存成功".equals(Screens.toast()));

        assertEquals("0.00 B", screen.uq.id(R.id.txv_cache_size).text());
    }

    @Test
    public void sixQuickTapsOnTheIconShowTheChannel() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号: 1.0", screen.uq.id(R.id.txv_version).text());

        for (int i = 0; i < 5; i++) {
            screen.findViewById(R.id.iv_icon).performClick();
        }
        assertNull(Screens.toast());
        screen.findViewById(R.id.iv_icon).performClick();

        assertEquals("YouJv", Screens.toast());
    }
}
