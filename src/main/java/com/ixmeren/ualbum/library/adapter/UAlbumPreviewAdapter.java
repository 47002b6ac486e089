/*
 * Supplies pages to a JazzyViewPager, one photo view per image, and inflates a fresh page for
 * every position instead of recycling. Each page is added to the container, and
 * setObjectForPosition registers it with the pager under its position. Images are drawn through
 * the loader configured in UConfig.
 */
package com.ixmeren.ualbum.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.ualbum.library.R;
import com.ixmeren.ualbum.library.i.UImageLoaderListener;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.util.UConfig;
import com.ixmeren.ualbum.library.view.JazzyViewPager;
import com.ixmeren.ualbum.library.view.UAlbumPhotoView;

import java.util.List;

public class UAlbumPreviewAdapter extends PagerAdapter {

    private Context context;
    private List<UImageBean> data;
    private LayoutInflater inflater;
    private JazzyViewPager mViewPager;

    public UAlbumPreviewAdapter(Context context, List<UImageBean> data, JazzyViewPager mViewPager) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.mViewPager = mViewPager;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its view, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.cell_ualbum_preview, null);
        final View progressBar = imageLayout.findViewById(R.id.progress_bar);
        final UAlbumPhotoView photoView = (UAlbumPhotoView) imageLayout.findViewById(R.id.image);
        photoView.enable();

        final UImageBean uImageBean = data.get(position);

        // The progress bar is hidden at once; loading feedback is left to the configured loader.
        progressBar.setVisibility(View.GONE);

        UImageLoaderListener uImageLoaderListener = UConfig.getInstance().getUImageLoaderListener();
        if (uImageLoaderListener != null) {
            uImageLoaderListener.onImageLoad(context, uImageBean, photoView, R.drawable.icon_image_hint);
        }

        ((ViewPager) container).addView(imageLayout);
        // Lets the pager find the view for this position.
        mViewPager.setObjectForPosition(imageLayout, position);
        return imageLayout;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
        // changed data always produces fresh pages.
        return POSITION_NONE;
    }
}
