/*
 * Follows the avatar change from the user info screen through the album picker and the cropper to
 * the server and back. AlbumFixture prepares one 400 by 300 picture; each started screen is
 * obtained with startNext and its result is handed back to the info screen with returnResult, in
 * the order a user would see them. The final checks read the avatar name from the logged-in user,
 * compare it with a fresh login, and fetch the uploaded picture to see it came out square.
 */
package cn.ixmeren.welvavio.module.user;

import static cn.ixmeren.welvavio.common.AlbumFixture.addImage;
import static cn.ixmeren.welvavio.common.AlbumFixture.chooseInActionSheet;
import static cn.ixmeren.welvavio.common.AlbumFixture.idleUntil;
import static cn.ixmeren.welvavio.common.AlbumFixture.returnResult;
import static cn.ixmeren.welvavio.common.AlbumFixture.startNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.common.AlbumFixture;
import cn.ixmeren.welvavio.common.cropper.CropperActivity;
import cn.ixmeren.welvavio.common.others.HostManager;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import com.ixmeren.ualbum.library.activity.UAlbumActivity;
import com.welvavio.R;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void aCroppedAlbumPictureBecomesTheUsersAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlbumFixture.setUp();
        TestServer.start();
        Screens.chooseCity();
        Screens.register(app, "13500000000", "123456");
        Screens.loginAs(app, "13500000000", "123456");
        // The picture is 400 by 300, not square, so the square check at the end shows that the
        // crop, not the source, decided the shape.
        addImage(1, "DCIM/Camera", 400, 300);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("13500000000", screen.uq.id(R.id.txv_phone).text());

        screen.findViewById(R.id.btn_header).performClick();
        chooseInActionSheet("相册");
        UAlbumActivity album = startNext(screen, UAlbumActivity.class);
        GridView grid = album.findViewById(R.id.gridView);
        // The album grid loads its pictures asynchronously, so the first cell is only tapped once
        // the adapter has one.
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        grid.getAdapter().getView(0, null, grid).performClick();
        album.findViewById(R.id.btn_ok).performClick();
        returnResult(screen, album);
        CropperActivity crop = startNext(screen, CropperActivity.class);
        ImageView shown = (ImageView) ((ViewGroup) crop.findViewById(R.id.CropImageView)).getChildAt(0);
        idleUntil(() -> shown.getDrawable() != null);
        // Pending main-looper tasks run to the end before tapping ok, so the crop view has
        // finished its setup when the crop is taken.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        crop.findViewById(R.id.btn_ok).performClick();
        idleUntil(crop::isFinishing);
        returnResult(screen, crop);
        // The toast is the sign that the upload reached the server and the user record was
        // updated.
        Screens.until(() -> "更新成功".equals(Screens.toast()));

        String avatar = LoginHelper.getUser().getHeadImg();
        // Logging in again fetches the user from the server, so equal names mean the new avatar
        // was stored there and not only locally.
        assertEquals(avatar, Screens.loginAs(app, "13500000000", "123456").getHeadImg());
        // The avatar is read back from the resource host's uploads folder; 400 by 300 cropped
        // square must give equal width and height.
        BufferedImage image = ImageIO.read(new URL(HostManager.get().getResource() + "uploads/" + avatar));
        assertEquals(image.getWidth(), image.getHeight());
    }
}
