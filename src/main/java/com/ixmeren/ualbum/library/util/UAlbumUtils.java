/*
 * Static helpers that check storage state and whether an image file can be decoded.
 */
package com.ixmeren.ualbum.library.util;

import android.graphics.BitmapFactory;
import android.os.Environment;

public class UAlbumUtils {

    /**
     * 是否有SD卡
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 图片是否已损坏：解码不出宽高的（或不存在的）文件算损坏
     */
    public static boolean isAamage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without loading pixels. A missing or
        // undecodable file leaves them at or below 0, so the method returns true.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth <= 0 || options.outHeight <= 0;
    }
}
