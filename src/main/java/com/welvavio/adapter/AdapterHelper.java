/*
 * Binds a JSONArray to a list: each row inflates the given layout and copies, for every key in the
 * map, that field of the row's JSON object into the TextView whose id the key maps to. The map and
 * the layout id are fixed at construction, and rows are never reused.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterHelper extends BaseAdapter {
	private LayoutInflater inflater = null;
	private JSONArray json = null;
	private Map<String, Integer> map = null;
	private int layoutId = 0;
	
	/**
	 * 
	 * @param context
	 * @param json     数据
	 * @param map      JSON字段名到TextView的id
	 * @param layoutId 每一项的布局
	 */
	public AdapterHelper(Context context, JSONArray json, 
							Map<String, Integer> map, int layoutId) {
		this.inflater = LayoutInflater.from(context);
		this.json = json;
		this.map = map;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		Log.v("admin", Integer.toString(this.json.length()));
		return this.json.length();
	}

	@Override
	public JSONObject getItem(int position) {
		JSONObject json = null;
		try {
			// A JSONException, thrown for an index past the end or for an element that isn't an
			// object, leaves the result null.
			json = this.json.getJSONObject(position);
		} catch (JSONException e) {
			
		}
		
		return json;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次都通过LayoutInflater重新加载布局
		if(layoutId != 0 && this.json != null) {
			convertView = this.inflater.inflate(layoutId, null);
			try {
				JSONObject json = this.json.getJSONObject(position);
				
				for(String key : this.map.keySet()) {
					TextView tv = (TextView) convertView.findViewById(this.map.get(key));
					// json.getString throws when a key is missing, which ends the filling for this
					// row, so TextViews for keys not yet reached keep their layout text.
					tv.setText(json.getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
		return null;
	}

}
