/*
 * Two touch-event callbacks with boolean results, one for intercepting and one for handling.
 */
package cn.ixmeren.common.interfaces;

import android.view.MotionEvent;

/**
 * 触摸事件处理, 设置后代替 USlidingPaneLayout 的两个触摸方法
 */
public interface OnInterceptTouchEventHandler {

    boolean onInterceptTouchEvent(MotionEvent ev);

    boolean onTouchEvent(MotionEvent ev);
}
