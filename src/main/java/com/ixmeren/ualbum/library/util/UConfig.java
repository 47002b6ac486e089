/*
 * Process-wide holder for the image loader and lifecycle listener used by the album pages. Each
 * setter replaces the stored listener, and each getter returns null until it has been set.
 */
package com.ixmeren.ualbum.library.util;

import com.ixmeren.ualbum.library.i.OnResumePauseListener;
import com.ixmeren.ualbum.library.i.UImageLoaderListener;

/**
 * 相册的全局配置：图片加载和生命周期回调由使用者在打开相册前设置
 */
public class UConfig {

    /**
     * Created when the class loads, so getInstance needs no lock and always returns the same
     * object.
     */
    private static final UConfig instance = new UConfig();

    private UImageLoaderListener uImageLoaderListener;
    private OnResumePauseListener onResumePauseListener;

    private UConfig() {
    }

    public static UConfig getInstance() {
        return instance;
    }

    public UImageLoaderListener getUImageLoaderListener() {
        return uImageLoaderListener;
    }

    public void setUImageLoaderListener(UImageLoaderListener uImageLoaderListener) {
        this.uImageLoaderListener = uImageLoaderListener;
    }

    public OnResumePauseListener getOnResumePauseListener() {
        return onResumePauseListener;
    }

    public void setOnResumePauseListener(OnResumePauseListener onResumePauseListener) {
        this.onResumePauseListener = onResumePauseListener;
    }
}
