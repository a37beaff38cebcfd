/*
 * Forwards reverse-geocode results to a MapCallBack and ignores forward-geocode results
 * completely.
 */
package com.melrario.aipark.commonsdk.amap.listener;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 逆地理编码成功（1000）时回调结果
 */
public class MapGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
    private final MapCallBack<RegeocodeResult> mCallBack;

    public MapGeocodeSearchListener(MapCallBack<RegeocodeResult> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any result code other than 1000 is dropped silently, so the callback never hears of a
        // failed search. A null callback also drops the result.
        if (mCallBack != null && rCode == 1000) mCallBack.callBack(result);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
}
