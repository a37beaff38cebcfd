/*
 * Passes every location update to a MapCallBack as it arrives, without checking it first. A null
 * callback drops the update.
 */
package com.melrario.aipark.commonsdk.amap.listener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位结果回调
 */
public class MapLocationListener implements AMapLocationListener {
    private final MapCallBack<AMapLocation> mCallBack;

    public MapLocationListener(MapCallBack<AMapLocation> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (mCallBack != null) mCallBack.callBack(location);
    }
}
