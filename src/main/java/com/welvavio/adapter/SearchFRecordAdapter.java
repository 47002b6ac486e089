/*
 * Renders an array of search-option strings and colours selected rows with a fixed highlight
 * colour. Selections live in a static map shared by every instance. Each entry is keyed by an
 * index and holds a chosen position or -1. Without a custom index, a row is highlighted when its
 * position is a key. With a custom index, only the row whose position equals the value stored
 * under that key is highlighted. Every bind first restores the text's original colours, which are
 * cached in the text view's tag.
 */
package com.welvavio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvavio.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchFRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private String[] list = null;
	/**
	 * A -1 value lasts only until the next setList(String[]) or addSelectIndex call, because both
	 * start by purging every -1 entry.
	 */
	public static HashMap<Integer, Integer> indexList = new HashMap<Integer, Integer>();
	private Integer customIndex = null;
	
	public SearchFRecordAdapter(Context con) {
		inflater = LayoutInflater.from(con);
		
	}
	
	public void setList(String[] list) {
		removeNotSelect();
		this.list = list;
	}
	
	/**
	 * Unlike the one-argument setList, this overload keeps existing -1 entries.
	 */
	public void setList(String[] list, int customIndex) {
		this.list = list;
		this.customIndex = customIndex;
	}
	

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 0 clears the key. -1 keeps an existing value; for example, with 2→3, a call of (2, -1)
	 * leaves 3. Any other value replaces the entry, so (5, 4) stores 5→4. Since -1 entries are
	 * purged first, (2, -1) on an entry that was 2→-1 stores -1 again.
	 */
	public static void addSelectIndex(int lIndex, int rIndex) {
		removeNotSelect();
		if (rIndex == 0) {
 			indexList.remove(lIndex);
		}else if (rIndex == -1 && indexList.containsKey(lIndex)) {
			// keep the existing selection
		}else {
			indexList.put(lIndex, rIndex);
		}
	}
	
	public static void removeAllrecord() {
		indexList.clear();
	}

	private static void removeNotSelect() {
		if (indexList.containsValue(-1)) {
			HashMap<Integer, Integer> map = indexList;
			@SuppressWarnings("unchecked")
			HashMap<Integer, Integer> clone = (HashMap<Integer, Integer>) map.clone();
			Map.Entry<Integer, Integer> entry;
			Iterator<Map.Entry<Integer, Integer>> iter = clone.entrySet().iterator();
			while (iter.hasNext()) {
			     entry = iter.next();
			     if (entry.getValue().equals(-1)) {
			    	 Integer key = entry.getKey();
			    	 indexList.remove(key);
				 }
			}
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_search_item, null);
		}
				
		TextView txtItem = (TextView) convertView.findViewById(R.id.txtItem);
		txtItem.setText(list[position]);
		// The original colours are cached once per text view, so a recycled row that was
		// highlighted before can be reset to them before it is checked again.
		if (txtItem.getTag() == null) {
			txtItem.setTag(txtItem.getTextColors());
		}
		txtItem.setTextColor((ColorStateList) txtItem.getTag());
		
		if (customIndex == null) {
			if (indexList.containsKey(position)) {
				int color = Color.parseColor("#e31925");
				txtItem.setTextColor(color);
			}
		}
		else {
			// The stored Integer is unboxed for the comparison, so numbers are compared rather
			// than references.
			if (indexList.containsKey(customIndex) && indexList.get(customIndex) == position) {
				int color = Color.parseColor("#e31925");
				txtItem.setTextColor(color);
			}
		}
	
		return convertView;
	}

}
