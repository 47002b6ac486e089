/*
 * Checks picking a picture into the feedback screen and sending it, with a fake photo album. setUp
 * readies the album fixture, starts the test server and chooses a city. It also adds one 300×200
 * picture to the camera folder and builds the screen through a controller kept in a field.
 * pickPicture taps the grid's last cell, picks the album from the action sheet, selects the
 * album's first picture and returns it to the screen. The grid then counts 2: the picture plus the
 * cell that started the pick.
 */
package cn.ixmeren.welvavio.module.feedback;

import static cn.ixmeren.welvavio.common.AlbumFixture.addImage;
import static cn.ixmeren.welvavio.common.AlbumFixture.chooseInActionSheet;
import static cn.ixmeren.welvavio.common.AlbumFixture.idleUntil;
import static cn.ixmeren.welvavio.common.AlbumFixture.returnResult;
import static cn.ixmeren.welvavio.common.AlbumFixture.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import cn.ixmeren.welvavio.Screens;
import cn.ixmeren.welvavio.TestServer;
import cn.ixmeren.welvavio.common.AlbumFixture;

import com.ixmeren.ualbum.library.activity.UAlbumActivity;
import com.welvavio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFeedBackActivityTest {

    /**
     * Kept so a test can recreate the same screen and read the new instance through get().
     */
    private ActivityController<MyFeedBackActivity> controller;

    @Before
    public void setUp() throws Exception {
        AlbumFixture.setUp();
        TestServer.start();
        Screens.chooseCity();
        // Gives the album a picture to show at index 0 of its grid.
        addImage(1, "DCIM/Camera", 300, 200);
        controller = Robolectric.buildActivity(MyFeedBackActivity.class).setup();
    }

    /** Picks the album's first picture into the screen's grid. */
    private void pickPicture(MyFeedBackActivity screen) throws Exception {
        GridView pictures = screen.findViewById(R.id.pictrue_container);
        // The grid starts with a single cell, the one that starts a pick, at index count − 1 = 0;
        // after one picture it counts 2.
        pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
        chooseInActionSheet("相册");
        UAlbumActivity album = startNext(screen, UAlbumActivity.class);
        GridView grid = album.findViewById(R.id.gridView);
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        grid.getAdapter().getView(0, null, grid).performClick();
        album.findViewById(R.id.btn_ok).performClick();
        // Hands the album's result back to the screen that started it, which adds the picture to
        // its grid.
        returnResult(screen, album);
        assertEquals(2, pictures.getAdapter().getCount());
    }

    @Test
    public void feedbackWithAPictureIsUploadedAndSent() throws Exception {
        MyFeedBackActivity screen = controller.get();
        pickPicture(screen);
        screen.uq.id(R.id.edt_feedback).text("地图找房很好用");
        screen.findViewById(R.id.btn_submit).performClick();
        // The toast is read only once the screen has finished, after the upload and the send went
        // through.
        Screens.until(screen::isFinishing);

        assertEquals("发布成功，感谢您的反馈", Screens.toast());
    }

    @Test
    public void pickedPicturesSurviveTheScreenBeingRecreated() throws Exception {
        pickPicture(controller.get());
        // Destroys the screen and builds a new one from its saved state; controller.get() then
        // returns the new instance.
        controller.recreate();

        GridView pictures = controller.get().findViewById(R.id.pictrue_container);
        assertEquals(2, pictures.getAdapter().getCount());
    }
}
