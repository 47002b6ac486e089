/*
 * Shows a paged list of houses for sale or for rent, loaded from the server and narrowed by
 * region, price, sort order, extra filters and a community name. Each filter choice writes or
 * removes a key in the shared params table and then calls getData, which builds the query URL from
 * every entry in params and requests one page. JsonParser turns the reply into House rows appended
 * to source, which the adapter displays, and advances currentPageIndex. The category extra must be
 * read in initWithView before initWithData runs, because setWinType picks the price labels, the
 * price field and the units from it. Pulling from the top reloads page 1, pulling from the bottom
 * fetches the next page, and tapping a row opens the detail screen.
 */
package com.welvavio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.welvavio.adapter.HouseAdapter;
import com.welvavio.adapter.SearchFRecordAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Const;
import com.welvavio.common.DbHelper;
import com.welvavio.common.SearchFilter;
import com.welvavio.common.Utility;
import com.welvavio.models.House;
import com.welvavio.other.SearchFilterListener;
import com.welvavio.other.SearchText;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity is its own refresh, row-click and filter-click listener, so onRefresh, onItemClick
 * and onClick below receive the events from the list and from the four filter labels.
 */
public class HouseListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener,View.OnClickListener {
	
	/**
	 * 0 selects second-hand sales and 1 selects rentals; any other value leaves the price fields
	 * unset in setWinType.
	 */
	private int category;
	
	/**
	 * One-based page number sent as Index; set back to 1 for each new query and raised by one
	 * after each reply whose result flag is true.
	 */
	private int currentPageIndex;
	private String priceItemName; //价格所采用的筛选字段
	
	private int priceArrears;
	/**
	 * Suffix appended to the numbers read from a price label; for sales "0000" turns a figure in 万
	 * into yuan, so a label yielding 50 and 80 becomes 500000 and 800000, while for rent it is
	 * empty.
	 */
	private String priceUnit;
	private String priceUnitCh;
	private String priceString;
	private String[] priceSource;
	private String[] sortSource;
	
	
	/**
	 * Handed to the adapter once in initWithView and afterwards only cleared or appended in place,
	 * never replaced; notifyDataSetChanged follows the changes.
	 */
	private List<House> source = new ArrayList<House>();
	private HouseAdapter listAdapter;
	/**
	 * Set once the current page times PAGESIZE reaches the server total; while true, pulling from
	 * the end only closes the footer.
	 */
	private boolean isLoadComplete = false;
	private PullToRefreshListView listView;
	private TextView txt_price,txt_sort,txt_region,txt_filter;
	
	private String url; //请求数据的url
	/**
	 * Maps each query parameter name to a string value; getUrl sends every entry, so a filter
	 * stays in force until it is removed. A Hashtable rejects null values, so every put needs a
	 * non-null string.
	 */
	private Hashtable params = new Hashtable();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initWithView must run first: it reads category and creates listAdapter, and initWithData
		// and getData depend on both.
		setContentView(R.layout.activity_house_list);
		initWithView();
		initWithData();
	}

	
	protected void initWithView() {
		
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		
		//设置刷新提示
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
		// The first proxy selects the start (pull-down) layout and the second the end (pull-up)
		// layout, so refresh and load-more get separate labels.
		listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多数据");
		
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放立即加载");
        
        listView.setOnRefreshListener(this);
        
        // Falls back to 0, the sales layout, when the extra is missing.
        category = getIntent().getIntExtra("category", 0);
        listAdapter = new HouseAdapter(this,category);
		listAdapter.setList(source);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(this);
		
		txt_price = (TextView) findViewById(R.id.txt_price);
		txt_price.setOnClickListener(this);
		
		txt_sort = (TextView) findViewById(R.id.txt_sort);
		txt_sort.setOnClickListener(this);
		
		txt_region = (TextView) findViewById(R.id.txt_region);
		txt_region.setOnClickListener(this);
		
		txt_filter = (TextView) findViewById(R.id.txt_filter);
		txt_filter.setOnClickListener(this);
		
		//移除搜索历史
		SearchFRecordAdapter.removeAllrecord();
	}

     //result的回调方法
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           // Only resultCode is checked. RESULT_OK puts the chosen community name into Key,
           // RESULT_CANCELED removes Key, and both reload from page 1 with a cleared list.
           switch(resultCode){
               case RESULT_OK:         //正常情况
                   String estateName = data.getExtras().getString("CommunitySelected");
                   SearchText.textView.setText(estateName);
                   params.put("Key", estateName);
                   
                   getData(true,true);
                   break;
               case RESULT_CANCELED:   //用户按返回键的情况
            	   SearchText.textView.setText("请输入小区名称");
            	   params.remove("Key");
            	   
            	   getData(true,true);
                   break;
               default:
                   break;
           }
      }
	
	protected void initWithData() {
		String subUrl = getIntent().getStringExtra("url");
		String typeString = "";
		// Picks the noun for the empty-result message: category 0 reads as sales listings, every
		// other value as rentals.
		if(category == 0){
			typeString = "二手房源";
		}else{
			typeString = "租房";
		}
		setText("很抱歉，没有找到符合条件的" + typeString);
		// Regions must be loaded before sections, because getSectionSource builds one array per
		// region in the same order and onClick indexes both by lIndex.
		regions = getRegion();
		sections = getSectionSource(regions);
		
		// url holds only the base path; getUrl adds the query string on each request.
		url = AsyncHttpManager.serverUrl + subUrl;
		// The same PAGESIZE is used in JsonParser to decide whether the last page has been
		// reached.
		params.put("Limit", String.valueOf(PAGESIZE));
		// setWinType must run before setFilterText, which reads priceString; without it the price
		// label would read "null".
		setWinType();
		setFilterText();
		getData(true,true);
	}
	
	  private void setFilterText(){
		  setFilterText(txt_region, "区域  ");
		  setFilterText(txt_price, priceString + "  ");
		  setFilterText(txt_sort, "排序  ");
		  setFilterText(txt_filter, "筛选  ");
	  }

	  /**
	   * Replaces the label text and then appends an inline image built by Html.fromHtml. The image
	   * getter parses the src attribute as an integer resource id, loads it as a BitmapDrawable
	   * and sets its bounds to full width and one third of its height.
	   */
	  private void setFilterText(TextView textView,String text){
		 textView.setText(text);
		 
		 final String html = "<img  src='2130837621'/>";
		 Html.ImageGetter imgGetter = new Html.ImageGetter() {
		 @Override
		 public Drawable getDrawable(String source) {
		 	int id = Integer.parseInt(source);
		 	BitmapDrawable bd = (BitmapDrawable) HouseListActivity.this.getResources().getDrawable(id);
		 	Bitmap bitmap = bd.getBitmap();
		 	bd.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight() / 3);
		 	return bd;
		 }
		 };
		 CharSequence charSequence = Html.fromHtml(html, imgGetter, null);
		 textView.setGravity(Gravity.CENTER);
		 textView.append(charSequence);
	  }
	
	/**
	 * Index 0 of each price array is "不限", which the price callback in onClick treats as clearing
	 * both price bounds.
	 */
	private void setWinType() {
		String[] temp_price_1 = { "不限", "50万以下", "50-80万", "80-100万",
				"100-150万", "150-200万", "200-300万" };

		String[] temp_price_2 = { "不限", "500元以下/月", "500-1000元/月",
				"1000-2500元/月", "2500-3500元/月", "3500-5000元/月", "5000-10000元/月" };

		String[] temp_order_1 = { "默认排序", "租金由低到高", "租金由高到低", "发布时间" };
		String[] temp_order_2 = { "默认排序", "售价由低到高", "售价由高到低", "发布时间" };
		
		if (category == 1) { //租房
			priceSource = temp_price_2;
			sortSource = temp_order_1;
			priceString = "租金";
			priceUnit = "";
			priceItemName = "RentPrice";
			priceUnitCh = "元/月";
			priceArrears = 1;
		} else if (category == 0) { //二手房
			priceSource = temp_price_1;
			sortSource = temp_order_2;
			priceString = "售价";
			priceUnit = "0000";  
			priceItemName = "SalePrice";
			priceArrears = 10000;
			priceUnitCh = "万";
		}
		
		// This plain text is replaced straight afterwards by setFilterText, which adds the icon.
		txt_price.setText(priceString);
	}
	

	
	/**
	 * Called as (true, true) for a new query, which empties the list and restarts at page 1, and
	 * as (false, false) for load-more, which keeps the rows and asks for currentPageIndex.
	 */
	protected void getData(final boolean doClear,final boolean resetIndex){
		if(doClear) {
			this.source.clear();
			listAdapter.notifyDataSetChanged();
		}
		
		if(resetIndex){
			isLoadComplete = false;
			currentPageIndex = 1; // 重置页标
			initWithLayout(ViewLayout.Loading, null);
		}
		
		// Index must be stored before getUrl runs, since the URL is built from params as they
		// stand at that moment.
		params.put("Index", String.valueOf(currentPageIndex));
		String cUrl = getUrl();
		httpClient.get(cUrl, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String result) {
				// JsonParser advances the page index only after a parsed page. A failed
				// load-more therefore asks for the same page again.
				JsonParser(result);
			}
			
			@Override
			public void onFailure(Throwable error, String result) {
				// The retry handler on the error layout reloads from page 1 with a cleared list;
				// onRefreshComplete hides the pull spinner in this path as well.
				initWithLayout(ViewLayout.Error, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getData(true, true);
					}
				});
				listView.onRefreshComplete(); 
			}
		});
	}
	
	
	/**
	 * Produces url + "?" + name=value pairs joined by "&", for example base?Limit=...&Index=1.
	 * Only values are Uri-encoded, and the Hashtable gives no fixed parameter order.
	 */
	private String getUrl(){
		StringBuilder strb = new StringBuilder(url);
		
		Set keys = params.keySet();
		if(!keys.isEmpty()){
			strb.append("?");
			for(Object keyName : keys){
				strb.append(keyName).append("=").append(Uri.encode(String.valueOf(params.get(keyName)))).append("&");
			}
		}
		
		// Drops the trailing "&". This relies on params always holding Limit and Index, which
		// initWithData and getData put before every request.
		return strb.substring(0, strb.length() - 1);
	}
	
	/**
	 * Expects an object with a boolean result, a message, and data that is either an empty string
	 * or an object holding total and a list of rows.
	 */
	public void JsonParser(String result) {
		try {
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) JsonParser.nextValue();
			
			
			if (object.getBoolean("result")) {
				
				String objData = object.getString("data");
				// data is first read as a string so that an empty string can be told apart from an
				// object.
				if(objData.equals("")){ //无数据
					initWithLayout(ViewLayout.Show_message, null);
				}else{
					JSONObject data = object.getJSONObject("data");
					int total = data.getInt("total"); //记录数量
					
					if(total == 0){ //无数据
						initWithLayout(ViewLayout.Show_message, null);
					}else{
						//该参数决定了最后列表视图的滚动问题
						if((currentPageIndex * PAGESIZE) >= total){ //是否是最后一页
							isLoadComplete = true;
						}
							
						JSONArray list = data.getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject item = list.getJSONObject(i);
							
							House model = new House();

							String title = item.getString("Title");
							String name = item.getString("Name");
							// When Title is empty, the row falls back to Name.
							title =  title.equals("") ? name : title;
							
							model.setTitle(title);
							model.setName(name);
							model.setId(item.getInt("Id"));
							model.setHouseType(item.getString("RoomType"));
							String size = item.getString("Size");
							model.setArea(size);
							String floorLevel = item.getString("Floor");
							model.setFloorLevel(floorLevel);
							model.setImgUrl(item.getString("FrontCover"));
							model.setUpdateTime(item.getString("PublishTime"));
							
							// Reads RentPrice or SalePrice, depending on the field chosen in
							// setWinType.
							String price = item.getString(priceItemName);
							model.setPrice(price);
							
							
							// Tags is the only optional field here; a missing required field
							// throws, and the catch below keeps the rows already added.
							if(item.has("Tags")){
								String tags = item.getString("Tags");
								model.setTags(tags);
							}
							model.setLat(item.getDouble("Dimension"));
							model.setLng(item.getDouble("Longitude"));
							source.add(model);
						}
						
						initWithLayout(ViewLayout.All_Close, null);
					}
					
					listAdapter.notifyDataSetChanged();
				}
				// Also runs when the server reports no data, so the next request moves on one
				// page.
				currentPageIndex += 1;
				
			} else {
				// A false result shows the server message and leaves the page index unchanged, so
				// load-more asks for the same page again.
				Utility.Toast(this, object.getString("message"));
				initWithLayout(ViewLayout.All_Close, null);
			}
		} catch (Exception e) {
			listAdapter.notifyDataSetChanged();
			initWithLayout(ViewLayout.Show_message, null);
		}

		// Runs on every path so the pull header or footer always closes.
		listView.onRefreshComplete();
	}
	


	public void Error() {
		Utility.Toast(this, NETWORTERROR);
	}

	
	//下拉刷新与加载更多
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		//下拉刷新
		if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
			// A top pull clears the list and restarts at page 1, then stamps the header with the
			// current time.
			getData(true,true);
			String label = Utility.Datetime(this);
            refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
		}
		
         //加载更多
		if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
			// When every page is loaded, the footer is still closed, but only after a one-second
			// delay.
			if(!isLoadComplete)
				getData(false,false);
			else
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				}, 1000);
		}
		
    }
	
	@Override
	public void onClick(View view) {
		// A new SearchFilter popup helper is created for every click.
		SearchFilter search = new SearchFilter(this,getWindow());
		switch(view.getId()){
		 case R.id.txt_region:
			 search.showFilterWindow(txt_region, regions,sections,new SearchFilterListener() {
				@Override
				public void onCallBack(int index, String result) {}
				@Override
				public void onCallBack2(int lIndex, int rIndex,String result) {
					// rIndex 0 clears both Region and Section; any other choice stores the region
					// name and the section taken from that region's array, and the label shows the
					// section without the icon.
					if(rIndex == 0){
						params.remove("Region");
			    		params.remove("Section");

						setFilterText(txt_region,"区域  ");
					}else{
			    		params.put("Region", regions[lIndex]);
			    		
			    		String section = sections.get(lIndex)[rIndex];
			    		params.put("Section", section);
			    		
			    		txt_region.setText(section);
					}
					
					getData(true,true);
				}
			 });
			 
			 break;
		 case R.id.txt_price:
			 
			 search.showCommonWindow(txt_price, priceSource,new SearchFilterListener() {
				 @Override
				 public void onCallBack(int index, String result) {
					 if(result.equals("不限")){
				    		params.remove("MaxPrice");
				    		params.remove("MinPrice");
					    	
				    		setFilterText(txt_price,priceString + "  ");
				    	}else{
				    		
				    		String minPrice,maxPrice;
				    		
				    		// These two labels have no lower bound written in them, so both bounds
				    		// are set explicitly: 0 to 500000 for sales and 0 to 500 for rent.
				    		if(result.equals("50万以下")){
				    			minPrice = "0";
				    			maxPrice = "500000";
				    		}else if(result.contains("500元以下")){
				    			minPrice = "0";
				    			maxPrice = "500";
				    		}else{
				    			String[] numStrs = Utility.getMaxAndMinNum(result); //最大值，与最小值
				    			minPrice = numStrs[0] + priceUnit;
				    			maxPrice = numStrs[1] + priceUnit;
				    		}
				    		
				    		params.put("MaxPrice", maxPrice);
				    		params.put("MinPrice", minPrice);
				    		
				    		// "/月" is removed for display, so "500-1000元/月" shows as "500-1000元".
				    		txt_price.setText(result.replace("/月", ""));
				    	}
			    	
				    	getData(true,true);
				 }

				@Override
				public void onCallBack2(int lIndex, int rIndex, String result) {}
		    });
			 
		     break;
		 case R.id.txt_sort:
			 
			 search.showCommonWindow(txt_sort,sortSource,new SearchFilterListener() {
				@Override
				public void onCallBack(int index, String result) {
				    
				    // Maps a label to OrderbyKey: 0 default, 1 ascending, 2 descending, 3 publish
				    // time. The sort labels of both categories contain these phrases. The key is
				    // always sent, even when it is 0.
				    int key = 0;
				    if(result.contains("由低到高")){
				    	key = 1;
				    }else if(result.contains("由高到低")){
				    	key = 2;
				    }else if(result.equals("发布时间")){
				    	key = 3;
				    }
				    
				    txt_sort.setText(result);
				    
				    params.put("OrderbyKey", String.valueOf(key));
					getData(true,true);
				}

				@Override
				public void onCallBack2(int lIndex, int rIndex, String result) {}
		    });
		    
			 break;
		 case R.id.txt_filter:
			 // The order of the menu must match the order of the arrays in getSource, because
			 // lIndex picks both the group and its options.
			 String[] menu = {"朝向",  "面积", "标签", "楼层", "房型"};
			 
			 search.showFRecordWindow(txt_filter,menu,getSource(),new SearchFilterListener() {
				@Override
				public void onCallBack(int index, String result) {}

					@Override
					public void onCallBack2(int lIndex, int rIndex,String result) {

						switch (lIndex) { // 当左边列表为

						case 0: // 朝向

							if (rIndex == 0) {
								params.remove("Orientations");
							} else {
								params.put("Orientations", result);
							}
							break;
						case 1: // 面积

							if (rIndex == 0) {
								params.remove("MaxSize");
								params.remove("MinSize");
							} else {
								// Only "小于50㎡" contains "50㎡"; it maps to 0–50, and the other
								// ranges are parsed into MinSize and MaxSize.
								if(result.contains("50㎡")){
									params.put("MaxSize", "50");
									params.put("MinSize", "0");
								}else{
									String[] numStrs = Utility.getMaxAndMinNum(result);
									params.put("MaxSize", numStrs[1]);
									params.put("MinSize", numStrs[0]);		
								}
							}

							break;
						case 2: // 标签

							if (rIndex == 0) {
								params.remove("Tags");
							} else {
								params.put("Tags", result);
							}

							break;
						case 3: // 楼层
							
							if (rIndex == 0) {
								params.remove("FloorLevel");
							} else {
								params.put("FloorLevel", result);
							}
							
							break;
						case 4: // 房型
							
							if (result.equals("不限")) {
								params.remove("Room");
							} else  {	
								// "5室以上" is sent as 6; every other label sends its first run of
								// digits, so "3室" gives "3".
								if(result.equals("5室以上")){
									params.put("Room", "6");
								}else{
									Pattern pattern = Pattern.compile("\\d+");
									Matcher matcher = pattern.matcher(result);

									matcher.find();
									String room = matcher.group();	
									
									params.put("Room", room);
								}
							}

							break;
						}

						getData(true, true);

					}
				});
		
		break;
	    }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unbinds the shared search view so it stops opening the community screen for this
		// activity while paused; onResume binds it again.
		if (SearchText.textView != null) {
			SearchText.textView.setOnClickListener(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long index) {
		
		// The list position is shifted down by one before indexing source, so position 1 maps to
		// the first House.
		House model = source.get(position - 1);
		model.setCategory(category);
		model.setType(0);
		
		Intent intent = new Intent(this, HouseDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("house", model);
		intent.putExtras(mBundle);
		startActivity(intent);
	}	
	
    
	
	private List<String[]> sections;
	private String[] regions;
	
	/**
	 * Returns the five option groups in the order of the filter menu, each starting with "不限" at
	 * index 0, which the callback treats as removing that filter.
	 */
	public List<String[]> getSource()
    {
    	List<String[]> list = new ArrayList<String[]>();
    	
    	String[] xiang = {"不限", "东", "南", "西", "西南","北","东南","东北","西南","南北"};
    	list.add(xiang);
    	
    	String[] area = {"不限","小于50㎡","50-70㎡","70-90㎡","90-110㎡"}; 	 
    	list.add(area);
    	
    	String[] tag = {"不限","学区", "满五唯一", "急售", "独家", "有匙"};
    	list.add(tag);
    	
    	String[] layer = {"不限","低楼层", "中楼层", "高楼层"};
    	list.add(layer);
    	
    	String[] typeSource = {"不限","1室", "2室", "3室", "4室", "5室","5室以上"};
    	list.add(typeSource);
    	
    	
    	return list;
    }
	  
	public String[] getRegion() {
		DbHelper db = new DbHelper(this);
		// Region names come from the local region table, selected by the current city's name.
		String[] source = db.getNames("region", "city=\"" + Const.currentCity.getName() + "\"", null, null);
		db.close();
		return source;
	}
	
	/**
	 * Builds one section array per region, in the same order as regions, and closes the database
	 * only after all the queries.
	 */
	public List<String[]> getSectionSource(String[] regions){
		
		DbHelper db = new DbHelper(this);
		List<String[]> list = new ArrayList<String[]>();
		for(String r : regions){
			String[] source = db.getNames("section", "region=\"" + r + "\"", null,"不限");
			list.add(source);
		}
		
		db.close();
		return list;
	}
	
	//监听键盘按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press, not its repeats, finishes the activity; false is returned for
		// every key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// SearchText.textView is a shared static field and may be unset. Its text follows the Key
		// filter and it is rebound to this activity on every resume.
		if (SearchText.textView != null) {
			Object key = params.get("Key");
			SearchText.textView.setText(key != null ? key.toString() : "请输入小区名称");
			SearchText.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(HouseListActivity.this, CommunityActivity.class);      
					// Request code 0 is not checked in onActivityResult, which acts on resultCode
					// alone.
					startActivityForResult(intent, 0);
				}
			});
			
			
		}
	}
}
