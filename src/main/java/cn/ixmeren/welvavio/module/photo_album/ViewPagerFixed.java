/*
 * Both touch entry points call the ViewPager implementation. If it throws
 * IllegalArgumentException, they log the stack trace and report the event as neither handled nor
 * intercepted.
 */
package cn.ixmeren.welvavio.module.photo_album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 相册翻页：缩放图片时多点触控会让 ViewPager 抛出 IllegalArgumentException（pointerIndex out of
 * range），这里吞掉该异常，当作未处理该事件
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Returning false here leaves the gesture to the child view instead of the pager.
        return false;
    }
}
