/*
 * Stand-in for the map SDK's location fix: an Android Location.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location l) {
        super(l);
    }
}
