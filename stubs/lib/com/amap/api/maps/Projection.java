// Stand-in for the AMap map SDK (com.amap.api.maps): no renderer; only the members this app calls.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Web Mercator: the world is 256 dp wide at zoom 0 and doubles each zoom level; the camera target sits at the centre point. */
public class Projection {
    private final double scale;
    private final double centerX;
    private final double centerY;
    private final double targetX;
    private final double targetY;

    Projection(CameraPosition camera, int centerX, int centerY, float density) {
        scale = 256 * density * Math.pow(2, camera.zoom);
        this.centerX = centerX;
        this.centerY = centerY;
        targetX = worldX(camera.target);
        targetY = worldY(camera.target);
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(centerX + (worldX(latLng) - targetX) * scale),
                (int) Math.round(centerY + (worldY(latLng) - targetY) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = targetX + (point.x - centerX) / scale;
        double y = targetY + (point.y - centerY) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double worldY(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
