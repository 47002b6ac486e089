/*
 * Binds each BuildingsInfoData row to the cell_door_number layout through data binding, with the
 * base adapter's default stripe background turned on.
 */
package cn.ixmeren.welvavio.module.assets.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.BuildingsInfoData;

import com.welvavio.R;
import com.welvavio.databinding.CellDoorNumberBinding;

import java.util.List;

public class DoorNumberAdapter extends BaseRecycleAdapter<BuildingsInfoData> {

    public DoorNumberAdapter(Context context, List<BuildingsInfoData> data) {
        super(context, data);
    }

    @Override protected void bindData(BaseViewHolder holder, BuildingsInfoData item, int position) {
        // The cast holds only while bindItemLayout returns cell_door_number, whose binding class
        // is CellDoorNumberBinding.
        CellDoorNumberBinding binding = (CellDoorNumberBinding) holder.getBinding();
        binding.setData(item);
    }

    /**
     * Swaps the list reference only and triggers no notify call, so the caller must refresh the
     * adapter before the new rows show.
     */
    public void setDataList(List<BuildingsInfoData> dataList) {
        this.dataList = dataList;
    }

    @Override protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_door_number;
    }

    @Override protected boolean supportDataBinding() {
        return true;
    }
}
