/*
 * Binds used-house list entries into data-binding cells and builds a row of coloured tag views for
 * each entry. Tag views are cached by the entry's only-id. Rebinding the same entry therefore
 * moves the existing views into the new row instead of inflating them again. The colours cycle
 * through three paired background and text values by tag index.
 */
package cn.ixmeren.welvavio.module.used_house.adapter;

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
import cn.ixmeren.welvavio.models.UsedHouseListData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellUsedHouseBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsedHouseHomeAdapter extends BaseRecycleAdapter<UsedHouseListData> {
    /**
     * The two arrays are paired by position, so tag i uses entry i % 3 of both.
     */
    private int[] tagBgColors = new int[]{
            Color.parseColor("#D0EDEE"), Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")
    };
    private int[] tagTxtColors = new int[]{
            Color.parseColor("#0C8284"), Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")
    };

    public UsedHouseHomeAdapter(Context mContext, List<UsedHouseListData> data) {
        super(mContext, data);
    }

    // 存放已经生成的标签, 以实现复用
    private Map<String, View[]> tagsCache = new HashMap<>();

    /**
     * This only drops the references, so the next bind of each entry inflates fresh views. Entries
     * that share an only-id share one set of views.
     */
    public void clearTagsCache() {
        tagsCache.clear();
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_used_house;
    }

    @Override
    protected void bindData(BaseViewHolder holder, UsedHouseListData data, int position) {
        ((CellUsedHouseBinding) holder.getBinding()).setHouse(data);
        FlexboxLayout layout_tags = (FlexboxLayout) holder.getView(R.id.flex_box_house);
        paddingTag(layout_tags, data);
    }

    /**
     * 设置标签
     */
    private void paddingTag(FlexboxLayout layout_tags, UsedHouseListData data) {
        layout_tags.removeAllViews();
        // The cache array has one slot per tag. Slots for blank tags, and for tags after the stop
        // below, stay null.
        int sumTag = data.getTags().size();

        // 查看是否已经初始化好的标签, 如果有就使用已有的, 最多生成三个标签
        View[] tmp_views = tagsCache.get(data.getOnlyId());
        // 为空证明没有处理过
        if (tmp_views == null) {
            tmp_views = new View[sumTag];

            for (int i = 0; i < sumTag; i++) {
                if (!TextUtils.isEmpty(data.getTags().get(i).trim())) {
                    // The stop is checked only for a non-blank tag at index 3. A blank tag there
                    // lets later tags through. With tags a, b, c, d, only a, b and c are built.
                    if (i == 3) {
                        break;
                    }

                    GradientDrawable drawable = new GradientDrawable();
                    // For example, i = 4 gives 4 % 3 = 1, which is the second colour in each
                    // array.
                    int bgClrPos = i % tagBgColors.length;
                    int txtClrPos = i % tagTxtColors.length;
                    drawable.setColor(tagBgColors[bgClrPos]);
                    drawable.setCornerRadius(Utils.getDip(mContext, 2));
                    View view = layoutInflater.inflate(R.layout.cell_house_tag, null);
                    View layout_tag = view.findViewById(R.id.layout_tag);
                    if (Build.VERSION.SDK_INT >= 16) {
                        layout_tag.setBackground(drawable);
                    } else {
                        layout_tag.setBackgroundDrawable(drawable);
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                    // Every tag after the first gets a left margin of 8. The right-margin branch
                    // runs only when the first tag is also the last, as in a single-tag entry.
                    if (i != 0) {
                        lp.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                    } else if (i == sumTag - 1) {
                        lp.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);
                    }
                    layout_tag.setLayoutParams(lp);
                    TextView textView = (TextView) view.findViewById(R.id.tag);
                    textView.setText(data.getTags().get(i));
                    textView.setTextColor(tagTxtColors[txtClrPos]);
                    layout_tags.addView(view);
                    tmp_views[i] = view;
                }
            }
            tagsCache.put(data.getOnlyId(), tmp_views);
            return;
        }

        // A cached view may still sit in another recycled row. Each one is therefore detached from
        // its old parent first, because addView rejects a child that already has a parent.
        layout_tags.removeAllViews();
        for (View view : tmp_views) {
            if (view != null) {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                layout_tags.addView(view);
            }
        }
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
