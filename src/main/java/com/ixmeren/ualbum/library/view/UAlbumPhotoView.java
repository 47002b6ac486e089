/*
 * Preview image view built on PhotoView; enable() turns pinch zoom on by calling
 * setZoomable(true).
 */
package com.ixmeren.ualbum.library.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * 预览大图，手势缩放由PhotoView完成
 */
public class UAlbumPhotoView extends PhotoView {

    public UAlbumPhotoView(Context context) {
        super(context);
    }

    public UAlbumPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开启手势缩放
     */
    public void enable() {
        setZoomable(true);
    }
}
