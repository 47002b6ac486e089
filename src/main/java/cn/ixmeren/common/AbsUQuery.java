/*
 * Chains view operations on one current view: id() picks the view, from the activity or from under
 * the root, and every other call acts on it and returns the same query typed as the subclass.
 * Setters do nothing when the current view is null or of the wrong type, while the typed getters
 * cast and throw ClassCastException on a mismatch.
 */
package cn.ixmeren.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 视图操作帮助类：id()选中视图，其余方法作用于当前视图，可链式调用
 */
public abstract class AbsUQuery<T extends AbsUQuery<T>> {

    /**
     * Used by id(int) only when no root was given.
     */
    private Activity activity;
    private View root;
    /**
     * Starts as the root with the root constructor and as null with the activity one, so calls
     * made before id() do nothing there.
     */
    protected View view;

    public AbsUQuery(Activity activity) {
        this.activity = activity;
    }

    public AbsUQuery(View root) {
        this.root = root;
        this.view = root;
    }

    /**
     * Unchecked cast that holds because each subclass names itself as T, so chained calls keep the
     * subclass type.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * Looks the id up in the activity, or under the root view given to the constructor.
     */
    public T id(int id) {
        // An id missing from the layout leaves view null, and the calls that follow then skip
        // silently.
        if (root != null) {
            view = root.findViewById(id);
        } else {
            view = activity.findViewById(id);
        }
        return self();
    }

    public T id(View view) {
        this.view = view;
        return self();
    }

    public View getView() {
        return view;
    }

    /**
     * Text of the current TextView (EditText included); "" when it is none.
     */
    public String text() {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return "";
    }

    public T text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return self();
    }

    public CharSequence getText() {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        return "";
    }

    public T hint(CharSequence hint) {
        if (view instanceof TextView) {
            ((TextView) view).setHint(hint);
        }
        return self();
    }

    public T clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return self();
    }

    public T visibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return self();
    }

    public T visible() {
        return visibility(View.VISIBLE);
    }

    public T gone() {
        return visibility(View.GONE);
    }

    public T backgroundRes(int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return self();
    }

    /**
     * Unlike the setters this does not check for null, so with no current view it throws
     * NullPointerException.
     */
    public ViewPropertyAnimator animate() {
        return view.animate();
    }

    /**
     * Casts without checking; e.g. getTextView on an ImageView throws ClassCastException.
     */
    public TextView getTextView() {
        return (TextView) view;
    }

    public EditText getEditText() {
        return (EditText) view;
    }

    public Button getButton() {
        return (Button) view;
    }

    public CheckBox getCheckBox() {
        return (CheckBox) view;
    }

    public ImageView getImageView() {
        return (ImageView) view;
    }

    public ListView getListView() {
        return (ListView) view;
    }

    public LinearLayout getLinearLayout() {
        return (LinearLayout) view;
    }

    public RelativeLayout getRelativeLayout() {
        return (RelativeLayout) view;
    }

    public ScrollView getScrollView() {
        return (ScrollView) view;
    }
}
