/*
 * Binds each EstateData row to the cell_estate layout through data binding, with the base
 * adapter's default stripe background turned on.
 */
package cn.ixmeren.welvavio.module.assets.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.EstateData;

import com.welvavio.R;
import com.welvavio.databinding.CellEstateBinding;

import java.util.List;

public class EstateAdapter extends BaseRecycleAdapter<EstateData> {

    public EstateAdapter(Context context, List<EstateData> data) {
        super(context, data);
    }

    @Override protected void bindData(BaseViewHolder holder, EstateData item, int position) {
        // The cast holds only while bindItemLayout returns cell_estate, whose binding class is
        // CellEstateBinding.
        CellEstateBinding binding = (CellEstateBinding) holder.getBinding();
        binding.setData(item);
    }

    @Override protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_estate;
    }

    @Override protected boolean supportDataBinding() {
        return true;
    }
}
