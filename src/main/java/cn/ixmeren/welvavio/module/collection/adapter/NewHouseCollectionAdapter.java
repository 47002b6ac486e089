/*
 * Binds new-house collection items into rows with a picture, a checkbox and up to three colored
 * tag chips. The checkbox listener writes each item's checked flag onto its data object, and
 * getSelectItem reads the flags back. Tag chips are built once per item id and stored in the base
 * adapter's tagsCache. On later binds they are moved into whichever row shows that item.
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
import cn.ixmeren.welvavio.models.NewHouseCollectionData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellNewHouseCollectionBinding;

import java.util.ArrayList;
import java.util.List;

public class NewHouseCollectionAdapter extends BaseCollectionAdapter<NewHouseCollectionData> {

    public NewHouseCollectionAdapter(Context context, List<NewHouseCollectionData> dataList) {
        super(context, dataList);
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.cell_new_house_collection;
    }

    @Override
    protected void initData(BaseViewHolder holder, final NewHouseCollectionData data, final int position) {
        CellNewHouseCollectionBinding binding = (CellNewHouseCollectionBinding) holder.getBinding();
        binding.setData(data);
        binding.image.setImageURI(HttpUtils.getImageUrl(data.getPicture()));
        paddingTag(binding.layoutTags, data);
        // Drops the listener left from this row's previous item, so restoring the checked state
        // does not write into that item.
        binding.checkbox.setOnCheckedChangeListener(null);
        binding.checkbox.setChecked(data.isChecked());
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> setChecked(position, isChecked));
    }

    @Override
    public List<Integer> getSelectItem() {
        List<Integer> selection = new ArrayList<>();
        for (NewHouseCollectionData data : dataList) {
            if (data.isChecked()) {
                selection.add(data.getFocusId());
            }
        }
        return selection;
    }

    /**
     * Updates only the item at index; an out-of-range index leaves every item untouched.
     */
    private void setChecked(int index, boolean isChecked) {
        for (int i = 0; i < dataList.size(); i++) {
            final NewHouseCollectionData data = dataList.get(i);
            if (index == i) {
                data.setChecked(isChecked);
            }
        }
    }

    /**
     * The first bind of an id inflates a chip for each non-blank tag among the first three. Tag i
     * uses tagBgColors[i % 3] and tagTxtColors[i % 3]. The views array has one slot per tag, so
     * blank tags and tags past the third stay null and are skipped on reuse.
     */
    private void paddingTag(FlexboxLayout layout, NewHouseCollectionData data) {
        // Clears chips left from whatever item this recycled row showed before.
        layout.removeAllViews();
        int len = data.getTags().size();
        View[] views = tagsCache.get(data.getId());

        if (views == null) {
            views = new View[len];
            for (int i = 0; i < len; ++i) {

                // The break comes before the blank check, so blank tags still use up one of the
                // three positions. For tags ["a"," ","b","c"], only a and b are shown.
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
                // Chips after the first get an 8dp left gap. The first chip gets an 8dp right gap
                // only when it is the sole tag, because len is the full tag count: with one tag i
                // == 0 == len - 1, but with five tags the first chip gets no margin.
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
            // Cached even when every tag was blank, so later binds of that id add nothing until
            // the cache is cleared.
            tagsCache.put(data.getId(), views);
        } else {
            // A cached chip may still sit in the row that showed this item before. A view can have
            // only one parent, so it is detached before being added here.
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
