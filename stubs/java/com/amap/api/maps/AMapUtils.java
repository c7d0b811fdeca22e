// Stand-in for AMap's map SDK (com.amap.api.maps): the map SDK is a device library and the served
// map2d build uses another package. The distance is the real one, from the platform's
// Location.distanceBetween.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
    /** Straight-line distance in metres. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
