/*
 * Makes every scroll last 500 milliseconds by replacing whatever duration is requested.
 */
package com.welvavio.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller, 用于控制 ViewPager 翻页的速度
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 500;// 翻页时长(毫秒)

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	/**
	 * Both overloads pass mDuration, so a caller's duration, such as 250, is ignored.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
