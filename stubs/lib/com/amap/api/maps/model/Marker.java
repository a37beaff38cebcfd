// Stand-in for the AMap map SDK (com.amap.api.maps): no renderer; only the members this app calls.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.graphics.Rect;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;

/** A marker kept by its AMap: at a position, or pinned to a screen pixel (its position then follows the camera). */
public class Marker {
    private static int count;

    private final AMap map;
    private final String id = "Marker" + (++count);
    private LatLng position;
    private Point pixel;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private float zIndex;
    private final float alpha;
    private boolean visible = true;
    private String snippet;
    private Object object;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        alpha = options.alpha;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixel = null;
        map.markerChanged();
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        map.markerChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.markerChanged();
    }

    /** Drawing only: nothing is drawn here. */
    public void setRotateAngle(float angle) {
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Puts the marker above the others of the same z-index. */
    public void setToTop() {
        map.toTop(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.markerChanged();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        map.removeMarker(this);
    }

    /** Where the icon lies on screen (used by AMap for taps and the info window); null when not shown. */
    public Rect screenBounds(Projection projection) {
        if (!visible || alpha <= 0 || icon == null || (pixel == null && position == null)) {
            return null;
        }
        Point p = pixel != null ? pixel : projection.toScreenLocation(position);
        int left = Math.round(p.x - anchorU * icon.getWidth());
        int top = Math.round(p.y - anchorV * icon.getHeight());
        return new Rect(left, top, left + icon.getWidth(), top + icon.getHeight());
    }
}
