/*
 * Binds cards for surrounding housing, each a picture with an average price, into a recycler list
 * whose cell size comes from setItemWidth and setItemHeight. bindData first sizes the image, then
 * sets the divider and outer margins depending on whether the list holds a single entry. Last, it
 * loads the picture and sets the price text. A single entry is stretched to the screen width minus
 * Utils.dip2px(mContext, 20) and gets margins of dip2px(10) on every side; several entries all use
 * the configured width.
 */
package cn.ixmeren.welvavio.module.new_house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.welvavio.R;

import java.util.List;

public class NewHouseDetailCircumAdapter extends BaseRecycleAdapter<NewHouseDetailData.SurroundingHouseBean> {
    private int itemWidth;
    private int itemHeight;

    public NewHouseDetailCircumAdapter(Context mContext, List<NewHouseDetailData.SurroundingHouseBean> dataList) {
        super(mContext, dataList);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_new_house_detail_circum;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, NewHouseDetailData.SurroundingHouseBean item, int position) {
        ImageView imageViewCircum = (ImageView) baseViewHolder.getView(R.id.imageView_circum);
        ViewGroup.LayoutParams layoutParams = imageViewCircum.getLayoutParams();
        // If the image has no params yet, the new params use itemWidth even for a single entry.
        // The single-entry width only applies to params that already exist.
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
        imageViewCircum.setLayoutParams(layoutParams);

        // These wrap-content params for the row body are only applied in the single-entry branch,
        // so rows in a longer list keep the params from their layout.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dataList.size() == 1) {
            baseViewHolder.setViewVisibility(R.id.line, View.GONE);
            l.setMargins(Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10));
            baseViewHolder.getView(R.id.body).setLayoutParams(l);
        } else {
            // With several entries, position 0 hides the divider and later positions show it;
            // entries 0, 1 and 2 give hidden, shown, shown.
            if (position == 0) {
                baseViewHolder.setViewVisibility(R.id.line, View.GONE);
            } else {
                baseViewHolder.setViewVisibility(R.id.line, View.VISIBLE);
            }
        }
        DataBindingImageLoader.loadImage(imageViewCircum, item.getPicture());
        // The text is the literal 均价 followed by getUnitPrice exactly as returned, with no
        // formatting.
        baseViewHolder.setText(R.id.textView_circum, "均价" + item.getUnitPrice());
    }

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
