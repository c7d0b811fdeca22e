// Stand-in for AMap's location SDK (com.amap.api.location): see AMapLocation. It hands on to
// Android's LocationManager and passes each platform fix on as an AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

public class LocationManagerProxy {
    private static LocationManagerProxy instance;
    private final Context context;
    private final LocationManager locationManager;

    private LocationManagerProxy(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        // One proxy per application (a test host starts a new application for every test).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocationManagerProxy(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * "lbs" (AMap's network positioning) maps to the platform network provider, with GPS as the
     * fallback; a device with neither gets no fixes, as with a disabled provider. Fixes arrive on
     * the calling thread's looper.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance,
                                       final AMapLocationListener listener) {
        List<String> providers = locationManager.getAllProviders();
        String platformProvider = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        if (!providers.contains(platformProvider)) {
            platformProvider = LocationManager.GPS_PROVIDER;
        }
        if (!providers.contains(platformProvider)) {
            return;
        }
        locationManager.requestLocationUpdates(platformProvider, minTime, minDistance, new LocationListener() {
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
        });
    }
}
