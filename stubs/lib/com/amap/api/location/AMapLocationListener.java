// Stand-in for the AMap location SDK (com.amap.api.location): the device position comes from JVM settings; only the members this app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
