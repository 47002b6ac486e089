/*
 * Stand-in for com.umeng.socialize.media.UMImage (Umeng social SDK v4), which no registry serves: the
 * image of a share, here a drawable resource of the app.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final Context context;
    public final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
