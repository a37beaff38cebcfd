// Stand-in for the AMap map SDK (com.amap.api.maps): no renderer; only the members this app calls.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: keeps the camera, the markers and the listeners. Camera moves report to the
 * camera listener on the main looper; a drag on the view pans the camera, a tap hits the topmost
 * marker; the info window is the adapter's view placed above its marker.
 */
public class AMap {
    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private Point pointToCenter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoMarker;
    private View infoWindow;
    private CancelableCallback pendingCallback;
    private int animation;
    private float lastX;
    private float lastY;
    private boolean dragging;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        Point center = pointToCenter != null ? pointToCenter : new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
        return new Projection(camera, center.x, center.y, mapView.getResources().getDisplayMetrics().density);
    }

    /** The screen point where the camera target is drawn (the view's centre until set). */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
        mapView.requestLayout();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The callers pass moveToCenter false: the camera stays where it is. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
        }
        return added;
    }

    /** Moves the camera on the main looper, then calls the callback; a newer move cancels a pending one. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        cancelPending();
        final int id = ++animation;
        pendingCallback = callback;
        // The move lands in one step on the next main-looper turn, so the camera listener hears
        // one onCameraChange and then one finish. The public SDK animates the camera over a
        // duration and reports intermediate changes along the way.
        handler.post(() -> {
            if (id != animation) {
                return;
            }
            moveTo(update.position, true);
            CancelableCallback done = pendingCallback;
            pendingCallback = null;
            if (done != null) {
                done.onFinish();
            }
        });
    }

    private void cancelPending() {
        animation++;
        CancelableCallback cancelled = pendingCallback;
        pendingCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    private void moveTo(CameraPosition position, boolean finished) {
        camera = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(position);
            }
        }
        mapView.requestLayout();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // Drawing settings of the renderer; there is no renderer here, so nothing reads them.
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyTrafficStyle(MyTrafficStyle style) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    public void reloadMap() {
    }

    // Called by Marker.
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (marker == infoMarker) {
            showInfoWindow(null);
        }
    }

    public void toTop(Marker marker) {
        markers.remove(marker);
        markers.add(marker);
    }

    public void markerChanged() {
        mapView.requestLayout();
    }

    /** Replaces the shown info window with the adapter's view for this marker (none for null). */
    public void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoMarker = marker;
        infoWindow = null;
        if (marker != null && infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindow == null) {
                infoWindow = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (infoWindow != null) {
            mapView.addView(infoWindow, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Puts the info window's bottom centre on the top centre of its marker's icon. */
    void placeInfoWindow() {
        if (infoWindow == null) {
            return;
        }
        Rect bounds = infoMarker.screenBounds(getProjection());
        infoWindow.setVisibility(bounds == null ? View.INVISIBLE : View.VISIBLE);
        if (bounds != null) {
            infoWindow.setTranslationX(bounds.centerX() - infoWindow.getMeasuredWidth() / 2f);
            infoWindow.setTranslationY(bounds.top - infoWindow.getMeasuredHeight());
        }
    }

    boolean onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        // Only single-pointer panning and taps are handled in this stub. There is no pinch zoom or
        // fling as in the public map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelPending();
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop()) {
                    break;
                }
                dragging = true;
                Point center = getProjection().toScreenLocation(camera.target);
                moveTo(new CameraPosition(getProjection().fromScreenLocation(new Point(Math.round(center.x - dx), Math.round(center.y - dy))), camera.zoom), false);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveTo(camera, true);
                } else {
                    tap(Math.round(event.getX()), Math.round(event.getY()));
                }
                break;
        }
        return true;
    }

    private void tap(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Marker marker : markers) {
            Rect bounds = marker.screenBounds(projection);
            if (bounds != null && bounds.contains(x, y) && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null && markerClickListener != null && !markerClickListener.onMarkerClick(hit)) {
            hit.showInfoWindow();
        }
    }

    void destroy() {
        cancelPending();
        handler.removeCallbacksAndMessages(null);
        cameraChangeListener = null;
        markerClickListener = null;
        mapTouchListener = null;
        showInfoWindow(null);
        markers.clear();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
