/*
 * A ScrollView whose single child is moved by translationY, not scrolled, when the user drags past
 * the top or bottom. Drag distance is halved into that offset. On release or cancel the child is
 * animated back to 0. lastY is shared by onInterceptTouchEvent and onTouchEvent, and each move is
 * measured against the previous event.
 */
package com.welvavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可回弹的 ScrollView: 滚到顶部或底部后继续拖动时内容随手指移动一半的距离, 松手后弹回
 */
public class ReboundScrollView extends ScrollView {

	/**
	 * Milliseconds, as ViewPropertyAnimator.setDuration takes them.
	 */
	private static final long REBOUND_DURATION = 300;

	/**
	 * Y of the previous event in this view's coordinates, reset on each down and advanced on every
	 * move, so dy is the step since the last event rather than since the press.
	 */
	private float lastY;

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 按下时可能落在子视图上, 本视图的 onTouchEvent 收不到, 在这里记下起点
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - lastY;
				lastY = ev.getY();
				float offset = content.getTranslationY();
				boolean atTop = !canScrollVertically(-1);
				boolean atBottom = !canScrollVertically(1);
				// 已拉出时, 或在顶部下拉、在底部上拉时, 移动内容而不滚动
				if (offset != 0 || (atTop && dy > 0) || (atBottom && dy < 0)) {
					// Half of the step goes into the offset; for example, dragging 40 px down at
					// the top moves the content 20 px.
					float next = offset + dy / 2;
					// 往回推过原位时交还给滚动
					if (offset > 0 && next < 0 || offset < 0 && next > 0) {
						next = 0;
					}
					content.setTranslationY(next);
					// Consuming the move keeps super from scrolling while the content is pulled
					// out.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (content.getTranslationY() != 0) {
					content.animate().translationY(0).setDuration(REBOUND_DURATION).start();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
