/*
 * Pager adapter for the rent-house detail photo carousel: each page inflates one image cell, loads
 * the picture's file path with Glide and reports clicks to an optional OnItemClick listener.
 * ViewPager creates pages through instantiateItem and drops them through destroyItem. Because the
 * inflated view is returned as the page key, isViewFromObject compares by identity.
 */
package cn.ixmeren.welvavio.module.rent_house.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.HousePicturesData;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class RentHouseDetailPageAdapter extends PagerAdapter {
    private List<HousePicturesData> data;
    private LayoutInflater inflater;
    private OnItemClick onItemClick;

    public RentHouseDetailPageAdapter(Context context, List<HousePicturesData> datas) {
        this.data = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // With no parent passed, the root's own layout attributes are not applied; addView below
        // gives it the container's default params.
        View view = inflater.inflate(R.layout.cell_new_house_home_pager, null);
        ImageView img = (ImageView) view.findViewById(R.id.hot_img);

        Glide.with(img.getContext())
                .load(HttpUtils.getImageUrl(data.get(position).getFilePath()))
                .dontAnimate()
                .placeholder(R.mipmap.placeholder_youju)
                .into(img);

        container.addView(view);
        // The listener receives the clicked view, that view's id, the page position and the whole
        // picture list rather than only the clicked entry. Clicks do nothing while no listener is
        // set.
        view.setOnClickListener(v -> {
            if (null != onItemClick) {
                onItemClick.onItemClick(v, v.getId(), position, data);
            }
        });

        return view;
    }

    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick<T> {
        void onItemClick(View view, int id, int position, T data);
    }
}
