/*
 * Binds each CommunityData item into a cell_community_list row by handing the whole item to the
 * generated binding instead of setting views one by one, and enables both the data-binding hook
 * and the default striped background.
 */
package cn.ixmeren.welvavio.module.home.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.CommunityData;

import com.welvavio.R;
import com.welvavio.databinding.CellCommunityListBinding;

import java.util.List;

public class CommunityAdapter extends BaseRecycleAdapter<CommunityData> {

    public CommunityAdapter(Context context, List<CommunityData> dataList) {
        super(context, dataList);
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, CommunityData data, int position) {
        // The binding type has to match the layout returned by bindItemLayout, because the
        // generated class comes from that layout.
        CellCommunityListBinding binding = viewHolder.getBinding();
        binding.setData(data);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_community_list;
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
