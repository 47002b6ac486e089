/*
 * Builds the album's folder map from the MediaStore images table. load() calls onAlbumLoadStart on
 * the caller's thread, then queries and groups the rows on a new thread. It then posts to the main
 * thread one onAlbumFilt for each image whose path is in the filter, followed by onAlbumLoadFinish
 * with the map. Each bean goes into both the all-photos folder and its bucket folder, so the two
 * share selection state. Each load() call starts its own thread and builds a fresh map.
 */
package com.ixmeren.ualbum.library.util;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixmeren.ualbum.library.i.OnAlbumLoaderListener;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.model.UImageFolderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读取手机中的图片，按文件夹分组（新的在前）。查询在子线程，回调在主线程
 */
public class UAlbumLoader {

    /**
     * 全部照片的文件夹id
     */
    public static final int ALL_FOLDER_ID = 100000;

    /**
     * Columns read for each row: the media id, the file path, the bucket id used as the folder
     * key, and the bucket name used as the folder name.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    private Activity activity;
    private OnAlbumLoaderListener onAlbumLoaderListener;
    /**
     * Empty by default, so nothing is marked selected unless setFilter is called; the worker
     * thread reads it.
     */
    private Map<String, UImageBean> filter = new HashMap<>();
    /**
     * Tied to the main looper, so the results reach the listener on the UI thread whichever thread
     * called load.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private UAlbumLoader(Activity activity) {
        this.activity = activity;
    }

    public static UAlbumLoader newIntance(Activity activity) {
        return new UAlbumLoader(activity);
    }

    public void setOnAlbumLoaderListener(OnAlbumLoaderListener onAlbumLoaderListener) {
        this.onAlbumLoaderListener = onAlbumLoaderListener;
    }

    /**
     * 已选图片，key为路径。加载到的同路径图片会标为已选并通过onAlbumFilt返回
     */
    public void setFilter(Map<String, UImageBean> filter) {
        // Stores the caller's map itself. It must not be null, because the worker calls
        // containsKey on it for every row.
        this.filter = filter;
    }

    public void load() {
        if (onAlbumLoaderListener != null) {
            // Runs synchronously, before the worker thread starts.
            onAlbumLoaderListener.onAlbumLoadStart();
        }
        // The worker builds albumData and filtered alone and hands them to the main thread only
        // through the post at the end, after it has finished with them.
        new Thread(() -> {
            final HashMap<Integer, UImageFolderBean> albumData = new HashMap<>();
            final List<UImageBean> filtered = new ArrayList<>();

            // Put in the map before the query, so the finish callback always gets this folder,
            // even when there are no images.
            UImageFolderBean all = new UImageFolderBean();
            all.setName("全部照片");
            all.setSelected(true);
            albumData.put(ALL_FOLDER_ID, all);

            // Newest first by modification date, so the first row seen for any folder is its most
            // recent image.
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor leaves only the empty all-photos folder with no cover.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UImageBean bean = new UImageBean();
                    bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                    bean.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    int folderId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                    // 同一个bean放进全部照片和它的文件夹，选中状态两边一致
                    UImageFolderBean folder = albumData.get(folderId);
                    if (folder == null) {
                        folder = new UImageFolderBean();
                        folder.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                        // Given the descending sort, the first row met for a bucket is its newest
                        // image, and it becomes that folder's cover.
                        folder.setCover(bean);
                        albumData.put(folderId, folder);
                    }
                    folder.getImages().add(bean);
                    all.getImages().add(bean);

                    // Matches only the exact path string. A filter key that spells the same file
                    // differently does not mark it.
                    if (filter.containsKey(bean.getPath())) {
                        bean.setSelected(true);
                        filtered.add(bean);
                    }
                }
                cursor.close();
            }
            // The all-photos cover is the newest image overall. With no images it stays null.
            if (all.getImages().size() > 0) {
                all.setCover(all.getImages().get(0));
            }

            // If the listener was cleared or the activity is finishing by the time this runs, both
            // callbacks are dropped together.
            handler.post(() -> {
                if (onAlbumLoaderListener == null || activity.isFinishing()) {
                    return;
                }
                // Selected images are reported newest first, all before onAlbumLoadFinish.
                for (UImageBean bean : filtered) {
                    onAlbumLoaderListener.onAlbumFilt(bean);
                }
                onAlbumLoaderListener.onAlbumLoadFinish(albumData);
            });
        }).start();
    }
}
