/*
 * Displays HomeSearch results as striped rows. Each row shows a name, an optional address in
 * brackets, and a description line that is either the property text or a count.
 */
package cn.ixmeren.welvavio.module.search.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.HomeSearch;

import com.welvavio.R;

import java.util.List;

public class SearchAdapter extends BaseRecycleAdapter<HomeSearch> {

    public SearchAdapter(Context context, List<HomeSearch> datas) {
        super(context, datas);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_search;
    }

    @Override
    protected void bindData(BaseViewHolder holder, HomeSearch es, int pos) {
        holder.setText(R.id.name, es.getName());
        // An empty or null address explicitly clears the field, so a recycled row never keeps old
        // text. A non-empty address such as Main St is shown as (Main St).
        if (TextUtils.isEmpty(es.getAddress())) {
            holder.setText(R.id.address, "");
        } else {
            holder.setText(R.id.address, String.format("(%s)", es.getAddress()));
        }

        // Without a property string, the description falls back to the count followed by 套, so a
        // count of 12 gives 12套. Otherwise the property text is shown as it is.
        if (TextUtils.isEmpty(es.getProperty())) {
            holder.setText(R.id.des, String.format("%s套", es.getCount()));
        } else {
            holder.setText(R.id.des, es.getProperty());
        }
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
