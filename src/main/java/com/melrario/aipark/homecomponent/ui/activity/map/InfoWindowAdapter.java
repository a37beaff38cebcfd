/*
 * Supplies AMap with the info window for a marker. It inflates one TextView per call and shows the
 * marker's snippet.
 */
package com.melrario.aipark.homecomponent.ui.activity.map;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.melrario.aipark.homecomponent.R;

/**
 * 地图标记的信息窗：显示标记的 snippet（如"附近有3个停车场"）
 */
public class InfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Activity mActivity;

    public InfoWindowAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call with no parent, so the layout root must itself be a
        // TextView for the cast to hold.
        TextView tvInfo = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.home_map_info_window, null);
        tvInfo.setText(marker.getSnippet());
        return tvInfo;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a full window view, so no separate content view is
        // provided.
        return null;
    }
}
