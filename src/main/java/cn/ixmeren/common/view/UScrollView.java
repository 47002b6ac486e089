/*
 * A ScrollView that leaves touches landing on registered views to those views instead of starting
 * a scroll, and reports each scroll-position change to an optional listener. Views are registered
 * with addIgnore and removeIgnore. The check runs in onInterceptTouchEvent for each event the
 * scroll view could take over.
 */
package cn.ixmeren.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that does not intercept touches landing on ignored views.
 */
public class UScrollView extends ScrollView {

    /**
     * Created on the first addIgnore call. Duplicates are allowed, and each removeIgnore call
     * removes one occurrence.
     */
    private List<View> ignores;

    private OnScrollListener onScrollListener;

    public UScrollView(Context context) {
        super(context);
    }

    public UScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addIgnore(View view) {
        if (ignores == null) {
            ignores = new ArrayList<>();
        }
        ignores.add(view);
    }

    public void removeIgnore(View view) {
        if (ignores != null && ignores.size() > 0) {
            ignores.remove(view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With nothing registered, the normal ScrollView decision applies.
        if (ignores == null || ignores.size() == 0) return super.onInterceptTouchEvent(ev);
        // One Rect is reused and overwritten for each ignored view. Its window coordinates are
        // compared with the touch moved by this view's place in the window.
        Rect rect = new Rect();
        int[] location = new int[2];
        getLocationInWindow(location);
        for (View view : ignores) {
            view.getGlobalVisibleRect(rect);
            // For example, with this view at window position 0, 200 and a touch at local 50, 30,
            // the point 50, 230 is tested against each ignored view's visible rectangle.
            if (rect.contains((int) ev.getX() + location[0], (int) ev.getY() + location[1])) {
                // Returning false leaves the event with the child, so a drag that starts on an
                // ignored view does not become a scroll.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass update; l and t are the new scroll offsets, and oldl and oldt
        // are the previous ones.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
