/*
 * Shows the detail screen for one new-housing estate: it fetches the record by the id passed in
 * its arguments, then fills a picture carousel, colored tag chips, labelled text rows, a list of
 * unit types and a small 2D map with a marker. The map view is bound in onActivityCreated, while
 * onStart reads the arguments, builds the HTTP client and handler, and starts the request. The
 * HTTP callback pulls out the estate object and the unit-type array and passes both as strings in
 * a Message to the handler. The handler parses them again and drives getHouseObject, setView and
 * setHouseTypeView in that order. The MapView's lifecycle is forwarded from the fragment's own
 * resume, pause and destroy callbacks.
 */
package com.welvavio;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.House;
import com.welvavio.other.LPClickListener;
import com.welvavio.view.BorderTextView;
import com.welvavio.view.LoopPictureView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NDetailFragment extends Fragment implements AMap.OnMapLoadedListener{
	/**
	 * Estate id read from the fragment arguments under "id"; it goes into the request URL and into
	 * the House handed to the activity.
	 */
	private int id;
	protected AsyncHttpManager httpClient;
	private HouseDetailActivity activity;
	/**
	 * Created in onStart, which runs on the main thread, so messages sent from the HTTP callback
	 * are handled where views may be touched.
	 */
	public Handler handler;
	/**
	 * Message code for a complete detail reply; the handler ignores any other code.
	 */
	static final int RECEIVE = 1;
	/**
	 * Estate name stored by setView; used as the title for the image browser and for unit-type
	 * pages opened from this screen.
	 */
	private String title;
	private LoopPictureView loopPictureView;
	
	private ScrollView scrollView;
	
	private MapView mapView;
	private AMap aMap;
	/**
	 * Fallback map center until a reply arrives; it is also the reference point formatLatLng
	 * measures new coordinates against and the point onMapLoaded centers on.
	 */
	private LatLng center = new LatLng(22.828714,108.315238);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getMap(savedInstanceState);
	}

	/**
	 * Binds the MapView and forwards the saved state to it. The AMap controller is fetched only
	 * while aMap is null, registered for the loaded callback, and has zoom buttons and all
	 * gestures turned off, so the user cannot pan or zoom the map.
	 */
	private void getMap(Bundle savedInstanceState) {
		//获取地图控件引用 
		 mapView = (MapView) getView().findViewById(R.id.map2d);
		
		//在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
		mapView.onCreate(savedInstanceState);
		 //初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
           
            UiSettings uiSettings = aMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setAllGesturesEnabled(false);
        }
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Order matters: initMember supplies the id, client and views used below, and the handler
		// must exist before the reply to getResultData arrives.
		initMember();
		initHandler();
		
		getResultData();
	}
	
	/**
	 * Runs on every onStart, so a return to the fragment re-reads the id, makes a new client, and
	 * hides the content again until fresh data comes back.
	 */
	private void initMember(){
		
		id = getArguments().getInt("id");
		this.httpClient = new AsyncHttpManager(getActivity());
		
		loopPictureView =  (LoopPictureView)getView().findViewById(R.id.loopPicture);
		activity = (HouseDetailActivity)getActivity();
		
		scrollView = (ScrollView)getView().findViewById(R.id.scrollview);
		scrollView.setVisibility(View.GONE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_nhouse_detail, container, false);
		
	}
	
	
	
	private void initHandler() {
		// 接收到数据后更新界面
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RECEIVE:
					// The reply can arrive after the fragment's view is gone; nothing is touched
					// then.
					if (getView() == null) {
						break;
					}
					// Content becomes visible before parsing starts; if a JSONException is thrown
					// below, whatever was filled before it stays on screen.
					scrollView.setVisibility(View.VISIBLE);
					String house = msg.getData().getString("house");
					String housetype = msg.getData().getString("housetype");
					JSONObject houseObject;
					try {
						houseObject = new JSONObject(house);
						// getHouseObject runs first, so the activity already has its current House
						// even if a later view step throws.
						getHouseObject(houseObject);
						setView(houseObject);
						
						JSONArray housetypeObject = new JSONArray(housetype);
						setHouseTypeView(housetypeObject);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
				default:
					break;
				}
			}
		};
		
		
	}
	
	
	//定位到中心并添加标记
	private void mapGotoCenter(JSONObject coordObject) throws JSONException{
		
		 // Latitude is stored under "Dimension". The point goes through formatLatLng, becomes the
		 // new center, and the camera jumps there, animates to zoom 14 and a non-draggable default
		 // marker is placed.
		 Double lng = coordObject.getDouble("Longitude");
		 Double lat = coordObject.getDouble("Dimension");
		 center = formatLatLng(new LatLng(lat, lng));
		 aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		 aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14f));
		 
		 /*添加marker*/
	     aMap.addMarker(new MarkerOptions()
	     	.position(center)
	     	.icon(BitmapDescriptorFactory.defaultMarker())
	     	.draggable(false));
	     
	}
	
	/**
	 * Installs a tap handler on the whole map that opens DetailMapActivity with the estate name
	 * and the raw coordinates; unlike the marker, these coordinates do not pass through
	 * formatLatLng.
	 */
	private void setMapClick(JSONObject detailObject) throws JSONException{
		
		JSONObject coordObject = detailObject.getJSONObject("Estate")
				 .getJSONObject("Coordinate");
		 final Double lng = coordObject.getDouble("Longitude");
		 final Double lat = coordObject.getDouble("Dimension");
		 final String title = detailObject.getJSONObject("Estate")
				 .getString("Name");
		 
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {		
				Intent intent = new Intent(activity,DetailMapActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				activity.startActivity(intent);
			}
		});
	}
	
	/*
	 * 设置中心点边界
	 */
	private LatLng formatLatLng(LatLng latLng){
		
		// A coordinate more than 10 degrees of latitude or 20 of longitude from the current center
		// is rejected and the center is kept. With the default center, latitude 23.0 differs by
		// about 0.17 and is accepted, while 0,0 differs by about 22.8 in latitude and falls back
		// to the center.
		double offsetlat = Math.abs(latLng.latitude - center.latitude);
		double offsetlng = Math.abs(latLng.longitude - center.longitude);
		if(offsetlat > 10 || offsetlng > 20){
			return center;
		}
		return latLng;
	}
	
	/**
	 * Builds a summary House for the hosting activity: category 0, type 1, the average price with
	 * a unit suffix, and region plus section stored in the update-time field. A missing key throws
	 * before setCurrentHouse is called.
	 */
	private void getHouseObject(JSONObject detailObject) throws JSONException{
		JSONObject estateObject=detailObject.getJSONObject("Estate");
		JSONObject coordObject = estateObject.getJSONObject("Coordinate");
		 String price = detailObject.getString("AveragePrice") + "元/平方";
		 House house = new House();
		 house.setId(id);
		 house.setCategory(0);
		 house.setPrice(price);
		 house.setTitle(estateObject.getString("Name"));
		 house.setUpdateTime(estateObject.getString("Region")+" "
		 	+estateObject.getString("Section"));
		 house.setImgUrl(detailObject.getString("FrontCover"));
		 house.setType(1);
		 house.setLat(coordObject.getDouble("Dimension"));
		 house.setLng(coordObject.getDouble("Longitude"));
		 
		 activity.setCurrentHouse(house);
	}
	
	/**
	 * Fills the carousel with the "Files" URLs in order, then the tags, text rows and map; a tap
	 * on picture n opens the browser at index n of the same list.
	 */
	private void setView(JSONObject detailObject) throws JSONException {
		JSONArray files =detailObject.getJSONArray("Files");
		loopPictureView =  (LoopPictureView)getView().findViewById(R.id.loopPicture);
		
		final List<String> urlList = new ArrayList<String>();
		for(int i=0;i< files.length();i++){
			
			 String image = files.getString(i);
			 urlList.add(image);
		}
		 title = detailObject.getJSONObject("Estate").getString("Name");
		 
		loopPictureView.setImageURLs(urlList); 
		loopPictureView.setPictureClick(new LPClickListener() {
			@Override
			public void onClick(int index) {
				gotoImageBrowse(urlList, index, title);
			}
		});
		
		setTags(detailObject);
		setTextView(detailObject);
		
		 //获取坐标请求map
		 JSONObject coordObject = detailObject.getJSONObject("Estate")
				 			.getJSONObject("Coordinate");
		 mapGotoCenter(coordObject);
		 
		 //地图点击事件
		 setMapClick(detailObject);
	}

	/**
	 * Rebuilds the tag row from "Tags", removing old chips first. With no tags the container is
	 * reset to wrap-content size; otherwise each tag's border and text share one of four colors
	 * chosen by index modulo 4, so the fifth tag reuses the first color.
	 */
	private void setTags(JSONObject detailObject) throws JSONException {
		JSONArray files = detailObject.getJSONArray("Tags");
		 LinearLayout tagsView = (LinearLayout)getView().findViewById(R.id.tags);
		 tagsView.removeAllViews();
		 if(files.length() == 0){
			 LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			 tagsView.setLayoutParams(lParams);
		 }else{
			 String[] colors = {"#428ea6","#ff8727","#3485c6","#8b22ba"};
			 for(int i=0;i< files.length();i++){
				 
				 String  tag = files.getString(i);
				 int color = Color.parseColor(colors[i%4]);
				 		 
		         BorderTextView borderview = new BorderTextView(activity,color);
		         LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		         lParams.setMargins(5, 0, 5, 0);
		         borderview.setLayoutParams(lParams); 
		         borderview.setText(tag);
		         borderview.setTextColor(color); 
		         borderview.setPadding(5, 5, 5, 5);
		         borderview.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);	
		         tagsView.addView(borderview);
		    }
		 }
		
	}
	
	/**
	 * Inflates one row per unit type into view_subtype after clearing old rows, so a repeated load
	 * does not duplicate them. Each row's Id is kept in the view tag and read back on tap to open
	 * that unit type's page.
	 */
	private void setHouseTypeView(JSONArray typeArray) throws JSONException{
		LinearLayout subTypeGroup = (LinearLayout)getView().findViewById(R.id.view_subtype);
		subTypeGroup.removeAllViews();
		
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Locale.ROOT keeps the decimal separator a '.', which Double.parseDouble below needs
		// whatever the device locale.
		NumberFormat nf = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)); 
		View subView;
		
		for( int i = 0;i < typeArray.length(); i++){
			JSONObject typeObject = typeArray.getJSONObject(i);
			subView = inflater.inflate(R.layout.view_housetype,subTypeGroup, false);
			
			TextView txt_room =  (TextView) subView.findViewById(R.id.txt_room);
			TextView txt_area =  (TextView) subView.findViewById(R.id.txt_area);
			TextView housedes =  (TextView) subView.findViewById(R.id.housedes);
			TextView deal =  (TextView) subView.findViewById(R.id.deal);
			TextView onsale =  (TextView) subView.findViewById(R.id.onsale);
			TextView price =  (TextView) subView.findViewById(R.id.price);
			txt_room.setText(typeObject.getString("Name"));
			txt_area.setText(typeObject.get("Area")+"平米");
			JSONArray tag = typeObject.getJSONArray("Tag");
			// join wraps string elements in quotes, so the quotes are stripped to leave
			// space-separated words.
			housedes.setText(tag.join(" ").replace("\"", ""));
			deal.setText("最近成交: "+typeObject.getString("Selled")+"套");
			onsale.setText("在售: "+typeObject.getString("Selling")+"套");
			
			// Price is shown in units of ten thousand, rounded to one decimal: 1234567 becomes
			// 123.4567, formats to "123.5" and is shown as "123.5万".
			double dPrice = typeObject.getDouble("Price")/10000;
			dPrice = Double.parseDouble(nf.format(dPrice));
			price.setText(dPrice+"万");
			
			subView.setTag(typeObject.getInt("Id"));
			
			subView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = (Integer)v.getTag();
					gotoNewDetailPage(id);
				}
			});
			
			subTypeGroup.addView(subView);
		}
	}
	
	
	
	/**
	 * Opens another HouseDetailActivity for a unit type: the House carries the unit-type id as
	 * both id and category, type 2, and the estate name stored by setView.
	 */
	private void gotoNewDetailPage(int id){
		House house = new House();
		house.setId(id);
		house.setCategory(id);
		house.setType(2);
		house.setTitle(title);
		
		 Intent intent = new Intent(activity,HouseDetailActivity.class);
		 Bundle bundle = new Bundle();
		 bundle.putSerializable("house", house); 
		 intent.putExtras(bundle);
		 activity.startActivity(intent);
	}
	

	/**
	 * Requests serverUrl + "api/NewHouse/" + id. On failure only a toast is shown, so the scroll
	 * view stays hidden.
	 */
	private void getResultData() {
		String url = AsyncHttpManager.serverUrl + "api/NewHouse/"+id;
		this.httpClient.get(url, null, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode,final String result) {
				
					// Both parts are required. Either being null leaves the screen untouched and a toast says so.
					JSONObject newHouseObject = getDetailObject(result,"newHouse");
					JSONArray housetypeObject = getDetailArray(result,"houseTypes");
					// 返回数据无效时不更新界面
					if (newHouseObject == null || housetypeObject == null) {
						// getActivity returns null once the fragment is detached, and the toast is
						// skipped then.
						if (getActivity() != null) Toast.makeText(getActivity(), "房源详情加载失败", Toast.LENGTH_SHORT).show();
						return;
					}
					
					Message msg = new Message();
					msg.what = RECEIVE;
					Bundle bundle=new Bundle();
					// Both parts travel as JSON text and are parsed again by the handler.
					bundle.putString("house", newHouseObject.toString());
					bundle.putString("housetype", housetypeObject.toString());
					msg.setData(bundle);
					msg.setTarget(handler);
					handler.sendMessage(msg);
				
			}
			
			@Override
			public void onFailure(Throwable error, final String result) {
				if (getActivity() != null) Toast.makeText(getActivity(), "房源详情加载失败", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	/**
	 * Expects a reply shaped {"result": true, "data": {name: {...}}}. A false result, a missing
	 * key, a non-object top level or malformed text all yield null, since every exception is
	 * swallowed.
	 */
	private JSONObject getDetailObject(String result,String name) {
    	JSONObject resultObject = null;
		try {
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) JsonParser.nextValue();
			boolean success = object.getBoolean("result");
			if (success) {
				resultObject = object.getJSONObject("data");
    			resultObject = resultObject.getJSONObject(name);
    		} 
		} catch (Exception e) { }

		return resultObject;
	}
	
	/**
	 * Same reply shape as getDetailObject, but returns the array under data.name, or null on any
	 * failure.
	 */
	private JSONArray getDetailArray(String result,String name) {
		JSONArray resultArray = null;
		try {
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) JsonParser.nextValue();
			boolean success = object.getBoolean("result");
			if (success) {
				JSONObject dataObject = object.getJSONObject("data");
				resultArray = dataObject.getJSONArray(name);
    		} 
		} catch (Exception e) { }

		return resultArray;
	}
	
	/**
	 * Title line example: name "AB" and price "8000" give "AB 8000 元/平米"; characters 3 to 7 (the
	 * price) turn red and the unit from index 8 on is set to 15dp.
	 */
	private void setTextView(JSONObject detailObject) throws JSONException{
		
		int rightColor = Color.parseColor("#373737");
		int priceColor = Color.parseColor("#e31925");
		
		 JSONObject estate =detailObject.getJSONObject("Estate");
		 String title = estate.getString("Name");//标题名称
		 String section = estate.getString("Section");//所在板块
		 String averagePrice = detailObject.getString("AveragePrice");//均价
		 String mergeTitle = title + " " + averagePrice + " " +"元/平米";
		 SpannableString msp = new SpannableString(mergeTitle);
		 msp.setSpan(new ForegroundColorSpan(priceColor), title.length()+1, 
				 title.length()+averagePrice.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 msp.setSpan(new AbsoluteSizeSpan(15, true), title.length()
				 	+averagePrice.length()+2,mergeTitle.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 TextView titleView = (TextView)getView().findViewById(R.id.house_titie);
		 titleView.setText(msp);
		 
		 String address = detailObject.getString("Address");//地址
		 String open_time = detailObject.getString("OpenTime");//开盘时间
		 String comple_time = detailObject.getString("GetHouseTime");//交房时间
		 
		 // The section has no label, so the color argument is not used.
		 setTextView(R.id.house_area,null,section,0);
		 setTextView(R.id.open_time,"开盘时间 : ",open_time,rightColor);
		 setTextView(R.id.address,"楼盘地址 : ",address,rightColor);
		 setTextView(R.id.comple_time,"交房时间 : ",comple_time,rightColor);
		 
		 setTextView(R.id.traffic,null,Utility.ToSBC(detailObject.getString("TrafficNotes")),rightColor);
		 setTextView(R.id.school,null,Utility.ToSBC(detailObject.getString("SchoolNotes")),rightColor);
		 setTextView(R.id.life,null,Utility.ToSBC(detailObject.getString("LiveNotes")),rightColor);
		
		 setTextView(R.id.r_address,"楼盘地址: ",address,rightColor);
		 setTextView(R.id.develo,"开发商: ",detailObject.getString("Developer"),rightColor);
		 setTextView(R.id.r_open_time,"开盘时间: ",open_time,rightColor);
		 setTextView(R.id.pro_type,"物业类型: ",detailObject.getString("Property"),rightColor);
		 setTextView(R.id.decorate,"建筑装修: ",detailObject.getString("Decoration"),rightColor);
		 setTextView(R.id.plot,"容积率: ",detailObject.getString("PlotRatio"),rightColor);
		 setTextView(R.id.plan,"规划户数: ",detailObject.getString("Household"),rightColor);
		 setTextView(R.id.green,"绿化率: ",detailObject.getString("GreeningRate"),rightColor);
		 setTextView(R.id.pro_company,"物业公司: ",detailObject.getString("PropertyManagement"),rightColor);
		 setTextView(R.id.r_com_time,"交房时间: ",comple_time,rightColor);
		 setTextView(R.id.limit,"产业年限: ",detailObject.getString("YearOfOwnership"),rightColor);
		 setTextView(R.id.s_area,"建筑面积: ",detailObject.getString("FloorArea")+"平米",rightColor);
		 setTextView(R.id.p_area,"规划面积: ",detailObject.getString("FloorSurface"),rightColor);
		 setTextView(R.id.p_num,"车位数: ",detailObject.getString("ParkingSpace"),rightColor);
		 setTextView(R.id.w_price,"物业费: ",detailObject.getString("PropertyManagementFee"),rightColor);
		 setTextView(R.id.intro,null,detailObject.getString("Introduction"),rightColor);
	}

	/**
	 * With a label, only the value after it is colored; with a null label the value is set as
	 * plain text and color is ignored.
	 */
	private void setTextView(int tvId,String preText,String conText,int color){
		TextView textView = (TextView)getView().findViewById(tvId);
		if(null != preText){
			String mergeString = preText+conText;
			SpannableString ss = new SpannableString(mergeString);
     	 	ss.setSpan(new ForegroundColorSpan(color), preText.length(), mergeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
     	 	textView.setText(ss);
		}else{
			textView.setText(conText);
		}
	}
	
	private void setTextViewByJson(JSONObject detailObject){
	}
	
	//轮播点击查看图片
	private void gotoImageBrowse(List<String> urlList,int index,String title){
		 // The list is passed as a String array together with the tapped index and the title.
		 Intent intent = new Intent(activity, ImageBrowserActivity.class);
		 intent.putExtra("title", title);
		 intent.putExtra("urls", urlList.toArray(new String[urlList.size()]));
		 intent.putExtra("index", index);
		 activity.startActivity(intent);
	}
	
	@Override
	public void onMapLoaded() {
		
		// Runs once the map has loaded; center may still be the default if no reply has been
		// handled yet.
		aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		final float zoom = 14;
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center,zoom));
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// Removes markers from earlier loads; the request started in onStart adds the marker again
		// through mapGotoCenter when its reply is handled.
		aMap.clear();	
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwards the lifecycle to the MapView, matching the onCreate call in getMap.
		mapView.onPause();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
