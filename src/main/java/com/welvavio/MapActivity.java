/*
 * Shows a 2D AMap map of the current city and overlays count markers fetched from a server for the
 * visible region, with the grouping level ("area", "section" or "estate") picked from the zoom.
 * When the camera settles, onCameraChangeFinish requests markers unless changeTimes is still
 * counting down camera moves made by the code itself. Tapping a marker below zoom 14 zooms in
 * around it; at estate level it highlights the marker, shifts it above a bottom popup and fills
 * that popup with up to 50 listings, each of which opens a detail screen. currentMarker is the
 * shared selection that redraws, popup display, back handling and the community search result all
 * read and reset. category picks the SecondHouse paths when 0 and the rent paths otherwise.
 */
package com.welvavio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.adapter.MapSearchAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Const;
import com.welvavio.common.DbHelper;
import com.welvavio.models.City;
import com.welvavio.models.House;
import com.welvavio.models.MapResult;
import com.welvavio.other.SearchText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MapActivity extends Activity implements OnMapLoadedListener,OnMarkerClickListener,OnCameraChangeListener,OnMapClickListener{
	
	private MapView mapView;
	private AMap aMap;
    protected AsyncHttpManager httpClient;  
    private DbHelper db;
    protected City currentCity ;
    private LayoutInflater inflater=null;    
	/**
	 * Number of upcoming onCameraChangeFinish callbacks to skip. moveCamera adds 2; a marker tap
	 * and a search selection reset it to 1 first.
	 */
	private int changeTimes = 0;
	
	//PopWindows params
	private PopupWindow popWindow = null;
	private View contentView;
	private ListView resultList;
	private View bottomView;
	private MapSearchAdapter adapter;
	private TextView resultTitle;
	private ProgressBar loadingBar;
	
	//other params
	private List<MapResult> currentResults;//将已经获取的MapResult相关数据保存起来；
	/**
	 * Starting centre, replaced in init by the city's coordinates and later by getTargetLatLng
	 * with the camera target before a shift, which hidePopupWindow animates back to.
	 */
	private LatLng currentCenter = new LatLng(22.828714,108.315238);
	private float currentZoom = 12f;
	/**
	 * The highlighted estate marker; empty mName and mNum mean nothing is selected. mMarker can be
	 * null when the selection came from a search and has not been drawn yet.
	 */
	private MarkerObject currentMarker = new MarkerObject();
	private int category = 0;
	/**
	 * Level of the marker set last drawn; onMarkerClick only selects markers when it is "estate".
	 */
	private String mapType;
	
	//当前marker
	class MarkerObject{
		public MarkerObject(String name,String num,Marker marker){
			mName = name;
			mNum = num;
			mMarker = marker;
		}
		public MarkerObject(){
		}
		public String mName = "",mNum = "";
		public Marker mMarker;
		/**
		 * Equality compares names only, so a marker with the same name but a different count or
		 * Marker instance counts as the same selection.
		 */
		public boolean equals(Object o){
			MarkerObject markerObject = (MarkerObject) o;
			return markerObject.mName.equals(mName)?true:false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);	
		mapView = (MapView)findViewById(R.id.map2d);
		// The MapView lifecycle is forwarded here and in the lifecycle methods below; this call
		// runs before initMap asks the view for its map.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	public void onMapLoaded() {
		// Setup waits until the map has loaded. The initial moveCamera adds 2 to changeTimes, so
		// the two finish callbacks it causes are skipped.
		init();
		moveCamera(currentCenter, currentZoom);
	}
	
	private void initMap(){
		// Guarded so the map and its listeners are fetched and registered once.
		if (aMap == null){
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnCameraChangeListener(this);	
			aMap.setOnMapClickListener(this);
		}
	} 
	
	private void init(){
		httpClient = new AsyncHttpManager(this);
		inflater = LayoutInflater.from(this);
		db = new DbHelper(this);
		// Takes the first stored city whose name matches Const.currentCity; get(0) needs at least
		// one matching row.
		currentCity = (City) db.selectCity("name=?", new String[]{Const.currentCity.getName()}).get(0);
		currentCenter = getCenterLatLng();
		currentResults = new ArrayList<MapResult>();
		category = getIntent().getIntExtra("category", 0);
		db.close();	
	}
	
	private void moveCamera(LatLng target,float zoom){
		// Both the jump and the animation end in a finish callback, hence 2 per call.
		changeTimes+=2;//由于moveCamera和animateCamera后都会调用到onCameraChangeFinish方法，所以设置这个变量来控制；
		aMap.moveCamera(CameraUpdateFactory.newLatLng(target));
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
	}
	
	private LatLng getCenterLatLng(){
        // Coordinates are stored as strings; note LatLng takes latitude first.
        double Lon = Double.valueOf(currentCity.getLng());  
        double Lat = Double.valueOf(currentCity.getLat());  
        return new LatLng(Lat, Lon);
	}
		
	/**
	 * 根据目前的结果和当前视野来重新绘制markers
	 * 
	 * @param mapResults
	 * @param type
	 */
	private void drawMarkersByMapResults(List<MapResult> mapResults,String type){
		// Redraws only when the response holds some result not already shown, by MapResult's own
		// equality. Shown [A,B] and response [A] keeps both markers; an empty response is always
		// "contained" and goes to the else branch, which clears the map.
		if(!currentResults.containsAll(mapResults)){
			currentResults.clear();//清空原先地图上所有数据。
			currentResults.addAll(mapResults);
			// clear removes every marker, including the highlighted one, which is redrawn in focus
			// style after the loop.
			aMap.clear();
			mapType = type;
			LatLng currentLatLng = null;
			boolean flag = false;
			for (MapResult mr : currentResults) {
				LatLng latLng = new LatLng(mr.getLat(), mr.getLng());
				String name = mr.getName();
				// The selected estate is left out of the normal loop; its count is refreshed and
				// it is drawn last with style 1.
				if(!name.equals(currentMarker.mName)){
					drawMarkers(latLng, name, String.valueOf(mr.getNum()),0);
				}else{
					flag = true;
					currentLatLng = new LatLng(mr.getLat(), mr.getLng());
					currentMarker.mNum = String.valueOf(mr.getNum());//更新数量
				}
			}
			if(flag){
				// Replacing currentMarker makes mMarker point at the live marker; if the name is
				// absent, currentMarker keeps a marker that clear already removed.
				currentMarker = drawMarkers(currentLatLng, currentMarker.mName, currentMarker.mNum, 1);
			}
		}else{
			if(mapResults.size()==0){
				currentResults.clear();
				aMap.clear();
				mapType = type;
			}
		}
	}

	/**
	 * 绘制markers
	 * @param latLng
	 * @param CommunityName 小区名
	 * @param num 数量
	 * @param type 0正常样式，1突出显示，其他正常样式
	 * @return 
	 */
	public MarkerObject drawMarkers(LatLng latLng,String CommunityName,String num,int type) {
		View markerView = CreateMarkerView(CommunityName, num, type);
		Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(markerView)).draggable(false));
		MarkerObject markerObject = new MarkerObject(CommunityName, num, marker);
		// The MarkerObject rides on the marker so onMarkerClick and changeMarkerColor can recover
		// its name and count.
		marker.setObject(markerObject);//在每个marker上放置每个marker的信息。
		return markerObject;
	}
	
	/**
	 * 根据不同需求创建不同的类型View，type 0 表示普通，1表示突出显示
	 * @param CommunityName
	 * @param num
	 * @param type
	 * @return
	 */
	@SuppressLint("NewApi")
	private View CreateMarkerView(String CommunityName,String num,int type) {
		View markerView = inflater.inflate(R.layout.map_marker, null);
		TextView txt_num = (TextView)markerView.findViewById(R.id.num);
		TextView txt_des = (TextView)markerView.findViewById(R.id.txt_des);
		// Type 1 uses the focus drawables; any other value gets the normal ones.
		if(type==1){
			txt_num.setBackground(getResources().getDrawable(R.drawable.shape_circle_focus));
			txt_des.setBackground(getResources().getDrawable(R.drawable.shape_corner_focus));
		}else{
			txt_num.setBackground(getResources().getDrawable(R.drawable.shape_circle));
			txt_des.setBackground(getResources().getDrawable(R.drawable.shape_corner_1));
		}
		txt_num.setText(num);
		txt_des.setText(CommunityName);
		return markerView;
	}
	
	/**
	 * 获取并绘制marker
	 */
	private void getInfosAndDrawMarker(){
		String url = getUrl();
		// The level is fixed when the request is sent, so the markers are tagged with the zoom at
		// request time, not reply time.
		final String type = getMapType();
		httpClient.get(url, null, new AsyncHttpResponseHandler() {		
			public void onSuccess(int arg0, String arg1) {
				List<MapResult> mapResults = new ArrayList<MapResult>();
				try {
					JSONTokener JsonParser = new JSONTokener(arg1);
					JSONObject object = (JSONObject) JsonParser.nextValue();
					// Expected reply: a result flag and a data array whose items carry
					// Coordinate.Longitude, Coordinate.Dimension (used as latitude), Count and
					// Name.
					if (object.getBoolean("result")) {
						JSONArray data = object.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							MapResult mResult = new MapResult();
							JSONObject item = data.getJSONObject(i);					
							JSONObject coord = item.getJSONObject("Coordinate");
							mResult.setLng(coord.getDouble("Longitude"));
							mResult.setLat(coord.getDouble("Dimension"));
							mResult.setNum(item.getInt("Count"));
							mResult.setName(item.getString("Name"));
							mapResults.add(mResult);							
						}
					}
				} catch (Exception e) {					
				}
				// Runs even after a parse error, with the items added before it; a failed or false
				// result leaves the list empty, which clears the map.
				drawMarkersByMapResults(mapResults,type);
			}
			// On network failure the current markers stay as they are.
			public void onFailure(Throwable arg0, String arg1) {
			}
		});
	}
	
	/**
	 * 根据当前cameraPosition的zoom得到当前应该显示的type
	 * @return
	 */
	private String getMapType(){
		float zoom = aMap.getCameraPosition().zoom;
		String type = "";
		// Zoom under 13 gives "area", 13 up to but not including 14 gives "section", 14 and above
		// "estate"; 13.5 gives "section".
		if(zoom >= 13 && zoom < 14){
			type = "section";
		}else if(zoom >=14 ){
			type = "estate";
		}else{
			type = "area";
		}
		return type;
	}
	
	/**
	 * 得到url
	 */
	private String getUrl(){
		String comUrl;
		if(category == 0){
			comUrl = "api/SecondHouse/Mobile/InMap";
		}else{
			comUrl = "api/RentHouse/Mobile/InMap";
		}
		// The visible box is sent as four corners: left uses min longitude, right max longitude,
		// up max latitude, down min latitude. With bounds {108.2, 22.7, 108.4, 22.9}, LeftUp is
		// 108.2/22.9 and RightDown 108.4/22.7.
		double[] bounds = getBounds();
		StringBuffer buffer = new StringBuffer();
		buffer.append(AsyncHttpManager.serverUrl);
		buffer.append(comUrl);
		buffer.append("?LeftUpLong=" + bounds[0]);
		buffer.append("&LeftUpLati=" + bounds[3]);
		buffer.append("&LeftDownLong=" + bounds[0]);
		buffer.append("&LeftDownLati=" + bounds[1]);
		buffer.append("&RightUpLong=" + bounds[2]);
		buffer.append("&RightUpLati=" + bounds[3]);
		buffer.append("&RightDownLong=" + bounds[2]);
		buffer.append("&RightDownLati=" + bounds[1]);
		buffer.append("&MapType=" + getMapType());
		buffer.append("&City=" + currentCity.getName());
		buffer.append("&Name=");		
		return buffer.toString();	
	}
	
	
	/**
	 * 获取地图当前显示区域的边界经纬度。
	 * 0 左下角经度
	 * 1 左下角纬度
	 * 2 右上角经度
	 * 3 右上角纬度
	 * @return
	 */
	private double[] getBounds(){
		// Corners come from the visible region's north-east and south-west bounds.
		LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
		LatLng northeast = bounds.northeast; 
		LatLng southwest = bounds.southwest;
		double maxLon = northeast.longitude;
		double maxLat = northeast.latitude;
		double minLon = southwest.longitude;
		double minLat = southwest.latitude;
		double[] boundsList = new double[4]; 
		boundsList[0] = minLon;  boundsList[1] = minLat;
		boundsList[2] = maxLon;  boundsList[3] = maxLat;
		return boundsList;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// The search text view is static and shared, so its click handler is attached on resume
		// and removed on pause; the picker's answer arrives in onActivityResult.
		if(SearchText.textView!=null){
			SearchText.textView.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(MapActivity.this, CommunityActivity.class);
					startActivityForResult(intent,0);
				}
			});
		}
		// onPause dismisses the popup, so it is shown again on return when an estate with a count
		// is still selected.
		if(popWindow!=null && !currentMarker.mName.equals("") && !currentMarker.mNum.equals(""))
		{
			popWindow.showAtLocation((View) findViewById(R.id.map2d), Gravity.BOTTOM, 0, 0);
			popWindow.update();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(popWindow!=null)
			popWindow.dismiss();
		if(SearchText.textView!=null)
			SearchText.textView.setOnClickListener(null);
		mapView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only the first finish callback after this tap is skipped. The one animation in the
		// estate branch is skipped, so no refetch while the popup is open.
		changeTimes = 1;
		currentZoom = aMap.getCameraPosition().zoom;
		LatLng markerLatLng = marker.getPosition();
		boolean isZoom=false;
		// Below zoom 14 a tap zooms in instead of selecting.
		if(currentZoom<14){
			LatLng target = aMap.getCameraPosition().target;
			isZoom = true;
		}
		if(isZoom){
			// Markers are cleared, the camera is centred on the marker at the current zoom, then
			// zoomed in one level; from 12.5 that lands near 13.5, where "section" markers are
			// fetched.
			aMap.clear();
			CameraUpdate latlngUpdate = CameraUpdateFactory.newLatLngZoom(markerLatLng,currentZoom);
			aMap.animateCamera(latlngUpdate, 1000, null);
			CameraUpdate zoomUpdate = CameraUpdateFactory.zoomIn();
			aMap.animateCamera(zoomUpdate);
		}else{
			
			if(mapType.equals("estate")){
				MarkerObject markerObject = (MarkerObject) marker.getObject();
				// Tapping the already highlighted marker does nothing.
				if(!currentMarker.equals(markerObject)){
					// The tapped marker is redrawn highlighted and the previous one restored to
					// normal before the camera shift and the listing request; currentMarker then
					// holds the new highlighted object.
					MarkerObject mo = changeMarkerColor(markerObject,1);
					changeMarkerColor(currentMarker,0);
					currentMarker = new MarkerObject();
					String name = markerObject.mName;
					LatLng target = getTargetLatLng(markerLatLng);
					CameraUpdate latlngUpdate = CameraUpdateFactory.newLatLngZoom(target,currentZoom);
					aMap.animateCamera(latlngUpdate, 1000, null);
					getResultByName(name, true);
					currentMarker = mo;
				}
			}
		}
		return true;
	}
	
	/**
	 * 将marker的颜色修改掉，把原先marker删掉，新建一个
	 * type 0正常，1突出,其他默认为正常样式。
	 * @param markerObject
	 * @return
	 */
	private MarkerObject changeMarkerColor(MarkerObject markerObject,int type){
		MarkerObject object;
		// A marker's icon is rebuilt by removing it and adding a restyled one at the same spot, so
		// callers must keep the returned object. With no marker, the input comes back unchanged.
		Marker marker = markerObject.mMarker;
		if(marker!=null){
			View markerView = CreateMarkerView(markerObject.mName,markerObject.mNum,type);
			LatLng latLng = marker.getPosition();
			marker.remove();
			Marker newMarker = aMap.addMarker(new MarkerOptions()
					.position(latLng).icon(BitmapDescriptorFactory.fromView(markerView)).draggable(false));
			object = new MarkerObject(markerObject.mName,markerObject.mNum,newMarker);
			newMarker.setObject(object);		
		}else{
			object = markerObject;
		}
	return object;
	}
	
	/**
	 * 计算移动到屏幕中心时需要的latLng
	 * @param markerlatLng
	 * @return
	 */
	private LatLng getTargetLatLng(LatLng markerlatLng){	
		CameraPosition cameraPosition = aMap.getCameraPosition();
		Projection projection = aMap.getProjection();

		Point markerPoint = projection.toScreenLocation(markerlatLng);
		// Also stores the current camera target as currentCenter, the point hidePopupWindow
		// returns to.
		currentCenter = cameraPosition.target;
		Point centerPoint = projection.toScreenLocation(currentCenter);

		Point targetPoint = new Point();
		targetPoint.x = centerPoint.x;
		LatLng targetLatLng ;
		// If the marker lies lower than 200 px above the screen centre, the new centre is placed
		// 200 px below the marker on the centre's x. With centre y 800 and marker y 900 the target
		// y is 1100, leaving the marker at 600 once centred. With marker y 500 the camera stays
		// put.
		if(markerPoint.y > centerPoint.y - 200){
			targetPoint.y = markerPoint.y + 200;
			targetLatLng = projection.fromScreenLocation(targetPoint);
		}else{
			targetLatLng = currentCenter;
		}
		return targetLatLng;
}
	
		
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {	
		// Camera moves made by the code use up the counter; only the rest trigger a fetch for the
		// new view.
		if(changeTimes >0){
			changeTimes--;
		}else
			getInfosAndDrawMarker();
	}
	
	
	/**
	 * 构建弹出窗体
	 */
	public void initPopupWindow(){
		// Builds a popup with a results list whose footer stays hidden until results arrive, and a
		// title that closes the popup when tapped.
		contentView = LayoutInflater.from(this).inflate(R.layout.view_map_search, null);
		resultList = (ListView) contentView.findViewById(R.id.result_list);
		bottomView =  inflater.inflate(R.layout.view_map_pageend, null);
		resultList.addFooterView(bottomView);
		bottomView.setVisibility(View.GONE);
		adapter = new MapSearchAdapter(this);
		resultList.setAdapter(adapter);
		
		resultTitle = (TextView) contentView.findViewById(R.id.result_title);
		loadingBar = (ProgressBar) contentView.findViewById(R.id.loading_bar);
		resultTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopupWindow();
			}
		});
		
		
		DisplayMetrics dm = new DisplayMetrics();		
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// The popup is half the screen height and anchored to the bottom, which the 200 px shift
		// in getTargetLatLng keeps the selected marker above.
		int windowHeight = dm.heightPixels/2;
		popWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT,windowHeight,true);		
		popWindow.setAnimationStyle(R.style.AnimationToUp);		
		// Non-focusable, so key events such as back still reach onKeyDown.
		popWindow.setFocusable(false);
		popWindow.setOutsideTouchable(true);			
	}
	
	/**
	 * Returns true only when a showing popup was dismissed; it also returns the camera to
	 * currentCenter and clears the highlight and selection.
	 */
	private boolean hidePopupWindow(){
		boolean isStop = false;
		if(popWindow != null && popWindow.isShowing()){
			popWindow.dismiss();
			currentZoom = aMap.getCameraPosition().zoom;
			CameraUpdate latlngUpdate = CameraUpdateFactory.newLatLngZoom(currentCenter,currentZoom);
			aMap.animateCamera(latlngUpdate, 1000, null);
			changeMarkerColor(currentMarker, 0);
			currentMarker = new MarkerObject();
			isStop = true;
		}	
		return isStop;
	}
	
	/**
	 * Created on first use, shown if hidden, then reset to an empty list with the spinner visible.
	 */
	private void showPopupWindow(){
		if(popWindow==null)
			initPopupWindow();
		if(!popWindow.isShowing()){
			popWindow.showAtLocation((View) findViewById(R.id.map2d), Gravity.BOTTOM, 0, 0);
			popWindow.update();
		}
		
		//初始化listView控件
		bottomView.setVisibility(View.GONE);
		adapter.setList(new ArrayList<House>());
		adapter.notifyDataSetChanged();
		resultTitle.setText("");
		loadingBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * With showBefore true the popup and spinner appear before the request; with false the popup
	 * appears only if listings come back.
	 */
	public void getResultByName(final String estateName,final boolean showBefore){
		if(showBefore)
			showPopupWindow();
		String subUrl;
		if(category==0)
			subUrl = "api/SecondHouse/Mobile";
		else
			subUrl = "api/HouseRent/Mobile";
		// Asks for the first page of 50, with the estate name URL-encoded as the key.
		String url = AsyncHttpManager.serverUrl+subUrl+"?Index=1&Limit=50&Key="+Uri.encode(estateName);
		httpClient.get(url, null, new AsyncHttpResponseHandler() {			
			@Override
			public void onSuccess(int arg0, String arg1) {
				List<House> resultList = resultParse(arg1);
				// An empty result with showBefore only hides the spinner, leaving the empty popup
				// open.
				if(resultList.size()>0){
					if(!showBefore)
						showPopupWindow();
					loadingBar.setVisibility(View.GONE);
					showResult(estateName,resultList);
				}else if(showBefore)
					loadingBar.setVisibility(View.GONE);
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {				
				if(showBefore)
					loadingBar.setVisibility(View.GONE);
				Toast.makeText(MapActivity.this, "网络连接失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/*
	 * 解析返回的数据
	 */
	private List<House> resultParse(String array_obj){
		List<House> houseList = new ArrayList<House>();
		try
        {
            JSONTokener JsonParser = new JSONTokener(array_obj);
            JSONObject object = (JSONObject) JsonParser.nextValue(); 
            if(object.getBoolean("result")){
            	// data can be an empty string instead of an object, so it is checked before being
            	// read as one.
            	if(!object.getString("data").equals("")){
                	JSONArray list = object.getJSONObject("data").getJSONArray("list");
                    for(int i=0;i<list.length();i++){
                    	JSONObject item = list.getJSONObject(i);
                    	House model = new House();
                    	model.setTitle(item.getString("Name"));
                    	model.setId(item.getInt("Id"));
                    	// The price field depends on category: SalePrice for 0, RentPrice
                    	// otherwise.
                    	if(category == 0){
                    		model.setPrice(item.getString("SalePrice"));//二手房
                    	}else{	
                    		model.setPrice(item.getString("RentPrice"));  //租房                  	
                    	}
                        model.setHouseType(item.getString("RoomType"));
                        model.setArea(item.getString("Size"));
                        model.setFloorLevel(item.getString("Floor"));
                        model.setImgUrl(item.getString("FrontCover"));
                        model.setUpdateTime(item.getString("PublishTime"));
                		houseList.add(model);
                    }
                }
            }
        }
        catch (Exception ex)
        {
        	// On a parse error the listings parsed so far are still returned.
        	Toast.makeText(MapActivity.this, "获取数据失败,请稍后再试", Toast.LENGTH_SHORT).show();
        }
		return houseList; 
	}
	
	/**
	 * 展示listview列表
	 * @param houseList
	 */
	public void showResult(String estateName,List<House> houseList){		
		adapter.setList(houseList);
		adapter.notifyDataSetChanged();
		bottomView.setVisibility(View.VISIBLE);
		// The title shows the estate name and the listing count.
		resultTitle.setText(estateName+","+houseList.size()+"套");
		resultList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or past the adapter count belong to the footer and are ignored.
				if(position >= adapter.getCount())
					return;
				House house = (House) adapter.getItem(position);
				house.setCategory(category);
				house.setType(0);
				Intent intent = new Intent(MapActivity.this, HouseDetailActivity.class);
				Bundle mBundle = new Bundle(); 
				mBundle.putSerializable("house", house); 
				intent.putExtras(mBundle);
				startActivity(intent);
			}			
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes an open popup; with none open it finishes. Repeats from a
		// held key are ignored, and other keys go unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {	
			//hidePopWindow
			if(!hidePopupWindow())
				finish();
			return true;
		}
		return false;
	}

	//定位到选择的小区。
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode.
		switch(resultCode){
		// Result code 0 (RESULT_CANCELED) clears the selection and returns to the current city's
		// centre at zoom 12.
		case 0:
			currentMarker = new MarkerObject();
			moveCamera(getCenterLatLng(), 12);
			SearchText.textView.setText("请输入小区名称");
			break;
		case RESULT_OK:
			// Any previous highlight is restored to normal before the new selection.
			changeMarkerColor(currentMarker,0);//失去焦点了。
			currentMarker = new MarkerObject();
		    db = new DbHelper(this);
		    String estateName = data.getExtras().getString("CommunitySelected");
		    SearchText.textView.setText(estateName);
		    // The estate's coordinates come from the city's local table; with no match the text is
		    // updated but the camera stays still.
		    MapResult mr = db.mapResultByName(currentCity.getTable(),estateName);
		    if(mr!=null){
		    	LatLng latLng = new LatLng(mr.getLat(),mr.getLng());
				// After the two moveCamera calls below, changeTimes is 1 + 2 + 2 = 5, so the next
				// five finish callbacks are skipped.
				changeTimes = 1;
				String name = mr.getName();
				currentMarker = new MarkerObject();
				// Only the name is set; the next marker redraw that holds this name draws it
				// highlighted and fills in mMarker.
				currentMarker.mName = name;
				moveCamera(latLng, 14);
				// The offset target is computed after the first move has put latLng at the centre.
				moveCamera(getTargetLatLng(latLng),14);
				getResultByName(name, false);
		    }
		    db.close();
		    	break;
		}
	}
	
	@Override
	public void onMapClick(LatLng arg0) {
		// A tap on the map outside any marker closes the popup.
		hidePopupWindow();
	}
	
}
