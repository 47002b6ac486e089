/*
 * Shows one place from the launching intent as a single marker on a 2D map, under the intent's
 * title. onCreate must get the map from the MapView before initData reads the coordinates and
 * initView moves the camera to them. The activity forwards its resume, pause and destroy calls to
 * the MapView. When the map finishes loading, the camera is centred on the same point again.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class DetailMapActivity extends BaseActivity implements AMap.OnMapLoadedListener{
	
	private MapView mapView;
	private AMap aMap;
	
	/**
	 * Default position, and also the reference point that formatLatLng uses to accept or reject
	 * incoming coordinates.
	 */
	private LatLng center = new LatLng(22.828714, 108.315238);
	private String title;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_map);
		
		getMap(savedInstanceState);
		initData();
		initView();
	}
	
    	private void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// Missing extras default to 0.
		Double lat = intent.getDoubleExtra("lat", 0);
		Double lng = intent.getDoubleExtra("lng", 0);
			
		// If the extras are missing, (0, 0) is about 22.8 degrees of latitude from the default, so
		// the default position is kept.
		center = formatLatLng(new LatLng(lat,lng));
	}
    
	private void initView() {
		initWithCommonTitle(title, ButtonType.None, ButtonType.None);
		mapGotoCenter();
	}
	
	private void getMap(Bundle savedInstanceState) {
		mapView = (MapView)findViewById(R.id.map2d);
		mapView.onCreate(savedInstanceState);
		if(aMap == null){
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(this);
		}

	}
	
	
	private LatLng formatLatLng(LatLng latLng) {
		double offsetlat = Math.abs(latLng.latitude - center.latitude);
		double offsetlng = Math.abs(latLng.longitude - center.longitude);
		
		// Accepts points within 10 degrees of latitude and 20 of longitude from the default. A
		// latitude of 30 differs by about 7.2 and is kept; a latitude of 0 differs by about 22.8
		// and is replaced.
		if (offsetlat > 10 || offsetlng > 20) {
			return center;
		}
		else
			return latLng;
	}
	
	private void mapGotoCenter() {
		aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
		
		// Clears earlier markers so that only one marker is shown.
		aMap.clear();
		aMap.addMarker(new MarkerOptions().position(center)
		            .icon(BitmapDescriptorFactory.defaultMarker())
		            .draggable(false));
	}
	
	@Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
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

	@Override
	public void onMapLoaded() {
		aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isQuit = false;
		// Returns true only when the back press was handled here by finishing.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			isQuit = true;
		}
		return isQuit;
	}

}
