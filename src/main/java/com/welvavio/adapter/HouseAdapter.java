/*
 * Lists House models in one of two row layouts, chosen by the constructor's type: type 1 uses the
 * rental cell with an update time, and any other type uses the second-hand cell with tag labels.
 * getView inflates or recycles a row, keeping a Holder in its tag, and setView fills the holder's
 * views from the model, including a cover image loaded through MyImageLoader. setList only swaps
 * the list reference, and getCount reads its size, so a list must be set before the adapter is
 * attached.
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
import java.util.List;

public class HouseAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private List<House> list = null;
	private Context context = null;
	/**
	 * The type is fixed for the adapter's life, so every row uses the same layout and recycled
	 * views always match it.
	 */
	private int type;
	
	public HouseAdapter(Context context, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
	}

	public void setList(List<House> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取到当前索引上的数据
		House model = this.list.get(position);
		Holder holder;
		if (convertView == null) {
			if(type == 1)
				convertView = this.inflater.inflate(R.layout.cell_house_rent, null);
			else
				convertView = this.inflater.inflate(R.layout.cell_house_old, null);
			// The Holder looks up the tag views only for type 0 and the update-time view
			// otherwise, which lines up with the layout choice above for types 0 and 1.
			holder = new Holder(convertView, type);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 调用方法，绑定数据
		setView(holder, model, type);
		return convertView;
	}

	/**
	 * 绑定数据
	 * 
	 * @param holder
	 * @param model
	 * @param type
	 */
	private void setView(Holder holder, House model, int type) {
		
		holder.textTitle.setText(model.getTitle());
		// The summary is built from house type, area and floor joined by "|", so "3室2厅", "89㎡" and
		// "中层" give "3室2厅|89㎡|中层", while an area of "0㎡" is left out.
		String descriString="";
		if(!(model.getHouseType().equals(""))){
			descriString=descriString+model.getHouseType()+"|";
		}
		if(!(model.getArea().equals("0㎡"))){
			descriString=descriString+model.getArea()+"|";
		}
		if(!(model.getFloorLevel().equals(""))){
			descriString=descriString+model.getFloorLevel();
		}
		holder.textRoom.setText(descriString);
		holder.textPrice.setText(model.getPrice());
		holder.txt_name.setText(model.getName());
		
		//租房，显示更新时间
		if(type == 1){
			holder.txt_uptime.setText(model.getUpdateTime());
		}
		//二手房，显示标签（满五、独家、学区、有匙、急售）
		else{
			// All five tags are hidden before any is shown, because a recycled row may still show
			// the tags of the house it held before.
			holder.txt_manwu.setVisibility(View.GONE);
			holder.txt_dujia.setVisibility(View.GONE);
			holder.txt_xuequ.setVisibility(View.GONE);
			holder.txt_yaoshi.setVisibility(View.GONE);
			holder.txt_jishou.setVisibility(View.GONE);
			String tags = model.getTags();
			// Tags are matched as substrings of one string, so their order and separators in it
			// don't matter.
			if(tags.contains("满五"))
				holder.txt_manwu.setVisibility(View.VISIBLE);
			if(tags.contains("独家"))
				holder.txt_dujia.setVisibility(View.VISIBLE);
			if(tags.contains("学区"))
				holder.txt_xuequ.setVisibility(View.VISIBLE);
			if(tags.contains("有匙"))
				holder.txt_yaoshi.setVisibility(View.VISIBLE);
			if(tags.contains("急售"))
				holder.txt_jishou.setVisibility(View.VISIBLE);
		}
		
		ImageView houseImageView = holder.houseImg;
		// The image path is URL-encoded and then appended to the base address in
		// Const.COMMENT_IMG_URL.
		String url = URLEncoder.encode(model.getImgUrl());
		MyImageLoader im = new MyImageLoader(context);
		String url2 = com.welvavio.common.Const.COMMENT_IMG_URL + url;
		im.DisplayImage(url2, houseImageView);
	}

	/**
	 * 自定义Holder类
	 * 
	 *
	 */
	class Holder {
		TextView textTitle;
		TextView textRoom;
		TextView textPrice;
		final ImageView houseImg;
		TextView txt_name;
		
		TextView txt_manwu;
		TextView txt_dujia;
		TextView txt_xuequ;
		TextView txt_yaoshi;
		TextView txt_jishou;
		
		TextView txt_uptime;

		public Holder(View convertView, int type) {
			textTitle = (TextView) convertView.findViewById(R.id.txt_title);
			textRoom = (TextView) convertView.findViewById(R.id.txt_room);
			textPrice = (TextView) convertView.findViewById(R.id.txt_price);
			houseImg = (ImageView) convertView.findViewById(R.id.img_house);
			txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			if(type == 0){
				txt_manwu = (TextView) convertView.findViewById(R.id.txt_manwu);
				txt_dujia = (TextView) convertView.findViewById(R.id.txt_dujia);
				txt_xuequ = (TextView) convertView.findViewById(R.id.txt_xuequ);
				txt_yaoshi = (TextView) convertView.findViewById(R.id.txt_yaoshi);
				txt_jishou = (TextView) convertView.findViewById(R.id.txt_jishou);
			}
			else{
				txt_uptime = (TextView) convertView.findViewById(R.id.txt_update_time);
			}
		}
	}
}
