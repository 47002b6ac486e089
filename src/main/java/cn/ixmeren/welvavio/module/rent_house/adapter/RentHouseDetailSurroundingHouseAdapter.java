/*
 * Binds surrounding-house cards for the rent-house detail page: each SurroundingHouseBean fills a
 * title, an estate name, a rent price and a picture from DataBindingImageLoader. The owner sets
 * itemWidth and itemHeight to size the images. A list of exactly one house switches the card to
 * nearly the full screen width, with 10 dp margins around its body and no divider.
 */
package cn.ixmeren.welvavio.module.rent_house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.RentHouseDetailData;

import com.welvavio.R;

import java.util.List;

public class RentHouseDetailSurroundingHouseAdapter extends BaseRecycleAdapter<RentHouseDetailData.SurroundingHouseBean> {

    private int itemWidth;
    private int itemHeight;

    public RentHouseDetailSurroundingHouseAdapter(Context context, List<RentHouseDetailData.SurroundingHouseBean> list) {
        super(context, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, RentHouseDetailData.SurroundingHouseBean item, int position) {
        // Room count, hall count, size and orientation are joined into one title: 3 rooms, 2
        // halls, size 120 and orientation X give "3室2厅/120㎡/X".
        holder.setText(R.id.tv_same_house_title,
                item.getRoom() + "室" + item.getHall() + "厅/"
                        + item.getSize() + "㎡/"
                        + item.getOrientations());
        holder.setText(R.id.tv_same_house_estate, item.getEstate());
        holder.setText(R.id.tv_same_house_price, item.getRentPrice());
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_same_house_img);
        ViewGroup.LayoutParams params1 = ivImg.getLayoutParams();
        // When the image has no params yet, it is sized itemWidth by itemHeight whatever the list
        // length. The single-house width applies only to views that already carry params.
        if (params1 == null) {
            params1 = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            if (dataList.size() == 1) {
                params1.height = itemHeight;
                // The single-house width is the screen width less 20 dp, the sum of the 10 dp left
                // and right margins set on the body below.
                params1.width = Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 20);
            } else {
                params1.height = itemHeight;
                params1.width = itemWidth;
            }
        }
        ivImg.setLayoutParams(params1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (dataList.size() == 1) {//只有一套房子时隐藏分割线并设置四周边距
            holder.setViewVisibility(R.id.line, View.GONE);
            params.setMargins(Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10));
            holder.getView(R.id.body).setLayoutParams(params);
        } else {
            // Only the last card of a multi-house list shows the divider. Each branch sets
            // visibility explicitly because holders may be reused and would otherwise keep the
            // previous card's state.
            if (position == dataList.size() - 1) {
                holder.setViewVisibility(R.id.line, View.VISIBLE);
            } else {
                holder.setViewVisibility(R.id.line, View.GONE);
            }
        }
        DataBindingImageLoader.loadImage(ivImg, item.getPicture());
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * itemWidth and itemHeight default to 0; set both before the list binds, because every bind
     * reads them.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_rent_house_detail_surrounding_house;
    }
}
