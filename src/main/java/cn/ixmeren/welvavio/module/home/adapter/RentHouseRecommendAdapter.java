/*
 * Binds one rental listing to a cell_recommend_rent_house row: getLayoutId names that layout, and
 * bindHolder loads the picture through Glide, fills the estate name, layout summary and rent
 * price, and shows up to two tags.
 */
package cn.ixmeren.welvavio.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.Home;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class RentHouseRecommendAdapter extends UBaseAdapter<Home.RentHouseBean> {

    public RentHouseRecommendAdapter(Context context, List<Home.RentHouseBean> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_recommend_rent_house;
    }

    @Override
    protected void bindHolder(int position, View convertView, ViewGroup parent, Home.RentHouseBean data) {
        ImageView image = getHolder(convertView, R.id.image);
        // The placeholder image shows until Glide finishes loading the URL built from the item's
        // picture field.
        Glide.with(context).load(HttpUtils.getImageUrl(data.getPicture())).placeholder(R.mipmap.image_default).into(image);
        TextView title = getHolder(convertView, R.id.title);
        title.setText(data.getEstate());
        TextView content = getHolder(convertView, R.id.content);
        // For 2 rooms and 1 hall this gives "2室1厅 / " followed by the rent type; %d needs both
        // counts to be integer values.
        content.setText(String.format("%d室%d厅 / %s", data.getRoom(), data.getHall(), data.getRentType()));
        TextView price = getHolder(convertView, R.id.price);
        price.setText(data.getRentPrice());
        TextView tag1 = getHolder(convertView, R.id.tag1);
        TextView tag2 = getHolder(convertView, R.id.tag2);
        List<String> tags = data.getTags();
        // Each branch sets visibility and text on both tag views, so what they show never depends
        // on an earlier bind; tags past the second are ignored.
        if (tags == null || tags.size() == 0) {
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
        } else if (data.getTags().size() == 1) {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.GONE);
            tag1.setText(tags.get(0));
            tag2.setText("");
        } else {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag1.setText(tags.get(0));
            tag2.setText(tags.get(1));
        }
    }
}
