/*
 * Shows a popup list of icon-and-title rows as a drop-down below an anchor view. The constructor
 * inflates the layout, builds a 150dp-wide PopupWindow that takes focus and closes on an outside
 * touch, and binds the adapter to the items list. setItems refills that list in place.
 * setRelativeView must be called before show, which sizes the popup to the row count and shifts it
 * left when the anchor sits toward the right. Row taps go to the listener, and the popup does not
 * close itself on a tap.
 */
package cn.ixmeren.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixmeren.common.R;
import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UShortcut {

    private Activity activity;

    private View contentView;
    private ListView listView;

    private View relativeView;
    /**
     * The same list instance is kept for the adapter's lifetime; setItems replaces its contents,
     * and getItems returns it live.
     */
    private List<UShortcutItem> items = new ArrayList<>();
    private UShortcutAdapter adapter;
    private OnUShortcutItemClickListener onUShortcutItemClickListener;
    private PopupWindow window;
    /**
     * isShowing requires both this flag and the window, so a popup closed by an outside touch
     * reports false even though the flag is still true.
     */
    private boolean showing;

    public UShortcut(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        contentView = activity.getLayoutInflater().inflate(R.layout.widget_shortcut, null);
        // Height starts at 0; show computes the real height from the rows.
        window = new PopupWindow(contentView, Utils.getDip2(activity, 150f).intValue(), 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        listView = (ListView) contentView.findViewById(R.id.shortcut_list_view);
        adapter = new UShortcutAdapter(activity, items);
        listView.setAdapter(adapter);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return showing && window != null && window.isShowing();
    }

    public void dismiss() {
        showing = false;
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public void show() {

        int itemHeight = Utils.getDip2(activity, 42f).intValue();
        int itemSpace = Utils.getDip2(activity, 5f).intValue();

        // One item height plus one gap per row, plus a gap above and below; e.g. with 84px rows,
        // 10px gaps and 3 items, 94*3 + 20 = 302px.
        int realityHeight = ((itemHeight + itemSpace) * items.size()) + (itemSpace * 2);

        window.setHeight(realityHeight);

        int[] pt = new int[2];
        // relativeView must have been set, or this call fails on null.
        this.relativeView.getLocationOnScreen(pt);

        int ptTagX = pt[0];
        int navigationBarHeight = 0;

        int itemWidth = relativeView.getWidth();
        int windowWidth = window.getWidth();

        // Compares the space left of the anchor with the space to its right. If the left is
        // larger, the popup shifts left by windowWidth - itemWidth so the right edges line up;
        // otherwise the left edges line up. E.g. on a 1080px display an anchor at x 900 of width
        // 100 has 900 > 80, so a 300px popup gets an offset of 200.
        navigationBarHeight = ptTagX > (activity.getResources().getDisplayMetrics().widthPixels - ptTagX - itemWidth) ? windowWidth - itemWidth : 0;

        window.showAsDropDown(relativeView, -navigationBarHeight, 0);
        showing = true;

    }


    public List<UShortcutItem> getItems() {
        return items;
    }

    public void setItems(List<UShortcutItem> items) {
        // Copies first so that passing getItems() itself is not emptied by clear before it is
        // re-added.
        List<UShortcutItem> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        adapter.notifyDataSetChanged();
    }

    public View getRelativeView() {
        return relativeView;
    }

    public void setRelativeView(View relativeView) {
        this.relativeView = relativeView;
    }

    public void setOnUShortcutItemClickListener(OnUShortcutItemClickListener onUShortcutItemClickListener) {
        this.onUShortcutItemClickListener = onUShortcutItemClickListener;
    }

    public interface UShortcutItem {

        /**
         * Return this from getIconResource to hide the row's icon.
         */
        int NONE_ICON = -1;

        int getIconResource();

        String getTitle();
    }

    public interface OnUShortcutItemClickListener {
        void onUShortcutItemClick(int position, UShortcutItem sender);
    }

    final class UShortcutAdapter extends UBaseAdapter<UShortcutItem> {

        public UShortcutAdapter(Context context, List<UShortcutItem> data) {
            super(context, data);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.widget_shortcut_cell;
        }

        @Override
        protected void bindHolder(int position, View view, ViewGroup parent, UShortcutItem item) {

            ImageView icon = (ImageView) getHolder(view, R.id.shortcut_icon);
            if (item.getIconResource() == UShortcutItem.NONE_ICON) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(item.getIconResource());
            }

            TextView title = (TextView) getHolder(view, R.id.shortcut_title);
            title.setText(item.getTitle());

            // The listener field is read at tap time, so it can be set after the rows are bound;
            // position is the adapter position.
            view.setOnClickListener(v -> {
                if (onUShortcutItemClickListener != null) {
                    onUShortcutItemClickListener.onUShortcutItemClick(position, item);
                }
            });
        }
    }
}
