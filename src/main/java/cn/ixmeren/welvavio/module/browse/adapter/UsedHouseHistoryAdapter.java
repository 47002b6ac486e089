/*
 * Binds SellHouseHistory items into cell_used_house_history rows, setting the data-binding object,
 * the picture, up to three tag chips and a status badge. paddingTag builds the tag chip views once
 * per house id and keeps them in tagsCache. A repeat bind of that id moves the stored chips into
 * the current row, and clearTagsCache discards them all so the next bind inflates fresh ones.
 */
package cn.ixmeren.welvavio.module.browse.adapter;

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
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.SellHouseHistory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellUsedHouseHistoryBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房浏览记录适配器
 */
public class UsedHouseHistoryAdapter extends BaseRecycleAdapter<SellHouseHistory> {
    /**
     * These palettes are indexed by chip position: index i picks tagBgColors[i % 3] for the
     * rounded background and tagTxtColors[i % 3] for the text. So the second chip uses the second
     * entry of each.
     */
    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"), Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"), Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};
    /**
     * Maps a house id to its chip views, one array slot per tag. Null slots mark tags that got no
     * view.
     */
    protected Map<String, View[]> tagsCache = new HashMap<>();

    public UsedHouseHistoryAdapter(Context context, List<SellHouseHistory> listDatas) {
        super(context, listDatas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, SellHouseHistory data, int position) {
        // The cast requires the holder's binding to come from cell_used_house_history, the layout
        // that bindItemLayout returns.
        CellUsedHouseHistoryBinding binding = (CellUsedHouseHistoryBinding) holder.getBinding();
        binding.setData(data);

        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.image);
        imageView.setImageURI(HttpUtils.getImageUrl(data.getPicture()));

        paddingTag((FlexboxLayout) holder.getView(R.id.layout_tags), data);

        // Badge image by status: "下架" and "已完成" each get their own icon. Any other value,
        // including null, clears the icon and hides the badge via zero background alpha.
        if ("下架".equals(data.getStatus()))
            binding.imgStatus.setImageResource(R.mipmap.ic_yixiajia);
        else if ("已完成".equals(data.getStatus()))
            binding.imgStatus.setImageResource(R.mipmap.ic_deal);
        else {
            binding.imgStatus.setImageDrawable(null);
            binding.imgStatus.getBackground().setAlpha(0);
        }
    }

    private void paddingTag(FlexboxLayout layoutTags, SellHouseHistory data) {
        // 设置标签
        layoutTags.removeAllViews();
        // A null tag list, or a null tag within the first three, throws here or at trim() below.
        int size = data.getTags().size();
        View[] viewTags = tagsCache.get(data.getId());
        if (viewTags == null) {
            viewTags = new View[size];
            for (int i = 0; i < size; i++) {
                // Only indices 0 to 2 are considered. With five tags the loop stops at i = 3, and
                // slots 3 and 4 stay null.
                if (i == 3) break;
                if (TextUtils.isEmpty(data.getTags().get(i).trim())) continue;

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
                // Chips 1 and 2 get a left gap of Utils.dip2px(mContext, 8). Chip 0 gets a right
                // gap only when it is the single tag.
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
                // The cached chip may still be attached to the FlexboxLayout of a row that showed
                // this id before, and Android's addView rejects a view that already has a parent.
                // Detaching it first avoids that.
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);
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
        return R.layout.cell_used_house_history;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
