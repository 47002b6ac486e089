/*
 * Binds a community's rent listings to rows showing an image, title, a summary line, rent price
 * and up to three tags. The estate name given through setEstate is written into each bean during
 * binding, and it both completes the summary and fills an empty title. Tag slots are shown, hidden
 * and cleared on each bind because rows are recycled.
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
 * 社区详情出租房源Adapter
 */

public class CommunityDetailsRentHouseAdapter extends BaseRecycleAdapter<CommunityDetailsBean.CommunityRentHouseBean> {
    /**
     * This stays null until setEstate is called, and it should be set before rows bind because
     * every bind copies it into the bean.
     */
    private String estate;

    public CommunityDetailsRentHouseAdapter(Context context, List<CommunityDetailsBean.CommunityRentHouseBean> data) {
        super(context, data);
    }

    public void setEstate(String estate) {
        this.estate = estate;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommunityDetailsBean.CommunityRentHouseBean data, int position) {
        // Overwrites the bean's own estate value on every bind, so the shown estate always comes
        // from this adapter.
        data.setEstate(estate);

        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        TextView content = (TextView) holder.getView(R.id.tv_content);
        TextView price = (TextView) holder.getView(R.id.tv_price);

        Glide.with(getContext())
                .load(HttpUtils.getImageUrl(data.getPicture()))
                .placeholder(R.mipmap.image_default)
                .into(image);

        // An empty title falls back to the estate name. The fallback is stored back on the bean,
        // so later binds see it as a real title.
        if (TextUtils.isEmpty(data.getTitle()))
            data.setTitle(data.getEstate());

        title.setText(data.getTitle());
        // For example, room 2, hall 1, size "85", orientation "N" and estate "E" give
        // "2室1厅/85㎡/N/E".
        content.setText(String.format("%d室%d厅/%s㎡/%s/%s",
                data.getRoom(), data.getHall(), data.getSize(), data.getOrientations(), data.getEstate()));
        price.setText(data.getRentPrice());

        View tagLayout = holder.getView(R.id.tag_layout);
        List<String> tags = data.getTags();
        // Null or empty tags hide the whole tag row and return early. Stale tag text in a recycled
        // row stays, but it is not visible.
        if (tags == null || tags.size() == 0) {
            tagLayout.setVisibility(View.GONE);
            return;
        } else {
            tagLayout.setVisibility(View.VISIBLE);
        }

        TextView tag1 = (TextView) holder.getView(R.id.tag1);
        TextView tag2 = (TextView) holder.getView(R.id.tag2);
        TextView tag3 = (TextView) holder.getView(R.id.tag3);
        // Size 0 cannot reach this switch. Cases 1 and 2 hide and blank the unused slots left over
        // from a recycled row. Default covers 3 or more tags, and shows only the first three, so 5
        // tags display indexes 0 to 2.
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
        return R.layout.cell_community_details_rent_house;
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
