/*
 * Shows a paged, pull-to-refresh list of new-home estates fetched as JSON, and lets the user
 * narrow it by region and section, price band and room count. Each filter choice writes into the
 * shared params table, resets PAGEINDEX to 1 and calls getData. getData adds Index and Limit,
 * builds the query string in getUrl and passes the response to JsonParser. JsonParser clears the
 * list only for page 1, appends estates with their house types, and advances PAGEINDEX so the next
 * pull-up asks for the following page. Region and section names come from the local database
 * before the first request, and tapping a row packs its fields into a House for the detail screen.
 */
package com.welvavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.adapter.NewHouseAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Const;
import com.welvavio.common.DbHelper;
import com.welvavio.common.SearchFilter;
import com.welvavio.common.Utility;
import com.welvavio.models.House;
import com.welvavio.models.HouseType;
import com.welvavio.models.NewHouse;
import com.welvavio.other.SearchFilterListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewHouseActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {
	private NewHouseAdapter listAdapter;
	/**
	 * Backing list shared with the adapter; JsonParser changes it in place and then calls
	 * notifyDataSetChanged, so the adapter keeps seeing the same list object.
	 */
	private List<NewHouse> source = new ArrayList<NewHouse>();
	private PullToRefreshListView listView;

	private TextView txt_region, txt_price, txt_type;

	/* 数据筛选参数 */
	private Hashtable params = new Hashtable();
	/**
	 * Estate count from the last successful response; onRefresh compares it with the pages already
	 * loaded to decide whether pull-up fetches more.
	 */
	private int total;
	/**
	 * Region names for the current city, index-aligned with sections, so a left-hand choice lIndex
	 * picks both regions[lIndex] and sections.get(lIndex).
	 */
	private String[] regions;
	private List<String[]> sections;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_house);

		// The loading layout stays until JsonParser or a failure callback replaces it.
		initWithLayout(ViewLayout.Loading, null);
		// Set before initWithData because getData sends PAGESIZE as the Limit of the very first
		// request.
		PAGESIZE = 7;
		// The request is sent before initWithView runs; its callbacks use listView and
		// listAdapter, which initWithView assigns right after.
		initWithData();
		initWithView();
	}

	protected void initWithView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// The proxy flags choose which end is relabelled: (true, false) is the pull-down header
		// and (false, true) the pull-up footer.
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多数据");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放立即加载");
		listView.setOnRefreshListener(this);
		listAdapter = new NewHouseAdapter(NewHouseActivity.this, source);
		listView.setAdapter(listAdapter);
		// Rows are handled by the inner ItemClickListener, not by this activity's own onItemClick.
		listView.setOnItemClickListener(new ItemClickListener());

		txt_region = (TextView) findViewById(R.id.txt_region);
		txt_region.setOnClickListener(this);

		txt_price = (TextView) findViewById(R.id.txt_price);
		txt_price.setOnClickListener(this);

		txt_type = (TextView) findViewById(R.id.txt_type);
		txt_type.setOnClickListener(this);

		setFilterText();

		// Text shown when the message layout appears for an empty first page.
		setText("很抱歉，没有找到符合条件的新房！");

	}

	/**
	 * Restores all three filter buttons to their default label plus icon.
	 */
	private void setFilterText() {
		setFilterText(txt_region, "区域  ");
		setFilterText(txt_price, "总价  ");
		setFilterText(txt_type, "房型  ");
	}

	/**
	 * Replaces the label and then appends an inline image built from an HTML img tag. The image
	 * getter parses the tag's src as a drawable resource id and returns it at full width and a
	 * third of its height, so the icon sits after the centred text.
	 */
	private void setFilterText(TextView textView, String text) {
		textView.setText(text);

		String html = "<img  src='2130837621'/>";
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				BitmapDrawable bd = (BitmapDrawable) getResources()
						.getDrawable(id);
				Bitmap bitmap = bd.getBitmap();
				bd.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight() / 3);
				return bd;
			}
		};

		CharSequence charSequence = Html.fromHtml(html, imgGetter, null);
		textView.setGravity(Gravity.CENTER);
		textView.append(charSequence);
	}

	@Override
	public void onClick(View view) {
		// A new SearchFilter is built on each click, and each listener closes over params, so
		// every selection rewrites the shared query state and reloads from page 1.
		SearchFilter search = new SearchFilter(this, getWindow());
		switch (view.getId()) {
		case R.id.txt_region:
			/* 初始化自定义下拉框数据 */
			search.showFilterWindow(txt_region, regions, sections,
					new SearchFilterListener() {

						@Override
						public void onCallBack(int index, String result) {

						}

						@Override
						public void onCallBack2(int lIndex, int rIndex,
								String result) {
							// Right-hand index 0 clears Region and Section together and restores
							// the default label; any other index stores the region and chosen
							// section and shows the section as the label.
							if (rIndex == 0) {
								params.remove("Region");
								params.remove("Section");
								setFilterText(txt_region, "区域  ");
							} else {
								params.put("Region", regions[lIndex]);
								String section = sections.get(lIndex)[rIndex];
								params.put("Section", section);
								txt_region.setText(section);
							}

							// Any filter change restarts at page 1 so JsonParser clears the old
							// list instead of appending to it.
							PAGEINDEX = 1;
							getData();
						}
					});
			break;
		case R.id.txt_price:
			String[] priceSource = { "不限", "100万以下", "100-150万", "150-200万",
					"200-300万", "300-500万", "500-700万" };
			/* 初始化自定义下拉框数据 */
			search.showCommonWindow(txt_price, priceSource,
					new SearchFilterListener() {
						@Override
						public void onCallBack(int index, String result) {
							String minPrice;
							String maxPrice;
							// 不限 removes both price bounds.
							if (result.equals("不限")) {
								params.remove("MaxPrice");
								params.remove("MinPrice");
								setFilterText(txt_price, "总价  ");
							} else {
								// The lowest band has no lower bound, so MinPrice is sent as an
								// empty string and MaxPrice as 1000000.
								if (result.equals("100万以下")) {
									minPrice = "";
									maxPrice = "1000000";
								} else {
									// Index 0 is used as the minimum and index 1 as the maximum;
									// appending four zeros turns a count of 万 (ten thousand) into
									// plain units, so if 150-200万 yields 150 and 200 the bounds
									// become 1500000 and 2000000.
									String[] numStrs = Utility
											.getMaxAndMinNum(result);
									minPrice = numStrs[0] + "0000";
									maxPrice = numStrs[1] + "0000";
								}
								params.put("MaxPrice", maxPrice);
								params.put("MinPrice", minPrice);
								txt_price.setText(result);
							}
							
							PAGEINDEX = 1;
							getData();
						}

						@Override
						public void onCallBack2(int lIndex, int rIndex,
								String result) {
						}
					});
			break;
		case R.id.txt_type:
			String[] typeSource = { "不限", "1室", "2室", "3室", "4室", "5室", "5室以上" };
			/* 初始化自定义下拉框数据 */
			search.showCommonWindow(txt_type, typeSource,
					new SearchFilterListener() {
						@Override
						public void onCallBack(int index, String result) {
							if (result.equals("不限")) {
								params.remove("Room");
								setFilterText(txt_type, "房型  ");
							} else {
								// The open-ended top choice is sent as Room 6.
								if (result.equals("5室以上")) {
									params.put("Room", "6");
									txt_type.setText(result);
								} else {
									// Other choices take the first run of digits, so 3室 sends Room
									// 3; find must run before group, which otherwise throws
									// IllegalStateException.
									Pattern pattern = Pattern.compile("\\d+");
									Matcher matcher = pattern.matcher(result);
									matcher.find();
									String room = matcher.group();
									params.put("Room", room);
									txt_type.setText(result);
								}

							}
							PAGEINDEX = 1;
							getData();
						}

						@Override
						public void onCallBack2(int lIndex, int rIndex,
								String result) {
						}
					});
			break;
		default:
			break;
		}
	}

	/**
	 * Reads regions and per-region sections from the local database before requesting; it is also
	 * rerun by the error layout's retry handler.
	 */
	protected void initWithData() {
		regions = getRegion();
		sections = getSectionSource(regions);
		getData();
	}

	protected void getData() {
		// Index and Limit are overwritten on every call, so params holds at least these two keys
		// whenever getUrl runs.
		params.put("Index", String.valueOf(PAGEINDEX));
		params.put("Limit", String.valueOf(PAGESIZE));
		String url = getUrl();

		httpClient.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String result) {
				// Makes the list visible again after a failure or an empty result hid it, before
				// JsonParser picks the layout.
				listView.setVisibility(View.VISIBLE);
				JsonParser(result);
				listView.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable error, String result) {
				// On failure the list is hidden; the error layout's retry shows loading and reruns
				// initWithData with the current params and PAGEINDEX.
				listView.setVisibility(View.GONE);
				initWithLayout(ViewLayout.Error, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						initWithLayout(ViewLayout.Loading, null);
						initWithData();
					}
				});
				// Ends the pull animation in both outcomes so the list is not left in its
				// refreshing state.
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * Parses a response shaped as {result, message, data:{total, list}} into NewHouse rows, each
	 * carrying its HouseType children. A missing key or a wrong type throws and lands in the
	 * catch, which shows the error layout. When result is false, only the message is toasted and
	 * PAGEINDEX is not advanced.
	 */
	public void JsonParser(String result) {
		try {
			// Page 1 replaces the list; later pages append to it.
			if (PAGEINDEX == 1) {
				source.clear();
			}
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) JsonParser.nextValue();

			boolean isSuccess = object.getBoolean("result");
			if (isSuccess) {
				JSONObject data = object.getJSONObject("data");
				total = data.getInt("total");
				// An empty first page shows the message layout; on later pages the list is parsed
				// even when total is 0.
				if(total != 0 || PAGEINDEX != 1){
				JSONArray list = data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject item = list.getJSONObject(i);
					NewHouse model = new NewHouse();
					// Type 1 marks an estate row and the house types below use 2;
					// ItemClickListener branches on this value.
					model.setType(1);
					model.setId(item.getLong("Id"));
					String estateName = item.getString("Name");
					model.setEstateName(estateName);
					model.setAddress(item.getString("RegionSection"));
					model.setAveragePrice(item.getString("AveragePrice"));
					model.setFrontCover(item.getString("FrontCover"));

					// Dimension is read as latitude, and both coordinates are copied into every
					// house type too.
					double lat = item.getDouble("Dimension");
					double lng = item.getDouble("Longitude");
					model.setLat(lat);
					model.setLng(lng);

					JSONArray types = item.getJSONArray("HouseType");
					ArrayList<HouseType> listTypes = new ArrayList<HouseType>();
					for (int j = 0; j < types.length(); j++) {
						JSONObject type = types.getJSONObject(j);
						HouseType tModel = new HouseType();
						tModel.setType(2);
						// HouseId takes the house type's own Id, while Id keeps the estate's Id,
						// so a type row still refers to its estate.
						tModel.setHouseId(type.getLong("Id"));
						tModel.setId(item.getLong("Id"));
						// Built from the room, hall and toilet counts; for example, Room 3, Hall 2
						// and Toilet 1 give 3房2厅1卫.
						tModel.setName(new StringBuilder()
								.append(type.getString("Room")).append("房")
								.append(type.getInt("Hall")).append("厅")
								.append(type.getInt("Toilet")).append("卫")
								.toString());
						tModel.setArea(type.getDouble("Area"));
						tModel.setPrice(type.getString("Price"));
						tModel.setAveragePrice(item.getString("AveragePrice"));
						tModel.setRoom(type.getInt("Room"));
						tModel.setHall(type.getInt("Hall"));
						tModel.setToilet(type.getInt("Toilet"));
						tModel.setEstateName(estateName);
						tModel.setAddress(item.getString("RegionSection"));
						tModel.setLat(lat);
						tModel.setLng(lng);

						JSONArray tags = type.getJSONArray("Tag");
						String[] strTags = new String[tags.length()];
						for (int k = 0; k < tags.length(); k++) {
							strTags[k] = tags.getString(k);
						}
						tModel.setTag(strTags);
						tModel.setSelling(type.getInt("Selling"));
						tModel.setSelled(type.getInt("Selled"));
						listTypes.add(tModel);
					}

					model.setTypes(listTypes);
					source.add(model);
				}
				initWithLayout(ViewLayout.All_Close, null);
			}else{
				listView.setVisibility(View.GONE);
				initWithLayout(ViewLayout.Show_message, null);
			}
				// Runs for both the filled and the empty case, so the adapter sees the cleared or
				// extended list.
				listAdapter.notifyDataSetChanged();
				// PAGECOUNT receives the same total; PAGEINDEX then names the next page to
				// request, so after loading page 1 it is 2.
				PAGECOUNT = data.getInt("total");
				PAGEINDEX++;
			} else {
				Utility.Toast(this, object.getString("message"));
			}
		} catch (Exception e) {
			// The adapter is refreshed even on a parse failure because source may already have
			// been cleared or partly filled.
			listAdapter.notifyDataSetChanged();
			listView.setVisibility(View.GONE);
			initWithLayout(ViewLayout.Error, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					initWithLayout(ViewLayout.Loading, null);
					initWithData();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新业务代码
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			PAGEINDEX = 1;
			getData();

			String label = Utility.Datetime(this);
			refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					label);

		}
		// 上拉加载更多业务代码
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// PAGEINDEX - 1 is the number of pages already loaded; with total 20 and PAGESIZE 7,
			// after two pages 14 <= 20 fetches page 3, and after three pages 21 > 20 stops.
			if ((PAGEINDEX - 1) * PAGESIZE <= total) {
				getData();
			} else {
				// Nothing more to fetch: the task does no background work, and its onPostExecute
				// ends the pull animation on the main thread after onRefresh returns.
				ComplateTask task = new ComplateTask();
				task.execute("Complate");
			}
		}
	}

	/**
	 * Appends each params entry as key=value& after the endpoint path, encoding values but not
	 * keys; Hashtable iteration gives no fixed key order. The final substring drops the trailing
	 * &, which needs params to be non-empty, as getData ensures.
	 */
	private String getUrl() {
		StringBuilder strb = new StringBuilder();
		strb.append(AsyncHttpManager.serverUrl);
		strb.append("api/House/Mobile");

		Set<String> keys = params.keySet();
		if (!keys.isEmpty()) {
			strb.append("?");
			for (Object keyName : keys) {
				strb.append(keyName).append("=").append(Uri.encode(String.valueOf(params.get(keyName))))
						.append("&");
			}
		}
		return strb.substring(0, strb.length() - 1);
	}

	class ComplateTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat closes the activity; returning false in every case leaves the
		// key event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	/* 信息点击 事件 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The row object is cast to NewHouse for the common fields and, when its type is 2, to
			// HouseType for name, area and house type id.
			Object model = parent.getItemAtPosition(position);
			House house = new House();
			String houseType = "";
			String size = "";
			int category = 0;
			int hType = ((NewHouse)model).getType();
			if(hType == 2){
			        houseType = ((HouseType)model).getName();
			        size = ((HouseType)model).getArea() + "㎡";
				// Category carries the house type id; estate rows keep 0 and empty type and size.
				category = (int)((HouseType)model).getHouseId();
			}
			String houseName = ((NewHouse)model).getEstateName();
			long houseId = ((NewHouse)model).getId();
			double lat = ((NewHouse)model).getLat();
			double lng = ((NewHouse)model).getLng();
			// The average price gets the 元/平方 suffix, meaning per square metre.
			String price = ((NewHouse)model).getAveragePrice()+"元/平方";
			String address = ((NewHouse)model).getAddress();
			((NewHouse)model).getFrontCover();
			
			// The long id is narrowed to int for House.
			house.setId((int) houseId);
			house.setHouseType(houseType);
			house.setTitle(houseName);
			house.setPrice(price);
			house.setArea(size);
			house.setType(hType);
			house.setLat(lat);
			house.setLng(lng);
			house.setCategory(category);
			house.setAddress(address);
			house.setUpdateTime(address);
			
			Intent intent = new Intent(NewHouseActivity.this,
					HouseDetailActivity.class);
			Bundle mBundle = new Bundle();
			// The detail screen receives the House as a Serializable extra under the key house.
			mBundle.putSerializable("house", house);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}

	/**
	 * Loads region names for Const.currentCity, matched by name in the region table, and closes
	 * the helper before returning.
	 */
	public String[] getRegion() {
		DbHelper db = new DbHelper(this);
		String[] source = db
				.getNames("region", "city=\"" + Const.currentCity.getName() + "\"", null, null);
		db.close();
		return source;
	}

	/**
	 * Builds one section array per region, in region order, so indices line up with regions; 不限 is
	 * passed to getNames for each.
	 */
	public List<String[]> getSectionSource(String[] regions) {
		DbHelper db = new DbHelper(this);
		List<String[]> list = new ArrayList<String[]>();
		for (String r : regions) {
			String[] source = db.getNames("section", "region=\"" + r + "\"", null,
					"不限");
			list.add(source);
		}

		db.close();
		return list;
	}
}
