/*
 * Runs the avatar cropping flow as the profile screen does. The host opens the cropper, and the
 * action sheet's album entry starts the album for a result. The test picks the only 400 x 300
 * picture and hands it back, and the cropper then starts CropperActivity with that picture's path.
 * Once the crop window has its bounds, the confirm button saves the crop, and the host's listener
 * gets the saved file's path. That file must be a square image with a positive side no longer than
 * the source's short side.
 */
package cn.ixmeren.welvavio.common.cropper;

import static cn.ixmeren.welvavio.common.AlbumFixture.addImage;
import static cn.ixmeren.welvavio.common.AlbumFixture.chooseInActionSheet;
import static cn.ixmeren.welvavio.common.AlbumFixture.idleUntil;
import static cn.ixmeren.welvavio.common.AlbumFixture.returnResult;
import static cn.ixmeren.welvavio.common.AlbumFixture.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cn.ixmeren.welvavio.common.AlbumFixture;

import com.ixmeren.ualbum.library.activity.UAlbumActivity;
import com.welvavio.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropperTest {

    /** Uses the cropper as the profile screen does for the avatar. */
    public static class ProfileHost extends Activity {
        Cropper cropper;
        /**
         * Set by the crop listener to the saved file's path, and null until the crop result comes
         * back.
         */
        String cropped;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            cropper = new Cropper(this);
            cropper.setOnCropListener(src -> cropped = src);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Both the album's result and the crop screen's result reach the cropper only through
            // this forwarding.
            cropper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void cropsAPictureFromTheAlbumToASquare() throws Exception {
        AlbumFixture.setUp();
        File picture = addImage(1, "DCIM/Camera", 400, 300);
        ProfileHost host = Robolectric.buildActivity(ProfileHost.class).setup().get();

        host.cropper.openCropper();
        chooseInActionSheet("相册");
        UAlbumActivity album = startNext(host, UAlbumActivity.class);
        GridView grid = album.findViewById(R.id.gridView);
        // The album loads its images in the background, so the test waits before tapping the first
        // one.
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        grid.getAdapter().getView(0, null, grid).performClick();
        album.findViewById(R.id.btn_ok).performClick();
        // Handing back the album's result makes the cropper start the crop screen, which startNext
        // then checks for.
        returnResult(host, album);

        CropperActivity crop = startNext(host, CropperActivity.class);
        // The crop screen receives the picked file's path in the KEY_PATH extra.
        assertEquals(picture.getPath(), crop.getIntent().getStringExtra(CropperActivity.KEY_PATH));
        ImageView shown = (ImageView) ((ViewGroup) crop.findViewById(R.id.CropImageView)).getChildAt(0);
        // The image is shown once it has loaded, so the test waits for the drawable before it lays
        // out and confirms.
        idleUntil(() -> shown.getDrawable() != null);
        // the crop window takes the picture's bounds at the next layout
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        crop.findViewById(R.id.btn_ok).performClick();
        // The crop screen finishes once the crop is saved, so the test waits for that before
        // reading its result.
        idleUntil(crop::isFinishing);
        returnResult(host, crop);

        File avatar = new File(host.cropped);
        assertTrue(avatar.getPath().contains("UJUZ/welvaVio/photo/"));
        BufferedImage image = ImageIO.read(avatar);
        assertEquals(image.getWidth(), image.getHeight());
        // The source is 400 x 300, so a square cut from it has a side of at most 300.
        assertTrue(image.getWidth() > 0 && image.getWidth() <= 300);
    }
}
