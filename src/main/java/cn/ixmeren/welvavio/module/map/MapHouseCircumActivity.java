/*
 * Shows one house on an AMap map and lets the user search nine categories of nearby places around
 * it. The house coordinates arrive as string route extras and are re-parsed by getHouseLatlng
 * wherever they are needed. Tapping an item in the horizontal category menu starts an asynchronous
 * POI search inside a circle centred on the house. onPoiSearched then clears the map, adds one
 * marker per result labelled with its straight-line distance, re-adds the house marker and fits
 * the camera around them. Marker clicks and map touches update the marker, position and
 * positionName fields. The activity forwards its lifecycle callbacks to the MapView.
 */
package cn.ixmeren.welvavio.module.map;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.models.HouseCircumMapBean;
import cn.ixmeren.welvavio.module.map.adapter.MapMenuAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/houseCircumMap")
public class MapHouseCircumActivity extends ToolbarActivity implements PoiSearch.OnPoiSearchListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener {

    /**
     * ARouter fills these from Intent string extras of the same names, so they stay unset until
     * the inject call in onCreate.
     */
    @Autowired
    String longitude, latitude, selected;
    @Autowired
    String locationName = "", locationSnippet = "";

    /**
     * Set only by onMarkerClick to the last clicked marker. onTouch hides its info window and
     * onDestroy destroys it.
     */
    private Marker marker; //是一个地图上的点，而且是可以用自定义图片描述的点
    private MapView mapView;
    private AMap aMap;
    private PoiSearch poiSearch;
    private String positionName;
    /**
     * Starts as the house location. A marker click moves it to that marker, and onTouch resets it
     * to the house.
     */
    private LatLng position;
    private LatLonPoint lp;
    private int currentPage;// 当前页面，从0开始计数
    private RecyclerView mRecyclerViewMenu;
    private List<HouseCircumMapBean> mapBeen;
    private MapMenuAdapter menuAdapter;
    private UiSettings mUiSettings;
    private PoiSearch.Query query;
    /**
     * keyWord is the category last searched. doSearchQuery compares against it to skip repeats,
     * and addMarkSearched passes it to getBitmapDescriptor to choose icons.
     */
    private String keyWord, cityCode;
    /**
     * Index of the highlighted menu item, or -1 before any tap.
     */
    private int menuPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything reads longitude or latitude, because it assigns them.
        ARouter.getInstance().inject(this);

        loadUI(R.layout.act_map_house_circum);
        setToolbarTitle("位置与周边");
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                setToolbarBackMenuColor(Color.BLACK);
            }
        }, 100);

        NSLog(longitude + longitude);

        //获取地图控件引用
        mapView = (MapView) findView(R.id.map);
        // The MapView needs onCreate with the saved state before initMapSetting calls getMap.
        mapView.onCreate(savedInstanceState);
        position = getHouseLatlng();

        initView();
    }

    private void initView() {

        mRecyclerViewMenu = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewMenu.setLayoutManager(linearLayoutManager);

        // The order matters: initMapSetting assigns aMap, which addHouseMarkerToMap and
        // initMapMenu's later searches rely on.
        initMapSetting();
        //地图页面 添加标记
        addHouseMarkerToMap();
        initMapMenu();
    }

    //初始化地图的一些设置
    private void initMapSetting() {

        // The null check means listeners, the info-window adapter and UI settings are applied only
        // once.
        if (aMap == null) {
            aMap = mapView.getMap();

            aMap.setOnMapTouchListener(this);
            aMap.setOnMarkerClickListener(this);

            // getInfoWindow always returns a view, so the whole window is the inflated
            // cell_map_window layout showing the marker's title and snippet. getInfoContents
            // returning null has no effect here.
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    View infoWindow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cell_map_window, null, false);

                    TextView title = (TextView) infoWindow.findViewById(R.id.titleTv);
                    TextView contents = (TextView) infoWindow.findViewById(R.id.contentTv);

                    title.setText(marker.getTitle());
                    contents.setText(marker.getSnippet());
                    return infoWindow;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            //比例尺控件
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setCompassEnabled(false);
            aMap.setMyLocationEnabled(false);

            //手势设置
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);

            //缩放级别
            aMap.animateCamera(CameraUpdateFactory.zoomTo(16));

        }
    }

    private void initMapMenu() {

        mapBeen = new ArrayList<>();
        mapBeen.add(new HouseCircumMapBean("银行", R.mipmap.icon_map_menu_yinhangka_n, false));
        mapBeen.add(new HouseCircumMapBean("公交", R.mipmap.icon_map_menu_car_n, false));
        mapBeen.add(new HouseCircumMapBean("地铁", R.mipmap.icon_map_menu_ditie_n, false));
        mapBeen.add(new HouseCircumMapBean("教育", R.mipmap.icon_map_menu_jiaoyu_n, false));
        mapBeen.add(new HouseCircumMapBean("医院", R.mipmap.icon_map_menu_yiyuan_n, false));
        mapBeen.add(new HouseCircumMapBean("休闲", R.mipmap.icon_map_menu_xiuxian_n, false));
        mapBeen.add(new HouseCircumMapBean("购物", R.mipmap.icon_map_menu_shopping_n, false));
        mapBeen.add(new HouseCircumMapBean("健身", R.mipmap.icon_map_menu_jianshen_n, false));
        mapBeen.add(new HouseCircumMapBean("美食", R.mipmap.icon_map_menu_food_n, false));

        menuAdapter = new MapMenuAdapter(this, mapBeen);

        //itemWidth = (机身宽 - 16dp * 5)/ 7
        final int itemWidth = (int) (getScreenWidth() - (Utils.getDip(this, 16)) * 5) / 7;

        menuAdapter.setItemHeight(itemWidth);
        menuAdapter.setItemWidth(itemWidth);
        menuAdapter.setClick(new BaseRecycleAdapter.OnItemClick() {
            @Override
            public void onItemClick(View v, int pos, int position, Object data) {

                HouseCircumMapBean bean = (HouseCircumMapBean) data;
                // Clears the previous highlight so at most one item is selected. menuPosition is
                // -1 on the first tap, so nothing is cleared then.
                if (menuPosition != -1) {
                    menuAdapter.getData(menuPosition).setSelector(false);
                }
                bean.setSelector(true);

                menuAdapter.notifyDataSetChanged();
                menuPosition = position;
                // doSearchQuery ignores the call if this name equals the last searched keyword.
                doSearchQuery(bean.getName());
            }
        });

        mRecyclerViewMenu.setAdapter(menuAdapter);
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String keyWord) {

        // On the first call this.keyWord is null, and equals(null) is false, so the search goes
        // ahead. Re-tapping the same category returns here without searching again.
        if (keyWord.equals(this.keyWord)) {
            return;
        }

        currentPage = 0;
        this.keyWord = keyWord;
        // Uses the cached city name as the search city, falling back to a fixed default when it is
        // empty.
        if (TextUtils.isEmpty(cache.getCity().getName())) {
            cityCode = "南宁"; //当地城市
        } else {
            cityCode = cache.getCity().getName();
        }
        // The empty second argument sets no POI type filter. With page 0 and size 20, at most the
        // first 20 matches come back, and no later pages are requested.
        query = new PoiSearch.Query(keyWord, "", cityCode);
        query.setPageSize(20); //设置每页最多返回多少条poi item
        query.setPageNum(currentPage);//设置查询页码

        // The search circle is centred on the house, which is (0, 0) when the coordinates are
        // missing or not numeric.
        LatLng house = getHouseLatlng();
        lp = new LatLonPoint(house.latitude, house.longitude);

        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a circle of radius 2000 around the house.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
            // Results arrive asynchronously in onPoiSearched.
            poiSearch.searchPOIAsyn();//异步搜索

        }
    }

    private void addHouseMarkerToMap() {

        LatLng latLng;

        latLng = getHouseLatlng();

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title(locationName).snippet(locationSnippet);
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location)));
        // This marker is kept only in a local variable. The marker field changes only when a
        // marker is clicked.
        Marker marker = aMap.addMarker(options);
        marker.showInfoWindow();

        // Centres the camera on the house at zoom 15 with tilt and bearing 0.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, 15, 0, 0));
        aMap.animateCamera(mCameraUpdate);
    }

    //获取房屋的经纬度
    private LatLng getHouseLatlng() {

        double lat = 0, lng = 0;
        // Both strings must be non-empty, otherwise both values stay 0. Each string is checked on
        // its own, so latitude "22.8" with longitude "abc" gives (22.8, 0).
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            lat = Utils.isNumber(latitude) ? Double.parseDouble(latitude) : 0;
            lng = Utils.isNumber(longitude) ? Double.parseDouble(longitude) : 0;
        }

        return new LatLng(lat, lng);
    }

    private void addMarkSearched(PoiResult searchResult) {

        // The caller has already checked that result is not null.
        ArrayList<PoiItem> list = searchResult.getPois();

        MarkerOptions options;
        LatLng formLatlng = getHouseLatlng(); //当前房源的经纬度, 用以计算距离
        float distance;

        for (PoiItem item : list) {

            LatLonPoint latLonPoint = item.getLatLonPoint();
            LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

            options = new MarkerOptions();
            options.position(latLng);
            // Straight-line distance between the house and this POI.
            distance = AMapUtils.calculateLineDistance(formLatlng, latLng);
            String sdistance = String.valueOf(distance);
            // Keeps one digit after the decimal point without rounding. For example, 1234.5678
            // becomes "1234.5678", lastIndexOf(".") is 4, substring(0, 6) is "1234.5", and the
            // snippet reads "1234.5 m".
            sdistance = sdistance.substring(0, sdistance.lastIndexOf(".") + 2);
            options.title(item.getTitle()).snippet(sdistance + " m");
            options.draggable(false);
            options.icon(getBitmapDescriptor(keyWord));
            aMap.addMarker(options);
        }

        // The house marker is added again because onPoiSearched cleared every marker with
        // aMap.clear() before calling this method.
        addHouseMarkerToMap();

        // With no results, only the house marker remains and the camera stays where
        // addHouseMarkerToMap left it.
        if (list.isEmpty()) {
            showToast("没有找到相关的信息");
            return;
        }

        //地图缩放
        LatLngBounds bounds = getLatLngBounds(list);
        // Fits the house and all POIs on screen with 100 pixels of padding.
        aMap.animateCamera(CameraUpdateFactory
                .newLatLngBounds(bounds, 100));
    }

    //根据搜索内容的关键字,判断icon
    protected BitmapDescriptor getBitmapDescriptor(String key) {

        BitmapDescriptor bitmapDescriptor = null;
        // The nine cases match the menu names built in initMapMenu. Any other key leaves the
        // result null. Each call decodes a new bitmap, so every POI marker decodes its own icon.
        switch (key) {
            case "银行":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_bank));
                break;
            case "公交":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_bus));
                break;
            case "地铁":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_metro));
                break;
            case "教育":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_education));
                break;
            case "医院":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_mt));
                break;
            case "休闲":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_xiuxian));
                break;
            case "购物":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_shop));
                break;
            case "健身":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_fitness));
                break;
            case "美食":
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_marker_food));
                break;
        }

        return bitmapDescriptor;
    }

    //自动控制搜索到的所有marker的显示范围
    private LatLngBounds getLatLngBounds(ArrayList<PoiItem> list) {

        // The house is included along with the POIs, so it stays in view.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(getHouseLatlng());
        for (int i = 0; i < list.size(); i++) {
            builder.include(new LatLng(list.get(i).getLatLonPoint().getLatitude(), list.get(i).getLatLonPoint().getLongitude()));
        }

        return builder.build();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

        // Touching the map closes the info window of the last clicked marker and returns the
        // focused position and name to the house.
        if (marker != null && marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
            position = getHouseLatlng();
            positionName = locationName;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        this.marker = marker;
        position = marker.getPosition();
        positionName = marker.getTitle();
        // Returning false leaves the map's default click handling in place.
        return false;
    }

    //周围搜索结果
    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {


        // Code 1000 takes the success path. clear() removes every marker, including the house
        // marker, which addMarkSearched re-adds.
        if (resultCode == 1000) {
            aMap.clear();
            if (result != null) {
                addMarkSearched(result);
            } else {
                showToast("没有找到相关的信息");
            }
        } else if (resultCode == 1804) {
            showToast("网络异常!");
        } else {
            showToast("搜索相关信息失败:" + resultCode);
        }
    }

    /**
     * Only searchPOIAsyn is issued in this class, so this single-item callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume (), 实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause (), 实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState), 实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //在activity执行onDestroy时执行mMapView.onDestroy(), 实现地图生命周期管理
        mapView.onDestroy();
        // Only the last clicked marker is destroyed here. The house marker and result markers are
        // left to the map.
        if (marker != null) {
            marker.destroy();
        }
    }
}
