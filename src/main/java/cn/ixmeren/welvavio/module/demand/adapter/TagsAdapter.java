/*
 * Binds TagsData items to checkbox rows, and a tap on a row calls setChecked with the opposite of
 * its state. setChecked handles single-select and multi-select modes, a selection cap, and a first
 * entry whose value is "不限", which excludes the other choices. The tapped item's value is passed
 * to the optional listener. getSelectItem returns the values of the checked items.
 */
package cn.ixmeren.welvavio.module.demand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.TagsData;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends UBaseAdapter<TagsData> {

    /**
     * Optional; when null, no change callback is made.
     */
    private onHouseTypeChangeListener onHouseTypeChangeListener;

    //是否多选
    private boolean isMultiselect = false;
    //可选择数量上限
    private int multiselectNum = 0;

    public TagsAdapter(Context context, List<TagsData> data) {
        super(context, data);
    }

    public TagsAdapter(Context context, List<TagsData> data, boolean isMultiselect, int multiselectNum) {
        super(context, data);
        this.isMultiselect = isMultiselect;
        this.multiselectNum = multiselectNum;
    }

    @Override
    protected void bindHolder(int position, View itemView, ViewGroup parent, TagsData data) {
        CheckBox ckbTag = (CheckBox) itemView.findViewById(R.id.checkbox);
        ckbTag.setText(data.getLabel());
        ckbTag.setChecked(data.isChecked());
        // The state is captured at bind time. Every change ends in a notify that rebinds the rows,
        // so the captured value matches the model when the next tap comes.
        final boolean checked = data.isChecked();
        itemView.setOnClickListener(v -> setChecked(position, !checked));
    }

    private void setChecked(int i, boolean checked) {
        // The "不限" reset and the cap check apply only in multi-select mode with a positive cap.
        if (isMultiselect && multiselectNum > 0) {
            //选的是不限，重置其它选项，并选中不限
            if (i == 0 && "不限".equals(data.get(0).getValue())) {
                resetSelectItem();
                data.get(0).setChecked(checked);
                notifyDataSetInvalidated();
                return;
            } else
                if (multiselectNum == getSelectItem().size() && checked) {
                    Utils.showToast(context, "超过上限！");
                    return;
                }
        }
        for (int index = 0; index < data.size(); index++) {
            TagsData val = data.get(index);

            //不限
            if (isMultiselect && i == 0 && "不限".equals(val.getValue())) {
                val.setChecked(checked);
                notifyDataSetInvalidated();
                return;
            } else
                //选的不是不限，取消第一项的选中
                if (i != 0 && "不限".equals(val.getValue())) {
                    data.get(0).setChecked(false);
                    notifyDataSetInvalidated();
                }

            //设置选中
            if (i == index) {
                val.setChecked(checked);
                if (onHouseTypeChangeListener != null) {
                    onHouseTypeChangeListener.onHouseTypeChange(val.getValue());
                }
            } else
                //去掉选中项
                if (!isMultiselect) {
                    val.setChecked(false);
                }
        }
        notifyDataSetInvalidated();
    }

    /**
     * Values of the checked items, in list order.
     */
    public List<String> getSelectItem() {
        List<String> itemList = new ArrayList<>();
        for (TagsData item : data) {
            if (item.isChecked()) {
                itemList.add(item.getValue());
            }
        }
        return itemList;
    }

    /**
     * 重置选中项
     */
    public void resetSelectItem() {
        for (int index = 0; index < data.size(); index++) {
            TagsData val = data.get(index);
            val.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public void setHouseTypeChangeListener(TagsAdapter.onHouseTypeChangeListener onHouseTypeChangeListener) {
        this.onHouseTypeChangeListener = onHouseTypeChangeListener;
    }

    /**
     * Receives the value of the tapped tag after its state changes.
     */
    public interface onHouseTypeChangeListener {
        void onHouseTypeChange(String name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_tags;
    }

}
