/*
 * Lists House models for ListsActivity and picks a row layout for each item: type 1 houses show
 * the address in the region field, and all others show house type, area, floor and update time.
 * Each row also has a cover image, a checkbox tagged with its House, and a button that clicks that
 * checkbox. The hosting context must be a ListsActivity, which receives the checkbox clicks.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvavio.ListsActivity;
import com.welvavio.R;
import com.welvavio.images.MyImageLoader;
import com.welvavio.models.House;

import java.util.ArrayList;
import java.util.List;

public class ListsAdapter extends BaseAdapter {
	// 填充数据的list
	private List<House> listData = null;
	private Context mContext = null;
	private LayoutInflater inflater = null;
	private ArrayList<Integer> listPositions;
    private LinearLayout lloCheckBox;

	public ListsAdapter(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.listData = new ArrayList<House>();
		listPositions = new ArrayList<Integer>();
	}

	/**
	 * A null list is replaced by an empty one, so getCount never sees null.
	 */
	public void setList(List<House> list) {
		if (list != null) {
			this.listData = list;
		} else {
			this.listData = new ArrayList<House>();
		}
	}

	@Override
	public int getCount() {
		return this.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the house's own id rather than the position.
		return this.listData.get(position).getId();
	}

	/**
	 * This swaps the data and redraws the list in one call.
	 */
	public void changeDataSet(ArrayList<House> listData){
		this.setList(listData);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取到当前索引上的数据
		House model = this.listData.get(position);

		// 每次都按类型重新加载布局
		View view;
		final int type = model.getType();
		if (type == 1) {
			// Rows are inflated anew on every call, since two layouts are mixed and convertView
			// could be of the other kind.
			view = inflater.inflate(R.layout.cell_lists_new, null);
			TextView tv_region = (TextView) view.findViewById(R.id.tv_region);
			tv_region.setText(model.getAddress());
		}
		else{
			view = inflater.inflate(R.layout.cell_lists, null);

			TextView tv_houseType = (TextView) view.findViewById(R.id.tv_houseType);
			TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
			TextView tv_toword = (TextView) view.findViewById(R.id.tv_toword);
			TextView tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);
			TextView tv_split1 = (TextView) view.findViewById(R.id.tv_split1);
			TextView tv_split2 = (TextView) view.findViewById(R.id.tv_split2);
			// Each separator is hidden when the field before it is empty, so a missing house type
			// or area leaves no stray divider.
			if(model.getHouseType().equals("")){
				tv_split1.setVisibility(View.GONE);
			}
			if(model.getArea().equals("")){
				tv_split2.setVisibility(View.GONE);
			}
			tv_houseType.setText(model.getHouseType());
			tv_area.setText(model.getArea());
			tv_toword.setText(model.getFloorLevel());
			tv_update_time.setText(model.getUpdateTime());

		}

		ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
		TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
		TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
		final CheckBox chk_list = (CheckBox) view.findViewById(R.id.chk_list);
		Button btnCheck2 = (Button) view.findViewById(R.id.btn_cellist_check2);

		tv_address.setText(model.getTitle());
		tv_price.setText(model.getPrice());
        ImageView houseImageView = iv_cover;
        String image_url = model.getImgUrl();
        MyImageLoader im = new MyImageLoader(mContext);
        // Here the image path is appended unencoded, unlike in the house and map adapters.
        String url2 = com.welvavio.common.Const.COMMENT_IMG_URL + image_url;
        im.DisplayImage(url2, houseImageView);

        chk_list.setTag(model);
        // The cast throws ClassCastException unless the adapter was built with a ListsActivity,
        // which then gets each click along with the House stored as the checkbox tag.
        chk_list.setOnClickListener((ListsActivity)mContext);

		btnCheck2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Forwarding through performClick toggles the checkbox and runs its click
				// listener, as if the box itself had been tapped.
				chk_list.performClick();
			}
		});

		return view;
	}
}
