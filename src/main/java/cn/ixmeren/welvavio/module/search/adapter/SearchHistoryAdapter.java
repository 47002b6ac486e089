/*
 * Shows SearchHistory entries as rows with a delete button, reusing the estate history row layout.
 * A tap on btn_del goes to the optional OnItemDeleteListener with the bound position and entry,
 * and the owner removes the entry. Rows are striped manually by position parity.
 */
package cn.ixmeren.welvavio.module.search.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.SearchHistory;

import com.welvavio.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecycleAdapter<SearchHistory> {

    /**
     * Optional. While it is null, delete taps are ignored.
     */
    private OnItemDeleteListener onItemDeleteListener;

    public SearchHistoryAdapter(Context context, List<SearchHistory> datas) {
        super(context, datas);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_estate_search_history;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SearchHistory history, int pos) {
        holder.setText(R.id.name, history.getName());

        // The listener receives the position captured at bind time, which can be stale after
        // unrebound list changes. The history object is the dependable identifier.
        holder.setOnClickListener(R.id.btn_del, v -> {
            if (onItemDeleteListener != null) {
                onItemDeleteListener.onDelete(pos, history);
            }
        });

        // Odd positions use selector_gray and even ones use base_list_btn. Setting a background in
        // both branches keeps recycled views from carrying over the previous row's background.
        if (pos % 2 == 1) {
            holder.getItemView().setBackgroundResource(R.drawable.selector_gray);
        } else {
            holder.getItemView().setBackgroundResource(R.drawable.base_list_btn);
        }
    }


    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public interface OnItemDeleteListener {
        void onDelete(int pos, SearchHistory history);
    }

}
