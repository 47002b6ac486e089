/*
 * Shows ISimpleFilter items as checkbox cells and keeps each item's selection state on the item
 * itself. setChecked applies single-select or multi-select rules with an optional cap.
 * getSelectItem reads back the titles of the selected items, and resetSelectItem clears them all.
 * Each change triggers a redraw, so bindHolder repaints the checkboxes from the model.
 */
package cn.ixmeren.welvavio.module.demand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.filter.ISimpleFilter;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends UBaseAdapter<ISimpleFilter> {

    //是否多选
    private boolean isMultiselect = false;
    //可选择数量上限
    private int multiselectNum = 0;

    /**
     * Leaves single-select mode on with no cap.
     */
    public RegionAdapter(Context context, List<ISimpleFilter> data) {
        super(context, data);
    }

    /**
     * A multiselectNum of zero or less turns the cap off, even in multi-select mode.
     */
    public RegionAdapter(Context context, List<ISimpleFilter> data, boolean isMultiselect, int multiselectNum) {
        super(context, data);
        this.isMultiselect = isMultiselect;
        this.multiselectNum = multiselectNum;
    }

    @Override
    protected void bindHolder(int position, View itemView, ViewGroup parent, ISimpleFilter t) {
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        checkBox.setText(t.getTitle());
        // The checkbox is set from the model on every bind, so recycled rows never carry another
        // item's state.
        checkBox.setChecked(t.isSelected());
    }

    public void setChecked(int i, boolean checked) {
        // The cap applies only to checking, and it counts the current selection. For example, with
        // a cap of 3 and 3 items selected, checking a fourth shows the toast and changes nothing,
        // but unchecking still goes through.
        if (isMultiselect && multiselectNum > 0 && multiselectNum == getSelectItem().size() && checked) {
            Utils.showToast(context, "超过上限！");
            return;
        }
        // In single-select mode every other item is cleared, so at most one stays selected;
        // multi-select leaves the others untouched.
        for (int index = 0; index < data.size(); index++) {
            ISimpleFilter val = data.get(index);
            if (i == index) {
                val.setSelected(checked);
            } else {
                if (!isMultiselect) {
                    val.setSelected(false);
                }
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * Returns titles in list order, or an empty list when nothing is selected.
     */
    public List<String> getSelectItem() {
        List<String> itemList = new ArrayList<>();
        for (ISimpleFilter item : data) {
            if (item.isSelected()) {
                itemList.add(item.getTitle());
            }
        }
        return itemList;
    }

    /**
     * 重置选中项
     */
    public void resetSelectItem() {
        for (int index = 0; index < data.size(); index++) {
            ISimpleFilter val = data.get(index);
            val.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_region;
    }

    @Override
    protected boolean supportClick() {
        return true;
    }
}
