package cn.ixmeren.common.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Drop-down filter panel. It starts hidden; FilterManager opens it under its button. The content
 * set by setContentView sits at the top, and a tap on the dimmed rest of the panel closes it.
 */
public abstract class BaseFilterContainerView extends FrameLayout {

    protected OnFilterResultListener onFilterResultListener;

    /**
     * Set by FilterManager, so a panel that closes itself also resets its button.
     */
    Runnable onCloseListener;

    public BaseFilterContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * onCreate runs here, before the subclass constructor body.
     */
    public BaseFilterContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate();
    }

    /**
     * Called once when the view is built. Subclasses call super first, then setContentView.
     */
    protected void onCreate() {
        setVisibility(GONE);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> close());
    }

    protected void setContentView(int layoutRes) {
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }

    public void setOnFilterResultListener(OnFilterResultListener onFilterResultListener) {
        this.onFilterResultListener = onFilterResultListener;
    }

    public void open() {
        setVisibility(VISIBLE);
    }

    public void close() {
        setVisibility(GONE);
        if (onCloseListener != null) {
            onCloseListener.run();
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public interface OnFilterResultListener {
        /**
         * result is null when the panel has nothing to report.
         */
        void onResult(View source, Map<String, Object> result);
    }
}
