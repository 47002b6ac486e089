/*
 * Fills each recommended new-house list row from its recycled view holder. Even positions get a
 * light grey background, and a VR entry appears only when the item has a VR link. The row shows a
 * delivery badge, picture, estate, address, price, size and up to three tag labels. Tapping the VR
 * entry opens the simple web page with that link.
 */
package cn.ixmeren.welvavio.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.Home;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class NewHouseRecommendAdapter extends UBaseAdapter<Home.NewHouseBean> {

    public NewHouseRecommendAdapter(Context context, List<Home.NewHouseBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bindHolder(int position, View convertView, ViewGroup parent, Home.NewHouseBean item) {
        View bg = getHolder(convertView, R.id.bg);
        // Even positions get a translucent grey and odd ones are transparent, so rows alternate.
        // Both branches set a colour, so a recycled row never keeps the other shade.
        if (position % 2 == 0) {
            bg.setBackgroundColor(Color.parseColor("#20AAAAAA"));
        } else {
            bg.setBackgroundColor(Color.TRANSPARENT);
        }

        View vrLayout = getHolder(convertView, R.id.vr_layout);
        if (item.hasVRUrl()) {
            vrLayout.setVisibility(View.VISIBLE);
        } else {
            vrLayout.setVisibility(View.GONE);
        }
        ImageView imageViewTag = (ImageView) getHolder(convertView, R.id.image_tag);
        // A non-empty delivery type other than the forward-sale label gets the tubiao_xf badge. An
        // empty, null or forward-sale type gets tubiao_qf.
        if (!TextUtils.isEmpty(item.getDeliverytype()) && !"期房".equals(item.getDeliverytype())) {
            imageViewTag.setImageResource(R.mipmap.tubiao_xf);
        } else {
            imageViewTag.setImageResource(R.mipmap.tubiao_qf);
        }
        vrLayout.setOnClickListener(v -> {
            ARouter.getInstance().build("/welvavio/simpleWeb")
                    .withString("url", item.getVRUrl())
                    .withString("title", item.getEstate())
                    .navigation();
        });
        ImageView imageView = (ImageView) getHolder(convertView, R.id.image);
        // The image path goes through HttpUtils.getImageUrl before loading. A placeholder shows
        // until Glide finishes.
        Glide.with(context).load(HttpUtils.getImageUrl(item.getPicture())).placeholder(R.mipmap.image_default).into(imageView);
        TextView title = (TextView) getHolder(convertView, R.id.title);
        title.setText(item.getEstate());

        TextView address = (TextView) getHolder(convertView, R.id.address);
        address.setText(item.getAddress());

        TextView price = (TextView) getHolder(convertView, R.id.price);
        price.setText(item.getUnitPrice());

        TextView size = (TextView) getHolder(convertView, R.id.size);
        size.setText(String.format("建面  %s", item.getBuildingSize()));

        TextView tag1 = (TextView) getHolder(convertView, R.id.tag1);
        TextView tag2 = (TextView) getHolder(convertView, R.id.tag2);
        TextView tag3 = (TextView) getHolder(convertView, R.id.tag3);

        List<String> tags = item.getTags();
        // A null or empty tag list hides all three labels.
        if (null == tags || tags.size() == 0) {
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
        } else {
            // Each case sets all three labels' visibility and clears the unused ones, because the
            // recycled row may still show another item's tags. For two tags, tag3 is hidden and
            // emptied.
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

                // Three or more tags show only the first three; any later tags are not shown.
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
    protected int getLayoutId() {
        return R.layout.cell_recommend_new_house;
    }
}
