/*
 * Binds notices to rows showing the title, the content and the part of the creation time before
 * "T". Row views are reused through a holder stored in the view tag. Tapping a row opens the
 * notice detail screen with the notice's id and the serialized notice placed in the intent extras.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvavio.NoticeDetailActivity;
import com.welvavio.R;
import com.welvavio.models.Notice;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<Notice> mList = null;
	private Context mContext = null;
	
	public NoticeAdapter(Context context, List<Notice> list) {
		inflater = LayoutInflater.from(context);
		mList = list;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		// The holder is created only when a row is first inflated. Recycled views carry it in
		// their tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.cell_notices, null);
			viewHolder.mtxvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.mtxvContent = (TextView) convertView.findViewById(R.id.tvContent);
			viewHolder.mtxvAddTime = (TextView) convertView.findViewById(R.id.tvAddTime);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final Notice notice = mList.get(position);
		if (notice != null) {
			viewHolder.mtxvTitle.setText(notice.getTitle());
			viewHolder.mtxvContent.setText(notice.getContent());
			viewHolder.mtxvAddTime.setText("发布时间: " + slipTime(notice.getCreator().getCreationTime()));
		}
		
		// The listener is replaced on every bind, so a recycled view opens the notice it currently
		// shows rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, NoticeDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", notice.getId());
				bundle.putSerializable("notice", notice);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView mtxvTitle;
		TextView mtxvContent;
		TextView mtxvAddTime;
	}
	
	/**
	 * Returns the text before the first "T", so "abcTdef" gives "abc". A string with no "T" comes
	 * back whole, and null throws.
	 */
	public String slipTime(String strTime)
	{
		String []foo = strTime.split("T");
		return foo[0];
	}
}
