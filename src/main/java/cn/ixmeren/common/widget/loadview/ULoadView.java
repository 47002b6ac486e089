package cn.ixmeren.common.widget.loadview;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixmeren.common.R;

/**
 * Shows the loading, empty and error states in the place of a content view. The state view is
 * put into the content view's parent at the content's position, with its layout params, and the
 * content is gone while a state shows. When the parent cannot hold another child (a scroll view,
 * a refresh layout), the parent is taken as the content instead.
 */
public class ULoadView implements ILoadVew {

    private static final String EMPTY_MESSAGE = "暂无数据";
    private static final String RETRY_TEXT = "重新加载";

    private View contentView;

    /**
     * Created on the first show call, so the content view may still be detached when this
     * object is built.
     */
    private View loadView;
    private View progressView;
    private TextView messageView;
    private Button button;

    public ULoadView(View contentView) {
        this.contentView = contentView;
    }

    private void ensureLoadView() {
        if (loadView != null) {
            return;
        }
        while (!canHold(contentView.getParent())) {
            contentView = (View) contentView.getParent();
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        loadView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.widget_load_view, parent, false);
        progressView = loadView.findViewById(R.id.load_view_progress);
        messageView = (TextView) loadView.findViewById(R.id.load_view_message);
        button = (Button) loadView.findViewById(R.id.load_view_button);
        parent.addView(loadView, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
    }

    private static boolean canHold(Object parent) {
        if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof NestedScrollView) {
            return false;
        }
        return parent instanceof FrameLayout || parent instanceof LinearLayout
                || parent instanceof RelativeLayout || parent instanceof CoordinatorLayout;
    }

    private void show(boolean loading, String message, String buttonText, View.OnClickListener listener) {
        ensureLoadView();
        contentView.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setText(message);
        button.setText(buttonText);
        button.setVisibility(loading ? View.GONE : View.VISIBLE);
        button.setOnClickListener(listener);
    }

    @Override
    public void showLoading() {
        show(true, "加载中...", "", null);
    }

    @Override
    public void showEmpty(View.OnClickListener listener) {
        show(false, EMPTY_MESSAGE, RETRY_TEXT, listener);
    }

    @Override
    public void showError(String message, View.OnClickListener listener) {
        show(false, message, RETRY_TEXT, listener);
    }

    @Override
    public void showError(String message, String buttonText, View.OnClickListener listener) {
        show(false, message, buttonText, listener);
    }

    @Override
    public void hide() {
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }
}
