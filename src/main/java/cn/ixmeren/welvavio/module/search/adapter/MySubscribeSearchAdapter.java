/*
 * Renders subscribed searches through data binding. Because supportDataBinding returns true, the
 * holder carries a CellMySubscribeSearchBinding inflated from cell_my_subscribe_search. bindData
 * only hands each SubscribeSearchData to that binding, so the layout decides which fields appear.
 * Row striping comes from the base adapter.
 */
package cn.ixmeren.welvavio.module.search.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.SubscribeSearchData;

import com.welvavio.R;
import com.welvavio.databinding.CellMySubscribeSearchBinding;

import java.util.List;

/**
 * 我的订阅搜索适配器
 */
public class MySubscribeSearchAdapter extends BaseRecycleAdapter<SubscribeSearchData> {

    public MySubscribeSearchAdapter(Context context, List<SubscribeSearchData> datas) {
        super(context, datas);
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_my_subscribe_search;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SubscribeSearchData dataSource, int pos) {
        // The cast holds only while supportDataBinding returns true and bindItemLayout returns
        // cell_my_subscribe_search. Changing either one breaks this cast.
        CellMySubscribeSearchBinding binding = (CellMySubscribeSearchBinding) holder.getBinding();
        binding.setData(dataSource);
    }
}
