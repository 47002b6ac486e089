/*
 * Binds each MapHouseBean into one row of the map house-search result list: a cover image, the
 * title, a combined description line, a price and up to three tags. BaseRecycleAdapter supplies
 * the holder and calls bindData for each row, using the layout from bindItemLayout. Rows are
 * recycled, so each branch below sets the visibility it needs and clears text in hidden tag views.
 * That keeps values from a previous item out of the current row.
 */
package cn.ixmeren.welvavio.module.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.MapHouseBean;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

/**
 * 地图找房列表的Adapter
 */
public class MapHouseAdapter extends BaseRecycleAdapter<MapHouseBean> {

    public MapHouseAdapter(Context context, List<MapHouseBean> beanList) {
        super(context, beanList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MapHouseBean item, int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView content = (TextView) holder.getView(R.id.tv_content);
        TextView price = (TextView) holder.getView(R.id.tv_price);
        TextView priceAvg = (TextView) holder.getView(R.id.tv_price_avg);
        // The image URL is built by HttpUtils.getImageUrl from the bean's picture field. Glide
        // shows image_default until the load finishes.
        Glide.with(getContext()).load(HttpUtils.getImageUrl(item.getPicture())).placeholder(R.mipmap.image_default).into(image);
        title.setText(item.getTitle());
        // %d needs integer values from getRoom and getHall. For example, room 3, hall 2, size
        // "89", orientation "南" and estate "A" give "3室2厅/89㎡/南/A".
        content.setText(String.format("%d室%d厅/%s㎡/%s/%s", item.getRoom(), item.getHall(), item.getSize(), item.getOrientations(), item.getEstate()));
        // 标识当前数据是出租还是出售
        if (TextUtils.isEmpty(item.getRentPrice())) {
            // A null or empty rent price takes this sale branch. It shows the sale price, then
            // shows the unit-price view with its text.
            price.setText(item.getSalePrice());
            priceAvg.setText(item.getUnitPrice());
            priceAvg.setVisibility(View.VISIBLE);
        } else {
            // In the rent branch the unit-price view is only hidden. Its old text stays, but it
            // can't be seen.
            price.setText(item.getRentPrice());
            priceAvg.setVisibility(View.GONE);
        }

        View tagLayout = holder.getView(R.id.tag_layout);
        List<String> tags = item.getTags();
        // A null or empty tag list hides the whole tag layout, and the three tag views are left
        // untouched.
        if (tags == null || tags.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            TextView tag1 = (TextView) holder.getView(R.id.tag1);
            TextView tag2 = (TextView) holder.getView(R.id.tag2);
            TextView tag3 = (TextView) holder.getView(R.id.tag3);
            // The size is at least 1 here, so the default case handles three or more tags. Tags
            // after the third are not shown. In cases 1 and 2, unused tag views get empty text as
            // well as GONE, so a recycled row doesn't keep earlier tags.
            switch (item.getTags().size()) {
                case 1:
                    tag1.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.GONE);
                    tag3.setVisibility(View.GONE);
                    tag1.setText(tags.get(0));
                    tag2.setText("");
                    tag3.setText("");
                    break;
                case 2:
                    tag1.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.VISIBLE);
                    tag3.setVisibility(View.GONE);
                    tag1.setText(tags.get(0));
                    tag2.setText(tags.get(1));
                    tag3.setText("");
                    break;
                default:
                    tag1.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.VISIBLE);
                    tag3.setVisibility(View.VISIBLE);
                    tag1.setText(tags.get(0));
                    tag2.setText(tags.get(1));
                    tag3.setText(tags.get(2));
                    break;
            }
        }
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_map_house;
    }

    /**
     * Returns true to the base class's stripe-background option for every row.
     */
    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
