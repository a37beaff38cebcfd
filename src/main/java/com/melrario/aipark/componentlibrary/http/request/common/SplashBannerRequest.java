/*
 * Ad-slot query holder. thirdParams is typed Object, so its shape is decided entirely by the
 * caller.
 */
package com.melrario.aipark.componentlibrary.http.request.common;

public class SplashBannerRequest {
    public int type; // 广告位类型（1 app闪屏广告，2 车主首页广告）
    public long areaId;
    public Object thirdParams;
}
