/*
 * Binds each EntrustData to a data-bound cell: it picks one of two layouts by whether a thumbnail
 * exists, loads the image URL, maps the status text to a badge icon and fills a flex row with
 * coloured tag chips. Tag views are built once per item id and kept in tagsCache, so later binds
 * of the same id re-add the cached views instead of inflating new ones. The three overrides at the
 * end give the base adapter its item layout, data-binding mode and striped background.
 */
package cn.ixmeren.welvavio.module.entrust.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.EntrustData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellMyEntrustBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 委托Adapter
 */

public class MyEntrustAdapter extends BaseRecycleAdapter<EntrustData> {

    /**
     * Paired palettes: index i of each array gives the background and text colour of the chip at
     * tag index i.
     */
    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"), Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"), Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};

    protected LayoutInflater inflater;
    /**
     * Keyed by item id; each array slot holds the chip built for that tag index, or null where the
     * tag was skipped.
     */
    protected Map<String, View[]> tagsCache = new HashMap<>();

    public MyEntrustAdapter(Context context, List<EntrustData> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void bindData(BaseViewHolder holder, EntrustData object, int position) {
        CellMyEntrustBinding binding = (CellMyEntrustBinding) holder.getBinding();
        binding.setData(object);
        // An empty thumbnail selects layoutNewHouse; any thumbnail selects layoutOldHouse.
        if (TextUtils.isEmpty(object.getThumbnail())) {
            binding.layoutNewHouse.setVisibility(View.VISIBLE);
            binding.layoutOldHouse.setVisibility(View.GONE);
        } else {
            binding.layoutNewHouse.setVisibility(View.GONE);
            binding.layoutOldHouse.setVisibility(View.VISIBLE);
        }
        binding.image.setImageURI(HttpUtils.getImageUrl(object.getThumbnail()));
        paddingTag(binding.layoutTags, object);

        // Status text is compared as exact strings to choose the badge icon.
        switch (object.getStatus()) {
            case "未通过":
                binding.imgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_entrust_status_not_pass));
                break;
            case "已通过":
                binding.imgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_entrust_status_pass));
                break;
            case "已出售":
                binding.imgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_entrust_status_sale));
                break;
            case "已出租":
                binding.imgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_entrust_status_rent));
                break;
            case "已取消":
                binding.imgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_entrust_status_cancel));
                break;
            case "审核中":
                binding.imgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_entrust_status_audit));
                break;
        }
    }

    /**
     * Either builds chips for an id seen for the first time or re-adds the chips cached for it.
     */
    private void paddingTag(FlexboxLayout flexboxLayout, EntrustData data) {
        flexboxLayout.removeAllViews();
        int length = data.getTags().size();
        View[] resViews = tagsCache.get(data.getId());
        if (resViews == null) {
            resViews = new View[length];
            for (int i = 0; i < length; i++) {
                // Blank tags are skipped but still use up their index, and the loop stops at index
                // 3, so only the first three positions can show: tags A, " ", B, C give chip A in
                // slot 0 and chip B in slot 2, with C dropped.
                if (TextUtils.isEmpty(data.getTags().get(i).trim())) continue;
                if (i == 3) break;
                GradientDrawable drawable = new GradientDrawable();
                // Because i stays below 3, the modulo just selects colour i, so chip B above gets
                // the third palette pair.
                drawable.setColor(tagBgColors[i % tagBgColors.length]);
                drawable.setCornerRadius(Utils.getDip(mContext, 2));
                View view = layoutInflater.inflate(R.layout.cell_house_tag, null);
                View tagLayout = view.findViewById(R.id.layout_tag);
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tagLayout.setBackground(drawable);
                } else {
                    tagLayout.setBackgroundDrawable(drawable);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every chip after the first gets an 8dp left gap to separate it from the previous
                // one.
                if (i != 0) {
                    params.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                } else if (i == length - 1) {
                    params.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);
                }
                tagLayout.setLayoutParams(params);
                TextView text = (TextView) view.findViewById(R.id.tag);
                text.setText(data.getTags().get(i));
                text.setTextColor(tagTxtColors[i % tagTxtColors.length]);
                flexboxLayout.addView(view);
                resViews[i] = view;
            }
            // Stored even when every slot is null, so later binds of this id skip building.
            tagsCache.put(data.getId(), resViews);
        } else {
            flexboxLayout.removeAllViews();
            // Null slots are the blank or cut-off tags and are left out.
            for (View view : resViews) {
                if (view == null) {
                    continue;
                }
                flexboxLayout.addView(view);
            }
        }
    }


    /**
     * The base adapter inflates this layout for each row.
     */
    @Override
    protected int bindItemLayout() {
        return R.layout.cell_my_entrust;
    }

    /**
     * Returning true is what the cast to CellMyEntrustBinding in bindData depends on.
     */
    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
