/*
 * Binds each BuildingsInfoData row to the cell_unit layout through data binding, with the base
 * adapter's default stripe background turned on.
 */
package cn.ixmeren.welvavio.module.assets.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.BuildingsInfoData;

import com.welvavio.R;
import com.welvavio.databinding.CellUnitBinding;

import java.util.List;

public class UnitAdapter extends BaseRecycleAdapter<BuildingsInfoData> {

    public UnitAdapter(Context context, List<BuildingsInfoData> data) {
        super(context, data);
    }

    @Override protected void bindData(BaseViewHolder holder, BuildingsInfoData item, int position) {
        // The cast holds only while bindItemLayout returns cell_unit, whose binding class is
        // CellUnitBinding.
        CellUnitBinding binding = (CellUnitBinding) holder.getBinding();
        binding.setData(item);
    }

    /**
     * Swaps the list reference only and triggers no notify call, so the caller must refresh the
     * adapter to show the new rows.
     */
    public void setDataList(List<BuildingsInfoData> dataList) {
        this.dataList = dataList;
    }

    @Override protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_unit;
    }

    @Override protected boolean supportDataBinding() {
        return true;
    }
}
