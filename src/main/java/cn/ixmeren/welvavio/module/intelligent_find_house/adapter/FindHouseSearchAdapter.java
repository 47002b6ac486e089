/*
 * Shows each search result's "name" as the title and "label" as the subtitle, and hides the
 * divider under the last row. A missing key leaves the map's null as the text.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FindHouseSearchAdapter extends BaseRecycleAdapter<HashMap<String, String>> {


    public FindHouseSearchAdapter(Context mContext, ArrayList<HashMap<String, String>> dataList) {
        super(mContext, dataList);
    }

    @Override protected void bindData(BaseViewHolder holder, HashMap<String, String> item, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView titleSub = (TextView) holder.getView(R.id.titleSub);
        title.setText(item.get("name"));
        titleSub.setText(item.get("label"));
        // Visibility is set both ways on every bind because row views are recycled. With 3 rows,
        // only position 2 hides its line.
        if (position == dataList.size() - 1) {
            holder.getView(R.id.line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_find_house_search;
    }
}
