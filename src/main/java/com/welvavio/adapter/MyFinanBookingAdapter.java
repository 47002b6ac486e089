/*
 * Binds financing bookings into item_mybooking_item rows through a cached ViewHolder. Each row
 * shows the product, the status, the amount in 万元, the term in months and the creation date cut by
 * slipTime. The status decides whether the agent block and the contract button appear, and the
 * loan type picks an icon. Tapping the row opens MyBookingDetailActivity, the phone icon calls the
 * agent, and the contract button opens MyContractActivity. setList swaps the list without
 * notifying.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvavio.MyBookingDetailActivity;
import com.welvavio.MyContractActivity;
import com.welvavio.R;
import com.welvavio.models.MyFinanBookingBean;

import java.util.List;

public class MyFinanBookingAdapter extends BaseAdapter {

	private List<MyFinanBookingBean> mlist = null;
	private LayoutInflater inflater = null;
	private Context mContext;
	
	public MyFinanBookingAdapter(Context context){
		inflater=LayoutInflater.from(context);
		mContext=context;
	}
	
	public void setList(List<MyFinanBookingBean> list){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates once per row view and caches the lookups in the tag; recycled rows reuse them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mybooking_item, null);
			viewHolder=new ViewHolder();
			viewHolder.txvProductName=(TextView) convertView.findViewById(R.id.txv_product_name);
			viewHolder.txvStatus=(TextView) convertView.findViewById(R.id.txv_status);
			viewHolder.txvMoney=(TextView) convertView.findViewById(R.id.txv_money);
			viewHolder.txvYear=(TextView) convertView.findViewById(R.id.txv_year);
			viewHolder.txvData=(TextView) convertView.findViewById(R.id.txv_data);
			viewHolder.imgDai=(ImageView) convertView.findViewById(R.id.img_dai);
			viewHolder.imgPhone=(ImageView) convertView.findViewById(R.id.img_phone);
			viewHolder.txvAgenName =(TextView) convertView.findViewById(R.id.txv_agent_name);
			viewHolder.txvAgenPhone=(TextView) convertView.findViewById(R.id.txv_agent_phone);
			viewHolder.txvMessage =  (TextView) convertView.findViewById(R.id.txv_agent_message);
			viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.llayout_agent_message);
			viewHolder.btnContract = (Button) convertView.findViewById(R.id.btn_contract);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final MyFinanBookingBean booking = mlist.get(position);
		if (booking != null) {
			viewHolder.txvProductName.setText(booking.getProductName());
			viewHolder.txvStatus.setText(booking.getStatus());
			// Amount and term get fixed suffixes: an amount of 50 becomes "50万元", and a term of 12
			// becomes "12个月" (months).
			viewHolder.txvMoney.setText(booking.getAmount()+"万元");
			viewHolder.txvYear.setText(booking.getYears()+"个月");
			viewHolder.txvData.setText(slipTime(booking.getCreateTime()));
			//如果状态是已接单或已报备 需要展示置业顾问信息
			if(booking.getStatus().equals("已接单") || booking.getStatus().equals("已报备")){
				//如果状态是已报备 展示合同按钮
				if(booking.getStatus().equals("已报备")){
					viewHolder.btnContract.setVisibility(View.VISIBLE);
				}else{
					viewHolder.btnContract.setVisibility(View.GONE);
				}
				// For these two statuses the agent block replaces txvMessage, and getAgent() must
				// be non-null because its name and phone are read.
				viewHolder.layout.setVisibility(View.VISIBLE);
				viewHolder.txvMessage.setVisibility(View.GONE);
				viewHolder.txvAgenName.setText("置业顾问:  " + booking.getAgent().getName());
				viewHolder.txvAgenPhone.setText(booking.getAgent().getPhone());
			}else{
				viewHolder.btnContract.setVisibility(View.GONE);
				viewHolder.layout.setVisibility(View.GONE);
				viewHolder.txvMessage.setVisibility(View.VISIBLE);
			}
			String strLoanType=booking.getLoanType();
			// An empty or null loan type, or any value not listed, falls back to icon_dai.
			if(!TextUtils.isEmpty(strLoanType)){
				if(strLoanType.equals("车贷")){
					viewHolder.imgDai.setBackgroundResource(R.drawable.icon_che);
				}else if(strLoanType.equals("房贷")){
					viewHolder.imgDai.setBackgroundResource(R.drawable.icon_fang);
				}else if(strLoanType.equals("消费贷")){
					viewHolder.imgDai.setBackgroundResource(R.drawable.icon_xiao);
				}else if(strLoanType.equals("保单贷")){
					viewHolder.imgDai.setBackgroundResource(R.drawable.icon_bao);
				}else{
					viewHolder.imgDai.setBackgroundResource(R.drawable.icon_dai);
				}
			}else{
				viewHolder.imgDai.setBackgroundResource(R.drawable.icon_dai);
			}
		}
		// Listeners are set on every bind and replace those of a recycled row, so each click uses
		// the booking shown now.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, MyBookingDetailActivity.class);
				intent.putExtra("id", booking.getId());
				mContext.startActivity(intent);
			}
		});
		viewHolder.imgPhone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		        // ACTION_CALL places the call directly, which Android allows only when the
		        // CALL_PHONE permission is granted.
		        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+booking.getAgent().getPhone()));
				mContext.startActivity(intent);
			}
		});
		
		viewHolder.btnContract.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyContractActivity.class);
				// The contract screen receives the id as a String under "ContractID", while the
				// detail screen receives it unconverted under "id".
				intent.putExtra("ContractID", String.valueOf(booking.getId()));
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * 格式化时间
	 */
	public String slipTime(String strTime){
		// Keeps the text before the first "T", so "yyyy-MM-ddTHH:mm" yields "yyyy-MM-dd". A string
		// without "T" comes back whole, and strTime must be non-null.
		String temp[]=strTime.split("T");
		return temp[0];
	}
	
	class ViewHolder {
		TextView txvProductName,txvStatus,txvMoney,txvYear;
		TextView txvAgenName,txvAgenPhone,txvData,txvMessage;
		ImageView imgDai,imgPhone;
		RelativeLayout layout;
		Button btnContract;
	}

}
