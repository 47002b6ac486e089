/*
 * Tracks the device location through the map SDK and stores each good network fix in
 * Const.currentCity: latitude, longitude and the city name. The fix is also forwarded to any
 * listener passed to activate. onStartCommand calls activate with the stored listener, which
 * requests network updates every 60 s or 15 m when no proxy exists yet. GpsLoaction and
 * NetLocation are other ways to start updates, through a broadcast PendingIntent or through the
 * same listener. onDestroy and deactivate remove the updates and release the proxy.
 */
package com.welvavio.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.LocationSource;
import com.welvavio.common.Const;

public class GpsService extends Service implements LocationSource {

    /**
     * The PendingIntent and the receiver's filter share this action, so GPS fixes return to this
     * service as broadcasts.
     */
    private static final String GPSLOCATION_BROADCAST_ACTION = "com.location.apis.gpslocationdemo.broadcast";
    private BroadcastReceiver mGPSLocationReceiver;
    private PendingIntent mPendingIntent;
    private LocationManagerProxy mLocationManagerProxy;
    private Handler mHandler = new Handler();
    private OnLocationChangedListener mListener;

    public GpsService() {
        // The receiver removes GPS updates as soon as the first broadcast with this action
        // arrives, then logs the fix taken from the "location" parcelable extra.
        mGPSLocationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(GPSLOCATION_BROADCAST_ACTION)) {
                    mLocationManagerProxy.removeUpdates(mPendingIntent);
                    Location location = (Location) intent.getExtras().getParcelable("location");
                    if (location != null) {
                        Log.v("UAgent", location.getLatitude() + ","
                                + location.getLongitude());
                    }
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a fresh service mListener is null, so fixes only update Const.currentCity until a
        // listener is supplied. Later starts skip the request because the proxy already exists.
        activate(mListener);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * ************************************GPS定位*****************************************
     */
    public void GpsLoaction() {
        // The filter also admits connectivity-change broadcasts, which onReceive ignores by
        // checking the action.
        IntentFilter fliter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        fliter.addAction(GPSLOCATION_BROADCAST_ACTION);
        registerReceiver(mGPSLocationReceiver, fliter);

        Intent intent2 = new Intent(GPSLOCATION_BROADCAST_ACTION);
        mPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent2, 0);
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);

        // Updates come every 60 000 ms or 15 m. The task below removes them after 120 000 ms
        // whether or not a fix arrived; onDestroy removes them if it comes first.
        mLocationManagerProxy.requestLocationUpdates("gps", 60 * 1000, 15, mPendingIntent);
        // 两分钟后停止定位更新
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLocationManagerProxy.removeUpdates(mPendingIntent);
            }
        }, 1000 * 120);
    }

    /**
     * ************************************定位SDK自带的网络定位*****************************************
     */
    public void NetLocation() {

        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        // With GPS switched off, only the lbs provider feeds locationListener. Any existing proxy
        // field is replaced without a check.
        mLocationManagerProxy.setGpsEnable(false);
        mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, locationListener);
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {

            // Logs the SDK error code, or null when no location object came.
            Log.v("UAgent", "定位错误 Code=" + (aLocation != null ? aLocation.getErrorCode() : null));

            if (aLocation != null && aLocation.getErrorCode() == 0) {

                Log.v("UAgent", "定位:" + aLocation.getLatitude() + "," + aLocation.getLongitude());

                // Coordinates are stored in their decimal string form.
                Const.currentCity.setLat(aLocation.getLatitude() + "");
                Const.currentCity.setLng(aLocation.getLongitude() + "");
                // 去掉城市名末尾的"市"字; a fix without a city keeps the current name
                if (!TextUtils.isEmpty(aLocation.getCity())) {
                    // For a three-character city name, substring(0, 2) keeps the first two
                    // characters; the last character is dropped whatever it is.
                    Const.currentCity.setName(aLocation.getCity().substring(0, aLocation.getCity().length() - 1));
                }

                if (mListener != null) {
                    mListener.onLocationChanged(aLocation);
                }

            } else {
                Log.v("UAgent", "定位失败");
            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancels the pending two-minute stop task first, since it would otherwise call
        // removeUpdates after the proxy is destroyed and cleared below.
        mHandler.removeCallbacksAndMessages(null);
        // mPendingIntent is set only by GpsLoaction, so the GPS removal runs only if that path
        // ran.
        if (mPendingIntent != null) {
            mLocationManagerProxy.removeUpdates(mPendingIntent);
        }
        mLocationManagerProxy.removeUpdates(locationListener);
        mLocationManagerProxy.destroy();
        deactivate();
        super.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // When a proxy already exists, no new request is made and a second call only swaps the
        // listener.
        if (mLocationManagerProxy == null) {
            mLocationManagerProxy = LocationManagerProxy.getInstance(this);
            mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, locationListener);
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(locationListener);
            mLocationManagerProxy.destroy();
        }
        // Clearing the proxy lets the next activate create a new one and request updates again.
        mLocationManagerProxy = null;
    }
}
