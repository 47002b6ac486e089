/*
 * Shows one house-type listing: onStart reads the "id" argument, hides the scroll view and
 * requests the listing from the server. A successful reply is unwrapped by getDetailObject and
 * sent as a string to the main-thread handler. The handler parses it again, stores a House on the
 * hosting HouseDetailActivity and fills the header, photo carousel, text rows, tags and map. The
 * map is set up once in onActivityCreated, with gestures and zoom controls off. A tap anywhere on
 * it opens DetailMapActivity for the estate's coordinates.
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

public class TDetailFragment extends Fragment implements
		AMap.OnMapLoadedListener {
	/**
	 * Looked up in initMember and again in setView, so the instance that gets the photos is
	 * whatever the inflated view holds at that time.
	 */
	private LoopPictureView loopPictureView;
	private ScrollView scrollView;
	/**
	 * The hosting activity, cast in initMember; getHouseObject hands it the parsed House and the
	 * click handlers start activities from it.
	 */
	private HouseDetailActivity activity;
	private AMap aMap;
	/**
	 * What value of Message.what the handler treats as a finished download; other codes are
	 * ignored.
	 */
	static final int RECEIVE = 1;
	/**
	 * Default camera target until a listing arrives; mapGotoCenter replaces it with each accepted
	 * coordinate, so formatLatLng always measures against the most recent center.
	 */
	private LatLng center = new LatLng(22.828714, 108.315238);
	private MapView mapView; 
	protected AsyncHttpManager httpClient;
	/**
	 * Built in onStart on the thread running lifecycle callbacks, so handleMessage and all view
	 * updates run on that thread even though the HTTP reply arrives through a callback.
	 */
	public Handler handler;
	private int id;
	private String title;
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getMap(savedInstanceState);
	}
	
	/**
	 * Must run after onCreateView has inflated the layout, since it reads R.id.map2d from
	 * getView(); aMap is fetched only once, so a second call keeps the existing map and listener.
	 */
	private void getMap(Bundle savedInstanceState)
	{
		mapView =(MapView) getView().findViewById(R.id.map2d);
		mapView.onCreate(savedInstanceState);
		if(aMap == null)
		{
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
		// Order matters: the handler has to exist before getResultData, because the response
		// callback sends its message to it. onStart runs again after each stop, so the request and
		// the UI fill are repeated.
		initMember();
		initHandler();
		getResultData();
	}

	private void initMember() {
		id = this.getArguments().getInt("id");
		httpClient = new AsyncHttpManager(getActivity());
		loopPictureView = (LoopPictureView) getView()
				.findViewById(R.id.loopPicture);
		activity = (HouseDetailActivity) getActivity();	
		scrollView= (ScrollView) getView().findViewById(R.id.scrollview);
		// Stays hidden until a RECEIVE message arrives, so a failed load never shows the empty
		// layout.
		scrollView.setVisibility(View.GONE);
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RECEIVE:
					// Shown before parsing, so a JSONException part way through leaves the view
					// visible with only the sections filled so far.
					scrollView.setVisibility(View.VISIBLE);//显示滚动式图
					String house = msg.getData().getString("result");
					try {
						JSONObject houseObject = new JSONObject(house);
						getHouseObject(houseObject);
						setView(houseObject);						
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
	
	/**
	 * The server names latitude "Dimension". The raw pair is filtered through formatLatLng, then
	 * the camera jumps to it and animates to zoom 14 with one fixed default marker.
	 */
	private void mapGotoCenter(JSONObject coordObject) throws JSONException
	{
		Double lng = coordObject.getDouble("Longitude");
		Double lat = coordObject.getDouble("Dimension");
		center = formatLatLng(new LatLng(lat,lng));
		
		aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		  aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
		  MarkerOptions markerOption =  new MarkerOptions().position(center).
				  icon(BitmapDescriptorFactory
		                       .defaultMarker()).draggable(false);
		  aMap.addMarker(markerOption);
	}
	
	private void setMapClick(JSONObject detailObject) throws JSONException
	{
		    // Reads the raw coordinate, not the value filtered by formatLatLng, so the detail map
		    // gets exactly what the server sent.
		    JSONObject coordObject = detailObject.getJSONObject("Estate").getJSONObject("Coordinate");
			final Double lng = coordObject.getDouble("Longitude");
			final Double lat = coordObject.getDouble("Dimension");	
			final String title = detailObject.getJSONObject("Estate").getString("Name");
			 // Any tap on the map counts; the tapped position (arg0) is ignored.
			 aMap.setOnMapClickListener(new AMap.OnMapClickListener(){
				@Override
				public void onMapClick(LatLng arg0) {
					Intent intent =  new Intent(activity,
					         DetailMapActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
					activity.startActivity(intent);	
				}  });
	}
	
	// 坐标的错误处理，错误则使用默认坐标
	private LatLng formatLatLng(LatLng latLng)
	{
		// Example: with the default center (22.83, 108.32), a reply of lat 0 and lng 0 is 22.83
		// degrees of latitude off, which is more than 10, so the default center is used. Lat 23.0
		// and lng 108.5 passes unchanged.
		double offsetlat = Math.abs(latLng.latitude - center.latitude);
		double offsetlng = Math.abs(latLng.longitude - center.longitude);
		if(offsetlat > 10 || offsetlng > 20)
		{
			latLng = center;
		}
		return latLng;
	}

	// 从服务器获取数据
	private void getResultData() {
		// The response handler may call back after the fragment is detached, which is why both
		// callbacks check getActivity() before showing a toast.
		String url = AsyncHttpManager.serverUrl + "api/HouseType/" + id;
		httpClient.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String result) {
				JSONObject resultObject = getDetailObject(result);
				// getDetailObject returns null when the body fails to parse, "result" is false or
				// "data" is missing. Nothing is sent, the scroll view stays hidden and a toast says so.
				if (resultObject == null) {
					if (getActivity() != null) Toast.makeText(getActivity(), "房源详情加载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the "data" object is passed on, serialised to a string; the handler
				// rebuilds a JSONObject from it.
				Message msg = new Message();
				msg.what = RECEIVE;
				Bundle bundle = new Bundle();
				bundle.putString("result", resultObject.toString());
				msg.setData(bundle);
				msg.setTarget(handler);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable error, String result) {
				if (getActivity() != null) Toast.makeText(getActivity(), "房源详情加载失败", Toast.LENGTH_SHORT).show();
			}

		});
	}

	// 获取真实的欲显示的json
	private JSONObject getDetailObject(String result) {
		JSONObject resultObject = null;
		boolean blnResult = false;
		try {
			// Any exception, such as a reply that is not a JSON object, a missing or non-boolean
			// "result", or a missing "data", is swallowed and gives null.
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) JsonParser.nextValue();
			blnResult = object.getBoolean("result");
			if (blnResult) {
				resultObject = object.getJSONObject("data");
			}
		} catch (Exception e) {

		}
		return resultObject;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_thouse_detail, container, false);
	}

	// 取得house对象
	private void getHouseObject(JSONObject detailObject) throws JSONException {
		JSONObject estateObject = detailObject.getJSONObject("Estate");
		JSONObject newHouseObject = detailObject.getJSONObject("newHouse");
		JSONObject coordObject = estateObject.getJSONObject("Coordinate");
		String price = newHouseObject.getString("AveragePrice") + "元/平方";
		House house = new House();
		house.setId(detailObject.getInt("HouseId"));
		house.setCategory(0);
		house.setHouseType(detailObject.getString("Name"));
		house.setPrice(price);
		// Strips one trailing ".0": "120.0" becomes "120㎡", while "120.5" and "120.05" are left as
		// they are.
		house.setArea(detailObject.getString("Area").replaceAll("\\.0$", "") + "㎡");		
		house.setTitle(estateObject.getString("Name"));
		// The update-time field is filled with region and section separated by a space.
		house.setUpdateTime(estateObject.getString("Region") + " " + estateObject.getString("Section"));
		house.setImgUrl(newHouseObject.getString("FrontCover"));
		house.setType(1);
		house.setLat(coordObject.getDouble("Dimension"));
		house.setLng(coordObject.getDouble("Longitude"));
		activity.setCurrentHouse(house);
	}

	// 设置界面
	private void setView(JSONObject detailObject) throws JSONException {
		// The view can be gone if the message arrives after the fragment's view was destroyed; all
		// later steps use getView().
		if (getView() == null) {
			return;
		}
		setTitleView(detailObject);
		JSONArray files = detailObject.getJSONArray("Photos");
		loopPictureView = (LoopPictureView) getView().findViewById(
				R.id.loopPicture);
		// Final so the click listener can hand the same list to the image browser, with the tapped
		// index into it.
		final List<String> urlList = new ArrayList<String>();
		for (int i = 0; i < files.length(); i++) {
			urlList.add(files.getString(i));
		}
		// Kept in a field so the photo click listener reads the estate name at tap time.
		title = detailObject.getJSONObject("Estate").getString("Name");
		loopPictureView.setImageURLs(urlList);
		loopPictureView.setPictureClick(new LPClickListener() {
			@Override
			public void onClick(int index) {
				gotoImageBrowse(urlList, index,title);
			}
		});
		
		setTextView(detailObject);
		setTags(detailObject);
		JSONObject coordObject = detailObject.getJSONObject("Estate").getJSONObject("Coordinate");
		mapGotoCenter(coordObject);
		setMapClick(detailObject);
	}
	
	private void setTextView(JSONObject detailObject) throws JSONException
	{
		int rightColor = Color.parseColor("#373737");	
		setTextView(R.id.housedes, null, detailObject.getString("Introduction"), rightColor);	
		setTextView(R.id.deal, null, detailObject.getString("Selling"), rightColor);	
		setTextView(R.id.onsale, null, detailObject.getString("Selled"), rightColor);	
		setTextView(R.id.r_name, "楼盘名称: ", detailObject.getJSONObject("Estate").getString("Name"), rightColor);
		JSONObject house = detailObject.getJSONObject("newHouse");
		setTextView(R.id.p_price, "均   价: ", house.getString("AveragePrice"), rightColor);	
		setTextView(R.id.r_address, "楼盘地址: ", house.getString("Address"), rightColor);
		setTextView(R.id.open_time, "开盘时间: ", house.getString("OpenTime"), rightColor);
		setTextView(R.id.com_time, "交房时间: ", house.getString("GetHouseTime"), rightColor);
		setTextView(R.id.decorate, "装修情况: ", house.getString("Decoration"), rightColor);
		setTextView(R.id.limit, "产业年限: ", house.getString("YearOfOwnership"), rightColor);
		setTextView(R.id.w_price, "物业费 ", house.getString("PropertyManagementFee"), rightColor);
		setTextView(R.id.pro_company, "物业公司: ", house.getString("PropertyManagement"), rightColor);
	}
	
	
	
	private void setTitleView(JSONObject detailObject) throws JSONException
	{
		JSONObject estate = detailObject.getJSONObject("Estate");
		 // Locale.ROOT keeps '.' as the decimal separator, so Double.parseDouble can read the
		 // formatted text back in any device locale.
		 NumberFormat nf=new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
		 int titleColor = Color.parseColor("#e31925");
		 String title =detailObject.getString("Name") +"   ";
		 String area = detailObject.get("Area") + " 平米"+"    ";
		 // Price is converted to units of ten thousand and rounded to one decimal: 1234567 gives
		 // 123.4567, then "123.5", shown as "￥123.5万".
		 Double dPrice = detailObject.getDouble("Price") / 10000;
		 dPrice = Double.parseDouble(nf.format(dPrice));
		 String price = "￥"+ String.valueOf(dPrice)+"万";
		 String mergeTitle = title+area;
		 SpannableString ssTitle = new SpannableString(mergeTitle);
		  setTextView(R.id.house_titie,null,mergeTitle,0);
		  // Removes a ".0" decimal: 1000000 gives 100.0, shown as "￥100万". The size span covers
		  // only index 0, the "￥" sign.
		  SpannableString msp = new SpannableString(price.replace(".0", ""));
			msp.setSpan(new AbsoluteSizeSpan(13, true), 0, 1,
			         Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		  TextView priceView =  (TextView) getView().findViewById(R.id.house_price);
		  priceView.setText(msp);
		  setTextView(R.id.house_area,null,estate.getString("Section"),0);
	}
	
	// 设置标签
	private void setTags(JSONObject detailObject) throws JSONException {
		JSONArray files = detailObject.getJSONArray("Tag");
		LinearLayout tagsView = (LinearLayout) getView().findViewById(R.id.tags);
		// Cleared first because setView runs again on every onStart, and without this each reload
		// would add the tags again.
		tagsView.removeAllViews();
		String[] colors = new String[]{"#428ea6","#ff8727","#3485c6","#8b22ba"};
		for (int i = 0; i < files.length(); i++) {
			String tag = files.getString(i);			
			// Colours cycle through the four entries by position: tag 0 and tag 4 share "#428ea6".
			int color = Color.parseColor(colors[i%4]);
			BorderTextView borderview = new BorderTextView(activity, color);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT); 
			lParams.setMargins(5, 0, 5, 0);
			borderview.setLayoutParams(lParams);
			borderview.setText(tag);
			borderview.setTextColor(color);
			borderview.setPadding(5, 5, 5, 5);
			borderview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tagsView.addView(borderview);
		}
	}

	/* 
     * 设置TextView  
     *   
     * @param tvId  
     *            TextView 的Id 
     * @param preText  
     *            前置文本 
     * @param conText  
     *            连接文本  
     */  
	private void setTextView(int tvId, String preText, String conText, int color) {
		TextView textView = (TextView) getView().findViewById(tvId);
		if (preText != null) {
			String mergeString = preText + conText;
			SpannableString ss = new SpannableString(mergeString);
			ss.setSpan(new ForegroundColorSpan(color), preText.length(), mergeString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(ss);
		} else {
			textView.setText(conText);
		}
	}

	private void gotoImageBrowse(List<String> urlList, int index,String title) {
		Intent intent = new Intent(activity, ImageBrowserActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("urls", urlList.toArray(new String[urlList.size()]));
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}

	@Override
	public void onMapLoaded() {
		aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		  aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    mapView.onResume();
	    // Removes markers from an earlier load; the marker is added again when the data from
	    // onStart's request arrives.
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
		mapView.onDestroy();
	}

}
