/*
 * Adapter that shows each Village's name and address. It reads the list passed to the constructor
 * on every call, so the caller's later edits appear after notifyDataSetChanged.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.models.Village;

import java.util.List;

/**
 * 小区选择（SelectVillageActivity）的列表：一行显示小区名和地址。
 * 列表是调用者的那一个，调用者改了内容后 notifyDataSetChanged 即可
 */
public class VillageAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<Village> list = null;

	public VillageAdapter(Context context, List<Village> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_village_item, null);
		}
		// Both fields are rewritten on every call, so a recycled row drops the previous village's
		// text.
		Village model = list.get(position);
		TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
		txt_name.setText(model.getName());
		TextView txt_address = (TextView) convertView.findViewById(R.id.txt_address);
		txt_address.setText(model.getAddress());
		return convertView;
	}
}
