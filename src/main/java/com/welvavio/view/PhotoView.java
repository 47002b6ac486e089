/*
 * Adds pinch zoom, dragging and double-tap to an ImageView once enable is called, keeping its
 * state in one scale value that is applied through the view's scale and translation. Gestures feed
 * zoomTo and moveTo, and moveTo clamps the translation so the scaled image's edges stay outside
 * the view bounds. While the image is zoomed or more than one finger is down, the parent is asked
 * not to intercept touches.
 */
package com.welvavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: 调用 enable() 后可双指缩放(1 到 4 倍)、放大后拖动、双击在原大和 2 倍间切换;
 * 未 enable 时与 ImageView 相同
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private boolean zoomEnabled = false;
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(scale * detector.getScaleFactor());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 事件坐标已按缩放换算, 乘回 scale 得到屏幕上的位移
				moveTo(getTranslationX() - distanceX * scale, getTranslationY() - distanceY * scale);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomTo(scale > 1f ? 1f : 2f);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// A single tap still reaches click listeners even though this view has taken over
				// touch handling.
				return performClick();
			}
		});
	}

	/**
	 * 开启缩放
	 */
	public void enable() {
		zoomEnabled = true;
	}

	private void zoomTo(float newScale) {
		// Clamps the scale to between 1 and 4; a pinch factor of 1.5 at scale 3 gives 4.5, which
		// becomes 4.
		scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
		setScaleX(scale);
		setScaleY(scale);
		// The translation is clamped again so that zooming out does not leave the image shifted
		// past its new limit.
		moveTo(getTranslationX(), getTranslationY());
	}

	/**
	 * 放大后的图片边缘不拖进视图内
	 */
	private void moveTo(float x, float y) {
		// At scale 2 on a view 400 pixels wide, the scaled image is 800 wide, so it may shift 200
		// either way.
		float maxX = getWidth() * (scale - 1f) / 2f;
		float maxY = getHeight() * (scale - 1f) / 2f;
		setTranslationX(Math.max(-maxX, Math.min(maxX, x)));
		setTranslationY(Math.max(-maxY, Math.min(maxY, y)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!zoomEnabled) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// 放大时由本视图处理拖动, 不让 ViewPager 翻页
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
		}
		// Returns true even when neither detector used the event, so this view keeps receiving the
		// rest of the gesture.
		return true;
	}
}
