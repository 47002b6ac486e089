/*
 * Binds each FindHouseConditionBean to its data-binding cell and sets the row image from the
 * resource id in getImgRid. It also applies the alternating row selectors on each bind, so a
 * recycled view picks up the drawables for its new position.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.FindHouseConditionBean;

import com.welvavio.R;
import com.welvavio.databinding.CellIntelligentFindHouseBinding;

import java.util.List;

public class IntelligentFindHouseAdapter extends BaseRecycleAdapter<FindHouseConditionBean> {


    public IntelligentFindHouseAdapter(Context mContext, List<FindHouseConditionBean> dataList) {
        super(mContext, dataList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FindHouseConditionBean item, int position) {
        // The two selectors are the alternating row backgrounds; they are reapplied here because a
        // recycled row may have shown the other stripe.
        setItemStripeColor(R.drawable.selector_list_item, R.drawable.selector_gray, holder.getItemView());
        CellIntelligentFindHouseBinding binding = (CellIntelligentFindHouseBinding) holder.getBinding();
        binding.setData(item);
        holder.setImageResource(R.id.imagView,item.getImgRid());
    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_intelligent_find_house;
    }

    @Override protected boolean supportDataBinding() {
        return true;
    }
}
