/*
 * Binds the surrounding-area listings on the detail page into recycler cells showing a title,
 * prices, estate name and picture. The picture uses the caller-set itemWidth and itemHeight. With
 * exactly one item it spans the screen less the side margins, hides the divider and gives the body
 * margins on all sides. In longer lists only the last cell shows the divider.
 */
package cn.ixmeren.welvavio.module.used_house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import com.welvavio.R;

import java.util.List;

public class UsedHouseDetailSurroundingHouseAdapter extends BaseRecycleAdapter<UsedHouseDetailData.SurroundingHouseBean> {
    public UsedHouseDetailSurroundingHouseAdapter(Context mContext, List<UsedHouseDetailData.SurroundingHouseBean> data) {
        super(mContext, data);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_used_house_detail_surrounding;
    }

    @Override
    protected void bindData(BaseViewHolder holder, UsedHouseDetailData.SurroundingHouseBean data, int position) {
        // The title format is rooms室halls厅/size㎡/orientation. Because this uses string
        // concatenation, a null field prints as the text null.
        holder.setText(R.id.tv_same_house_title, data.getRoom() + "室" + data.getHall() + "厅/" + data.getSize() + "㎡/" + data.getOrientations());
        holder.setText(R.id.tv_sale_price, data.getSalePrice());
        holder.setText(R.id.tv_unit_price, data.getUnitPrice());
        holder.setText(R.id.tv_estate_name, data.getEstate());
        ImageView iv = (ImageView) holder.getView(R.id.iv_same_house_img);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // New params take the caller's fixed size. A picture that already has params is resized by
        // list length instead.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            if (dataList.size() == 1) {
                layoutParams.height = itemHeight;
                layoutParams.width = Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 20);
            } else {
                layoutParams.height = itemHeight;
                layoutParams.width = itemWidth;
            }
        }
        iv.setLayoutParams(layoutParams);
        // Only the single-item branch applies these params to the body. In longer lists, a
        // recycled cell keeps whatever body params it had from the layout or an earlier bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dataList.size() == 1) {
            holder.setViewVisibility(R.id.line, View.GONE);
            params.setMargins(Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10));
            holder.getView(R.id.body).setLayoutParams(params);
        } else {
            if (position == (dataList.size() - 1)) {
                holder.setViewVisibility(R.id.line, View.VISIBLE);
            } else {
                holder.setViewVisibility(R.id.line, View.GONE);
            }
        }
        DataBindingImageLoader.loadImage(iv, data.getPicture());
    }

    /**
     * These are the picture's width and height in the units passed to the layout params, and both
     * stay 0 until set.
     */
    private int itemWidth;
    private int itemHeight;

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
