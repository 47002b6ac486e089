/*
 * Keeps a watermark image cached on external storage. downloadAndUpdate fetches it from the server
 * on a background thread, getMark decodes the cached file, and deleteMark removes it. PATH and
 * MARK_URL are fixed when the class loads, so a later host switch in HostManager does not change
 * the download address.
 */
package cn.ixmeren.welvavio.common.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.ixmeren.common.constant.Const;
import cn.ixmeren.common.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MarkHelper {
    public static final String PATH = Utils.sdPath() + "/" + Const.APP_FOLDER_MARK + "/UMark.jpg";
    public static final String MARK_URL = HostManager.get().getResource() + "uploads/UGWatermark.png";

    /**
     * 删除水印图片
     */
    public static boolean deleteMark() {
        // A file that is already gone counts as success, so true means no local mark remains.
        File file = new File(PATH);
        if (!file.exists()) {
            return true;
        }

        return file.delete();
    }

    /**
     * 判断本地是否有水印
     */
    public static boolean hasLocalMark() {
        File file = new File(PATH);
        return file.exists();
    }

    /**
     * Returns null when no file exists; BitmapFactory also returns null for a file it cannot
     * decode.
     */
    public static Bitmap getMark(Context context) {
        if (hasLocalMark()) {
            return BitmapFactory.decodeFile(PATH);
        }

        return null;
    }

    /**
     * 下载并更新图片
     */
    public static void downloadAndUpdate(boolean isForce) {
        // Without external storage nothing happens. An existing file is kept unless isForce is
        // set, in which case it is deleted before the new download starts.
        if (!Utils.sdExist()) return;

        final File file = new File(PATH);
        if (file.exists() && !isForce) {
            return;
        }

        if (file.exists()) {
            file.delete();
        }

        // A new single-thread executor runs this one task; calling shutdown right after submission
        // lets the task finish and then ends the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            try {
                //创建保存文件夹
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }

                URL url = new URL(MARK_URL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(20000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                /**
                 * 获取响应码，如果响应码200则请求数据成功，500或者404的话都等于请求出错
                 */
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    FileOutputStream fos = null;
                    BufferedOutputStream bos = null;
                    boolean done = false;
                    try {
                        fos = new FileOutputStream(file);
                        bos = new BufferedOutputStream(fos);
                        byte[] buffer = new byte[1024 * 4];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);//将字节写入bos
                        }
                        bos.flush();
                        done = true;
                    } finally {
                        //关闭流
                        try {
                            if (bos != null) bos.close();
                            if (fos != null) fos.close();
                            is.close();
                        } catch (Exception e) {
                            Log.e("tag", "error: " + e.getMessage(), e);
                        }
                        conn.disconnect();
                        // done is set only after the whole body is written and flushed, so a
                        // failed copy deletes the partial file instead of leaving a truncated
                        // image.
                        if (!done) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Errors from connecting or reading, including the 5 s connect and 20 s read
                // timeouts, are printed, and the task ends without a retry.
                e.printStackTrace();
            }
        });
        executorService.shutdown();
    }
}
