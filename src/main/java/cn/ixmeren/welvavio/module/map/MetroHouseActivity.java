/*
 * onStationSelected is the one path that turns a metro station into map content. It is reached
 * from the launch extras in onCreate or from a MetroDialog pick; it centres the map, draws the
 * station marker and asks MapHouseDataService for nearby estates. Returned estates become bubbles
 * via MapHouseActivity.addBubble, and onMarkerClick opens a MapHouseBottomSheetDialogFragment for
 * the tapped one. The MapView is created in onCreate and gets each lifecycle call forwarded, as
 * the AMap view requires.
 */
package cn.ixmeren.welvavio.module.map;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.MetroDialog;
import cn.ixmeren.welvavio.data_service.MapHouseDataService;
import cn.ixmeren.welvavio.data_service.SettingDataService;
import cn.ixmeren.welvavio.models.MapBean;
import cn.ixmeren.welvavio.models.Metro;
import cn.ixmeren.welvavio.models.MetroStation;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地铁周边找房：选择地铁线路与站点，地图上显示站点周边的小区，点小区弹出房源列表。
 * type 为 "租房" 时找租房，否则找二手房
 */
@Route(path = "/welvavio/metroHouse")
public class MetroHouseActivity extends ToolbarActivity implements AMap.OnMarkerClickListener {

    /**
     * 站点周边的范围（米）
     */
    private static final int DISTANCE = 2000;

    /**
     * Filled from the launch extras, so any may be null. metroLine and metroStation are
     * overwritten on each selection and then seed the dialog's starting choice.
     */
    @Autowired
    String metroLine, type, metroStation;

    private MapView mapView;
    private AMap aMap;
    private MapHouseDataService dataService;
    /**
     * Bubble markers for the current station only; it is emptied together with the map. The
     * station marker is not kept here.
     */
    List<Marker> markers = new ArrayList<>();
    /**
     * Reused across selections; each selection overwrites the same three keys, so only the latest
     * station's values are sent.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before metroLine and metroStation are read below, since it copies the extras
        // into them.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_metro_house);
        setToolbarTitle("地铁找房");

        mapView = findView(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        dataService = new MapHouseDataService(this);

        uq.id(R.id.txv_metro).clicked(v -> showMetroDialog());
        List<Metro> metros = cache.getMetros();
        // With no cached metro lines, they are requested for the current city and no station is
        // selected here.
        if (metros == null || metros.isEmpty()) {
            new SettingDataService(this).loadMetro(cache.getCity().getName(), false);
        } else if (!TextUtils.isEmpty(metroStation)) {
            for (Metro metro : metros) {
                for (MetroStation station : metro.getStations()) {
                    // Both the line name and the station name must match. A null metroLine never
                    // matches, because equals is called on the metro's name.
                    if (metro.getName().equals(metroLine) && station.getName().equals(metroStation)) {
                        onStationSelected(metro, station);
                    }
                }
            }
        }
    }

    private void showMetroDialog() {
        new MetroDialog.Builder(this)
                .setMetroLine(metroLine)
                .setMetroStation(metroStation)
                .setListener((dialog, metro, station) -> onStationSelected(metro, station))
                .build()
                .show();
    }

    final void onStationSelected(Metro metro, MetroStation station) {
        metroLine = metro.getName();
        metroStation = station.getName();
        uq.id(R.id.txv_metro).text(metroLine + " " + metroStation);

        LatLng position = new LatLng(station.getLatitude(), station.getLongitude());
        // clear removes the previous station's marker and bubbles; markers is emptied with it so
        // it holds no removed markers.
        aMap.clear();
        markers.clear();
        aMap.addMarker(new MarkerOptions().position(position).title(metroStation)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_metro))));
        // Zoom level 15 centred on the station.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 15));

        params.put("Latitude", station.getLatitude());
        params.put("Longitude", station.getLongitude());
        params.put("Distance", DISTANCE);
        DataService.OnDataServiceListener2<List<MapBean>> listener = new DataService.OnDataServiceListener2<List<MapBean>>() {
            @Override
            public void onSuccess(List<MapBean> data) {
                showMarkers(data);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }

            @Override
            public void onCompleted(List<MapBean> data, @Nullable Object attach) {
            }
        };
        // Constant-first equals also covers a null type, which falls to the sale request.
        if ("租房".equals(type)) {
            dataService.loadRentHouseEnlarge(params, listener);
        } else {
            dataService.loadSellHouseEnlarge(params, listener);
        }
    }

    private void showMarkers(List<MapBean> data) {
        // An empty result only shows the notice; the loop below then adds nothing.
        if (data.isEmpty()) {
            showToast("该站点周边暂无房源");
        }
        for (MapBean bean : data) {
            Marker marker = MapHouseActivity.addBubble(this, aMap, bean);
            // A null from addBubble is skipped, so markers holds only placed bubbles.
            if (marker != null) {
                markers.add(marker);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only bubbles carry a MapBean. Any other marker, such as the station marker, returns
        // false so the map handles the tap itself.
        if (!(marker.getObject() instanceof MapBean)) {
            return false;
        }
        MapHouseBottomSheetDialogFragment sheet = new MapHouseBottomSheetDialogFragment();
        sheet.setType("租房".equals(type) ? MapHouseBottomSheetDialogFragment.Type.RENT : MapHouseBottomSheetDialogFragment.Type.SELL);
        sheet.setMapBean((MapBean) marker.getObject());
        sheet.show(getSupportFragmentManager(), "metroHouse");
        return true;
    }

    /**
     * The lifecycle overrides forward to the MapView, which the AMap SDK needs to render and
     * release the map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
