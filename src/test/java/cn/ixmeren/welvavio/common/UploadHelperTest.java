/*
 * Runs UploadHelper against a stub server on a free port. HttpUtils's host, resource and upload
 * URLs are all pointed at that server. The test then runs the main looper until the handler
 * reports the list of paths. The local picture is a 2000 x 1500 JPEG, and the remote one is only a
 * path marked as an HTTP picture.
 */
package cn.ixmeren.welvavio.common;

import static cn.ixmeren.welvavio.common.AlbumFixture.addImage;
import static cn.ixmeren.welvavio.common.AlbumFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.ixmeren.common.network.HttpUtils;

import com.ixmeren.ualbum.library.model.UImageBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the feedback and profile screens do with the picked pictures: a local one is compressed and
 * posted to the upload URL, a remote one keeps its path, and success lists both in order.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {

    @Test
    public void postsTheLocalPictureCompressedAndKeepsTheRemoteOne() throws Exception {
        AlbumFixture.setUp();
        // Port 0 lets the server take a free port. The finally block stops it even when an
        // assertion fails.
        StubServer server = StubServer.start(0);
        try {
            String base = "http://127.0.0.1:" + server.port() + "/";
            HttpUtils.initServerUrl(base, base, base + "upload");
            UImageBean remote = new UImageBean();
            remote.setPath("2020/01/old.jpg");
            remote.setType(PicturePicker.PICTURE_TYPE_HTTP);
            UImageBean local = new UImageBean();
            local.setPath(addImage(1, "DCIM/Camera", 2000, 1500).getPath());

            // A one-element array, so the anonymous handler can set the result that the idle
            // condition below reads.
            JSONArray[] paths = new JSONArray[1];
            UploadHelper helper = new UploadHelper(RuntimeEnvironment.getApplication());
            helper.setUploadHandler(new UploadHelper.UploadHandler() {
                @Override
                public void onUploadSuccess(JSONArray result) {
                    paths[0] = result;
                }

                @Override
                public void onUploadFail(String msg) {
                    throw new AssertionError(msg);
                }
            });
            helper.upload(Arrays.asList(remote, local));
            idleUntil(() -> paths[0] != null);

            assertEquals(2, paths[0].length());
            // The remote picture's path comes back unchanged at index 0, in the same order as the
            // input list.
            assertEquals("2020/01/old.jpg", paths[0].getString(0));
            // The server serves the stored upload under "uploads/" plus the returned name, so the
            // test can decode what was actually posted.
            BufferedImage uploaded = ImageIO.read(new URL(base + "uploads/" + paths[0].getString(1)));
            // 2000 x 1500 arrives as 1280 x 960, both sides scaled by 0.64, so the 4:3 shape is
            // kept.
            assertEquals(1280, uploaded.getWidth());
            assertEquals(960, uploaded.getHeight());
        } finally {
            server.stop();
        }
    }
}
