/*
 * Binds the new-house list. Each row gets an alternating background, a cover loaded by Glide, the
 * estate name, address, unit price, built area, an optional VR entry, up to three coloured tag
 * chips and an icon for the delivery type. paddingTag builds the chips and caches them in
 * tagsCache by getOnlyId(), so rebinding the same item moves the existing views instead of
 * inflating new ones. clearTagsCache drops those cached views.
 */
package cn.ixmeren.welvavio.module.new_house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.NewHouseListData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseHomeAdapter extends BaseRecycleAdapter<NewHouseListData> {
    /**
     * Chip backgrounds, chosen by tag index modulo 3. They are the text colours below with an
     * alpha prefix of 50.
     */
    private int[] tagBgColors = new int[]{
            Color.parseColor("#5032a8a6"),
            Color.parseColor("#50c58a39"),
            Color.parseColor("#503287c9")
    };
    private int[] tagTxtColors = new int[]{
            Color.parseColor("#32a8a6"),
            Color.parseColor("#c58a39"),
            Color.parseColor("#3287c9")
    };
    /**
     * Maps getOnlyId() to the tag views built for it; clearTagsCache can empty the map.
     */
    private Map<String, View[]> tagsCache = new HashMap<>();

    public NewHouseHomeAdapter(Context mContext, List<NewHouseListData> dataList) {
        super(mContext, dataList);
    }

    /**
     * While an id stays in the cache, paddingTag keeps showing the views built for it even if that
     * item's tags are now different; clearing forces them to be rebuilt.
     */
    public void clearTagsCache() {
        tagsCache.clear();
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_new_house_home;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, final NewHouseListData item, int position) {
        View viewBg = baseViewHolder.getView(R.id.bg);
        // Even positions get the light grey tint, and odd positions are set transparent on purpose
        // so a recycled row loses an earlier tint. Rows 0, 2 and 4 are tinted; rows 1 and 3 are
        // plain.
        if (position % 2 == 0) {
            viewBg.setBackgroundColor(Color.parseColor("#20AAAAAA"));
        } else {
            viewBg.setBackgroundColor(Color.TRANSPARENT);
        }

        ImageView imageViewCover = (ImageView) baseViewHolder.getView(R.id.image_cover);
        // Glide.with needs a context, so the cover load is skipped when mContext is null and the
        // image keeps what it showed before.
        if (mContext != null) {
            Glide.with(mContext).load(HttpUtils.getImageUrl(item.getPicture())).dontAnimate()
                    .placeholder(R.mipmap.placeholder_youju)
                    .into(imageViewCover);
        }

        baseViewHolder.setText(R.id.title, item.getEstate());
        baseViewHolder.setText(R.id.content, item.getAddress());
        baseViewHolder.setText(R.id.price, item.getUnitPrice());
        baseViewHolder.setText(R.id.size, "建面 " + item.getBuildingSize());

        View layoutVr = baseViewHolder.getView(R.id.vr_layout);
        // hasVRUrl decides visibility. The click listener is set either way, but a GONE view
        // receives no clicks.
        if (item.hasVRUrl()) {
            layoutVr.setVisibility(View.VISIBLE);
        } else {
            layoutVr.setVisibility(View.GONE);
        }
        // Opens the /welvavio/simpleWeb route through ARouter, passing the VR url and the estate
        // name as the title extra.
        layoutVr.setOnClickListener(v -> ARouter.getInstance().build("/welvavio/simpleWeb")
                .withString("url", item.getVRUrl())
                .withString("title", item.getEstate()).navigation());

        FlexboxLayout flexboxLayout = (FlexboxLayout) baseViewHolder.getView(R.id.flex_box_house);
        // 设置标签
        paddingTag(flexboxLayout, item);

        //(期房还是现房)
        if (!TextUtils.isEmpty(item.getDeliverytype()) && "期房".equals(item.getDeliverytype())) {
            // Only the exact value 期房 picks tubiao_qf; any other value, including null or empty,
            // gets tubiao_xf.
            baseViewHolder.setImageResource(R.id.image_tag, R.mipmap.tubiao_qf);
        } else {
            baseViewHolder.setImageResource(R.id.image_tag, R.mipmap.tubiao_xf);
        }
    }

    private void paddingTag(FlexboxLayout flexboxLayout, NewHouseListData item) {
        // Clears the chips this recycled flexbox showed for an earlier item.
        flexboxLayout.removeAllViews();
        int count = item.getTags().size();
        // 去缓存中读取数据
        View[] tags = tagsCache.get(item.getOnlyId());
        // 如果为空则去创建
        if (tags == null) {
            // Slots follow the raw tag indexes, so the array is as long as the full tag list even
            // though at most three slots get filled.
            tags = new View[count];
            for (int j = 0; j < count; j++) {
                // A blank tag uses up its index, which also shifts colour choice: with tags "A",
                // "", "B", A gets colour 0 and B gets colour 2.
                if (TextUtils.isEmpty(item.getTags().get(j).trim()))
                    continue;
                // 只显示3个标签
                if (j == 3) {
                    break;
                }
                // 背景
                GradientDrawable textViewTagBg = new GradientDrawable();
                // Colour cycles by index: j=0 teal, j=1 amber, j=2 blue. Because the loop breaks
                // at index 3, the cycle never wraps.
                int bgColor = tagBgColors[j % tagBgColors.length];
                textViewTagBg.setColor(bgColor);
                textViewTagBg.setCornerRadius(Utils.getDip(mContext, 2));
                // 标签
                View viewTag = layoutInflater.inflate(R.layout.cell_house_tag, null);
                View layoutTag = viewTag.findViewById(R.id.layout_tag);
                // setBackground exists from API 16 (JELLY_BEAN); older releases fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layoutTag.setBackground(textViewTagBg);
                } else {
                    layoutTag.setBackgroundDrawable(textViewTagBg);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Tags after the first get a left margin of dip2px(8). The right margin is only
                // set when the first tag is also the last.
                if (j != 0) {
                    params.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                } else if (j == count - 1) {
                    params.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);
                }

                layoutTag.setLayoutParams(params);

                TextView textViewTag = (TextView) viewTag.findViewById(R.id.tag);
                String tag = item.getTags().get(j);
                textViewTag.setText(tag);
                int color = tagTxtColors[j % tagTxtColors.length];
                textViewTag.setTextColor(color);
                flexboxLayout.addView(viewTag);
                tags[j] = viewTag;
            }
            tagsCache.put(item.getOnlyId(), tags);
        } else {
            // Puts the cached chips back. Each one is detached from any earlier row's flexbox
            // first, because a view can have only one parent.
            flexboxLayout.removeAllViews();
            for (View view : tags) {
                if (view != null) {
                    if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                    flexboxLayout.addView(view);
                }
            }
        }
    }
}
