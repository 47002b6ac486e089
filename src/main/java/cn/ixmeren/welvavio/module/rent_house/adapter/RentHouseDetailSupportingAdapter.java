/*
 * Binds supporting-facility items into the rent-house detail list, each as a name label with an
 * icon. The icon value goes straight to setImageResource, so the data must carry a drawable
 * resource id rather than a URL or path.
 */
package cn.ixmeren.welvavio.module.rent_house.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.module.rent_house.model.RentHouseDetailSupportingData;

import com.welvavio.R;

import java.util.List;

public class RentHouseDetailSupportingAdapter extends BaseRecycleAdapter<RentHouseDetailSupportingData> {

    public RentHouseDetailSupportingAdapter(Context context, List<RentHouseDetailSupportingData> list) {
        super(context, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, RentHouseDetailSupportingData item, int position) {
        holder.setText(R.id.tv_renting_supporting_item, item.getName());
        holder.setImageResource(R.id.iv_renting_supporting_item, item.getIcon());
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_rent_house_detail_supporting;
    }
}
