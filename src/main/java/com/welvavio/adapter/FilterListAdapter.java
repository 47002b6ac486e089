/*
 * Lists an array of strings as filter rows, each a name with an optional arrow image, and setImgId
 * switches the arrow on.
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

public class FilterListAdapter extends BaseAdapter {

	private Context context;
	private String[] itemList;
	private int imgId;
	private int subimgId;

	public FilterListAdapter(Context context, String[] item) {
		super();
		this.context = context;
		this.itemList = item;
	}

	@Override
	public int getCount() {
		return itemList.length;
	}

	@Override
	public Object getItem(int position) {
		return itemList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so convertView is not reused.
		View view = LayoutInflater.from(context).inflate(
				R.layout.cell_mh_filter_item, null);
		TextView mNameTextView = (TextView) view.findViewById(R.id.name);
		ImageView iv_haschild = (ImageView) view.findViewById(R.id.haschild);
		String name = itemList[position];
		mNameTextView.setText(name);
		 // Any nonzero subimgId shows the same fixed right-arrow drawable, and the id's own value
		 // is not used as the image. With subimgId left at 0, the ImageView keeps whatever the
		 // layout sets.
		 if (subimgId!=0) {
		 iv_haschild.setImageResource(R.drawable.mh_ic_deal_arrow_right);
		
		 }
		return view;
	}

	public void setImgId(int imgId, int subimgId) {
		this.imgId = imgId;
		this.subimgId = subimgId;
	}
}
