/*
 * An EditText that reports a tap on its right compound drawable to a listener instead of handling
 * the touch itself.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 右侧图标可点击的输入框(如清除按钮): 点中右侧图标时回调 DrawableRightListener
 */
public class XEditText extends EditText {

	private DrawableRightListener drawableRightListener;

	public XEditText(Context context) {
		super(context);
	}

	public XEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDrawableRightListener(DrawableRightListener listener) {
		drawableRightListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 of getCompoundDrawables is the right drawable; it is null when none is set.
		Drawable right = getCompoundDrawables()[2];
		if (drawableRightListener != null && right != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
			drawableRightListener.onDrawableRightClick(this);
			// Returning true skips EditText's own handling of this up event.
			return true;
		}
		return super.onTouchEvent(event);
	}

	public interface DrawableRightListener {
		void onDrawableRightClick(View view);
	}
}
