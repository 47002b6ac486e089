/*
 * Binds each BuildingsInfoData row to the cell_building layout through data binding, with the base
 * adapter's default stripe background turned on.
 */
package cn.ixmeren.welvavio.module.assets.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.BuildingsInfoData;

import com.welvavio.R;
import com.welvavio.databinding.CellBuildingBinding;

import java.util.List;

public class BuildingAdapter extends BaseRecycleAdapter<BuildingsInfoData> {

    public BuildingAdapter(Context context, List<BuildingsInfoData> data) {
        super(context, data);
    }

    @Override protected void bindData(BaseViewHolder holder, BuildingsInfoData item, int position) {
        // The cast holds only while bindItemLayout returns cell_building, whose binding class is
        // CellBuildingBinding.
        CellBuildingBinding binding = (CellBuildingBinding) holder.getBinding();
        binding.setData(item);
    }

    /**
     * Swaps the list reference only and triggers no notify call, so the caller must refresh the
     * adapter for the new rows to appear.
     */
    public void setDataList(List<BuildingsInfoData> dataList) {
        this.dataList = dataList;
    }

    @Override protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_building;
    }

    @Override protected boolean supportDataBinding() {
        return true;
    }
}
