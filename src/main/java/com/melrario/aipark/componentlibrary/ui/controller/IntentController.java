/*
 * Static helpers that start other apps: the dialer with a number, or a third-party map app routing
 * to the parking destination, with a toast when no map app can handle the request.
 */
package com.melrario.aipark.componentlibrary.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;

/**
 * 拉起系统和第三方应用
 */
public class IntentController {

    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 用第三方地图导航到终点
     *
     * @param type 1 百度地图，2 高德地图
     */
    public static void startToThirdMapNavi(Activity activity, byte type, MapNaviVo mapNaviVo) {
        // The park name is URL-encoded, and null becomes empty, so spaces or '&' in the name
        // cannot break the query string.
        String name = Uri.encode(mapNaviVo.parkName == null ? "" : mapNaviVo.parkName);
        // Type 2 builds an Amap route URI. Any other value, including 1, builds a Baidu driving
        // URI that declares its coordinates as gcj02.
        String uri = type == 2
                ? "androidamap://route?sourceApplication=" + activity.getPackageName() + "&dlat=" + mapNaviVo.endLatitude
                + "&dlon=" + mapNaviVo.endLongitude + "&dname=" + name + "&dev=0&t=0"
                : "baidumap://map/direction?destination=latlng:" + mapNaviVo.endLatitude + "," + mapNaviVo.endLongitude
                + "|name:" + name + "&coord_type=gcj02&mode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity returns null when no installed app handles the scheme. Starting the
        // intent anyway would throw ActivityNotFoundException, so the toast is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, type == 2 ? "请先安装高德地图" : "请先安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }
}
