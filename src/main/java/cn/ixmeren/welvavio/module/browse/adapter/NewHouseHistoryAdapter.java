/*
 * Binds NewHouseHistory items into cell_new_house_history rows and renders up to three tag chips
 * per house in a FlexboxLayout. paddingTag builds the chip views on the first bind of a house id
 * and stores them in tagsCache, so later binds of the same id re-add the stored views instead of
 * inflating again. clearTagsCache drops every stored set, which forces the next bind to rebuild.
 */
package cn.ixmeren.welvavio.module.browse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.NewHouseHistory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellNewHouseHistoryBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新房浏览记录适配器
 */
public class NewHouseHistoryAdapter extends BaseRecycleAdapter<NewHouseHistory> {
    /**
     * These are parallel palettes: chip i uses background tagBgColors[i % 3] and text
     * tagTxtColors[i % 3]. Only indices 0 to 2 are drawn, so each shown chip gets a distinct pair.
     */
    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"), Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"), Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};
    /**
     * Holds chip views per house id; entries are kept until clearTagsCache is called.
     */
    protected Map<String, View[]> tagsCache = new HashMap<>();

    public NewHouseHistoryAdapter(Context context, List<NewHouseHistory> listDatas) {
        super(context, listDatas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, NewHouseHistory data, int position) {
        ((CellNewHouseHistoryBinding) holder.getBinding()).setData(data);

        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.image);
        imageView.setImageURI(HttpUtils.getImageUrl(data.getPicture()));

        paddingTag((FlexboxLayout) holder.getView(R.id.layout_tags), data);
    }

    private void paddingTag(FlexboxLayout layoutTags, NewHouseHistory data) {
        // 设置标签
        layoutTags.removeAllViews();
        // getTags() and each entry it reaches must be non-null, since size() and trim() are called
        // on them directly.
        int size = data.getTags().size();
        View[] viewTags = tagsCache.get(data.getId());
        if (viewTags == null) {
            // The array has one slot per tag, but only indices 0 to 2 with non-blank text get a
            // view. Other slots stay null and are skipped on replay. With tags ["A", " ", "C",
            // "D"], slots 0 and 2 fill and two chips show.
            viewTags = new View[size];
            for (int i = 0; i < size; i++) {
                if (TextUtils.isEmpty(data.getTags().get(i).trim())) continue;
                if (i == 3) break;

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(tagBgColors[i % tagBgColors.length]);
                drawable.setCornerRadius(Utils.getDip(mContext, 2));

                View tagView = layoutInflater.inflate(R.layout.cell_house_tag, null);
                View layoutTag = tagView.findViewById(R.id.layout_tag);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    layoutTag.setBackground(drawable);
                else
                    layoutTag.setBackgroundDrawable(drawable);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every chip after the first gets a left margin from Utils.dip2px(mContext, 8).
                // The first chip gets a right margin only when it is the only tag (size 1), and no
                // margin otherwise.
                if (i != 0) {
                    params.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                } else if (i == size - 1)
                    params.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);

                layoutTag.setLayoutParams(params);

                TextView txtTag = (TextView) tagView.findViewById(R.id.tag);
                txtTag.setText(data.getTags().get(i));
                txtTag.setTextColor(tagTxtColors[i % tagTxtColors.length]);

                layoutTags.addView(tagView);
                viewTags[i] = tagView;
            }
            tagsCache.put(data.getId(), viewTags);
        } else {
            layoutTags.removeAllViews();
            for (View view : viewTags) {
                if (view == null) continue;
                layoutTags.addView(view);
            }
        }
    }

    public void clearTagsCache() {
        tagsCache.clear();
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_new_house_history;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
