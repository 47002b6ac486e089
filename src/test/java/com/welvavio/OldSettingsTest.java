/*
 * Drives the mine tab and its settings screens under Robolectric with native graphics, so avatar
 * bitmaps have real widths to compare. Each test starts at NavActivity logged in as the seeded
 * user. The cached user JSON under "model" is the state the assertions read, and the avatar file
 * on external storage signals that a picture has been fetched or saved. A screen is opened by a
 * click and then built by OldScreens.next, so each click must come before the next call that picks
 * up what it started. Message boxes are answered through their OK button, found by their exact
 * text.
 */
package com.welvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.common.AlbumFixture;
import cn.ixmeren.welvavio.module.setting.AboutActivity;

import com.welvavio.common.Cache;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's mine tab and its settings: the user shown, its entries, logging out, a new
 * avatar, the password and the name, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldSettingsTest {

    /**
     * Made fresh in setUp and reused whenever a tab is reopened, so reopening tab 2 builds a new
     * mine screen from the current cache.
     */
    private NavActivity nav;

    @Before
    public void setUp() {
        // The server must run before OldScreens.start, whose services fetch the city data; logging
        // in last leaves the user in the cache for every test.
        TestServer.start();
        nav = OldScreens.start();
        OldScreens.logIn("13800000000", "123456");
    }

    /**
     * Null once the user has logged out, which the logout test relies on.
     */
    private static JSONObject user() {
        return (JSONObject) Cache.create().getObject("model");
    }

    /** The mine tab's avatar once it shows the user's picture, which it keeps as <phone>.jpg. */
    private static Bitmap avatar(Activity users) {
        // Waiting on the stored file first means the ImageView is read only after the picture has
        // been written; the cast below then expects a BitmapDrawable.
        Screens.until(() -> new File(Environment.getExternalStorageDirectory(), "13800000000.jpg").exists());
        ImageView avatar = users.findViewById(R.id.img_avt);
        return ((BitmapDrawable) avatar.getDrawable()).getBitmap();
    }

    /** Taps OK on the older version's message box that shows this text. */
    private static void confirm(String message) {
        // The text must match the box's message exactly, punctuation included.
        OldScreens.messageBox(message).findViewById(R.id.btnOK).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theMineTabShowsTheUserOpensEachEntryAndLogsOut() throws Exception {
        Activity users = OldScreens.tab(nav, 2);
        assertEquals("测试用户", ((TextView) users.findViewById(R.id.btn_Image)).getText().toString());
        // the seed's picture, fetched from the server
        assertEquals(96, avatar(users).getWidth());

        // The two arrays are parallel: entries[i] must open opens[i], so adding an entry needs its
        // class at the same index.
        int[] entries = {R.id.rlayout_wdwt, R.id.rlayout_wddk, R.id.rlayout_wdxq, R.id.rlayout_collect,
                R.id.rlayout_notice, R.id.rlayout_config, R.id.rlayout_about};
        Class<?>[] opens = {MyOwnerActivity.class, MyFinanBookingActivity.class, DemandListActivity.class,
                MyCollectActivity.class, NoticeActivity.class, SettingActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            users.findViewById(entries[i]).performClick();
            // next takes the one activity this click started, so the following entry's start is
            // not mistaken for this one.
            assertEquals(opens[i], OldScreens.next(users).getClass());
        }

        users.findViewById(R.id.rlayout_exit).performClick();
        // Logging out happens only after OK on the confirmation box; then the cached user is gone
        // and the header falls back to the log-in prompt.
        confirm("确定要退出登录吗？");
        assertNull(user());
        assertEquals("请登录", ((TextView) users.findViewById(R.id.btn_Image)).getText().toString());
        assertTrue(ShadowToast.showedToast("退出成功！"));
    }

    @Test
    public void aNewAvatarIsCroppedUploadedAndShownOnTheMineTab() throws Exception {
        Activity users = OldScreens.tab(nav, 2);
        // 96 is the seeded picture's width; the later 140 shows that the new avatar replaced it.
        assertEquals(96, avatar(users).getWidth());
        users.findViewById(R.id.rlayout_config).performClick();
        Activity settings = OldScreens.next(users);
        settings.findViewById(R.id.iv_my).performClick();
        // The album button lives in the latest popup window, which the avatar click opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnAlbum).performClick();

        // the gallery answers the pick with a picture of the device
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // The pick must target the external images collection; the reply hands back a file Uri of
        // a 400 by 300 JPEG written under DCIM.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        picture.getParentFile().mkdirs();
        AlbumFixture.writeJpeg(new FileOutputStream(picture), 400, 300);
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the system's crop screen answers with the square it was asked for
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // The side is read from the crop request's outputX rather than fixed; the reply cuts the
        // central 300 by 300 square (x 50 to 350 of the 400-wide picture) and scales it to that
        // side.
        int side = crop.intent.getIntExtra("outputX", 0);
        Bitmap square = Bitmap.createScaledBitmap(
                Bitmap.createBitmap(BitmapFactory.decodeFile(picture.getPath()), 50, 0, 300, 300), side, side, true);
        // The cropped bitmap comes back inline in the data extra; the wait below ends once the
        // user's picture field holds the local <phone>.jpg path.
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
        String saved = Environment.getExternalStorageDirectory() + "/13800000000.jpg";
        Screens.until(() -> saved.equals(user().optString("picture")));

        // The reopened tab must show the new picture, 140 wide instead of 96.
        assertEquals(140, avatar(OldScreens.tab(nav, 2)).getWidth());
        // the server keeps it: logged in anew (which drops the saved copy), the tab fetches it
        Cache.create().removeAll();
        OldScreens.logIn("13800000000", "123456");
        // Only the file name is compared, since the server's path differs from the local one.
        assertTrue(user().getString("picture").endsWith("13800000000.jpg"));
        assertEquals(140, avatar(OldScreens.tab(nav, 2)).getWidth());
    }

    @Test
    public void thePasswordChangesOnlyFromTheRightOldOneAndTheNameChanges() throws Exception {
        Activity users = OldScreens.tab(nav, 2);
        users.findViewById(R.id.rlayout_config).performClick();
        Activity settings = OldScreens.next(users);

        settings.findViewById(R.id.btn_change_name).performClick();
        Activity name = OldScreens.next(settings);
        type(name, R.id.txt_new_name, "测试用户改");
        name.findViewById(R.id.btn_submit).performClick();
        confirm("修改昵称成功！");
        // The name screen closes once its success box is confirmed.
        assertTrue(name.isFinishing());
        assertEquals("测试用户改", user().getString("name"));
        assertEquals("测试用户改", ((TextView) OldScreens.tab(nav, 2).findViewById(R.id.btn_Image)).getText().toString());

        settings.findViewById(R.id.btn_change_pwd).performClick();
        Activity password = OldScreens.next(settings);
        // A wrong old password is refused with a box and leaves the screen open for a retry with
        // the right one.
        type(password, R.id.txt_OldPassword, "654321");
        type(password, R.id.txt_NewPassword, "changed1");
        password.findViewById(R.id.btn_submit).performClick();
        confirm("原密码错误");
        type(password, R.id.txt_OldPassword, "123456");
        password.findViewById(R.id.btn_submit).performClick();
        confirm("修改密码成功！");
        // A successful change starts LoginActivity; logging in again with the new password shows
        // the server stored it, and the name check shows the earlier rename kept.
        Activity login = OldScreens.next(password);
        assertTrue(login instanceof LoginActivity);
        Cache.create().removeAll();
        OldScreens.logIn("13800000000", "changed1");
        assertEquals("测试用户改", user().getString("name"));
    }
}
