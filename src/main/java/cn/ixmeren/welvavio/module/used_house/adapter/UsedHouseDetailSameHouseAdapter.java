/*
 * Binds each same-house listing on the detail page into a recycler cell with a title, prices and a
 * picture. The picture size comes from itemWidth and itemHeight, which the caller sets before
 * binding. A one-item list instead stretches the picture nearly across the screen and puts margins
 * around the cell body. Longer lists show the divider line only on the last cell.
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

public class UsedHouseDetailSameHouseAdapter extends BaseRecycleAdapter<UsedHouseDetailData.SameHouseBean> {
    public UsedHouseDetailSameHouseAdapter(Context context, List<UsedHouseDetailData.SameHouseBean> data) {
        super(context, data);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_used_house_detail_same_house;
    }

    @Override
    protected void bindData(BaseViewHolder holder, UsedHouseDetailData.SameHouseBean data, int position) {
        // The title joins rooms, halls, area and orientation; for example room 3, hall 2, size 89
        // and orientation 南北 give 3室2厅/89㎡/南北.
        holder.setText(R.id.tv_same_house_title, data.getRoom() + "室" + data.getHall() + "厅/" + data.getSize() + "㎡/" + data.getOrientations());
        holder.setText(R.id.tv_sale_price, data.getSalePrice());
        holder.setText(R.id.tv_unit_price, data.getUnitPrice());
        //数据样式
        ImageView iv = (ImageView) holder.getView(R.id.iv_same_house_img);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // A picture with no params yet gets the fixed item size even in a one-item list. The
        // full-width rule applies only when params already exist.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            if (dataList.size() == 1) {
                layoutParams.height = itemHeight;
                // The screen width less Utils.dip2px of 20 equals the 10 margin on each side that
                // is set on the body below.
                layoutParams.width = Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 20);
            } else {
                layoutParams.height = itemHeight;
                layoutParams.width = itemWidth;
            }
        }
        iv.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the single-item case replaces the body's params; in longer lists the body keeps its
        // existing params.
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
     * Both sizes stay 0 until their setters run, and bindData reads them on every bind.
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
