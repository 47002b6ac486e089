/*
 * Wraps the shared Universal-Image-Loader singleton. Each instance initializes it with the default
 * configuration when it is not yet set up, and DisplayImage passes one shared option set to every
 * load.
 */
package com.welvavio.images;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 列表图片加载, 由 Universal-Image-Loader 下载并缓存在内存和磁盘中
 */
public class MyImageLoader {

	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MyImageLoader(Context context) {
		// 通常 BaseActivity 已初始化; 不是由它打开的界面(如 MapActivity)在这里初始化
		if (!imageLoader.isInited()) {
			// The application context is used because the singleton outlives this object and must
			// not hold an activity.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, options);
	}
}
