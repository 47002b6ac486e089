package cn.ixmeren.common.extension;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixmeren.common.R;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, with an optional header and footer row. Positions
 * given to bindData, to the click listeners and to getData/remove are indexes into dataList;
 * the header row is not counted.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    protected Context mContext;
    protected LayoutInflater layoutInflater;
    /**
     * The caller's list itself, not a copy, so changes to it show after notifyDataSetChanged.
     */
    protected List<T> dataList;

    private View headerView;
    private View footerView;

    private OnItemClick<T> onItemClick;
    private OnItemLongClick<T> onItemLongClick;

    /**
     * Index of the item being bound, read by setItemStripeColor.
     */
    private int bindPosition;

    public BaseRecycleAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 条目布局
     */
    protected abstract int bindItemLayout();

    protected abstract void bindData(BaseViewHolder holder, T item, int position);

    /**
     * True gives rows the alternating default background.
     */
    protected boolean hasDefaultStripeBg() {
        return false;
    }

    /**
     * True inflates rows through DataBindingUtil, so holder.getBinding() is not null.
     */
    protected boolean supportDataBinding() {
        return false;
    }

    /**
     * Even items get evenRes and odd items oddRes, counted from the first data item.
     */
    protected void setItemStripeColor(int evenRes, int oddRes, View itemView) {
        itemView.setBackgroundResource(bindPosition % 2 == 0 ? evenRes : oddRes);
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        int size = dataList == null ? 0 : dataList.size();
        return size + headerCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new BaseViewHolder(headerView);
        }
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(footerView);
        }
        if (supportDataBinding()) {
            ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, bindItemLayout(), parent, false);
            return new BaseViewHolder(binding);
        }
        return new BaseViewHolder(layoutInflater.inflate(bindItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int adapterPosition) {
        if (getItemViewType(adapterPosition) != TYPE_ITEM) {
            return;
        }
        final int position = adapterPosition - headerCount();
        final T item = dataList.get(position);
        bindPosition = position;
        if (hasDefaultStripeBg()) {
            setItemStripeColor(R.drawable.selector_list_item, R.drawable.selector_gray, holder.itemView);
        }
        // Set on every bind, so a recycled row reports its current position and item.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, v.getId(), position, item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClick != null) {
                onItemLongClick.onItemLongClick(v, v.getId(), position, item);
                return true;
            }
            return false;
        });
        bindData(holder, item, position);
        if (holder.getBinding() != null) {
            holder.getBinding().executePendingBindings();
        }
    }

    public void setClick(OnItemClick<T> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setLongClick(OnItemLongClick<T> onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }

    /**
     * The header takes the first row; item positions stay data indexes.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return dataList.get(position);
    }

    public void remove(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public interface OnItemClick<T> {
        /**
         * id is the clicked view's id, position the item's index in the data list.
         */
        void onItemClick(View v, int id, int position, T item);
    }

    public interface OnItemLongClick<T> {
        void onItemLongClick(View v, int id, int position, T item);
    }
}
