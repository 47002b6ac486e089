/*
 * Measures and clears the app's file caches. getFileCache adds the sizes of the Glide photo cache
 * directory and a log directory on external storage and returns them as a readable size string.
 * cleanFileCache wipes both on a background thread, then posts CLEAN_CACHE to the caller's handler
 * so the rest of the work runs on that handler's thread.
 */
package cn.ixmeren.welvavio.module.setting;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;

import cn.ixmeren.common.util.Utils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CleanCacheHelper {

    public static final int CLEAN_CACHE = 100;

    public static String getFileCache(Context context) {
        long fileSize = 0;

        File glideCache = Glide.getPhotoCacheDir(context);
        if (null != glideCache && glideCache.exists()) {
            // A size read that throws is printed and left out, so the result can come out too low
            // instead of failing.
            try {
                fileSize += Utils.getFileSize(glideCache);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/UJUZ/welvaVio");
        if (logDir.exists()) {
            try {
                fileSize += Utils.getFileSize(logDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Formatter.formatFileSize(context, fileSize);
    }

    public static void cleanFileCache(final Context context, final Handler handler) {

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            // Glide's disk cache must be cleared off the main thread, which is why this runs on
            // the single-thread executor.
            Glide.get(context).clearDiskCache();
            File logDir = new File(Utils.sdPath() + "/UJUZ/welvaVio");
            if (logDir.exists()) {
                try {
                    Utils.deleteFile(logDir, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessageDelayed(CLEAN_CACHE, 500);
        });
        executorService.shutdown();

    }

}
