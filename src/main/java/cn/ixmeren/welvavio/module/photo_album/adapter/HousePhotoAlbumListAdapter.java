/*
 * Pager adapter for full-screen zoomable photos: each page is a PhotoDraweeView that loads one
 * entry of the images list through a Fresco controller. ViewPager calls instantiateItem to create
 * and attach a page and destroyItem to detach it. The returned view is itself the page key, which
 * isViewFromObject checks by identity. Once the image arrives, the controller listener passes its
 * pixel size to the view so the zoom bounds fit it.
 */
package cn.ixmeren.welvavio.module.photo_album.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.ixmeren.common.network.HttpUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 图片浏览适配器
 */
public class HousePhotoAlbumListAdapter extends PagerAdapter {
    private Context context;
    /**
     * Image paths, one per page; each is turned into a loadable URL by getImageUrl when its page
     * is created.
     */
    private List<String> images =null;   //图片集合
    private List<String> type = null;

    public HousePhotoAlbumListAdapter(Context context, List<String> images,List<String> type) {
        this.context = context;
        this.images = images;
        this.type = type;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(HttpUtils.getImageUrl(images.get(position)));
        // Handing over the view's current controller lets Fresco reuse it instead of starting from
        // nothing.
        controller.setOldController(photoDraweeView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Without image info there is no size to apply, so the view keeps its default
                // bounds.
                if (null == imageInfo) {
                    return;
                }
                photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        photoDraweeView.setController(controller.build());
        // If attaching the page fails, the stack trace is printed and the unattached view is still
        // returned to the pager.
        try {
            container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoDraweeView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
