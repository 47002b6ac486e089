/*
 * Binds apartment layouts as cards that show sale status, room and hall counts, built area and up
 * to three tag chips. bindData colours the status badge, gives only the last card a right margin,
 * fills the texts and hands the FlexboxLayout to paddingTag. paddingTag inflates tag views once
 * per getLayoutPictures value and keeps them in tagsCache. A later bind of an item with the same
 * value moves those same View objects into the current flexbox instead of inflating new ones. The
 * whole tag step runs inside a catch-all, so a failure there only prints a stack trace and leaves
 * the flexbox with whatever chips were added so far.
 */
package cn.ixmeren.welvavio.module.new_house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseDetailHouseTypeAdapter extends BaseRecycleAdapter<NewHouseDetailData.ApartmentLayoutBean> {
    /**
     * Maps each getLayoutPictures value to the tag views built for it; the slot for a skipped tag
     * stays null. Entries are added here but never removed, so each key's views are reused for as
     * long as this adapter lives.
     */
    private Map<String, View[]> tagsCache = new HashMap<>();

    public NewHouseDetailHouseTypeAdapter(Context mContext, List<NewHouseDetailData.ApartmentLayoutBean> dataList) {
        super(mContext, dataList);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_new_house_detail_house_type;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, NewHouseDetailData.ApartmentLayoutBean item, int position) {
        TextView textViewHouseTypeStatus = (TextView) baseViewHolder.getView(R.id.textView_type_status);
        // Only the exact status string 在售 gets the translucent teal badge with white text. Any
        // other value, including null, gets a grey background with dark text.
        if ("在售".equals(item.getLayoutStatus())) {
            textViewHouseTypeStatus.setBackgroundColor(Color.parseColor("#5e31a6a3"));
            textViewHouseTypeStatus.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textViewHouseTypeStatus.setTextColor(Color.parseColor("#333333"));
            textViewHouseTypeStatus.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        baseViewHolder.setText(R.id.textView_type_status, item.getLayoutStatus());

        CardView cardView = (CardView) baseViewHolder.getView(R.id.card_view);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The last card gets dip2px(16) on both sides and the others get it on the left only. With
        // three cards, positions 0 and 1 have rightMargin 0 and position 2 has dip2px(16).
        if (position == dataList.size() - 1) {
            l.rightMargin = Utils.dip2px(mContext, 16);
            l.leftMargin = Utils.dip2px(mContext, 16);
            l.topMargin = Utils.dip2px(mContext, 16);
            l.bottomMargin = Utils.dip2px(mContext, 16);
            cardView.setLayoutParams(l);
        } else {
            l.rightMargin = 0;
            l.leftMargin = Utils.dip2px(mContext, 16);
            l.topMargin = Utils.dip2px(mContext, 16);
            l.bottomMargin = Utils.dip2px(mContext, 16);
            cardView.setLayoutParams(l);
        }
        // Room and hall counts are joined with 室 and 厅, so room 3 and hall 2 give 3室2厅.
        baseViewHolder.setText(R.id.house_type_text, item.getRoom() + "室" + item.getHall() + "厅");
        baseViewHolder.setText(R.id.textView_house_type_info, "  建面  " + item.getSize() + "㎡");


        FlexboxLayout flexboxLayout = (FlexboxLayout) baseViewHolder.getView(R.id.flex_box_house_type);
        // 设置建面标签
        paddingTag(flexboxLayout, item);
    }

    /**
     * 填充标签
     *
     * @param flexboxLayout 流布局
     * @param item          数据
     */
    private void paddingTag(FlexboxLayout flexboxLayout, NewHouseDetailData.ApartmentLayoutBean item) {
        try {
            // Clearing first drops any chips left from the item this recycled flexbox showed
            // before.
            flexboxLayout.removeAllViews();
            int count = item.getTags().size();
            // The lookup is keyed by the layout-pictures value, so two layouts that share that
            // value also share the same tag views.
            View[] tags = tagsCache.get(item.getLayoutPictures());
            if (tags == null) {
                tags = new View[count];
                for (int j = 0; j < count; j++) {
                    // A blank tag is skipped but still uses up an index. With tags "A", " ", "B",
                    // "C" the loop shows A and B, then stops at index 3, so C is dropped.
                    if (TextUtils.isEmpty(item.getTags().get(j).trim()))
                        continue;
                    // 只显示3个标签
                    if (j == 3) {
                        break;
                    }
                    // 背景
                    GradientDrawable textViewTagBg = new GradientDrawable();
                    textViewTagBg.setColor(Color.parseColor("#F4E9E3"));
                    textViewTagBg.setCornerRadius(Utils.getDip(mContext, 5));
                    // 标签
                    View viewTag = layoutInflater.inflate(R.layout.cell_house_tag, null);
                    View layoutTag = viewTag.findViewById(R.id.layout_tag);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        layoutTag.setBackground(textViewTagBg);
                    } else {
                        layoutTag.setBackgroundDrawable(textViewTagBg);
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every tag after the first gets a left margin of dip2px(8). A right margin is
                    // set only when the first tag is also the last, which means count is 1.
                    if (j != 0) {
                        params.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                    } else if (j == count - 1) {
                        params.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);
                    }

                    layoutTag.setLayoutParams(params);

                    TextView textViewTag = (TextView) viewTag.findViewById(R.id.tag);
                    String tag = item.getTags().get(j);
                    textViewTag.setText(tag);
                    int color = Color.parseColor("#E76258");
                    textViewTag.setTextColor(color);
                    flexboxLayout.addView(viewTag);
                    // Each view is stored at its index j, so skipped or unreached slots stay null;
                    // the reuse branch below passes over those nulls.
                    tags[j] = viewTag;
                }
                tagsCache.put(item.getLayoutPictures(), tags);
            } else {
                flexboxLayout.removeAllViews();
                for (View view : tags) {
                    if (view != null) {
                        // A cached view may still sit in another row's flexbox, and Android will
                        // not add a view that already has a parent, so it is detached first.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        flexboxLayout.addView(view);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
