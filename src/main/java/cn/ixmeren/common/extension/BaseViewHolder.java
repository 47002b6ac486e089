/*
 * Built either from a plain row view or from a binding whose root becomes the row; the setter
 * helpers find views through getView, so each id is searched once per holder.
 */
package cn.ixmeren.common.extension;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for BaseRecycleAdapter rows. Views found by id are cached, and rows inflated through data
 * binding also carry their binding.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    /**
     * Null unless the row was inflated through data binding.
     */
    private ViewDataBinding binding;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A missing id stores null, which the next lookup treats as uncached and searches again;
        // the setters below then throw NullPointerException.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast; asking for the wrong view type throws ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    @SuppressWarnings("unchecked")
    public <B extends ViewDataBinding> B getBinding() {
        // The caller chooses B, so the cast fails only when the result is assigned to a different
        // binding class.
        return (B) binding;
    }

    public View getItemView() {
        return itemView;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
    }

    public void setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setViewVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }
}
