/*
 * Lists houses found by a map search, one cell_map_result row each, with a title, a summary of
 * type, area and floor, a price, a cover image and an update time. setList replaces the data,
 * getView inflates a fresh row and builds a Holder1 for it, and setHolder fills that holder from
 * the House.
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

public class MapSearchAdapter extends BaseAdapter{
    private List<House> houseList=new ArrayList<>();
	private LayoutInflater inflater = null;
	private Context context;
	public MapSearchAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
	}

    public void setList(List<House> list) {
        // A null list is ignored, so the previous results stay in place.
        if (list != null) {
            houseList = list;
        }
	}

	@Override
	public int getCount() {
		return houseList.size();
	}

	@Override
	public Object getItem(int position) {
		return houseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the same layout.
		return 1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			View view =null;
			Holder1 holder1=null;
			House model = houseList.get(position);
			// convertView is never reused, so each call inflates the row and looks up its views
			// anew.
			view = inflater.inflate(R.layout.cell_map_result, null);
			holder1 = new Holder1(view);
			
			setHolder(holder1, model);
		return view;
	}

	private void setHolder(Holder1 holder1, House model) {
		holder1.textTitle.setText(model.getTitle());
		String descriString="";
		if(!(model.getHouseType().equals(""))){
			descriString=descriString+model.getHouseType()+"|";
		}
		// An area of "0㎡" is left out of the summary, so "2室1厅", "0㎡" and "高层" give "2室1厅|高层".
		if(!(model.getArea().equals("0㎡"))){
			descriString=descriString+model.getArea()+"|";
		}
		if(!(model.getFloorLevel().equals(""))){
			descriString=descriString+model.getFloorLevel();
		}
		holder1.textRoom.setText(descriString);
		holder1.textPrice.setText(model.getPrice());
		
		ImageView houseImageView = holder1.houseImg;
		String url =model.getImgUrl();
		MyImageLoader im = new MyImageLoader(context);
		// The path is URL-encoded before it is appended to Const.COMMENT_IMG_URL.
		String url2 = com.welvavio.common.Const.COMMENT_IMG_URL + URLEncoder.encode(url);
		
		im.DisplayImage(url2, houseImageView);
		holder1.tv_update_time.setText(model.getUpdateTime());

	}

	class Holder1 {
		TextView textTitle;
		TextView textRoom;
		TextView textPrice;
		ImageView houseImg;
		TextView tv_update_time;
		/**
		 * This constructor leaves every view field null, and only the View constructor prepares a
		 * holder for setHolder.
		 */
		public Holder1() {
			super();
		}

		public Holder1(View convertView) {
			textTitle = (TextView) convertView.findViewById(R.id.txt_title);
			textRoom = (TextView) convertView.findViewById(R.id.txt_room);
			textPrice = (TextView) convertView.findViewById(R.id.txt_price);
			houseImg = (ImageView) convertView.findViewById(R.id.img_house);
			tv_update_time = (TextView) convertView.findViewById(R.id.txt_time);
		}

	}
}
