/*
 * Lets the user pick a region of the current city and then a section of that region. The region
 * name, section name, Lng and Lat are returned as strings through setResult. initData reads the
 * regions, and the sections of the first region, from the local database before initUI binds both
 * lists. Tapping a region reloads its sections from the database and rebinds the child list;
 * tapping a section returns the result and finishes. The selected region row is highlighted later
 * through a delayed handler message. getRegion and parseRegion, followed by getSection and
 * parseSection, build the same two lists from the server instead.
 */
package com.welvavio;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Const;
import com.welvavio.common.DbHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictActivity extends BaseActivity {
	private ListView listview_root;
	private ListView listview_child;

	/**
	 * Index in mRegionList of the region whose sections are shown; it supplies the returned "root"
	 * name.
	 */
	private int levelOnePosition = 0;

	SimpleAdapter mRegionAdapter = null;
	SimpleAdapter mSectionAdapter = null;

	/**
	 * initData and getsection replace these fields with new list objects from the database; an
	 * adapter keeps the list object it was created with.
	 */
	ArrayList<HashMap<String, String>> mRegionList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> mSectionList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_district);
		
		initWithCommonTitle("选择区域", ButtonType.None, ButtonType.None);
		
		initData();
	}
	
	private void initUI() {
		
		listview_root = (ListView) findViewById(R.id.listview_root);
		listview_child = (ListView) findViewById(R.id.listview_child);

		mRegionAdapter = new SimpleAdapter(
				DistrictActivity.this,
				mRegionList,
				R.layout.cell_mh_filter_item,
				new String[] { "Name" },
				new int[] { R.id.name });
		listview_root.setAdapter(mRegionAdapter);
		mRegionAdapter.notifyDataSetChanged();
		// Shows the first region's sections and highlights row 0 as the starting selection.
		showSub(0);

		listview_root.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Loads the tapped region's sections into a new mSectionList before
						// showSub builds an adapter on it.
						getsection(mRegionList.get(position).get("Name").toString());
						showSub(position);
					}
				});

		listview_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent returnIntent = new Intent();
						// All four extras are strings; Lng and Lat are passed as text, not as
						// numbers.
						returnIntent.putExtra("root", mRegionList.get(levelOnePosition).get("Name").toString());
						returnIntent.putExtra("child", mSectionList.get(position).get("Name").toString());
						returnIntent.putExtra("Lng", mSectionList.get(position).get("Lng").toString());
						returnIntent.putExtra("Lat", mSectionList.get(position).get("Lat").toString());
						setResult(RESULT_OK, returnIntent);
						DistrictActivity.this.finish();
					}
				});

	}
	
		/**
		 * Sends the current city's name as the "city" query parameter; on success the response
		 * goes to parseRegion, and a failure is only logged.
		 */
		public void getRegion() {
		RequestParams params = new RequestParams();
		Log.i("city_Name", Const.currentCity.getName());
		params.put("city", Const.currentCity.getName());
		String strURL = String.format("%sapi/Region?",AsyncHttpManager.serverUrl);

		httpClient.get(strURL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				NSLog("----->" + response.toString());
				NSLog("----->succese");
				parseRegion(response);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				NSLog("----->" + errorResponse.toString());
				NSLog("----->false");
			}
		});
	}
	
	/**
	 * position is passed through to parseSection so the matching region row can be highlighted
	 * once the sections arrive.
	 */
	public void getSection(final String strCity, final String strRegion,final int position) {
		RequestParams params = new RequestParams();
		
		params.put("city", strCity);
		params.put("region", strRegion);
		String strURL = String.format("%sapi/Section?",AsyncHttpManager.serverUrl);
		
		httpClient.get(strURL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				NSLog("<----->" + response.toString());
				NSLog("----->succese");
				
				parseSection(response,position);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				NSLog("<----->" + errorResponse.toString());
				NSLog("----->false");
			}
		});
	}
	
	/**
	 * Empties mSectionList in place and refills it from the "data" array. A JSONException partway
	 * through keeps the rows read so far and skips showSub.
	 */
	public void parseSection(JSONObject obj,int position){
		try {
			mSectionList.clear();
			JSONArray list = obj.getJSONArray("data");
			for (int i = 0; i < list.length(); i++) {
				JSONObject temp = list.getJSONObject(i);

				HashMap<String, String> data = new HashMap<String, String>();
				data.put("Name", temp.getString("Name"));
				data.put("Lng", temp.getString("Lng"));
				data.put("Lat", temp.getString("Lat"));
				data.put("Address", temp.getString("Address"));
				data.put("City", temp.getString("City"));
				data.put("Region", temp.getString("Region"));
				mSectionList.add(data);
			}
			showSub(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends each region from "data" without clearing the list first, then requests the sections
	 * of the first region with position 0.
	 */
	public void parseRegion(JSONObject obj) {
		try {
			JSONArray list = obj.getJSONArray("data");
			for (int i = 0; i < list.length(); i++) {
				JSONObject temp = list.getJSONObject(i);

				HashMap<String, String> data = new HashMap<String, String>();
				data.put("City", temp.getString("City"));
				data.put("Name", temp.getString("Name"));
				mRegionList.add(data);
			}
			
			getSection(mRegionList.get(0).get("City").toString(),mRegionList.get(0).get("Name").toString(),0);
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A new adapter is built on each call because getsection assigns a new list object to
	 * mSectionList, and an older adapter would still show the previous list.
	 */
	private void showSub(int position) {
		levelOnePosition = position;

		mSectionAdapter = new SimpleAdapter(
				DistrictActivity.this,
				mSectionList,
				R.layout.cell_mh_filter_item_grey,
				new String[] { "Name" },
				new int[] { R.id.name });
		
		listview_child.setAdapter(mSectionAdapter);
		mSectionAdapter.notifyDataSetChanged();
		// 把root高亮选中
		Message msg = new Message();
		// 10 is the message code that handleMessage acts on.
		msg.what = 10;
		Bundle data = new Bundle();
		data.putInt("position", position);
		msg.setData(data);
		// The row highlight runs 100 ms later through the handler. It does nothing if the row
		// is not currently visible.
		hander.sendMessageDelayed(msg, 100);
	}
	
	private Handler hander = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10) {
				// Converts the adapter position to a child index among the visible rows; position
				// 5 with first visible position 3 gives child 2.
				int position = msg.getData().getInt("position") - listview_root.getFirstVisiblePosition();
				if (position >= 0 && listview_root.getChildCount() > position) {
					View view = listview_root.getChildAt(position);
					TextView txt_name = (TextView) view.findViewById(R.id.name);
					// 把这个之外的其他所有的view全部都给默认

					for (int i = 0; i < listview_root.getChildCount(); i++) {
						View v = listview_root.getChildAt(i);
						if (v.getDrawingCacheBackgroundColor() == R.color.white) {
						} else {
							// Visible rows are reset to black text on white before the selected
							// row gets the theme text color and the form background.
							TextView name = (TextView) v.findViewById(R.id.name);
							name.setTextColor(view.getResources().getColor(R.color.black));
							v.setBackgroundColor(v.getResources().getColor(R.color.white));
						}
					}

					// 然后对自己做出改变
					txt_name.setTextColor(view.getResources().getColor(R.color.theme_color));
					view.setBackgroundColor(view.getResources().getColor(R.color.form_background));
				}
			}
		};
	};
	
	/**
	 * Regions for the current city come from the local database and replace the field's initial
	 * list. The sections of the first region are loaded before the lists are built. If there are
	 * no regions, the section list stays empty.
	 */
	public void initData() {
		DbHelper db = new DbHelper(DistrictActivity.this);
		// sqlEscapeString puts the city name in quotes and doubles any quote inside it, so a name
		// such as O'x becomes 'O''x' in the selection.
		mRegionList = db.regionSelect("region", "city=" + DatabaseUtils.sqlEscapeString(Const.currentCity.getName()), null);	
		if (!mRegionList.isEmpty()) {
			getsection(mRegionList.get(0).get("Name"));
		}
		
		// The database is closed and only then are the lists bound, so both adapters start with
		// the lists already loaded.
		db.close();
		
		this.initUI();
	}
	
	public void getsection(String regionName) {
		DbHelper db = new DbHelper(DistrictActivity.this);
		mSectionList = db.sectionSelect("section", "region=" + DatabaseUtils.sqlEscapeString(regionName), null);
		db.close();
		NSLog("section"+String.valueOf(mRegionList.size()));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated back press finishes the activity, with no result set; false
		// is returned in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}
}
