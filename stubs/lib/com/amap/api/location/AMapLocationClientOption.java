// Stand-in for the AMap location SDK (com.amap.api.location): the device position comes from JVM settings; only the members this app calls.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;
    boolean needAddress = true;
    long interval = 2000;

    /** true: one fix, then the client stops; false: a fix every interval until stopLocation(). */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** false: fixes carry coordinates only, no address fields. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
