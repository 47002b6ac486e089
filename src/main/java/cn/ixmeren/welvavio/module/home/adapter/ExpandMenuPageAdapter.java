/*
 * Renders expand-menu entries as cards showing each entry's color, name and icon, and sizes every
 * cell's button view from one width and height held on the adapter. Callers should set itemWidth
 * and itemHeight before items are bound, because both start at zero and a cell bound earlier gets
 * a zero-sized button.
 */
package cn.ixmeren.welvavio.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.ExpandMenu;

import com.welvavio.R;

import java.util.List;

public class ExpandMenuPageAdapter extends BaseRecycleAdapter<ExpandMenu> {

    /**
     * These are LayoutParams sizes in pixels, so -1 and -2 mean match_parent and wrap_content; a
     * change affects only cells bound afterwards.
     */
    private int itemWidth;
    private int itemHeight;

    public ExpandMenuPageAdapter(Context context, List<ExpandMenu> dataList) {
        super(context, dataList);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, ExpandMenu data, int position) {
        ((CardView) viewHolder.getView(R.id.card_view)).setCardBackgroundColor(data.getMenuColor());
        ((TextView) viewHolder.getView(R.id.title)).setText(data.getName());
        View view = viewHolder.getView(R.id.btn_view);
        // The cast assumes btn_view sits directly inside a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // A view may not have params yet, so new ones are built; existing params are edited
        // instead, which keeps their margins and weight.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(getItemWidth(), getItemHeight());
        } else {
            layoutParams.height = getItemHeight();
            layoutParams.width = getItemWidth();
        }
        // Setting the params again makes the view request a new layout with the changed size.
        view.setLayoutParams(layoutParams);
        ((ImageView) viewHolder.getView(R.id.icon)).setImageResource(data.getIcon());
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_expand_menu_page;
    }
}
