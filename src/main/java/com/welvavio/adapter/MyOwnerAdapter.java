/*
 * Binds Owner records into cell_myowner_item rows through a ViewHolder cached in each row's tag.
 * Text fields are copied straight from the Owner, and slipTime cuts the trust time to its date
 * part. The house picture is loaded through the shared Universal Image Loader instance. The row
 * opens OwnerDetailActivity with the owner's id, and the comment button opens
 * OrderCommentActivity. setList swaps the list without notifying.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welvavio.OrderCommentActivity;
import com.welvavio.OwnerDetailActivity;
import com.welvavio.R;
import com.welvavio.models.Owner;

import java.util.List;

public class MyOwnerAdapter extends BaseAdapter {

	/**
	 * Null until setList is called; getCount reports 0 meanwhile.
	 */
	private List<Owner> mlist = null;
	private LayoutInflater inflater = null;
	private Context mContext;
	
	public MyOwnerAdapter(Context context){
		inflater=LayoutInflater.from(context);
		mContext=context;
	}
	
	public void setList(List<Owner> list){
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
		// Inflates and looks up the row's views only for a new row; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_myowner_item, null);
			viewHolder=new ViewHolder();
			viewHolder.txvOwnerCode=(TextView) convertView.findViewById(R.id.tvOwnerCode);
			viewHolder.txvStatus=(TextView) convertView.findViewById(R.id.txv_status);
			viewHolder.txvHouseAdress=(TextView) convertView.findViewById(R.id.tvHouseAddr);
			viewHolder.txvHouseName=(TextView) convertView.findViewById(R.id.tvHouseName);
			viewHolder.txvOwnerTime=(TextView) convertView.findViewById(R.id.tvOwnerTime);
			viewHolder.txvAdvisor=(TextView) convertView.findViewById(R.id.tvAdvisor);
			viewHolder.txvAdvisorPhone=(TextView) convertView.findViewById(R.id.tvAdvisorPhone);
			viewHolder.imgHouse=(ImageView) convertView.findViewById(R.id.img_house);
			viewHolder.btnComment = (Button) convertView.findViewById(R.id.button1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Owner owner = mlist.get(position);
		if (owner != null) {
			viewHolder.txvOwnerCode.setText(owner.getTrustNum());
			viewHolder.txvStatus.setText(owner.getStatus());
			viewHolder.txvHouseAdress.setText(owner.getAddress());
			viewHolder.txvHouseName.setText(owner.getEstateName());
			// slipTime keeps only the part before "T", so getTrustTime must be non-null.
			viewHolder.txvOwnerTime.setText(slipTime(owner.getTrustTime()));
			viewHolder.txvAdvisor.setText(owner.getAgentName());
			viewHolder.txvAdvisorPhone.setText(owner.getAgentPhone());
			// The picture is loaded only when its URL is non-empty. Otherwise any pending load
			// for imgHouse is cancelled and the image is cleared.
			if(!TextUtils.isEmpty(owner.getPicture()))
				ImageLoader.getInstance().displayImage(owner.getPicture(),viewHolder.imgHouse);
			else {
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgHouse);
				viewHolder.imgHouse.setImageDrawable(null);
			}
		}
		// The comment screen is started with no extras, so it is not told which owner the row
		// shows.
		viewHolder.btnComment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, OrderCommentActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		// Set on every bind so that a recycled row opens the owner now at this position, whose id
		// is passed under "id".
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, OwnerDetailActivity.class);
				intent.putExtra("id", owner.getId());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * 格式化时间
	 */
	public String slipTime(String strTime){
		// Splits on "T" and returns the first piece, so "yyyy-MM-ddTHH:mm" gives "yyyy-MM-dd";
		// text without "T" comes back unchanged.
		String temp[]=strTime.split("T");
		return temp[0];
	}
	
	class ViewHolder {
		TextView txvOwnerCode,txvHouseName,txvHouseAdress,txvOwnerTime,txvAdvisor,txvAdvisorPhone,txvStatus;
		ImageView imgHouse;
		Button btnComment;
	}

}
