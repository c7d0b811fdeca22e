// Stand-in for AMap's location SDK (com.amap.api.location): see AMapLocation. The listener is a
// platform LocationListener plus the AMap callback, as App's overrides need.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
