/*
 * Lists SubscribeSearchData entries as single-line rows from cell_subscribe_history, showing each
 * entry's title. It has no click or delete handling of its own.
 */
package cn.ixmeren.welvavio.module.search.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.SubscribeSearchData;

import com.welvavio.R;

import java.util.List;

public class SubscribeHistoryAdapter extends BaseRecycleAdapter<SubscribeSearchData> {

    public SubscribeHistoryAdapter(Context context, List<SubscribeSearchData> datas) {
        super(context, datas);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_subscribe_history;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SubscribeSearchData dataSource, int pos) {
        // The title, not a name field, is the text that identifies each subscription in this list.
        holder.setText(R.id.name, dataSource.getTitle());
    }
}
