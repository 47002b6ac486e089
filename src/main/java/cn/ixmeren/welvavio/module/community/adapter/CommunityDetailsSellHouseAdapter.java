/*
 * Binds a community's sale listings to rows showing an image, title, a summary line, total and
 * unit price, and up to three tags. The estate name from setEstate is copied into each bean during
 * binding, and it fills both the summary and any empty title. Tag slots are reset on each bind
 * because rows are recycled.
 */
package cn.ixmeren.welvavio.module.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.CommunityDetailsBean;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

/**
 * 社区详情出售房源Adapter
 */

public class CommunityDetailsSellHouseAdapter extends BaseRecycleAdapter<CommunityDetailsBean.CommunitySellHouseBean> {
    /**
     * This stays null until setEstate is called, and each bind writes it into the bean, so it
     * should be set before the list is shown.
     */
    private String estate;

    public CommunityDetailsSellHouseAdapter(Context context, List<CommunityDetailsBean.CommunitySellHouseBean> data) {
        super(context, data);
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommunityDetailsBean.CommunitySellHouseBean data, int position) {
        // Replaces whatever estate the bean held, so the summary and any title fallback use this
        // adapter's value.
        data.setEstate(estate);
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView content = (TextView) holder.getView(R.id.tv_content);
        TextView price = (TextView) holder.getView(R.id.tv_price);
        TextView priceAvg = (TextView) holder.getView(R.id.tv_price_avg);

        Glide.with(getContext())
                .load(HttpUtils.getImageUrl(data.getPicture()))
                .placeholder(R.mipmap.image_default)
                .into(image);

        // The fallback title is saved on the bean itself, so it persists for later binds of the
        // same item.
        if (TextUtils.isEmpty(data.getTitle()))
            data.setTitle(data.getEstate());

        title.setText(data.getTitle());
        // For example, room 3, hall 2, size "120", orientation "S" and estate "E" give
        // "3室2厅/120㎡/S/E".
        content.setText(String.format("%d室%d厅/%s㎡/%s/%s",
                data.getRoom(), data.getHall(), data.getSize(), data.getOrientations(), data.getEstate()));
        price.setText(data.getSalePrice());
        // The unit price is shown as the bean supplies it, with no formatting applied here.
        priceAvg.setText(data.getUnitPrice());

        View tagLayout = holder.getView(R.id.tag_layout);
        List<String> tags = data.getTags();
        // With no tags, the row is hidden and binding ends. Tag texts from a recycled row are left
        // in place but not visible.
        if (tags == null || tags.size() == 0) {
            tagLayout.setVisibility(View.GONE);
            return;
        } else {
            tagLayout.setVisibility(View.VISIBLE);
        }

        TextView tag1 = (TextView) holder.getView(R.id.tag1);
        TextView tag2 = (TextView) holder.getView(R.id.tag2);
        TextView tag3 = (TextView) holder.getView(R.id.tag3);
        // Only sizes 1 and above reach here. Slots past the tag count are hidden and cleared. Any
        // count of 3 or more shows just the first three tags.
        switch (data.getTags().size()) {
            case 1: {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
                tag1.setText(tags.get(0));
                tag2.setText("");
                tag3.setText("");
                break;
            }
            case 2: {
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.VISIBLE);
                tag3.setVisibility(View.GONE);
                tag1.setText(tags.get(0));
                tag2.setText(tags.get(1));
                tag3.setText("");
                break;
            }
            default: {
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
        return R.layout.cell_community_details_sell_house;
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
