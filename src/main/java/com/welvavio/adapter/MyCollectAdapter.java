/*
 * Shows a list of House entries as rows, picking one of two row layouts per item by its type.
 * setMyCollects and changeDataSet both replace the backing list, but only changeDataSet also calls
 * notifyDataSetChanged so the list view redraws. getView builds each row, fills its text fields
 * and starts an image load through MyImageLoader.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.images.MyImageLoader;
import com.welvavio.models.House;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Never null after construction: the constructor starts with an empty list and setMyCollects
	 * swaps a null argument for a new empty list, so getCount returns 0 rather than throwing.
	 */
	private List<House> myCollects = null;

	public MyCollectAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		myCollects = new ArrayList<House>();
	}

	public void setMyCollects(List<House> myCollects) {
		if (myCollects != null) {
			this.myCollects = myCollects;
		} else {
			this.myCollects = new ArrayList<House>();
		}
	}

	@Override
	public int getCount() {
		return myCollects.size();
	}

	@Override
	public Object getItem(int position) {
		return myCollects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the House's own id, not its position.
		return myCollects.get(position).getId();
	}

	/**
	 * 修改数据集
	 */
	public void changeDataSet(ArrayList<House> myCollects) {
		setMyCollects(myCollects);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call. Type 1 gets the short layout, which shows only the
		// update time in tv_region; any other type gets the detailed layout.
		View view = null;
		House myCollect = myCollects.get(position);
		int type = myCollect.getType();
		if (type == 1) {
			view = inflater.inflate(R.layout.cell_mycollect_item_new, null);
			TextView tv_region = (TextView) view.findViewById(R.id.tv_region);
			tv_region.setText(myCollect.getUpdateTime());
		} else {
			view = inflater.inflate(R.layout.cell_mycollect_item, null);
			TextView tv_houseType = (TextView) view
					.findViewById(R.id.tv_houseType);
			TextView tv_area = (TextView) view.findViewById(R.id.tv_area);
			TextView tv_floor = (TextView) view
					.findViewById(R.id.tv_floor);
			TextView tv_ReleaseTime = (TextView) view
					.findViewById(R.id.tv_ReleaseTime);
			TextView tv_splite1 = (TextView) view
					.findViewById(R.id.tv_split1);
			TextView tv_splite2 = (TextView) view
					.findViewById(R.id.tv_split2);
			String houseType = myCollect.getHouseType();
			tv_houseType.setText(houseType);
			String area = myCollect.getArea();
			tv_area.setText(area);
			tv_floor.setText(myCollect.getFloorLevel());
			tv_ReleaseTime.setText(myCollect.getUpdateTime());
			// Each separator is hidden when the field before it is empty: houseType "" hides
			// tv_split1, and area "" likewise hides tv_split2.
			if (houseType.equals("")) {
				tv_splite1.setVisibility(View.GONE);
			} else {
				tv_splite1.setVisibility(View.VISIBLE);
			}
			if (area.equals("")) {
				tv_splite2.setVisibility(View.GONE);
			} else {
				tv_splite2.setVisibility(View.VISIBLE);
			}
		}
		// These views are looked up after the branch, so both layouts must contain iv_cover,
		// tv_title and tv_price.
		ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_title.setText(myCollect.getTitle());
		tv_price.setText(myCollect.getPrice());
		String imageUrl = myCollect.getImgUrl();
		// The image address is COMMENT_IMG_URL followed by the URL-encoded imgUrl, so a value like
		// "a/b c.jpg" is appended as "a%2Fb+c.jpg".
		MyImageLoader imageLoader = new MyImageLoader(context);
		imageLoader.DisplayImage(
				com.welvavio.common.Const.COMMENT_IMG_URL
						+ URLEncoder.encode(imageUrl), iv_cover);
		return view;
	}
}
