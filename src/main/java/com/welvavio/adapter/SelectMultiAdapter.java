/*
 * Adapter over a KeyValuePairs list owned by the caller. It draws each row's value and check state
 * on every getView call. It never changes the pairs itself, so after a pair is toggled the list
 * must be redrawn with notifyDataSetChanged.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.models.KeyValuePairs;

import java.util.List;

/**
 * 多选对话框（MessageBox.DialogMultiSelect）的列表：一行显示一项的值和勾选状态。
 * 勾选记在调用者的 KeyValuePairs 上（点击行时切换），这里只按 getCheck 画出来
 */
public class SelectMultiAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<KeyValuePairs> list = null;

	public SelectMultiAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<KeyValuePairs> list) {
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
			convertView = inflater.inflate(R.layout.cell_select_multi_item, null);
		}
		KeyValuePairs model = list.get(position);
		TextView txtItem = (TextView) convertView.findViewById(R.id.txtItem);
		txtItem.setText(model.getValue());
		CheckBox chkItem = (CheckBox) convertView.findViewById(R.id.chkItem);
		// Both the text and the check are set on every call, so a recycled row shows its current
		// pair rather than the one it was built for.
		chkItem.setChecked(model.getCheck());
		return convertView;
	}
}
