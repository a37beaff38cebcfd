/*
 * Map info-window adapter that inflates charge_map_info_window for the marker and shows the
 * marker's snippet. ChargeController sets that snippet to the nearby station count.
 */
package com.melrario.aipark.chargecomponent.ui.map;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.melrario.aipark.chargecomponent.R;

/**
 * 地图中心定位杆上的信息窗：显示 marker 的 snippet（附近充电站数量）
 */
public class InfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final Activity mActivity;

    public InfoWindowAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on each call, so it always shows the current snippet.
        View view = View.inflate(mActivity, R.layout.charge_map_info_window, null);
        ((TextView) view.findViewById(R.id.tv_snippet)).setText(marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Only getInfoWindow supplies a view.
        return null;
    }
}
