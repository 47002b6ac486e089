/*
 * Shows a list of Estate models, one cell_item_estate row each, with a city line and a name. The
 * list is swapped in by setList, and rows are recycled through a ViewHolder stored in each view's
 * tag.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvavio.R;
import com.welvavio.models.Estate;

import java.util.List;

public class EstateAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<Estate> estates = null;
	
	/**
	 * 
	 * @param context
	 */
	public EstateAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * This only replaces the reference, so callers must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setList(List<Estate> estates) {
		this.estates = estates;
	}
	
	@Override
	public int getCount() {
		return this.estates != null ? this.estates.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.estates != null ? this.estates.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		//convertView为null，则通过LayoutInflater加载布局
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.cell_item_estate, null);
			viewHolder = new ViewHolder();
			viewHolder.mtxvCity = (TextView)convertView.findViewById(R.id.estate_city);
			viewHolder.mtxvName = (TextView)convertView.findViewById(R.id.estate_name);
			
			// Storing the holder in the tag lets a recycled view skip the findViewById lookups.
			convertView.setTag(viewHolder);
		}
		else 
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Estate model = this.estates.get(position);
		if(model != null) {
			// The first line joins region and address with a space, so region "A" and address "B"
			// give "A B".
			viewHolder.mtxvCity.setText(model.getRegion() + " " + model.getAddr());
			viewHolder.mtxvName.setText(model.getName());
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView mtxvCity;
		TextView mtxvName;
	}
}
