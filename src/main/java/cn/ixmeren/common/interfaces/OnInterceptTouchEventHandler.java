package cn.ixmeren.common.interfaces;

import android.view.MotionEvent;

/**
 * Takes over a view's touch handling, as USlidingPaneLayout does when one is set.
 */
public interface OnInterceptTouchEventHandler {

    boolean onInterceptTouchEvent(MotionEvent ev);

    boolean onTouchEvent(MotionEvent ev);
}
