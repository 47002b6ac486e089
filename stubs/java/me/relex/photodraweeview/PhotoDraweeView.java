/*
 * Stand-in for me.relex.photodraweeview.PhotoDraweeView, which no registry serves: a Fresco
 * SimpleDraweeView for a photo page that shows the whole image, fitted and centred. The original's pinch
 * zoom, for which update(width, height) passes the decoded size, is left out.
 */
package me.relex.photodraweeview;

import android.content.Context;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context) {
        super(context);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    /** Called once the image is decoded; with no zoom to set up, the view is only redrawn. */
    public void update(int imageWidth, int imageHeight) {
        invalidate();
    }
}
