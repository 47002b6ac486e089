/*
 * Binds each FindHouseData to a data-binding list cell. It loads the cover image from getPicture
 * through HttpUtils.getImageUrl, writes a one-line summary of rooms, halls, area, orientation and
 * estate, and fills a FlexboxLayout with one colored chip per non-blank tag. The rows use the
 * default stripe background.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.FindHouseData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellFindHouseListBinding;

import java.util.List;

public class FindHouseListAdapter extends BaseRecycleAdapter<FindHouseData> {



    /**
     * The two arrays are parallel: the same index pairs a light chip background with its darker
     * text color, so both must keep the same length.
     */
    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"), Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"), Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};

    public FindHouseListAdapter(Context context, List<FindHouseData> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FindHouseData item, int position) {
        CellFindHouseListBinding binding = (CellFindHouseListBinding) holder.getBinding();
        binding.setData(item);
        DataBindingImageLoader.loadImage(binding.imageCover, HttpUtils.getImageUrl(item.getPicture()));

        // For example, room 2, hall 1, size 89, orientation "S" and estate "E" give
        // "2室1厅/89㎡/S/E".
        binding.content.setText(item.getRoom() + "室" + item.getHall() + "厅/" + item.getSize() + "㎡/" + item.getOrientations() + "/" + item.getEstate());

        paddingHouseTag(binding.flexBoxHouse, item);

    }

    /**
     * 设置户型标签
     */
    private void paddingHouseTag(FlexboxLayout mFlexboxLayout, FindHouseData item) {
        // getTags must not be null here; an empty list just leaves the chip area empty after the
        // views are cleared.
        int size = item.getTags().size();
        // 复用的视图需先清除旧标签
        mFlexboxLayout.removeAllViews();
        if (size == 0) return;
        GradientDrawable bg;
        View convertView;
        for (int index = 0; index < size; index++) {
            // Blank tags are skipped, but the index still counts them, so colors follow a tag's
            // position in the list rather than the number of chips shown. With tags ["a", " ",
            // "b"], "b" gets color 2, not color 1.
            if (!TextUtils.isEmpty(item.getTags().get(index).trim())) {
                bg = new GradientDrawable();
                // index % 3 cycles the colors, so a fourth tag reuses the first color.
                bg.setColor(tagBgColors[index % tagBgColors.length]);
                bg.setCornerRadius(Utils.getDip(mContext, 2));
                // The cell is inflated with no parent, so its root layout params are not applied;
                // the params are set on the inner layout_tag view instead.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_house_tag, null);
                View layoutTag = convertView.findViewById(R.id.layout_tag);
                // setBackground needs API 16; older devices fall back to setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layoutTag.setBackground(bg);
                } else {
                    layoutTag.setBackgroundDrawable(bg);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every chip after the first gets an 8dp left margin. The else branch runs only
                // for index 0, so the 8dp right margin applies only when there is exactly one tag.
                if (index != 0){
                    params.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                } else if (index == size - 1) {
                    params.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);
                }
                layoutTag.setLayoutParams(params);
                TextView txtTag = (TextView) convertView.findViewById(R.id.tag);
                txtTag.setText(item.getTags().get(index));
                txtTag.setTextColor(tagTxtColors[index%tagTxtColors.length]);
                mFlexboxLayout.addView(convertView);
            }
        }
    }

    /**
     * Returning true asks the base adapter for its default striped row background.
     */
    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_find_house_list;
    }

    /**
     * Returns true to match bindData, which reads its views through holder.getBinding() rather
     * than holder.getView.
     */
    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
