/*
 * Binds rental-house list rows through data binding and fills each row's flex box with up to three
 * colored tag chips. bindData sets the item on the row binding, then paddingTag builds the chip
 * views once per item id and keeps them in tagsCache. Later binds of the same id reattach the
 * cached views instead of inflating new ones. clearTagsCache drops that cache, so the next bind
 * rebuilds the chips from the current tag lists.
 */
package cn.ixmeren.welvavio.module.rent_house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.RentHouseListData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellRentHouseBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentHouseListAdapter extends BaseRecycleAdapter<RentHouseListData> {

    /** 缓存的标签 **/
    private Map<String, View[]> tagsCache = new HashMap<>();

    /**
     * Chip background colors, picked by tag index modulo the array length, so index 1 gets the
     * second entry.
     */
    private int[] tagBgColors = new int[]{
            Color.parseColor("#D0EDEE"),
            Color.parseColor("#F6DEC5"),
            Color.parseColor("#D1DDFC")
    };

    /**
     * Text colors, paired by index with tagBgColors.
     */
    private int[] tagTxtColors = new int[]{
            Color.parseColor("#0C8284"),
            Color.parseColor("#E78336"),
            Color.parseColor("#1E4AE1")
    };

    public RentHouseListAdapter(Context context, List<RentHouseListData> data) {
        super(context, data);
    }

    /**
     * Needed when the tags for an existing id change, since cached chips otherwise keep their old
     * text.
     */
    public void clearTagsCache(){
        tagsCache.clear();
    }

    @Override
    protected void bindData(BaseViewHolder holder, RentHouseListData data, int position) {
        ((CellRentHouseBinding) holder.getBinding()).setHouse(data);

        FlexboxLayout flexboxLayout = (FlexboxLayout) holder.getView(R.id.flex_box_house);
        paddingTag(flexboxLayout, data);
    }

    /**
     * The flex box is cleared first because a recycled row still holds the previous item's chips.
     */
    private void paddingTag(FlexboxLayout flexboxLayout, RentHouseListData data) {
        flexboxLayout.removeAllViews();
        int tagCount = data.getTags().size();
        View[] tagViews = tagsCache.get(data.getOnlyId());
        if (tagViews == null) {
            // Sized to the full tag count even though at most three slots get filled.
            tagViews = new View[tagCount];
            for (int i = 0; i < tagCount; i++) {
                // Blank tags are skipped before the limit check, so they still use up an index:
                // tags ["", "A", "B", "C"] show only A and B.
                if (TextUtils.isEmpty(data.getTags().get(i).trim())) {
                    continue;
                }

                // Stops at index 3, which caps the chips at three.
                if (i == 3) {
                    break;
                }

                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setColor(tagBgColors[i % tagBgColors.length]);
                myGrad.setCornerRadius(Utils.getDip(mContext, 2));

                View layout = layoutInflater.inflate(R.layout.cell_house_tag, null);
                View rl = layout.findViewById(R.id.layout_tag);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rl.setBackground(myGrad);
                } else {
                    rl.setBackgroundDrawable(myGrad);
                }

                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Chips after the first get an 8dp left gap, and the right margin applies only
                // when the first tag is also the last, that is, a single tag.
                if (i != 0) {
                    p.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                } else if (i == tagCount - 1) {
                    p.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);
                }
                rl.setLayoutParams(p);

                TextView textView = (TextView) layout.findViewById(R.id.tag);
                textView.setText(data.getTags().get(i));
                textView.setTextColor(tagTxtColors[i % tagTxtColors.length]);

                flexboxLayout.addView(layout);
                // Stored by index, so the cached order matches the display order.
                tagViews[i] = layout;
            }

            tagsCache.put(data.getOnlyId(), tagViews);
        } else {
            flexboxLayout.removeAllViews();
            for (View v : tagViews) {
                if (v != null) {
                    // A cached chip may still sit in another recycled row's flex box, and a View
                    // can have only one parent, so addView would throw unless the chip is detached
                    // first.
                    if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
                    flexboxLayout.addView(v);
                }
            }
        }
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_rent_house;
    }

}
