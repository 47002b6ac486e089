package cn.ixmeren.welvavio.module.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.MapHouseDataService;
import cn.ixmeren.welvavio.models.FilterResult;
import cn.ixmeren.welvavio.models.MapBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图找房：缩放级别小于 14 时按区域汇总房源，放大后按小区汇总；点区域放大到小区，
 * 点小区弹出在售/在租房源列表，新房进入楼盘详情。type：1 二手房（0 同二手房），2 新房，3 租房
 */
@Route(path = "/welvavio/mapHouse")
public class MapHouseActivity extends ToolbarActivity implements AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {

    public static final int TYPE_SELL = 1;
    public static final int TYPE_NEW = 2;
    public static final int TYPE_RENT = 3;

    private static final int REQUEST_CODE_FILTER = 100;
    /**
     * 从此缩放级别起显示小区
     */
    private static final float ZOOM_ESTATE = 14;

    @Autowired
    int type;

    private MapView mapView;
    private AMap aMap;
    private MapHouseDataService dataService;
    /**
     * 当前显示的汇总点
     */
    List<Marker> markers = new ArrayList<>();
    /**
     * true 时显示小区，false 时显示区域
     */
    private boolean enlarge;
    private FilterResult filter;
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_map_house);
        setToolbarTitle(type == TYPE_NEW ? "新房地图" : type == TYPE_RENT ? "地图租房" : "地图找房");

        mapView = findView(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        String lat = cache.getCity().getLatitude();
        String lng = cache.getCity().getLongitude();
        if (Utils.isNumber(lat) && Utils.isNumber(lng)) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 11));
        }

        uq.id(R.id.btn_filter).clicked(v -> {
            if (type == TYPE_NEW) {
                MapNewHouseFilterActivity.start(this, REQUEST_CODE_FILTER, filter);
            } else if (type == TYPE_RENT) {
                MapRentHouseFilterActivity.start(this, REQUEST_CODE_FILTER, filter);
            } else {
                MapSellHouseFilterActivity.start(this, REQUEST_CODE_FILTER, filter);
            }
        });

        dataService = new MapHouseDataService(this);
        loadData();
    }

    final void loadData() {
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
        if (type == TYPE_NEW) {
            if (enlarge) {
                dataService.loadNewHouseEnlarge(params, listener);
            } else {
                dataService.loadNewHouse(params, listener);
            }
        } else if (type == TYPE_RENT) {
            if (enlarge) {
                dataService.loadRentHouseEnlarge(params, listener);
            } else {
                dataService.loadRentHouse(params, listener);
            }
        } else {
            if (enlarge) {
                dataService.loadSellHouseEnlarge(params, listener);
            } else {
                dataService.loadSellHouse(params, listener);
            }
        }
    }

    private void showMarkers(List<MapBean> data) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (MapBean bean : data) {
            Marker marker = addBubble(this, aMap, bean);
            if (marker != null) {
                markers.add(marker);
            }
        }
    }

    /**
     * 汇总点是一个显示名称与套数的气泡，点中时由 getObject 取回它的 MapBean
     */
    static Marker addBubble(Context context, AMap aMap, MapBean bean) {
        TextView bubble = new TextView(context);
        bubble.setText(bean.getName() + "\n" + bean.getNum() + "套");
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(ContextCompat.getColor(context, R.color.white));
        bubble.setBackgroundColor(ContextCompat.getColor(context, R.color.theme));
        int padding = Utils.dip2px(context, 6);
        bubble.setPadding(padding, padding, padding, padding);
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                .title(bean.getName())
                .snippet(bean.getNum() + "套")
                .icon(BitmapDescriptorFactory.fromView(bubble)));
        if (marker != null) {
            marker.setObject(bean);
        }
        return marker;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MapBean bean = (MapBean) marker.getObject();
        if (bean == null) {
            return false;
        }
        if (!enlarge) {
            // 区域：放大到该区域并显示其中的小区
            enlarge = true;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), ZOOM_ESTATE));
            loadData();
        } else if (type == TYPE_NEW) {
            ARouter.getInstance().build("/welvavio/newHouseDetail")
                    .withString("id", bean.getId())
                    .withString("estateName", bean.getName())
                    .navigation();
        } else {
            MapHouseBottomSheetDialogFragment sheet = new MapHouseBottomSheetDialogFragment();
            sheet.setType(type == TYPE_RENT ? MapHouseBottomSheetDialogFragment.Type.RENT : MapHouseBottomSheetDialogFragment.Type.SELL);
            sheet.setMapBean(bean);
            sheet.setParams(params);
            sheet.show(getSupportFragmentManager(), "mapHouse");
        }
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        boolean estate = cameraPosition.zoom >= ZOOM_ESTATE;
        if (estate != enlarge) {
            enlarge = estate;
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILTER && resultCode == RESULT_OK) {
            filter = data.getParcelableExtra("result");
            params = toParams(filter);
            loadData();
        }
    }

    /**
     * 筛选结果转为请求参数，未选的项不传
     */
    static Map<String, Object> toParams(FilterResult filter) {
        Map<String, Object> params = new HashMap<>();
        putIfNotEmpty(params, "MinPrice", filter.getMinPrice());
        putIfNotEmpty(params, "MaxPrice", filter.getMaxPrice());
        putIfNotEmpty(params, "Orientations_New", filter.getOrientation());
        putIfNotEmpty(params, "Tags", filter.getTag());
        putIfNotEmpty(params, "Property_New", filter.getType());
        putIfNotEmpty(params, "Decoration_New", filter.getDecoration());
        putIfNotEmpty(params, "Status", filter.getStatus());
        return params;
    }

    private static void putIfNotEmpty(Map<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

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
