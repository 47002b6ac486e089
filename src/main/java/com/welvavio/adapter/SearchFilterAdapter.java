package com.welvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvavio.R;

/**
 * 多条件筛选窗口（SearchFilter.showFilterWindow）左右两列的列表，一行一个条件；选中项由行号读回
 */
public class SearchFilterAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private String[] list = null;

	public SearchFilterAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(String[] list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_search_filter_item, null);
		}
		TextView txtItem = (TextView) convertView.findViewById(R.id.txtItem);
		txtItem.setText(list[position]);
		return convertView;
	}
}
