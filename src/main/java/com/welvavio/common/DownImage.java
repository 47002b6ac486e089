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
				try {
					HttpURLConnection conn = (HttpURLConnection) bitmapUrl.openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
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
