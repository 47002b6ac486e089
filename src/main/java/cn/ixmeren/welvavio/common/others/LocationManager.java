/*
 * Wraps the AMap location client. init builds a client on the application context in high-accuracy
 * mode with a 5000 ms interval, and start and stop drive that client. Each fix is copied into a
 * ULocation and passed to the registered listener. Fixes that arrive before a listener is set are
 * dropped, so setOnLocationListener should be called before start.
 */
package cn.ixmeren.welvavio.common.others;

import android.content.Context;

import cn.ixmeren.welvavio.models.ULocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {
    private Context context;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    private onLocationListener onLocationListener;

    /**
     * Converts each AMap result into a ULocation. Error code 0 is taken as success and fills every
     * address field. Any other code fills only the failure flag, the code and the message.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (onLocationListener == null) {
                return;
            }

            ULocation location = new ULocation();
            if (aMapLocation.getErrorCode() == 0) {
                location.setSuccess(true);
                location.setErrorCode(aMapLocation.getErrorCode());
                location.setErrorMessage(aMapLocation.getErrorInfo());
                location.setLat(aMapLocation.getLatitude());
                location.setLng(aMapLocation.getLongitude());
                location.setCountry(aMapLocation.getCountry());
                location.setProvince(aMapLocation.getProvince());
                location.setDistrict(aMapLocation.getDistrict());
                location.setStreet(aMapLocation.getStreet());
                location.setStreetNum(aMapLocation.getStreetNum());
                // Every occurrence of 市 is removed from the city name, so a name ending in that
                // character loses the suffix.
                location.setCity(aMapLocation.getCity().replace("市", ""));
                location.setAddress(aMapLocation.getAddress());
                location.setCityCode(aMapLocation.getCityCode());
                location.setAdCode(aMapLocation.getAdCode());

            } else {
                location.setSuccess(false);
                location.setErrorCode(aMapLocation.getErrorCode());
                location.setErrorMessage(aMapLocation.getErrorInfo());
            }

            onLocationListener.onLocationChanged(LocationManager.this, location);
        }
    };

    public LocationManager(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // The client is given the application context rather than the passed one, so the client
        // does not hold on to the caller's context.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位时间间隔
        mLocationOption.setInterval(5000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void start() {
        // Between start and stop, the client reports at the 5000 ms interval, each time through
        // mLocationListener.
        mLocationClient.startLocation();
    }

    public void stop() {
        mLocationClient.stopLocation();
    }

    public void setOnLocationListener(onLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    public interface onLocationListener {
        void onLocationChanged(LocationManager manager, ULocation location);
    }
}
