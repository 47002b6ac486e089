/*
 * Runs the settings and about screens with storage permissions granted, TestServer started and a
 * city chosen. It covers logging out after a confirm dialog, clearing the cache, and accepting an
 * offered update whose download goes to the installer. It also covers tapping the about icon to
 * show the channel. Each test builds its activity fresh with Robolectric and drives dialogs and
 * toasts through the Screens helpers.
 */
package cn.ixmeren.welvavio.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import cn.ixmeren.common.util.Utils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

/**
 * Logging out, clearing the cache, an update and the install channel on the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The update is saved under the path from Utils.sdPath(), so storage access is granted
        // before any screen starts.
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

        // Both the in-memory cache and LoginHelper must drop the user; checking only one would
        // miss a user left behind in the other.
        assertNull(UCache.get().user);
        assertNull(LoginHelper.getUser());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearingTheCacheResetsItsSize() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        screen.findViewById(R.id.layout_clean_cache).performClick();
        Screens.confirmDialog();
        // Clearing finishes asynchronously, so the toast is awaited before the size is read; "0.00
        // B" is the size shown for an empty cache.
        Screens.until(() -> "清除缓存成功".equals(Screens.toast()));

        assertEquals("0.00 B", screen.uq.id(R.id.txv_cache_size).text());
    }

    @Test
    public void anOfferedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        PackageManager pm = app.getPackageManager();
        // The shadow's own record for the app is returned, so changing its versionCode and
        // signatures changes what the app's package lookup sees.
        PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName());
        // an older build is installed, so the server's version 1 is offered
        installed.versionCode = 0;
        // The same signature array is given to the download's archive info below, so the installed
        // app and the download match.
        installed.signatures = new Signature[] {new Signature("0a0b0c")};
        // Robolectric reads an APK's manifest but none of its signatures (v1 needs a native jar
        // reader, v2 and v3 a JDK-internal buffer): it is told the download is signed as the app is
        File apk = new File(Utils.sdPath() + "/UJUZ/welvaVio/WelvaVio_v1.0.0.apk");
        PackageInfo signed = new PackageInfo();
        signed.packageName = app.getPackageName();
        signed.signatures = installed.signatures;
        // Registered under the download's path, so getPackageArchiveInfo for that exact path
        // returns this record.
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), signed);
        // FileProvider keeps the storage root of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        screen.findViewById(R.id.layout_setting_push).performClick();
        // The update dialog appears only after the version check reply arrives, so the test waits
        // for it.
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Tapping the positive button starts the download. Once it completes, the app starts an
        // intent typed as an APK archive and shows "下载完成!".
        Intent install = Screens.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("下载完成!", ShadowToast.getTextOfLatestToast());
        // the download is the app's package as the server holds it
        File copy = new File(apk.getParent(), "read.apk");
        Files.copy(apk.toPath(), copy.toPath());
        assertEquals(app.getPackageName(), pm.getPackageArchiveInfo(copy.getPath(), 0).packageName);
    }

    @Test
    public void sixQuickTapsOnTheIconShowTheChannel() {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号: 1.0", screen.uq.id(R.id.txv_version).text());

        // Five taps must show no toast and the sixth shows the channel, which pins the threshold
        // at exactly six taps.
        for (int i = 0; i < 5; i++) {
            screen.findViewById(R.id.iv_icon).performClick();
        }
        assertNull(Screens.toast());
        screen.findViewById(R.id.iv_icon).performClick();

        assertEquals("YouJv", Screens.toast());
    }
}
