/*
 * A display-only adapter: each string becomes a text tag in a cell_selected_region row, with no
 * click or removal handling.
 */
package cn.ixmeren.welvavio.module.demand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.common.extension.UBaseAdapter;

import com.welvavio.R;

import java.util.List;

public class SelectedRegionAdapter extends UBaseAdapter<String> {

    public SelectedRegionAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected void bindHolder(int position, View itemView, ViewGroup parent, String t) {
        TextView tag = (TextView) itemView.findViewById(R.id.txv_tag);
        // The text is set on every bind, so a recycled row always shows its current string.
        tag.setText(t);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_selected_region;
    }

}
