/*
 * Static helpers for AMap geometry with no shared state beyond constants. They convert between map
 * LatLng and search LatLonPoint, format distances and timestamps, compute the great-circle
 * distance between two coordinates in metres, and build rectangle corner lists around a point.
 */
package com.melrario.aipark.commonsdk.amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AMapUtil {

    public static final String HtmlBlack = "#000000";
    public static final String HtmlGray = "#808080";




    /**
     * 把距离格式化为 km / m 字符串
     * @param distance 距离 m
     */
    public static String formatDistance(double distance) {
        // Values above 10000 m are shown in km with one optional decimal, so 12345 becomes
        // "12.3km".
        if(distance > 10000){
            return new DecimalFormat("#.#").format(distance/1000)+"km";
        }else if(distance > 1000){
            // The 1000 to 10000 branch divides as float, so 2500 gives "2.5km" and 3000 gives
            // "3km".
            return new DecimalFormat("#.#").format((float) distance/1000f)+"km";
        }else if(distance > 100){
            // Because distance is a double, distance/50*50 equals distance, and "#" rounds it to a
            // whole number: 456.7 prints as "457m".
            return new DecimalFormat("#").format(distance/50 * 50)+"m";
        }else {
            // Only an exact 0 takes the fallback and prints "10m". Other values up to 100 print
            // rounded, so 7.2 gives "7m".
            return new DecimalFormat("#").format(distance/10 * 10 !=0 ? distance/10 * 10 : 10)+"m";
        }
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);

    }
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());

    }
    /**
     * Keeps the input order. Passing a null list makes the for-each throw NullPointerException.
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = AMapUtil.convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String convertToTime(long time) {
        // A new formatter is made on each call, using the default time zone. The input is
        // milliseconds since the epoch.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return df.format(date);
    }

    /**
     * 算取两点之间的距离
     */
    public static double getDistanceOfTwoPoints(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        // Haversine formula. s is the central angle in radians, which becomes metres once it is
        // multiplied by EARTH_RADIUS.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds the metres to four decimal places.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }


    private static double rad(double d) {
        return d * Math.PI / 180.0;

    }

    private static final double EARTH_RADIUS = 6378137;// 赤道半径(单位m)

    /**
     * 根据两点的经纬度算出距离
     * 根据带str的返回
     */
    public static double DistanceofTwoPointByStr(String endLat, String endLon, String startLat, String startLon) {

        // Arguments are end point first, but the distance is symmetric, so the order does not
        // change the result.
        double d = 0.0;
        try {
            // A non-numeric string is caught here and a null string by the outer Throwable catch.
            // Any failure returns 0.0, the same as two equal points.
            try {
                d = AMapUtil.getDistanceOfTwoPoints(Double.valueOf(endLat), Double.valueOf(endLon), Double.valueOf(startLat), Double.valueOf(startLon));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return d;
            }
        } catch (Throwable e) {

        }
        return d;
    }

    /**
     * 创建矩形的点集合
     */
    public static List<LatLng> createRectangle(LatLng point, double a, double b){
        // a is the longitude half-width and b the latitude half-height, in degrees. Corners run
        // SW, SE, NE, NW. For point (30, 120) with a=0.01 and b=0.02, this gives (29.98, 119.99),
        // (29.98, 120.01), (30.02, 120.01) and (30.02, 119.99).
        List<LatLng> latLngs = new ArrayList<>();

        latLngs.add(new LatLng(point.latitude - b, point.longitude - a));

        latLngs.add(new LatLng(point.latitude - b, point.longitude + a));

        latLngs.add(new LatLng(point.latitude + b, point.longitude + a));

        latLngs.add(new LatLng(point.latitude + b, point.longitude - a));


        return latLngs;
    }
}
