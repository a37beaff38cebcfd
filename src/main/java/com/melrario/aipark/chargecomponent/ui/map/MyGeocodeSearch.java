/*
 * Listens for AMap reverse-geocode results and turns each successful one into a quoted place name
 * and a footer line about nearby charging stations. The constructor stores the activity, the
 * scroll-layout status, the footer view and the callback. The status is fixed when the object is
 * built, so the footer choice uses that snapshot and not the layout's live state.
 * onRegeocodeSearched builds the name and hands it to the callback first, then writes the footer
 * from ChargeController's station count. Forward geocode results are received but ignored.
 */
package com.melrario.aipark.chargecomponent.ui.map;

import android.app.Activity;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.binaryfork.spanny.Spanny;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.ui.controller.ChargeController;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ScrollLayout;

import java.util.List;

/**
 * 地址逆编码
 */
public class MyGeocodeSearch implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Receives the quoted address string built in onRegeocodeSearched, before the footer text is
     * set.
     */
    CommonControllerCallBack mCallback;
    /**
     * A snapshot taken at construction and never reassigned here.
     */
    ScrollLayout.Status mCurrentStatus;
    TextView tvFooter;
    Activity mActivity;
    public MyGeocodeSearch(Activity activity, ScrollLayout.Status mCurrentStatus, TextView tvFooter, CommonControllerCallBack callback) {
        this.mActivity = activity;
        this.mCurrentStatus = mCurrentStatus;
        this.tvFooter = tvFooter;
        this.mCallback = callback;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any result code other than 1000 returns without calling the callback or touching the
        // footer.
        if (i == 1000) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            List<BusinessArea> businessAreas = address.getBusinessAreas();
            List<RegeocodeRoad> roads = address.getRoads();
            // A null or empty list becomes "", so only the first business area and the first road
            // are used.
            String businessArea = businessAreas != null && !businessAreas.isEmpty() ? businessAreas.get(0).getName() : "";
            String roadName = roads != null && !roads.isEmpty() ? roads.get(0).getName() : "";
            // With city "A", district "B" and no areas or roads, this gives "\"AB\"" with the
            // quotes included. A null part would be appended as the text "null".
            String addressName = "\"" + address.getCity() + address.getDistrict() + businessArea + roadName + "\"";
            mCallback.callBack(addressName);
            // The no-station text needs both the EXIT status and no station left after the
            // filter. Otherwise the count is shown, even when it is 0.
            if (mCurrentStatus == ScrollLayout.Status.EXIT &&
                    ChargeController.getInstance(mActivity).getStationCount() == 0) {
                tvFooter.setText("当前位置无充电站");
            } else {
                // The count is drawn in the common_color_27C5CD colour. With name "\"AB\"" and 3
                // stations this reads "\"AB\"附近有3个充电站", with only the 3 coloured.
                tvFooter.setText(new Spanny(addressName + "附近有")
                        .append(ChargeController.getInstance(mActivity).getStationCount() + "",
                                new ForegroundColorSpan(mActivity.getResources().getColor(R.color.common_color_27C5CD)))
                        .append("个充电站"));
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
