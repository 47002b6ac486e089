/*
 * Shows each SelectorData's label and checked state in a cell_selector row. checkPosition keeps at
 * most one item checked and redraws the list.
 */
package cn.ixmeren.welvavio.module.assets.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.SelectorData;

import com.welvavio.R;

import java.util.List;

public class SelectorAdapter extends BaseRecycleAdapter<SelectorData> {
    public SelectorAdapter(Context context, List<SelectorData> data) {
        super(context, data);
    }

    @Override protected void bindData(BaseViewHolder holder, SelectorData item, int position) {
        TextView title = (TextView) holder.getView(R.id.txv_title);
        title.setText(item.getLabel());
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        checkBox.setChecked(item.isChecked());
    }

    /**
     * Example with 4 items: position 2 and check true marks item 2 and clears items 0, 1 and 3.
     * With check false, every item is cleared. A position outside 0..size-1 also clears all items.
     */
    public void checkPosition(int position, boolean check) {
        for (int i = 0; i < dataList.size(); i++) {
            SelectorData data = dataList.get(i);
            if (position == i) {
                data.setChecked(check);
            } else {
                data.setChecked(false);
            }
        }
        // A full refresh is used because any row's checkbox may have changed.
        notifyDataSetChanged();
    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_selector;
    }
}
