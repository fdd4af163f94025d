/*
 * Stand-in for the map SDK's location service: it asks Android's location providers and hands
 * each fix on as an AMapLocation.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final LocationManager mManager;
    private final Map<AMapLocationListener, LocationListener> mListeners = new HashMap<AMapLocationListener, LocationListener>();

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    private LocationManagerProxy(Context context) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public String getBestProvider(Criteria criteria, boolean enabledOnly) {
        return mManager.getBestProvider(criteria, enabledOnly);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        if (provider == null) return;
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        mListeners.put(listener, forward);
        try {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            mManager.requestLocationUpdates(provider, minTime, minDistance, forward, looper);
        } catch (SecurityException | IllegalArgumentException e) {
            mListeners.remove(listener);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = mListeners.remove(listener);
        if (forward != null) mManager.removeUpdates(forward);
    }

    public void destroy() {
        for (LocationListener l : mListeners.values()) mManager.removeUpdates(l);
        mListeners.clear();
    }
}
