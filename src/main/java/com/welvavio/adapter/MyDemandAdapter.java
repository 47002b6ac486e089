/*
 * Binds Demand records into cell_find_house rows, reusing recycled rows through a ViewHolder
 * stored in each row's tag. setList only swaps the list reference and does not notify, so the
 * caller triggers the redraw. For each row, setView hides optional fields equal to "暂无" and the
 * price unit follows the demand type. The agent block with a dial button appears only once the
 * status is "已接单".
 */
package com.welvavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.models.Demand;

import java.util.List;

public class MyDemandAdapter extends BaseAdapter {

	/**
	 * Null until setList is called; getCount then reports 0, so no rows are requested.
	 */
	private List<Demand> mlist = null;
	private LayoutInflater inflater = null;
	private Context mContext;
	
	public MyDemandAdapter(Context context){
		inflater=LayoutInflater.from(context);
		mContext=context;
	}
	
	public void setList(List<Demand> list){
		mlist=list;
	}
	
	@Override
	public int getCount() {
		return mlist!=null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlist!=null ? mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Row views are inflated and looked up once, then cached in the tag; later calls with a
		// recycled row reuse the same holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_find_house, null);
			viewHolder=new ViewHolder();
			viewHolder.demandTypeView=(TextView) convertView.findViewById(R.id.demandtype);
			viewHolder.propertyView=(TextView) convertView.findViewById(R.id.property);
			viewHolder.decorationView=(TextView) convertView.findViewById(R.id.decoration);
			viewHolder.minsizeView=(TextView) convertView.findViewById(R.id.area_min);
			viewHolder.maxsizeView=(TextView) convertView.findViewById(R.id.area_max);
			viewHolder.roomView=(TextView) convertView.findViewById(R.id.room);
			viewHolder.maxpriceView=(TextView) convertView.findViewById(R.id.price_max);
			viewHolder.minpriceView=(TextView) convertView.findViewById(R.id.price_min);
			viewHolder.agentView=(TextView) convertView.findViewById(R.id.agent);
			viewHolder.phoneView=(ImageView) convertView.findViewById(R.id.img_phone);
			viewHolder.phoneNumView=(TextView) convertView.findViewById(R.id.phonenum);
			viewHolder.accepttime = (TextView)convertView.findViewById(R.id.accepttime);
			viewHolder.sectionView=(TextView) convertView.findViewById(R.id.section);
			viewHolder.unitView=(TextView) convertView.findViewById(R.id.unit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Demand demand = mlist.get(position);
		if (demand != null) {
			setView(demand.getDecoration(),viewHolder.decorationView);
			setView(demand.getDemandType(),viewHolder.demandTypeView);
			setView(demand.getProperty(),viewHolder.propertyView);
			setView(demand.getRoom(),viewHolder.roomView);
			// A "租赁" (rental) demand shows prices per month as "元/月"; any other type shows "万元".
			// getDemandType must be non-null here.
			if(demand.getDemandType().equals("租赁")){
				viewHolder.unitView.setText("元/月");
			}else{
				viewHolder.unitView.setText("万元");
			}
			viewHolder.sectionView.setText(demand.getSection());
			viewHolder.minpriceView.setText(demand.getMinprice());
			viewHolder.maxpriceView.setText(demand.getMaxprice());
			viewHolder.minsizeView.setText(demand.getMinsize());
			viewHolder.maxsizeView.setText(demand.getMaxsize());
			// Both branches set every visibility they touch, so a recycled row left from an
			// accepted demand does not keep its phone icon when it shows an unassigned one.
			if(demand.getStatus().equals("已接单")){
				final String phone=demand.getAgentphone();
				viewHolder.agentView.setText(demand.getAgentname());
				viewHolder.phoneView.setVisibility(View.VISIBLE);
				viewHolder.phoneView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						mContext.startActivity(intent);
					}
				});
				viewHolder.accepttime.setVisibility(View.VISIBLE);
				viewHolder.accepttime.setText(demand.getAccepttime());
				viewHolder.phoneNumView.setVisibility(View.VISIBLE);
				viewHolder.phoneNumView.setText(phone);
			}else{
				viewHolder.agentView.setText("未分配置业顾问");
				viewHolder.phoneView.setVisibility(View.GONE);
				viewHolder.accepttime.setVisibility(View.GONE);
				viewHolder.phoneNumView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Hides the view when the value is exactly "暂无" and otherwise shows it with the text; str must
	 * be non-null because equals is called on it.
	 */
	private void setView(String str,TextView view){
		if (str.equals("暂无")) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(str);
		}
	}
	
	class ViewHolder {
		TextView minsizeView,maxsizeView,minpriceView,maxpriceView,demandTypeView,propertyView,decorationView;
		TextView phoneNumView,roomView,agentView,accepttime,sectionView,unitView;
		ImageView phoneView;
	}

}
