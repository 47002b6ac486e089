package cn.ixmeren.common.extension;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixmeren.common.R;

import java.util.List;

/**
 * ListView/GridView adapter over a list of items. Rows are inflated from getLayoutId and reused;
 * getHolder caches the views a row looks up.
 */
public abstract class UBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The caller's list itself, not a copy.
     */
    protected List<T> data;

    protected OnListItemClickListener<T> onListItemClickListener;
    protected OnListItemClickListener2<T> onListItemClickListener2;

    public UBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    protected abstract int getLayoutId();

    protected abstract void bindHolder(int position, View convertView, ViewGroup parent, T item);

    /**
     * True gives rows the alternating default background.
     */
    protected boolean hasDefaultStripeBg() {
        return false;
    }

    /**
     * True makes a tap on a row call the item click listeners. bindHolder runs after, so a
     * listener it sets on the row replaces this one.
     */
    protected boolean supportClick() {
        return true;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
        final T item = data.get(position);
        if (hasDefaultStripeBg()) {
            convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.selector_list_item : R.drawable.selector_gray);
        }
        if (supportClick()) {
            convertView.setOnClickListener(v -> {
                if (onListItemClickListener != null) {
                    onListItemClickListener.onListItemClick(position, item);
                }
                if (onListItemClickListener2 != null) {
                    onListItemClickListener2.onListItemClick(v, position, item);
                }
            });
        }
        bindHolder(position, convertView, parent, item);
        return convertView;
    }

    /**
     * Finds a view of the row by id, once per row; later calls come from the row's cache.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V getHolder(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View view = holder.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            holder.put(id, view);
        }
        return (V) view;
    }

    public void setOnListItemClickListener(OnListItemClickListener<T> onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public interface OnListItemClickListener<T> {
        void onListItemClick(int position, T item);
    }

    public interface OnListItemClickListener2<T> {
        void onListItemClick(View v, int position, T item);
    }
}
