/*
 * Adapts camera events to a MapCallBack. Movement in progress is ignored, and the camera position
 * is forwarded only once movement has finished.
 */
package com.melrario.aipark.commonsdk.amap.listener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * 地图移动结束时回调当前镜头位置
 */
public class MapChangeListener implements AMap.OnCameraChangeListener {
    private final MapCallBack<CameraPosition> mCallBack;

    public MapChangeListener(MapCallBack<CameraPosition> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // A null callback is allowed, and the finished position is then dropped.
        if (mCallBack != null) mCallBack.callBack(position);
    }
}
