package com.welvavio.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class MListenScrollView extends ScrollView {
	private List<View> mIgnoredViews;

	public MListenScrollView(Context context) {
		super(context);
	}

	public MListenScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MListenScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 添加一个子 view, 触摸落在其上时本 ScrollView 不拦截事件
	 */
	public void addmIgnoredViews(View v) {
		// Created on first use; null means no view is ignored.
		if (mIgnoredViews == null) {
			mIgnoredViews = new ArrayList<View>();
		}
		mIgnoredViews.add(v);
	}
	public void removemIgnoredViews(View v){
		if (mIgnoredViews != null) {
			mIgnoredViews.remove(v);
		}
	}
	

	/**
	 * The touch point is tested against each ignored view's bounds, both in screen
	 * coordinates. Returning false leaves the gesture to children instead of scrolling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		Rect rect = new Rect();
		int[] location = new int[2];
		if (mIgnoredViews != null) {
			for (View v : mIgnoredViews) {
				v.getLocationOnScreen(location);
				rect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
				if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
					return false;
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
