// Stand-in for AMap's location SDK (com.amap.api.location): the positioning service is a device
// SDK, and the served AMap builds lack the LocationManagerProxy API the app is written against.
// An AMap fix is a platform Location, as in the AMap SDK of that era.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
