// Stand-in for the AMap map SDK (com.amap.api.maps): no renderer; only the members this app calls.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float zIndex;
    float alpha = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Which point of the icon sits on the position, as fractions of its width and height. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** A marker with alpha 0 is not drawn and cannot be tapped. */
    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Drawing only (flat on the ground); nothing reads it here. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    /** The callers pass false only: markers are never dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
