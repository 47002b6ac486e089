/*
 * Binds second-hand house collection items into rows with a picture, a checkbox, up to three
 * colored tag chips and a status badge. The checkbox listener stores each item's checked flag on
 * the data object, and getSelectItem later collects the checked items as focus ids. Tag chips are
 * inflated once per item id into the base class's tagsCache and re-parented into the current row
 * on later binds. The status string picks the badge image.
 */
package cn.ixmeren.welvavio.module.collection.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.OldHouseCollectionData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellOldHouseCollectionBinding;

import java.util.ArrayList;
import java.util.List;

public class OldHouseCollectionAdapter extends BaseCollectionAdapter<OldHouseCollectionData> {

    public OldHouseCollectionAdapter(Context context, List<OldHouseCollectionData> dataList) {
        super(context, dataList);
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.cell_old_house_collection;
    }

    @Override
    protected void initData(BaseViewHolder holder, final OldHouseCollectionData data, final int position) {
        CellOldHouseCollectionBinding binding = (CellOldHouseCollectionBinding) holder.getBinding();
        binding.setData(data);
        binding.image.setImageURI(HttpUtils.getImageUrl(data.getPicture()));
        paddingTag(binding.layoutTags, data);
        // Removes the listener belonging to this row's previous item before its state is restored,
        // so that item's flag is not overwritten.
        binding.checkbox.setOnCheckedChangeListener(null);
        binding.checkbox.setChecked(data.isChecked());
        // position is fixed when the row is bound, so the flag written belongs to the item bound
        // here.
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> setChecked(position, isChecked));
        //显示房源项的状态是否为已下架、已完成
        if ("下架".equals(data.getStatus())){
            // Status strings must match exactly; a status that only contains one of them falls
            // through to the last branch.
            binding.imgStatus.setImageResource(R.mipmap.ic_yixiajia);
        }else if("已完成".equals(data.getStatus())){
            binding.imgStatus.setImageResource(R.mipmap.ic_deal);
        }else{
            // Any other status, including null, reaches this branch.
            binding.imgStatus.setImageDrawable(null);
            // Makes the badge's background drawable fully transparent, so neither image nor
            // background shows.
            binding.imgStatus.getBackground().setAlpha(0);
        }
    }

    @Override
    public List<Integer> getSelectItem() {
        // Focus ids of checked items in list order; empty when nothing is selected.
        List<Integer> selection = new ArrayList<>();
        for (OldHouseCollectionData data : dataList) {
            if (data.isChecked()) {
                selection.add(data.getFocusId());
            }
        }
        return selection;
    }

    private void setChecked(int index, boolean isChecked) {
        // Only the element whose position equals index is changed; an index outside the list
        // changes nothing.
        for (int i = 0; i < dataList.size(); i++) {
            final OldHouseCollectionData data = dataList.get(i);
            if (index == i) {
                data.setChecked(isChecked);
            }
        }
    }

    /**
     * The first bind of an id inflates up to three chips from its non-blank tags. Chip i is
     * colored with tagBgColors[i % 3] and tagTxtColors[i % 3]. The per-tag views array keeps null
     * in skipped slots, and later binds reuse the chips without rebuilding them.
     */
    private void paddingTag(FlexboxLayout layout, OldHouseCollectionData data) {
        // Clears chips left from whatever item this recycled row showed before.
        layout.removeAllViews();
        int len = data.getTags().size();
        View[] views = tagsCache.get(data.getId());

        if (views == null) {
            views = new View[len];
            for (int i = 0; i < len; ++i) {

                // Checked before the blank test, so a blank tag in the first three positions still
                // takes a slot. For tags [" ","a","b","c"], only a and b appear.
                if (i == 3) break;
                if (TextUtils.isEmpty(data.getTags().get(i).trim())) continue;
                GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                gradientDrawable.setColor(tagBgColors[i % tagBgColors.length]);
                gradientDrawable.setCornerRadius(Utils.getDip(mContext, 2f));
                View v = layoutInflater.inflate(R.layout.cell_house_tag, null);
                View tagLayout = v.findViewById(R.id.layout_tag);
                if (Build.VERSION.SDK_INT >= 16) {
                    tagLayout.setBackground(gradientDrawable);
                } else {
                    tagLayout.setBackgroundDrawable(gradientDrawable);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every chip after the first gets an 8dp left gap. The first chip gets an 8dp
                // right gap only when there is exactly one tag, since len counts all tags, not
                // just the three shown.
                if (i != 0)
                    params.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                else if (i == len - 1)
                    params.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);

                tagLayout.setLayoutParams(params);
                TextView tag = (TextView) v.findViewById(R.id.tag);
                tag.setText(data.getTags().get(i));
                tag.setTextColor(tagTxtColors[i % tagTxtColors.length]);
                layout.addView(v);
                views[i] = v;
            }
            // Stored even if no chip was built, so an item whose tags are all blank keeps an empty
            // row until the cache is cleared.
            tagsCache.put(data.getId(), views);
        } else {
            // A view can have only one parent, and a cached chip may still belong to the row that
            // last showed this item. It is therefore removed from that row first.
            layout.removeAllViews();
            for (View v : views) {
                if (v != null) {
                    if (v.getParent() != null)
                        ((ViewGroup) v.getParent()).removeView(v);
                    layout.addView(v);
                }
            }
        }
    }
}
