/*
 * Lists nearby schools from AMap PoiItem results and shows only each point's title in the school
 * cell. The list size is logged at error level every time a row binds.
 */
package cn.ixmeren.welvavio.module.new_house.adapter;

import android.content.Context;
import android.util.Log;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;

import com.amap.api.services.core.PoiItem;
import com.welvavio.R;

import java.util.List;

public class NewHouseDetailSchoolAdapter extends BaseRecycleAdapter<PoiItem> {

    public NewHouseDetailSchoolAdapter(Context mContext, List<PoiItem> dataList) {
        super(mContext, dataList);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_new_house_detail_school;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, PoiItem item, int position) {
        Log.e("data", "数据"+dataList.size());
        baseViewHolder.setText(R.id.textView_school_name, item.getTitle());
    }

}
