/*
 * Drives the picture picker the way the feedback screen uses it. A host activity holds the
 * picker's grid, and the add cell opens an action sheet that starts the album or camera activity
 * for a result. The host forwards that result to the picker. AlbumFixture feeds the album from a
 * fake media store, so the album lists only the rows each test adds. The first test covers
 * switching folders, the limit of seven, deselecting, preview and reopening with the earlier
 * selection. The second covers a camera shot written through the output uri.
 */
package cn.ixmeren.welvavio.common;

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
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.common.view.NoScrollGridView;

import com.ixmeren.ualbum.library.activity.UAlbumActivity;
import com.ixmeren.ualbum.library.activity.UAlbumCameraActivity;
import com.ixmeren.ualbum.library.activity.UAlbumPreviewActivity;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.model.UImageFolderBean;
import com.welvavio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturePickerTest {

    /** Holds the picker as the feedback screen does: its grid in the layout, results forwarded. */
    public static class FeedbackHost extends Activity {
        /**
         * Package-private so the tests can read the picked pictures and work out where the add
         * cell is.
         */
        PicturePicker picker;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The grid gets its id and goes on screen before newInstance runs, so it is already in
            // the layout when the picker is made.
            NoScrollGridView grid = new NoScrollGridView(this);
            grid.setId(R.id.pictrue_container);
            setContentView(grid);
            picker = PicturePicker.newInstance(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Without this forwarding, the album's and camera's results would not reach the
            // picker, and getPictures would stay as it was.
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }

    private FeedbackHost host;
    private GridView pictureGrid;

    @Before
    public void setUp() {
        // Clears the media store rows and grants storage and camera permissions before the host is
        // built, so each test starts with an empty album.
        AlbumFixture.setUp();
        host = Robolectric.buildActivity(FeedbackHost.class).setup().get();
        pictureGrid = host.findViewById(R.id.pictrue_container);
    }

    private UAlbumActivity openAlbum() throws InterruptedException {
        // the trailing add cell opens the sheet
        pictureGrid.performItemClick(null, host.picker.getPictures().size(), 0);
        chooseInActionSheet("相册");
        UAlbumActivity album = startNext(host, UAlbumActivity.class);
        GridView grid = album.findViewById(R.id.gridView);
        // The album loads its images in the background, so the test waits for at least one item
        // before it counts.
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        return album;
    }

    private static void tapImage(UAlbumActivity album, int position) {
        GridView grid = album.findViewById(R.id.gridView);
        // getView builds a fresh cell bound to position, and clicking it toggles that image's
        // selection as a tap would.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    @Test
    public void picksPhotosByFolderUpToTheLimitPreviewsAndHandsThemToTheGrid() throws Exception {
        for (int id = 1; id <= 5; id++) {
            addImage(id, "DCIM/Camera", 60, 40);
        }
        for (int id = 6; id <= 8; id++) {
            addImage(id, "Pictures/Screenshots", 40, 60);
        }
        // With nothing picked, the grid shows only the add cell.
        assertEquals(1, pictureGrid.getAdapter().getCount());

        UAlbumActivity album = openAlbum();
        GridView grid = album.findViewById(R.id.gridView);
        TextView count = album.findViewById(R.id.image_count);
        // 5 images in DCIM/Camera plus 3 in Pictures/Screenshots give 8.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("已选(0/7)", count.getText().toString());

        // folders: all photos first, then one per bucket
        ListView folders = album.findViewById(R.id.list_view);
        assertEquals(3, folders.getAdapter().getCount());
        assertEquals("全部照片", ((UImageFolderBean) folders.getAdapter().getItem(0)).getName());
        // The test does not fix the order of the two bucket folders after "all photos", so it
        // finds the screenshots folder by name at position 1 or 2.
        int screenshots = "Screenshots".equals(((UImageFolderBean) folders.getAdapter().getItem(1)).getName()) ? 1 : 2;
        folders.getAdapter().getView(screenshots, null, folders).performClick();
        assertEquals("Screenshots", ((Toolbar) album.findViewById(R.id.toolbar)).getTitle().toString());
        // Only images 6 to 8, the ones written to Pictures/Screenshots.
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            tapImage(album, i);
        }
        assertEquals("已选(3/7)", count.getText().toString());

        folders.getAdapter().getView(0, null, folders).performClick();
        assertEquals(8, grid.getAdapter().getCount());
        // With 3 already selected, four more taps reach 7/7. The fifth is refused with the toast,
        // so the count stays at the limit.
        for (int i = 0; i < 5; i++) {
            tapImage(album, i);
        }
        // four more fit, the fifth is refused; a tap on a selected photo deselects it
        assertEquals("已选(7/7)", count.getText().toString());
        assertEquals("最大允许选择 7 张图片", ShadowToast.getTextOfLatestToast());
        // Position 7 holds an image that is already selected, so this tap removes it: 7 - 1 = 6.
        tapImage(album, 7);
        assertEquals("已选(6/7)", count.getText().toString());

        album.findViewById(R.id.btn_preview).performClick();
        Intent previewIntent = shadowOf(album).getNextStartedActivity();
        // The preview is started with a plain startActivity, so its intent comes from
        // getNextStartedActivity and the activity is built by hand.
        UAlbumPreviewActivity preview = Robolectric.buildActivity(UAlbumPreviewActivity.class, previewIntent).setup().get();
        // Six images are selected, and the first is shown.
        assertEquals("1/6", ((TextView) preview.findViewById(R.id.current_position)).getText().toString());
        assertEquals(6, ((android.support.v4.view.ViewPager) preview.findViewById(R.id.view_pager)).getAdapter().getCount());

        album.findViewById(R.id.btn_ok).performClick();
        // Carries the album's result code and intent into the host's onActivityResult, which
        // passes them on to the picker.
        returnResult(host, album);
        List<UImageBean> pictures = host.picker.getPictures();
        assertEquals(6, pictures.size());
        // The picker keeps the order of selection: the first tap, in the screenshots folder, comes
        // first.
        assertTrue(pictures.get(0).getPath().endsWith("Screenshots/6.jpg"));
        // Six pictures plus the add cell.
        assertEquals(7, pictureGrid.getAdapter().getCount());

        // the album opens again on the picker's pictures, already selected
        album = openAlbum();
        assertEquals("已选(6/7)", ((TextView) album.findViewById(R.id.image_count)).getText().toString());
        // Position 0 holds one of the six selected images, so this tap deselects it and the picker
        // ends with five.
        tapImage(album, 0);
        album.findViewById(R.id.btn_ok).performClick();
        returnResult(host, album);
        assertEquals(5, host.picker.getPictures().size());
    }

    @Test
    public void takesAPhotoIntoTheGrid() throws Exception {
        // The picker is empty, so the add cell is at position 0.
        pictureGrid.performItemClick(null, 0, 0);
        chooseInActionSheet("拍照");
        UAlbumCameraActivity camera = startNext(host, UAlbumCameraActivity.class);

        // the camera app writes the photo through the FileProvider uri it was given
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Robolectric starts no camera app, so the test writes an 80 x 60 JPEG to the EXTRA_OUTPUT
        // uri itself and then sends RESULT_OK back.
        AlbumFixture.writeJpeg(camera.getContentResolver().openOutputStream(output), 80, 60);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // A successful capture finishes the camera activity at once, so its result is ready to
        // hand to the host.
        assertTrue(camera.isFinishing());

        returnResult(host, camera);
        List<UImageBean> pictures = host.picker.getPictures();
        assertEquals(1, pictures.size());
        assertEquals(PicturePicker.PICTURE_TYPE_CAMERA, pictures.get(0).getType());
        File photo = new File(pictures.get(0).getPath());
        // The photo is saved under the app's photo folder and is not empty, so the bytes written
        // through the uri arrived.
        assertTrue(photo.getPath().contains("UJUZ/welvaVio/photo/") && photo.length() > 0);
        // One photo plus the add cell.
        assertEquals(2, pictureGrid.getAdapter().getCount());
    }
}
