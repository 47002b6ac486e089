/*
 * Shows the detail page for one sale or rental listing inside a HouseDetailActivity. On start it
 * reads the listing id and category from the fragment arguments, fetches the record over HTTP,
 * pulls out the nested house JSON and posts it as a string through a Handler message. The handler
 * then builds a House for the activity, fills the picture carousel, title, price and attribute
 * text views, moves the 2D map to the listing and lists similar listings as tappable thumbnails.
 * The map is created in onActivityCreated and follows the fragment's lifecycle callbacks, and the
 * scroll view stays hidden until data arrives.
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
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welvavio.images.MyImageLoader;
import com.welvavio.models.House;
import com.welvavio.other.LPClickListener;
import com.welvavio.view.LoopPictureView;
import com.welvavio.view.MListenScrollView;

import java.net.URLEncoder;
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

/**
 * Implements the map-loaded callback so onMapLoaded can recenter the camera once the map is ready.
 */
public class RDetailFragment extends Fragment implements AMap.OnMapLoadedListener {

	private int id;
	/**
	 * 0 selects the sale endpoint and sale price fields; any other value selects the rental
	 * endpoint and rent fields.
	 */
	private int category;
	private MapView mapView;
	private HouseDetailActivity activity;
	private MListenScrollView scrollview;
	
	protected AsyncHttpManager httpClient;
	private House house;
	private LoopPictureView loopPictureView;
	/**
	 * Created in onStart before the request is sent, so it already exists when onSuccess posts to
	 * it.
	 */
	public Handler handler;
	static final int RECEIVE = 1;
	private LinearLayout sameLayout;
	private LinearLayout imgListLayout;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getMap(savedInstanceState);
	}
	
	private AMap aMap;
	/**
	 * Default camera target until the listing's coordinates arrive; formatLatLng also uses it as
	 * the reference point for rejecting far-off coordinates.
	 */
	private LatLng center = new LatLng(22.828714, 108.315238);
	/**
	 * Runs from onActivityCreated, which comes before onStart, so mapView is set by the time
	 * initMember uses it.
	 */
	private void getMap(Bundle savedInstanceState) {
		// Gets the MapView from the XML layout and creates it
        mapView = (MapView) getView().findViewById(R.id.map2d);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        
        // The null guard keeps the listener and UI settings from being applied twice to the same
        // map.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            //设置不可点击
            UiSettings uiSettings = aMap.getUiSettings();
        	uiSettings.setZoomControlsEnabled(false);
			// With zoom controls and all gestures off, the map works as a static preview of the
			// location.
			uiSettings.setAllGesturesEnabled(false);  
        }
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Order matters: the fields and the handler must exist before getResultData's response can
		// arrive. onStart runs each time the fragment starts, so the fetch repeats on every start.
		initMember();
		initHandler();
		getResultData();
	}
	
	private void initMember() {
		Bundle args = getArguments();
        // getArguments() must be non-null; a missing "category" key yields 0, which selects the
        // sale branch.
        id = args.getInt("id");
        category = args.getInt("category");
		
	    httpClient = new AsyncHttpManager(getActivity());
	    loopPictureView = (LoopPictureView)getView().findViewById(R.id.loopPicture);
	    // The cast throws ClassCastException if the host is any other activity.
	    activity = (HouseDetailActivity)getActivity();
	    
	    scrollview = (MListenScrollView)getView().findViewById(R.id.scrollview);
	    scrollview.addmIgnoredViews(mapView);
	    
	    // Stays hidden until the RECEIVE message makes it visible, so empty fields are never
	    // shown.
	    scrollview.setVisibility(View.GONE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle bundle) {
	    // 加载fragment界面布局视图
	    View v = inflater.inflate(R.layout.layout_rhouse_detail,container, false);
	    return v;
	}
	  
	private void getResultData() {
		//加载房源详细数据
		String url = "api/SecondHouse/Mobile/"; 
		// Example: category 0 with id 42 requests serverUrl + "api/SecondHouse/Mobile/42";
		// category 2 with the same id requests "api/HouseRent/Mobile/42".
		if(category != 0) {
			url = "api/HouseRent/Mobile/";
		}
		
		String Url = AsyncHttpManager.serverUrl + url + id;
		
		httpClient.get(Url, null,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String result) {
				JSONObject resultObject = getDetailObject(result);
				// no usable detail data in the response
				if (resultObject == null) {
					if (getActivity() != null) Toast.makeText(getActivity(), "房源详情加载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// JSONObject cannot go into a Bundle, so the house object travels as a string and
				// the handler parses it again.
				Message msg = new Message(); 
				msg.what = RECEIVE; 
				Bundle bundle = new Bundle(); 
				bundle.putString("result", resultObject.toString());
				msg.setData(bundle);  
				msg.setTarget(RDetailFragment.this.handler);
				RDetailFragment.this.handler.sendMessage(msg); 
			} 
	        
			@Override
			public void onFailure(Throwable error, String content) {
				// getActivity() is null once the fragment is detached, and the response may arrive
				// after that.
				if (getActivity() != null) Toast.makeText(getActivity(), "房源详情加载失败", Toast.LENGTH_SHORT).show();
			
			}
		}); 
	}
	
	/**
	 * Expects a body shaped like {"result":true,"data":{"house":{...}}} and returns the inner
	 * house object. It returns null when result is false, a key is missing, or the body is not a
	 * JSON object, because the resulting ClassCastException or JSONException is caught.
	 */
	private JSONObject getDetailObject(String result) {
		JSONObject resultObject = null;
		try {
			 JSONTokener JsonParser = new JSONTokener(result);
			 JSONObject object = (JSONObject) JsonParser.nextValue();
			 boolean bResult = object.getBoolean("result");
			 if(bResult) {
			 	resultObject = object.getJSONObject("data");
			 	resultObject = resultObject.getJSONObject("house");
			 }
		 } catch (Exception e) { 
		 }
		 return resultObject;
		
	}
	
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RECEIVE: {
					// A null view means the fragment's view is gone, so the message is dropped.
					if (getView() == null) return;
					scrollview.setVisibility(View.VISIBLE);
					String result = msg.getData().getString("result");
					try {
						JSONObject resultObject = new JSONObject(result);
						// getHouseObject runs first. A JSONException from either call aborts the
						// rest, and since the scroll view is already visible, fields not yet
						// filled keep their layout defaults.
						getHouseObject(resultObject);
						setView(resultObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}};
	}
	
	/**
	 * Builds the House handed to the activity. A sale price gets a "元" suffix, a rent price is
	 * used as sent, and latitude comes from the "Dimension" key.
	 */
	private void getHouseObject(JSONObject detailObject) throws JSONException {
		house = new House();
		
		house.setId(id);
		house.setCategory(category);
		house.setHouseType(detailObject.getString("RoomType"));
		String price;
		if(category == 0) {
			price = detailObject.getString("SalePrice") + "元";
		} else {
			price = detailObject.getString("RentPrice");
		}
		house.setPrice(price);
		house.setArea(detailObject.getString("Size"));
		house.setFloorLevel(detailObject.getString("Floor"));
		house.setTitle(detailObject.getString("Name"));
		house.setUpdateTime(detailObject.getString("PublishTime"));
		house.setImgUrl(detailObject.getString("FrontCover"));
		// Type is set to 0 here and in gotoNewDetailPage.
		house.setType(0);
		house.setLat(detailObject.getDouble("Dimension"));
		house.setLng(detailObject.getDouble("Longitude"));
		
		activity.setCurrentHouse(house);
	}
	
	private void setView(JSONObject detailObject) throws JSONException {
		JSONArray files = detailObject.getJSONArray("Files");
		// Final so the carousel click listener can pass the same list to the image browser.
		final List<String> urlList = new ArrayList<String>();
		for(int i=0; i<files.length(); i++) {
			urlList.add(files.getString(i));
		}
		
		final String title = detailObject.getString("Name");
		
		loopPictureView.setImageURLs(urlList);
		loopPictureView.setPictureClick(new LPClickListener() {
			@Override
			public void onClick(int index) {
				gotoImageBrowse(urlList, index, title);
			}
		});
		
		// Steps run in order, so a missing "SameHouse" key throws only after the title, map and
		// text fields are filled.
		setTitleView(detailObject);
		mapGotoCenter(detailObject);
		setMapClick(detailObject);
		setTextViewByJson(detailObject);
		setSameHouseView(detailObject.getJSONArray("SameHouse"));
	}
	
	/**
	 * An empty array hides the whole similar-listings section. Otherwise the section shows one
	 * 200x150 pixel thumbnail per entry, with a count label.
	 */
	private void setSameHouseView(JSONArray jsonArray) throws JSONException {
		sameLayout = (LinearLayout)getView().findViewById(R.id.sameLayout);
		
		if(jsonArray.length() == 0) 
			sameLayout.setVisibility(View.GONE);
		else {
			sameLayout.setVisibility(View.VISIBLE);
			
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			imgListLayout = (LinearLayout)getView().findViewById(R.id.imgList);
			TextView samenum = (TextView)getView().findViewById(R.id.num_same);
			samenum.setText(String.valueOf(jsonArray.length()) + "套");
			// Cleared first because onStart can run again, and each pass would otherwise append
			// duplicate thumbnails.
			imgListLayout.removeAllViews();
			int imgWidth = 200;
			int imgHeight = 150;
			int leftMargin = 16;

			// Locale.ROOT keeps '.' as the decimal separator so Double.parseDouble can read the
			// formatted text back.
			NumberFormat nf = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
			
			for(int i=0; i<jsonArray.length(); i++) {
				
				JSONObject sameObject = jsonArray.getJSONObject(i);
				
				View sameView = inflater.inflate(R.layout.view_samehouse,imgListLayout, false);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(imgWidth,imgHeight);
				lParams.setMargins(leftMargin, 20, 0, 20);
				sameView.setLayoutParams(lParams);
				sameView.setBackgroundResource(R.drawable.shape_border_2);

				String imgurl = sameObject.getString("FrontCover");
				ImageView imageView = (ImageView) sameView.findViewById(R.id.img_house);
				MyImageLoader imageLoader = new MyImageLoader(getActivity());
				imageLoader.DisplayImage(com.welvavio.common.Const.COMMENT_IMG_URL + URLEncoder.encode(imgurl),imageView);
				
				// The "RentPrice" key is read for both categories; only the label formatting
				// differs.
				String price = sameObject.getString("RentPrice");
				TextView textView = (TextView) sameView.findViewById(R.id.txt_price);
				if (category == 1) 
					textView.setText(price + "元/月");
				else {
					// Converts to units of 10,000 with one decimal. Example: "1250000" becomes
					// 125.0, shown as "125万"; "835000" becomes 83.5, shown as "83.5万".
					Double dPrice = Double.valueOf(price);
					dPrice = dPrice/10000;
					dPrice = Double.parseDouble(nf.format(dPrice));
					textView.setText((dPrice +"万").replace(".0", ""));
				}
				
				// This local id shadows the field. It is stored as the view's tag and read back in
				// the click listener.
				int id = sameObject.getInt("Id");
				sameView.setTag(id);
				sameView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int tagId = (Integer)view.getTag();
						gotoNewDetailPage(tagId);
					}
				});
				imgListLayout.addView(sameView);
			}
		}
	}
	
	/**
	 * Opens a new HouseDetailActivity that carries only the id, the current category and type 0,
	 * and leaves this one on the back stack.
	 */
	private void gotoNewDetailPage(int id) {
		
		House house = new House();
		house.setId(id);
		house.setCategory(category);
		house.setType(0);
		
		Intent intent = new Intent(activity, HouseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("house", house);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * Overwrites center, so a later onMapLoaded also targets the listing. The camera jumps, then
	 * animates to zoom 14, and an undraggable default marker is added.
	 */
	private void mapGotoCenter(JSONObject coordObject) throws JSONException {
		Double lng = coordObject.getDouble("Longitude");
		Double lat = coordObject.getDouble("Dimension");
		
		center = formatLatLng(new LatLng(lat, lng));
		
		aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
		
		aMap.addMarker(new MarkerOptions().position(center)
			    .icon(BitmapDescriptorFactory.defaultMarker())
			    .draggable(false));
	}
	
	/**
	 * Captures the coordinates and title in final locals so the listener can pass them to
	 * DetailMapActivity on any tap.
	 */
	private void setMapClick(JSONObject detailObject) throws JSONException {
		final Double lng = detailObject.getDouble("Longitude");
		final Double lat = detailObject.getDouble("Dimension");
		final String title = detailObject.getString("Name");
		
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
		    @Override
		    public void onMapClick(LatLng point) {
		    	Intent intent = new Intent(activity, DetailMapActivity.class);
		    	intent.putExtra("title", title);
		    	intent.putExtra("lat", lat);
		    	intent.putExtra("lng", lng);
		    	activity.startActivity(intent);
		    }
		});
	}
	
	/**
	 * Keeps the given point unless it is more than 10 degrees of latitude or 20 of longitude from
	 * the current center, in which case the current center is returned. Example: from the default
	 * center, a point at (0,0) is 22.8 degrees off in latitude, so the default is kept.
	 */
	private LatLng formatLatLng(LatLng latLng) {
		double offsetlat = Math.abs(latLng.latitude - center.latitude);
		double offsetlng = Math.abs(latLng.longitude - center.longitude);
		if(offsetlat > 10 || offsetlng > 20) 
			return center;

		return latLng;
	}
	
	private void setTitleView(JSONObject estate) throws JSONException {
		setTextView(R.id.house_titie, null, estate.getString("Name"), 0);
		setTextView(R.id.house_area, null, estate.getString("Section"), 0);	
	}
	
	private void setTextViewByJson(JSONObject detailObject) throws JSONException {
		int rightColor = Color.parseColor("#373737");
		TextView singPriceTitle = (TextView)getView().findViewById(R.id.singprice_title);
		TextView singPriceView = (TextView)getView().findViewById(R.id.singprice);
		
		if(category == 0) {
			singPriceView.setVisibility(View.VISIBLE);
			singPriceTitle.setVisibility(View.VISIBLE);
			
			setTextView(R.id.price_title, null, "售价:", 0);
			
			String price = detailObject.getString("SalePrice");
			setTextView(R.id.price, null, price + "元",0);
			
			String singPrice = detailObject.getString("Price");
			// longValue truncates, so "8523.6" is shown as 8523元/平.
			long dprice = Double.valueOf(singPrice).longValue();
			singPriceView.setText(dprice + "元/平");
		} else {
			singPriceView.setVisibility(View.GONE);
			singPriceTitle.setVisibility(View.GONE);
			setTextView(R.id.price_title, null, "租价:", 0);
			
			String price = detailObject.getString("RentPrice");
			// Removes the unit if the server sent it. The number then goes in as the uncoloured
			// prefix and the unit as the coloured part.
			price = price.replace("元/月", "");
			setTextView(R.id.price, price, "元/月", rightColor);
		}
		
		String housetype = detailObject.getString("RoomType");
		setTextView(R.id.house_type,"户型 :",housetype,rightColor);
		setTextView(R.id.floor, "楼层 :", detailObject.getString("Floor"), rightColor);
		String time = detailObject.getString("PublishTime");
		setTextView(R.id.publish, "发布 :", time, rightColor);
		String area = detailObject.getString("Size");
		setTextView(R.id.area, "面积 :", area, rightColor);
		setTextView(R.id.decora, "装修 :", detailObject.getString("Decoration"), rightColor);
		setTextView(R.id.status, "现状 :", detailObject.getString("PresentSituation"), rightColor);
		
		JSONArray tArray = detailObject.getJSONArray("Tags");
		// Tags are joined with a space after each one, including the last.
		String tags = "";
		for(int i=0; i<tArray.length(); i++) {
			tags += tArray.getString(i) + " ";
		}
		setTextView(R.id.tags, null, tags, 0);
		
		String buildingCondition = formatString(detailObject.getString("BuildingCondition"), "房屋状况暂无");
		String daylightingCondition = formatString(detailObject.getString("DaylightingCondition"), "采光状况暂无");
		String nearSchool = formatString(detailObject.getString("NearSchool"), "附近学校暂无");
		String specialSkills = formatString(detailObject.getString("SpecialSkills"), "特别优势暂无");
		
		setTextView(R.id.houseSituation, null,buildingCondition,rightColor);
		setTextView(R.id.lighting, null,daylightingCondition,rightColor);
		setTextView(R.id.nearbySchool, null,nearSchool,rightColor);
		setTextView(R.id.specialAdvantage, null,specialSkills,rightColor);
	}
	
	/**
	 * str must be non-null. Empty text yields the placeholder; other text is passed through
	 * Utility.ToSBC.
	 */
	private String formatString(String str, String empty) {
		if(!str.equals(""))
			return Utility.ToSBC(str);
		
		return empty;
	}
	
	/**
	 * With a prefix, only the text after it is coloured. Example: "户型 :" is 4 characters, so the
	 * span covers index 4 to the end. With a null prefix, color is ignored.
	 */
	private void setTextView(int tvId, String preText,String conText, int color) {
		TextView textView = (TextView)getView().findViewById(tvId);
		if (preText != null) {
			String mergeString = preText +conText;
			SpannableString ss = new SpannableString(mergeString);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
			ss.setSpan(colorSpan, preText.length(), mergeString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(ss);
		} else {
			textView.setText(conText);
		}
	}
	
	/**
	 * Passes every image URL, the tapped position and the listing title to the image browser.
	 */
	private void gotoImageBrowse(List<String> urlList, int index, String title) {
		Intent intent = new Intent(activity, ImageBrowserActivity.class);
		intent.putExtra("title",title);
		intent.putExtra("urls", urlList.toArray(new String[urlList.size()]));
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}
	
	@Override
	public void onMapLoaded() {
		float zoom = 14f;
		aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// MapView must receive the host's lifecycle calls to keep rendering.
		mapView.onResume();
		// Clears all markers on every resume, including any added by mapGotoCenter before this
		// point.
		aMap.clear();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map's resources together with the fragment.
		mapView.onDestroy();
	}
}
