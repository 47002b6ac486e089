/*
 * Lists the houses attached to one booking and serves as the nested adapter inside each
 * ScheduleAdapter row. Rows are recycled through a holder in the view tag. Each bind fills the
 * name, an optional summary line, the publish time and the price, and loads a cover image from a
 * URL-encoded path. Tapping a row builds a House that carries only an id, a title and
 * type/category values derived from the trade type. It then opens the house detail screen with a
 * flag set to true.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavio.HouseDetailActivity;
import com.welvavio.R;
import com.welvavio.images.MyImageLoader;
import com.welvavio.models.House;
import com.welvavio.models.HouseListBean;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ScheduleHouseAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HouseListBean> mHouseList;

    public ScheduleHouseAdapter(Context context, ArrayList<HouseListBean> houseList) {
        mContext = context;
        mHouseList = houseList;
    }

    @Override
    public int getCount() {
        return mHouseList != null ? mHouseList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mHouseList != null ? mHouseList.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent gives a view with no parent attached, which
            // ScheduleAdapter then measures directly when it sizes the nested list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_agent_house, null);
            viewHolder.imgHouse = (ImageView) convertView.findViewById(R.id.img_house);
            viewHolder.txvEstateName = (TextView) convertView.findViewById(R.id.txv_estate_name);
            viewHolder.txvHouseSynopsis = (TextView) convertView.findViewById(R.id.txv_house_synopsis);
            viewHolder.txvDate = (TextView) convertView.findViewById(R.id.txv_date);
            viewHolder.txvPrice = (TextView) convertView.findViewById(R.id.txv_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HouseListBean data = mHouseList.get(position);
        if (data != null) {
            viewHolder.txvEstateName.setText(data.getName());
            // The summary joins room type, size and floor with " | ". It is set only when the room
            // type is non-empty; otherwise the view keeps its inflated or previously bound text.
            if (!TextUtils.isEmpty(data.getRoomType())) {
                viewHolder.txvHouseSynopsis.setText(data.getRoomType() + " | " + data.getSize() + " | "
                        + data.getFloor());
            }
            viewHolder.txvDate.setText(data.getPublishTime());
            viewHolder.txvPrice.setText(data.getPrice());

            setImage(viewHolder.imgHouse, data);
        }

        // The listener is rebound on each call, so it captures the house bound now rather than the
        // one shown before on a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, HouseDetailActivity.class);
                House house = new House();
                house.setId(data.getId());
                // The trade-type text selects the (type, category) pair: the first compared value
                // gives (1, 0), the second gives (0, 1), and any other value gives (0, 0).
                if (data.getTtradeType().equals("新")) {
                    house.setType(1);
                    house.setCategory(0);
                } else if (data.getTtradeType().equals("租")) {
                    house.setType(0);
                    house.setCategory(1);
                } else {
                    house.setType(0);
                    house.setCategory(0);
                }
                house.setTitle(data.getName());
                Bundle bundle = new Bundle();
                bundle.putSerializable("house", house);
                // This extra tells the detail screen that the house was opened from a schedule
                // list; it is always set to true here.
                bundle.putBoolean("isScheduleHouse", true);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView imgHouse;
        TextView txvEstateName;
        TextView txvHouseSynopsis;
        TextView txvDate;
        TextView txvPrice;
    }

    /**
     * Creates a new image loader on every call. The cover path is URL-encoded and then appended to
     * the base URL constant.
     */
    public void setImage(ImageView imgView, final HouseListBean data) {
        MyImageLoader imageLoader = new MyImageLoader(mContext);
        String url = URLEncoder.encode(data.getFrontCover());
        imageLoader.DisplayImage(com.welvavio.common.Const.COMMENT_IMG_URL + url, imgView);
    }
}
