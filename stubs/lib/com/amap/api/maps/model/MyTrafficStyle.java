// Stand-in for the AMap map SDK (com.amap.api.maps): no renderer; only the members this app calls.
package com.amap.api.maps.model;

/** Colours the renderer gives the traffic layer; there is no renderer here, so nothing reads them. */
public class MyTrafficStyle {

    public void setSeriousCongestedColor(int color) {
    }

    public void setCongestedColor(int color) {
    }

    public void setSlowColor(int color) {
    }

    public void setSmoothColor(int color) {
    }
}
