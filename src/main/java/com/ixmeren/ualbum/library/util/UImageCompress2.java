/*
 * Turns an image file into JPEG bytes sized by a GEAR. It first decodes with power-of-two
 * subsampling, then scales exactly so the long side is at most maxSide. It then draws the optional
 * watermark at the bottom right and encodes at the gear's quality. The mark bitmap is kept across
 * calls and is not recycled here.
 */
package com.ixmeren.ualbum.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

/**
 * 上传前压缩图片：按档位缩小尺寸并转成JPEG，设置了水印时画在右下角
 */
public class UImageCompress2 {

    public enum GEAR {
        /**
         * 长边不超过1280，质量60
         */
        THIRD_GEAR(1280, 60);

        /**
         * Upper limit in pixels for the longer side of the output.
         */
        final int maxSide;
        /**
         * JPEG quality, 0 to 100, passed to Bitmap.compress.
         */
        final int quality;

        GEAR(int maxSide, int quality) {
            this.maxSide = maxSide;
            this.quality = quality;
        }
    }

    /**
     * Optional watermark; it is skipped when null or already recycled.
     */
    private Bitmap mark;

    public void setMark(Bitmap mark) {
        this.mark = mark;
    }

    /**
     * @return JPEG数据，图片解码失败时返回null
     */
    public byte[] compress(GEAR gear, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file has no bounds, so null is returned before any pixel
        // decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 先按2的幂取样，再精确缩放到长边不超过maxSide
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles the sample size while the sampled long side would still reach maxSide. For
        // example, with long side 4000 and maxSide 1280: 4000/2 is 2000, which is at least 1280,
        // so the size becomes 2; 4000/4 is 1000, so it stops at 2, giving about 2000 pixels.
        while (longSide / (options.inSampleSize * 2) >= gear.maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // For a 2000x1500 decode, scale is 1280/2000 = 0.64, giving 1280x960. A decode already
        // within maxSide has scale of 1 or more and keeps its size.
        float scale = (float) gear.maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = scale < 1 ? Math.round(bitmap.getWidth() * scale) : bitmap.getWidth();
        int height = scale < 1 ? Math.round(bitmap.getHeight() * scale) : bitmap.getHeight();
        // Drawing the source into this new bitmap does the resize. The source is recycled straight
        // away, because only result is used after this.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
        bitmap.recycle();

        if (mark != null && !mark.isRecycled()) {
            // 水印宽为图片宽的1/4，等比缩放，距右下角各留水印高的一半
            int markWidth = width / 4;
            int markHeight = markWidth * mark.getHeight() / mark.getWidth();
            int margin = markHeight / 2;
            canvas.drawBitmap(mark, null, new Rect(width - margin - markWidth, height - margin - markHeight,
                    width - margin, height - margin), null);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is recycled once encoded, so only the byte array leaves the method.
        result.compress(Bitmap.CompressFormat.JPEG, gear.quality, out);
        result.recycle();
        return out.toByteArray();
    }
}
