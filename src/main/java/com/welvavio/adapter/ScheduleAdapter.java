/*
 * Shows one row per booking schedule: agent name and phone (or a fallback while the status equals
 * STATUS), the booking date, and a nested list of the booked houses. Each bind builds a new
 * ScheduleHouseAdapter for the row's houses. It then sets the nested MyListView's height to the
 * summed height of its rows, so the inner list is tall enough for every house. setList must be
 * called before any rows appear; until then the count is zero.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.models.ScheduleListBean;
import com.welvavio.view.MyListView;

import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<ScheduleListBean> mList = null;
	private Context mContext = null;
	private ScheduleHouseAdapter adapter;
	/**
	 * When a schedule's status equals this value, the row shows fallback text instead of agent
	 * details.
	 */
	private final static String STATUS = "等待接单";

	public ScheduleAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Only stores the reference; the list view redraws only once the caller notifies it of a data
	 * change.
	 */
	public void setList(List<ScheduleListBean> list) {
		mList = list;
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

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.cell_schedule, null);
			viewHolder.listHouse = (MyListView) convertView.findViewById(R.id.list_house);
			viewHolder.txvStatus = (TextView) convertView.findViewById(R.id.txv_status);
			viewHolder.txvDate = (TextView) convertView.findViewById(R.id.txv_date);
			viewHolder.rlayoutWait = (RelativeLayout) convertView.findViewById(R.id.rlayout_wait);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ScheduleListBean data = mList.get(position);
		if (data != null) {
			if (data.getStatus().equals(STATUS)) {
				viewHolder.txvStatus.setText("未分配置业顾问");
			} else {
				viewHolder.txvStatus.setText(data.getUAgentName() + " " + data.getUAgentPhone());
			}
			viewHolder.txvDate.setText(data.getBookDate());

			// Adapter creation, binding and height measurement share one try block, so a failure
			// in any of them is printed and the row keeps its other bound fields. The adapter
			// field holds only the adapter of the row bound most recently.
			try {
				adapter = new ScheduleHouseAdapter(mContext, data.getHouseList());
				viewHolder.listHouse.setAdapter(adapter);
				setListViewHeightBasedOnChildren(viewHolder.listHouse, adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imgAgent;
		TextView txvAgentName;
		TextView txvAgentPhoneNum;
		ImageView imgPhone;
		TextView txvBookDate;

		RelativeLayout rlayoutWait;
		MyListView listHouse;
		TextView txvStatus;
		TextView txvDate;

	}

	/**
	 * 设置ListView高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(MyListView listView, ScheduleHouseAdapter adapter) {
		// Each child row is built through the adapter, measured with unspecified constraints and
		// summed, and one divider is added between each pair of rows. For example, 3 rows of 120
		// px with a 2 px divider give 360 + 2 × 2 = 364. An empty adapter gives 0, because max(0,
		// -1) keeps the divider term at zero.
		if (adapter == null) { // pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
		listView.setLayoutParams(params);

		// Casting to MarginLayoutParams requires the parent's layout params to be of that kind, or
		// the cast throws. The params are then set again with 10-pixel margins on every side.
		ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
		mParams.setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);

	}
}
