/*
 * Renders each MyLoanListData row from cell_my_loan_list through data binding, then adjusts the
 * row by position and status. The top divider shows only on the first row and the bottom divider
 * only on the last. Status 1 gets its own icon.
 */
package cn.ixmeren.welvavio.module.my_loan.adapter;

import android.content.Context;
import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.MyLoanListData;

import com.welvavio.R;
import com.welvavio.databinding.CellMyLoanListBinding;

import java.util.List;

public class MyLoanListAdapter extends BaseRecycleAdapter<MyLoanListData>{
    public MyLoanListAdapter(Context context, List<MyLoanListData> dataList) {
        super(context, dataList);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_my_loan_list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MyLoanListData data, int position) {

        CellMyLoanListBinding binding = (CellMyLoanListBinding) holder.getBinding();
        binding.setData(data);
        // Both branches set visibility because recycled holders keep the state from a previous
        // position. With three rows, only position 0 shows top_line.
        if (position == 0)
            holder.getView(R.id.top_line).setVisibility(View.VISIBLE);
        else
            holder.getView(R.id.top_line).setVisibility(View.GONE);

        // The last row depends on the list's current size: with three rows, only position 2 shows
        // bottom_line.
        if (position == dataList.size() - 1)
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        else
            holder.getView(R.id.bottom_line).setVisibility(View.GONE);

        // Status 1 gets the waiting icon, and every other status, including the status 2 that
        // opens details, gets the order icon.
        if (data.getStatus() == 1) {
            binding.statusImg.setImageResource(R.mipmap.icon_waiting_status);
        } else {
            binding.statusImg.setImageResource(R.mipmap.icon_order_status);
        }


    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
