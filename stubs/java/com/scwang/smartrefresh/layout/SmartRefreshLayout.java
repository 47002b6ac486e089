/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.0.x), which no
 * registry serves. A FrameLayout around the list: pulling down while the content is at its top reports
 * onRefresh, pulling up while it is at its end reports onLoadmore, and with auto load-more on, the content
 * scrolling to its end reports onLoadmore too. finishRefresh and finishLoadmore end those states.
 * No header or footer is drawn; the content just follows the finger while pulled. The scrolling list is
 * watched through its View.OnScrollChangeListener, which this layout takes for itself.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private final int touchSlop;
    /** how far the finger must pull before release triggers */
    private final float triggerDistance;
    private float downY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more, 0 otherwise */
    private int pull;

    /** the content view whose scrolling is watched for auto load-more */
    private View watched;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    /** Starts a refresh without a gesture, as if the user had pulled down. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = refreshListener != null;
        if (refreshing) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
    }

    private void loadmore() {
        if (!enableLoadmore || refreshing || loading) {
            return;
        }
        loading = loadmoreListener != null;
        if (loading) {
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // the content is laid out again whenever its items change, so this finds the list once it can scroll
        View target = scrollTarget();
        if (target != watched && target != this) {
            watched = target;
            target.setOnScrollChangeListener((view, x, y, oldX, oldY) -> {
                if (enableAutoLoadmore && view.canScrollVertically(-1) && !view.canScrollVertically(1)) {
                    loadmore();
                }
            });
        }
    }

    /** The first view inside that can scroll vertically, else the content itself. */
    private View scrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        for (int i = 0; i < getChildCount(); i++) {
            queue.add(getChildAt(i));
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    queue.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    View target = scrollTarget();
                    if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
                        pull = 1;
                    } else if (dy < -touchSlop && enableLoadmore && !target.canScrollVertically(1)) {
                        pull = -1;
                    }
                    if (pull != 0) {
                        // the gesture is ours from here: the content stops tracking it
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pull != 0) {
                    if (getChildCount() > 0) {
                        getChildAt(0).setTranslationY(dy / 2);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    if (getChildCount() > 0) {
                        getChildAt(0).setTranslationY(0);
                    }
                    boolean release = event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) > triggerDistance;
                    if (release && pull > 0) {
                        autoRefresh();
                    } else if (release) {
                        loadmore();
                    }
                    pull = 0;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
