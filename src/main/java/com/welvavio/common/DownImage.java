/*
 * Fetches one image URL on a new thread for each call and passes the Bitmap and the URL string to
 * the listener on the main thread. Any exception, including a timeout, is printed and leaves the
 * bitmap null. The stream and connection are closed before the callback is posted.
 */
package com.welvavio.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片: 在后台线程读取, 在主线程回调; 失败时回调的 bitmap 为 null
 */
public class DownImage {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void onLoadImage(final URL bitmapUrl, final OnLoadImageListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					conn = (HttpURLConnection) bitmapUrl.openConnection();
					// 10 seconds each for connect and read, so a host that does not answer ends in
					// a null callback rather than a hung thread.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					is = conn.getInputStream();
					// Data that is not an image decodes to null without an exception.
					bitmap = BitmapFactory.decodeStream(is);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The listener must not be null; it is called even when the bitmap is
						// null.
						listener.OnLoadImage(result, bitmapUrl.toString());
					}
				});
			}
		}).start();
	}

	/**
	 * 图片加载完成的回调, bitmapPath 为图片地址
	 */
	public interface OnLoadImageListener {
		void OnLoadImage(Bitmap bitmap, String bitmapPath);
	}
}
