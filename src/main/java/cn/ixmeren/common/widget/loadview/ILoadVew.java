package cn.ixmeren.common.widget.loadview;

import android.view.View;

/**
 * Page states shown in place of a content view: loading, empty, error, or the content itself
 * (hide).
 */
public interface ILoadVew {

    void showLoading();

    /**
     * The listener runs when the retry button is tapped.
     */
    void showEmpty(View.OnClickListener listener);

    void showError(String message, View.OnClickListener listener);

    void showError(String message, String buttonText, View.OnClickListener listener);

    /**
     * Shows the content view again.
     */
    void hide();
}
