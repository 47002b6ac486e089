/*
 * Binds community items into rows that show a picture and a selectable checkbox. Each item's
 * checked flag is kept on its data object, so selections survive row recycling, and getSelectItem
 * later gathers the focus ids of the items whose flag is set.
 */
package cn.ixmeren.welvavio.module.collection.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.CommunityData;

import com.welvavio.R;
import com.welvavio.databinding.CellCommunityCollectionBinding;

import java.util.ArrayList;
import java.util.List;

public class CommunityCollectionAdapter extends BaseCollectionAdapter<CommunityData> {


    public CommunityCollectionAdapter(Context context, List<CommunityData> dataList) {
        super(context, dataList);
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.cell_community_collection;
    }

    @Override
    protected void initData(BaseViewHolder holder, final CommunityData data, final int position) {
        CellCommunityCollectionBinding binding = (CellCommunityCollectionBinding) holder.getBinding();
        binding.setData(data);
        binding.image.setImageURI(HttpUtils.getImageUrl(data.getPicture()));
        // A recycled row still carries the listener for its previous position. Clearing it first
        // stops setChecked below from overwriting the previous item's flag with the new item's
        // state.
        binding.checkbox.setOnCheckedChangeListener(null);
        binding.checkbox.setChecked(data.isChecked());
        // position is captured at bind time, so the flag written belongs to the item this row
        // showed when it was last bound.
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> setChecked(position, isChecked));
    }

    @Override
    public List<Integer> getSelectItem() {
        // Focus ids come back in list order; the list is empty when nothing is checked.
        List<Integer> selection = new ArrayList<>();
        for (CommunityData data : dataList) {
            if (data.isChecked()) {
                selection.add(data.getFocusId());
            }
        }
        return selection;
    }

    private void setChecked(int index, boolean isChecked) {
        // Only the item at index changes. An index outside the list matches no element, so nothing
        // happens.
        for (int i = 0; i < dataList.size(); i++) {
            final CommunityData data = dataList.get(i);
            if (index == i) {
                data.setChecked(isChecked);
            }
        }
    }
}
