/*
 * Flattens a list of new-house listings into one row sequence in which each house row is followed
 * by one row for each of its house types. getCount adds up these rows, and getItem walks the
 * houses to map a flat position back to either a house or one of its types. getView inflates a new
 * row on every call and picks the house cell or the type cell from the type value read off the
 * model. House rows load their cover image from a fixed base URL plus the URL-encoded cover path.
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
import com.welvavio.models.HouseType;
import com.welvavio.models.NewHouse;

import java.net.URLEncoder;
import java.util.List;

public class NewHouseAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	/**
	 * Can be null, in which case getCount reports zero rows.
	 */
	private List<NewHouse> list = null;
	
	public NewHouseAdapter(Context context, List<NewHouse> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// each house occupies one row plus one row per house type
		int count = 0;
		if (list != null) {
			for (NewHouse elem : list) {
				count += elem.getTypesCount() + 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// currIndex is the flat position of the current house's own row. For example, houses A and
		// B with 2 and 1 types fill positions 0 (A), 1-2 (A's types), 3 (B) and 4 (B's type). For
		// position 4, A gives typeIndex 4, which is above 2, so currIndex moves to 3. B then gives
		// typeIndex 1, which returns B's types.get(0). A position past the end returns null.
		int currIndex = 0;
		Object o = null;
		for (NewHouse elem : list) {
			o = elem;
			int typeIndex = position - currIndex;
			int typeCount = elem.getTypesCount();
			if (typeIndex == 0) return o;
			if (typeIndex > 0 && typeIndex <= typeCount) {
				List<HouseType> types = elem.getTypes();
				o = types.get(typeIndex - 1);
				return o;
			}
			
			currIndex += (typeCount + 1);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Object model = getItem(position);
		
		View view;
		
		// The row kind comes from getType on the model read as a NewHouse: 1 selects the house
		// cell and any other value selects the type cell.
		int hType = ((NewHouse)model).getType();
		
		if (hType == 1) {
			NewHouse newhouse = (NewHouse)model;
			// Inflating a fresh row each time, without reusing convertView, means the visibility
			// changes made below for one row never carry over into another row.
			view = inflater.inflate(R.layout.cell_newhouse, null);
			ImageView img_house = (ImageView)view.findViewById(R.id.img_house);
			MyImageLoader imageLoader = new MyImageLoader(context);
			// The cover path is URL-encoded before it is appended, so characters such as spaces
			// and slashes are escaped within the final URL.
			String url = URLEncoder.encode(newhouse.getFrontCover());
			imageLoader.DisplayImage(com.welvavio.common.Const.COMMENT_IMG_URL + url, img_house);
			
			TextView txt_title = (TextView)view.findViewById(R.id.txt_title);
			txt_title.setText(newhouse.getEstateName());
			
			TextView txt_address = (TextView)view.findViewById(R.id.txt_address);
			txt_address.setText(newhouse.getAddress());
			
			TextView txt_price = (TextView)view.findViewById(R.id.txt_price);
			String price = newhouse.getAveragePrice();
			// An empty average price shows a fixed placeholder label; otherwise a per-square-metre
			// unit suffix is appended to the price.
			if ("".equals(price)) {
				price = "待定";
			}else {
				price = price + "元/平方";
			}
			txt_price.setText(price);
			
		}else {
			HouseType type = (HouseType)model;
			view = inflater.inflate(R.layout.cell_newhouse_housetype, null);
			TextView txt_room = (TextView) view.findViewById(R.id.txt_room);
			txt_room.setText(type.getRoom() + "室");
			
			TextView txt_area = (TextView) view.findViewById(R.id.txt_area);
			// The cast truncates the area, so 89.7 is shown as 89.
			txt_area.setText((int) type.getArea() + "平");
			
			TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
			txt_title.setText(type.getName());
			
			TextView txt_price = (TextView) view.findViewById(R.id.txt_price);
			String price = type.getPrice();
			txt_price.setText(price);
			txt_price.setVisibility(View.VISIBLE);
			
			// Tags fill slots 1 to 5 in order. Tags beyond the fifth are dropped, and slots with
			// no tag keep their inflated state.
			String[] tags = type.getTag();
			int len = tags.length;
			if (len > 0) {
				TextView txt_tag1 = (TextView) view.findViewById(R.id.txt_tag1);
				txt_tag1.setText(tags[0]);
				txt_tag1.setVisibility(View.VISIBLE);
			}
			if (len > 1) {
				TextView txt_tag2 = (TextView) view.findViewById(R.id.txt_tag2);
				txt_tag2.setText(tags[1]);
				txt_tag2.setVisibility(View.VISIBLE);
			}
			if (len > 2) {
				TextView txt_tag3 = (TextView) view.findViewById(R.id.txt_tag3);
				txt_tag3.setText(tags[2]);
				txt_tag3.setVisibility(View.VISIBLE);
			}
			if (len > 3) {
				TextView txt_tag4 = (TextView) view.findViewById(R.id.txt_tag4);
				txt_tag4.setText(tags[3]);
				txt_tag4.setVisibility(View.VISIBLE);
			}
			if (len > 4) {
				TextView txt_tag5 = (TextView) view.findViewById(R.id.txt_tag5);
				txt_tag5.setText(tags[4]);
				txt_tag5.setVisibility(View.VISIBLE);
			}
			
			TextView txt_selling = (TextView) view.findViewById(R.id.txt_selling);
			txt_selling.setText("在售" + type.getSelling() + "套");
			
			// The recent-sales line is made visible only when the count is positive; zero or a
			// negative count leaves it as inflated.
			int selled = type.getSelled();
			if (selled > 0) {
				TextView txt_selled = (TextView) view.findViewById(R.id.txt_selled);
				txt_selled.setText("最近成交" + selled + "套");
				txt_selled.setVisibility(View.VISIBLE);
			}
		}
		
		
		return view;
	}

}
