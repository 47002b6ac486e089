package cn.ixmeren.welvavio.common;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.welvavio.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's images for the album tests: JPEG files on the mounted external storage, listed by
 * a media store provider that answers every query with the rows added here.
 */
public class AlbumFixture {

    public static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private static final List<Object[]> rows = new ArrayList<>();

    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Mounts the storage, grants the album's permissions and starts an empty media store. */
    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        rows.clear();
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
    }

    /** Writes a noise JPEG of the given size into folder and lists it in the media store. */
    public static File addImage(int id, String folder, int width, int height) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, id + ".jpg");
        ImageIO.write(noise(width, height), "jpg", file);
        rows.add(new Object[]{id, file.getAbsolutePath(), folder.hashCode(), dir.getName()});
        return file;
    }

    public static void writeJpeg(OutputStream out, int width, int height) throws IOException {
        ImageIO.write(noise(width, height), "jpg", out);
        out.close();
    }

    private static BufferedImage noise(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(width * 31 + height);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        return image;
    }

    /** Taps the item with the given title in the action sheet on screen. */
    public static void chooseInActionSheet(String title) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.action_sheet_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.widget.Button item = list.getAdapter().getView(i, null, list).findViewById(R.id.action_sheet_item);
            if (title.contentEquals(item.getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the action sheet");
    }

    /** Runs the main looper until the condition holds, letting background work (loader, Glide) finish. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The activity started for a result by from, created and shown. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished activity's result back to from, as the system does. */
    public static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
