/*
 * Supplies the cell layout for a list of TransactionProcessData and binds each entry through data
 * binding, relying on the base adapter to inflate the cell and hand back its generated binding.
 */
package cn.ixmeren.welvavio.module.transaction.adapter;

import android.content.Context;
import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.TransactionProcessData;

import com.welvavio.R;
import com.welvavio.databinding.CellTransactionProcessBinding;

import java.util.List;

public class TransactionProcessAdapter extends BaseRecycleAdapter<TransactionProcessData> {
    public TransactionProcessAdapter(Context context, List<TransactionProcessData> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, TransactionProcessData data, int position) {
        CellTransactionProcessBinding binding = (CellTransactionProcessBinding) holder.getBinding();
        binding.setData(data);

        // Only the first row shows viewTop, and the else branch has to reset it to GONE because a
        // recycled holder may still carry VISIBLE from an earlier first-row bind.
        if (position == 0) {
            binding.viewTop.setVisibility(View.VISIBLE);
        } else {
            binding.viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_transaction_process;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
