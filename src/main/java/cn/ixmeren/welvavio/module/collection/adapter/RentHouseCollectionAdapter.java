/*
 * Binds each saved rental-house entry to its cell and keeps the checkbox selection in the data
 * items rather than in the views. initData fills the binding, rebuilds the tag row through
 * paddingTag, rewires the checkbox and picks a status badge; getSelectItem later collects the
 * focus ids of the checked items. Tag views are built once per item id and stored in the inherited
 * tagsCache. Later binds of the same id reuse those views, detaching them from their previous
 * parent first.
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
import cn.ixmeren.welvavio.models.RentHouseCollectionData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellRentHouseCollectionBinding;

import java.util.ArrayList;
import java.util.List;

public class RentHouseCollectionAdapter extends BaseCollectionAdapter<RentHouseCollectionData> {


    public RentHouseCollectionAdapter(Context context, List<RentHouseCollectionData> dataList) {
        super(context, dataList);
    }

    @Override
    protected void initData(BaseViewHolder holder, RentHouseCollectionData data, int position) {
        CellRentHouseCollectionBinding binding = (CellRentHouseCollectionBinding)holder.getBinding();
        binding.setData(data);
        binding.image.setImageURI(HttpUtils.getImageUrl(data.getPicture()));

        paddingTag(binding.layoutTags, data);
        // The old listener is removed before setChecked so that a recycled cell's listener from a
        // previous item cannot write this item's state into that item's position.
        binding.checkbox.setOnCheckedChangeListener(null);
        binding.checkbox.setChecked(data.isChecked());
        // The lambda captures the position given at bind time, and setChecked writes the new state
        // into dataList at that index.
        binding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setChecked(position, isChecked);
        });
        if("下架".equals(data.getStatus())){
            binding.imgStatus.setImageResource(R.mipmap.ic_yixiajia);
        }else if("已完成".equals(data.getStatus())){
            binding.imgStatus.setImageResource(R.mipmap.ic_deal);
        }else {
            // For any other status no badge image is shown, and the background alpha is set to 0
            // so the badge area is transparent too.
            binding.imgStatus.setImageDrawable(null);
            binding.imgStatus.getBackground().setAlpha(0);
        }
    }

    @Override
    public List<Integer> getSelectItem() {
        List<Integer> list = new ArrayList<>();
        // Collects focus ids rather than item ids, in list order; the result is an empty list when
        // nothing is checked.
        for (RentHouseCollectionData data : dataList) {
            if(data.isChecked()){
                list.add(data.getFocusId());
            }
        }
        return list;
    }



    /**
     * Only the item at the given index changes; a position outside the list changes nothing.
     */
    private void setChecked(int position, boolean isChecked){
        for (int i = 0; i < dataList.size(); i++) {
            RentHouseCollectionData data = dataList.get(i);
            if (position == i) {
                data.setChecked(isChecked);
            }
        }
    }

    private void paddingTag(FlexboxLayout flowLayout, RentHouseCollectionData data){
        flowLayout.removeAllViews();

        int count = data.getTags().size();

        // The cache is keyed by item id, so once an id has an entry its tag list is not read
        // again.
        View[] cache = tagsCache.get(data.getId());
        if (cache == null){
            // The array is sized to the full tag count, but only the first three indices are
            // tried, and blank tags leave null slots. For example, tags ["a", " ", "b", "c"] fill
            // slots 0 and 2, leave slot 1 null and stop at i = 3.
            View[] tags = new View[count];

            for (int i = 0; i < count; i++) {
                if (i == 3)
                    break;
                if (!TextUtils.isEmpty(data.getTags().get(i).trim())) {


                    GradientDrawable drawable = new GradientDrawable();
                    //颜色
                    drawable.setColor(tagBgColors[i % tagBgColors.length]);
                    //半径
                    drawable.setCornerRadius(Utils.getDip(mContext, 2));

                    View view = layoutInflater.inflate(R.layout.cell_house_tag, null);
                    View linearLayoutTag = view.findViewById(R.id.layout_tag);
                    // View.setBackground exists only from API 16, so older devices use the
                    // deprecated setter.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearLayoutTag.setBackground(drawable);
                    } else {
                        linearLayoutTag.setBackgroundDrawable(drawable);
                    }
                    LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every tag after the first gets an 8dp left margin to space it from the
                    // previous tag.
                    if (i != 0) {
                        linearLayout.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                    } else if (i == count - 1) {
                        //如果是最后一个
                        linearLayout.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);
                    }
                    linearLayoutTag.setLayoutParams(linearLayout);

                    TextView tagTextView = (TextView) view.findViewById(R.id.tag);
                    tagTextView.setText(data.getTags().get(i));
                    tagTextView.setTextColor(tagTxtColors[i % tagTxtColors.length]);
                    flowLayout.addView(view);
                    tags[i] = view;
                }
            }
            tagsCache.put(data.getId(), tags);
        }else {
            flowLayout.removeAllViews();
            for (View view : cache) {
                if(view != null) {
                    // A view can have only one parent, and addView throws if it is still attached
                    // to another cell's layout, so each cached view is detached first.
                    if (view.getParent() != null)
                        ((ViewGroup) view.getParent()).removeView(view);
                    flowLayout.addView(view);
                }
            }
        }



    }

    @Override
    protected int getItemLayout() {
        return R.layout.cell_rent_house_collection;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
