/*
 * Scales coordinates by 1000 each way; transToMyLnglat rounds to the nearest integer, so 118.1184
 * becomes 118118.
 */
package com.melrario.aipark.componentlibrary.utils;

/**
 * 服务器坐标为千分之一度的整数（如唐山 39626/118118），地图坐标为度
 */
public class MapUtil {

    public static double transToGaodeLatlog(int value) {
        return value / 1000d;
    }

    public static int transToMyLnglat(double value) {
        return (int) Math.round(value * 1000);
    }
}
