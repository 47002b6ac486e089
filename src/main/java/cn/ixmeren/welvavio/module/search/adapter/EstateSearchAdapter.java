/*
 * Binds a list of EstateSearch results to rows built from cell_estate_search, showing only each
 * entry's name. Row striping is left to the base adapter, which is switched on by returning true
 * from hasDefaultStripeBg.
 */
package cn.ixmeren.welvavio.module.search.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.EstateSearch;

import com.welvavio.R;

import java.util.List;

/**
 * 楼盘搜索
 */
public class EstateSearchAdapter extends BaseRecycleAdapter<EstateSearch> {

    public EstateSearchAdapter(Context context, List<EstateSearch> datas) {
        super(context, datas);
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_estate_search;
    }

    @Override
    protected void bindData(BaseViewHolder holder, EstateSearch estateSearch, int pos) {
        // Only the name is bound, so changes to other EstateSearch fields never show in this row.
        holder.setText(R.id.name, estateSearch.getName());
    }
}
