/*
 * Binds loan product beans to data-bound list cells for the list screen. Because
 * supportDataBinding returns true, each holder provides a CellFinanceListBinding, and bindData
 * casts it and sets the row's bean. Each cell's "want" button goes straight to the application
 * form, while a row tap handled by the list screen opens the details screen.
 */
package cn.ixmeren.welvavio.module.finance;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.FinanceListBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.CellFinanceListBinding;

import java.util.List;

/**
 * Warn:描述-贷款产品列表适配器
 */
public class FinanceListAdapter extends BaseRecycleAdapter<FinanceListBean> {
    public FinanceListAdapter(Context context, List<FinanceListBean> data) {
        super(context, data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FinanceListBean item, int position) {
        CellFinanceListBinding binding = (CellFinanceListBinding) holder.getBinding();
        binding.setLoan(item);
        // The listener is set again on every bind, so a recycled cell always routes with the id
        // and title of the item it currently shows.
        binding.wantButton.setOnClickListener(v -> {
            ARouter.getInstance().build("/welvavio/financePost")
                    .withString("id",""+item.getId())
                    .withString("title",item.getTitle())
                    .navigation();
        });
    }

    @Override
    protected boolean supportDataBinding() {
        // Returning true is what lets bindData cast holder.getBinding() to the cell binding; with
        // false the cast in bindData would no longer be valid.
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_finance_list;
    }
}
