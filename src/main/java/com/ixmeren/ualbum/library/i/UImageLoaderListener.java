/*
 * Image loading hook that is set through UConfig. The two overloads take the fallback image either
 * as a resource id or as a Drawable.
 */
package com.ixmeren.ualbum.library.i;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixmeren.ualbum.library.model.UImageBean;

/**
 * 图片加载由使用者实现（相册本身不依赖图片加载库）
 */
public interface UImageLoaderListener {

    void onImageLoad(Context context, UImageBean data, ImageView img, int errorImgId);

    void onImageLoad(Context context, UImageBean data, ImageView img, Drawable errorImg);
}
