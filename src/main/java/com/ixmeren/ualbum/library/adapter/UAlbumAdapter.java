/*
 * Backs a three-column grid of selectable image thumbnails. Each cell shows its image through the
 * loader configured in UConfig, a selected or unselected icon, and optionally a bottom divider
 * under the last row. Callers set the cell size through the item width and height setters, and it
 * is applied on every bind. Tapping a cell first asks OnImageSelectListener whether the change is
 * allowed. It then toggles the selected flag stored on the shared UImageBean and reports the new
 * state, so any other holder of the same list sees the change.
 */
package com.ixmeren.ualbum.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmeren.ualbum.library.R;
import com.ixmeren.ualbum.library.i.UImageLoaderListener;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.util.UConfig;

import java.util.List;

public class UAlbumAdapter extends BaseAdapter {

    private Context context;
    private List<UImageBean> data;
    private LayoutInflater inflater;
    /**
     * Pixel size written onto each cell's content view on every bind; it stays 0 until set, so set
     * it before the grid is drawn.
     */
    private int itemWidth;
    private int itemHeight;
    // 是否显示底部线条
    private boolean showBottom;

    public UAlbumAdapter(Context context, List<UImageBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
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

    public boolean isShowBottom() {
        return showBottom;
    }

    /**
     * Refreshes every cell, since the bottom-line visibility depends on this flag.
     */
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.cell_ualbum, null);
            holder = new ViewHolder();
            holder.content = view.findViewById(R.id.content);
            holder.imageView = (ImageView) view.findViewById(R.id.image_view);
            holder.iconSelected = (ImageView) view.findViewById(R.id.icon_selected);
            holder.lineTop = view.findViewById(R.id.line_top);
            holder.lineBottom = view.findViewById(R.id.line_bottom);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The top line is always hidden, including on recycled cells.
        holder.lineTop.setVisibility(View.GONE);

        // Only cells in the last row of three columns show the bottom line. That row holds count %
        // 3 cells, or 3 when the count divides evenly. For example, 7 items give remainder 1, so
        // only position 6 (greater than 5) shows it, while 9 items show it on positions 6 to 8.
        if (isShowBottom()) {
            int remainder = data.size() % 3;
            System.out.println("remainder--->" + remainder);

            if (remainder == 0) {
                if (position > data.size() - 1 - 3) {
                    holder.lineBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.lineBottom.setVisibility(View.GONE);
                }
            } else if (remainder == 1) {
                if (position > data.size() - 1 - 1) {
                    holder.lineBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.lineBottom.setVisibility(View.GONE);
                }
            } else if (remainder == 2) {
                if (position > data.size() - 1 - 2) {
                    holder.lineBottom.setVisibility(View.VISIBLE);
                } else {
                    holder.lineBottom.setVisibility(View.GONE);
                }
            } else {
                holder.lineBottom.setVisibility(View.GONE);
            }
        } else {
            holder.lineBottom.setVisibility(View.GONE);
        }

        // A new click listener is built on each bind, so a recycled view always acts on the bean
        // and position it currently shows.
        final int finalPosition = position;
        final UImageBean uImageBean = data.get(position);

        int selectedRes = uImageBean.isSelected() ? R.drawable.icon_ualbum_selected : R.drawable.icon_ualbum_unselected;
        final ImageView iconSelected=holder.iconSelected;
        iconSelected.setImageResource(selectedRes);

        // Mutates the content view's existing layout params, so recycled cells also take the
        // current size.
        holder.content.getLayoutParams().width = itemWidth;
        holder.content.getLayoutParams().height = itemHeight;

        // The image is drawn only when a loader has been registered in UConfig.
        UImageLoaderListener uImageLoaderListener = UConfig.getInstance().getUImageLoaderListener();
        if (uImageLoaderListener != null) {
            uImageLoaderListener.onImageLoad(context, uImageBean, holder.imageView, R.drawable.icon_image_hint);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the state before the toggle, so true means the tap would
                // deselect; returning false leaves the bean and icon unchanged.
                if (onImageSelectListener != null && !onImageSelectListener.onCanSelect(finalPosition, uImageBean.isSelected())) {
                    return;
                }
                uImageBean.setSelected(!uImageBean.isSelected());
                if (uImageBean.isSelected()) {
                    iconSelected.setImageResource(R.drawable.icon_ualbum_selected);
                } else {
                    iconSelected.setImageResource(R.drawable.icon_ualbum_unselected);
                }
                // Rebinds every visible cell after the icon was set directly on this one.
                notifyDataSetChanged();
                if (onImageSelectListener != null) {
                    onImageSelectListener.onSelected(finalPosition, uImageBean.isSelected());
                }
            }
        });
        return view;
    }

    /**
     * Callback pair: the first can veto a toggle, and the second receives the position and its new
     * selected state after the toggle.
     */
    public interface OnImageSelectListener {
        public boolean onCanSelect(int position, boolean selected);

        public void onSelected(int position, boolean selected);
    }

    private OnImageSelectListener onImageSelectListener;

    public void setOnImageSelectListener(OnImageSelectListener onImageSelectListener) {
        this.onImageSelectListener = onImageSelectListener;
    }

    final class ViewHolder {
        View content;
        ImageView imageView;
        ImageView iconSelected;
        View lineTop, lineBottom;
    }
}
