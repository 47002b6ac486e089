/*
 * Wraps SlidingPaneLayout so an external handler can take over touch handling. When a handler is
 * set, both intercept and touch events go to it and its return value is used in place of the base
 * result. The super* methods let the handler fall back to the stock behavior. Without a handler,
 * the layout behaves as the base class.
 */
package cn.ixmeren.common.widget;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.ixmeren.common.interfaces.OnInterceptTouchEventHandler;

public class USlidingPaneLayout extends SlidingPaneLayout {

    private OnInterceptTouchEventHandler handler;

    public USlidingPaneLayout(Context context) {
        this(context, null);
    }

    public USlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public USlidingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The base intercept runs only if the handler itself calls superOnInterceptTouchEvent.
        if (this.handler != null) {
            return this.handler.onInterceptTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (this.handler != null) {
            return this.handler.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Public route to the base behavior, since calling onInterceptTouchEvent from the handler
     * would come back to the handler.
     */
    public boolean superOnInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean superOnTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setOnInterceptTouchEventHandler(OnInterceptTouchEventHandler handler) {
        this.handler = handler;
    }
}
