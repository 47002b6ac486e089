/*
 * Loads an album image into an ImageView with Glide, turning remote paths into full URLs first.
 * Preview images keep their aspect, while other images are center-cropped.
 */
package cn.ixmeren.welvavio.common.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.ixmeren.common.network.HttpUtils;

import com.bumptech.glide.Glide;
import com.ixmeren.ualbum.library.i.UImageLoaderListener;
import com.ixmeren.ualbum.library.model.UImageBean;

public class UImageLoaderListenerImpl implements UImageLoaderListener {
    @Override
    public void onImageLoad(Context context, UImageBean data, ImageView img, int errorImgId) {

        // A null bean is ignored and the view is left untouched.
        if(data == null) {
            return;
        }

        String path = data.getPath();

        if("http".equals(data.getType())) {
            // Only beans whose type is exactly "http" are rewritten through HttpUtils; any other
            // path, such as a local file path, loads as given.
            path = HttpUtils.getImageUrl(path);
        }

        if(data.isPreview()) {
            // The error image id also serves as the placeholder shown while the image loads.
            Glide.with(context)
                    .load(path)
                    .placeholder(errorImgId)
                    .crossFade()
                    .into(img);
        } else {
            Glide.with(context)
                    .load(path)
                    .placeholder(errorImgId)
                    .centerCrop()
                    .crossFade()
                    .into(img);
        }
    }

    @Override
    public void onImageLoad(Context context, UImageBean data, ImageView img, Drawable errorImg) {

    }
}
