/*
 * Binds each MessageData item to the cell_my_message layout through data binding, handing the
 * whole item to the cell's generated binding, and turns on the base adapter's default stripe
 * background option for the rows.
 */
package cn.ixmeren.welvavio.module.message.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.MessageData;

import com.welvavio.R;
import com.welvavio.databinding.CellMyMessageBinding;

import java.util.List;

public class MyMessageAdapter extends BaseRecycleAdapter<MessageData> {
    public MyMessageAdapter(Context context, List<MessageData> dataList) {
        super(context, dataList);
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_my_message;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MessageData data, int position) {
        // The cast relies on supportDataBinding returning true and on the layout from
        // bindItemLayout producing a CellMyMessageBinding.
        CellMyMessageBinding binding = (CellMyMessageBinding) holder.getBinding();

        binding.setData(data);
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
