/*
 * Forwards a clicked marker to a MapCallBack.
 */
package com.melrario.aipark.commonsdk.amap.listener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 点击标记时回调该标记，并消费点击
 */
public class MarkerClickListener implements AMap.OnMarkerClickListener {
    private final MapCallBack<Marker> mCallBack;

    public MarkerClickListener(MapCallBack<Marker> callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mCallBack != null) mCallBack.callBack(marker);
        // Returning true consumes the click, so the map's default marker handling never runs, even
        // when the callback is null.
        return true;
    }
}
