/*
 * Serves a fixed list of ImageViews as pager pages, adding a view to the container when its page
 * is created and removing it when the page is destroyed.
 */
package com.welvavio.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 轮播图(LoopPictureView)的 PagerAdapter, 每页一个 ImageView
 */
public class ImageAdapter extends PagerAdapter {

	private ArrayList<ImageView> views;

	public ImageAdapter(ArrayList<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so comparing identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = views.get(position);
		// A view can have only one parent, so destroyItem must remove it before the same page can
		// be added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
