/*
 * Stand-in for com.amap.api.location.LocationManagerProxy (AMap location SDK 1.x), which no registry
 * serves; the served location package (4.7.0), beside which this class sits, has none. It hands on to
 * the platform's LocationManager and Geocoder. requestLocationData's "lbs" (the SDK's own positioning)
 * asks the platform's network provider, and its GPS too unless setGpsEnable(false); other names are
 * platform providers. Each fix reaches the listener as the served AMapLocation, with the city that the
 * Geocoder finds at that place; where it finds none, the AMapLocation carries an error code instead.
 * Coordinates stay as the platform gives them.
 */
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    /** The SDK's own positioning. */
    private static final String LBS = "lbs";

    private static LocationManagerProxy instance;

    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private boolean gpsEnable = true;
    private final Map<AMapLocationListener, List<LocationListener>> relays = new HashMap<>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context.getApplicationContext());
        }
        return instance;
    }

    /** The Geocoder that gives each fix its city (under Robolectric, a test feeds it its addresses). */
    public Geocoder getGeocoder() {
        return geocoder;
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        List<String> providers = new ArrayList<>();
        if (LBS.equals(provider)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
            if (gpsEnable) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        } else {
            providers.add(provider);
        }
        List<LocationListener> listenerRelays = relays.get(listener);
        if (listenerRelays == null) {
            listenerRelays = new ArrayList<>();
            relays.put(listener, listenerRelays);
        }
        for (String platformProvider : providers) {
            if (!locationManager.getAllProviders().contains(platformProvider)) {
                continue;
            }
            LocationListener relay = location -> listener.onLocationChanged(toAMapLocation(location));
            listenerRelays.add(relay);
            locationManager.requestLocationUpdates(platformProvider, minTime, minDistance, relay);
        }
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, PendingIntent intent) {
        locationManager.requestLocationUpdates(provider, minTime, minDistance, intent);
    }

    public void removeUpdates(PendingIntent intent) {
        locationManager.removeUpdates(intent);
    }

    public void removeUpdates(AMapLocationListener listener) {
        List<LocationListener> listenerRelays = relays.remove(listener);
        if (listenerRelays != null) {
            for (LocationListener relay : listenerRelays) {
                locationManager.removeUpdates(relay);
            }
        }
    }

    /** Stops every listener's updates; the next getInstance makes a new proxy. */
    public void destroy() {
        for (AMapLocationListener listener : new ArrayList<>(relays.keySet())) {
            removeUpdates(listener);
        }
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation aMapLocation = new AMapLocation(location);
        String city = null;
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                city = addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            aMapLocation.setErrorInfo(e.getMessage());
        }
        if (city == null || city.isEmpty()) {
            aMapLocation.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        } else {
            aMapLocation.setCity(city);
        }
        return aMapLocation;
    }
}
