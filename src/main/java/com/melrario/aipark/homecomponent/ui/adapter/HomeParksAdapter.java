/*
 * Lists parks for the home and map pages, and holds convertPark, the static binder for one park
 * row that the saved-park, nearby-park and subscription lists also use. setData replaces a private
 * copy of the list. setAppointmentState and setCurrentLocation only store flags, which take effect
 * on the next bind. A row is either a tip line or park details with a navigation button that opens
 * the route page.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.app.Activity;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.homecomponent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场列表（首页、地图页）。showStatus 非 0 的条目是提示行：1 无数据，2 加载失败，3 未开启定位
 */
public class HomeParksAdapter extends BaseDelegateAdapter {

    private final Activity mActivity;
    private List<ParkListEntity> mDataList = new ArrayList<>();
    // 0：首页 1：地图页
    private int mAttachPage;
    /**
     * Chooses the empty-list text in onBindViewHolder, so set it before the data is refreshed for
     * the tip row to use it.
     */
    private boolean isAppointmentState;
    private boolean isCurrentLocation;

    public HomeParksAdapter(Activity activity, LayoutHelper layoutHelper, int layoutId) {
        super(activity, layoutHelper, layoutId, 0, 5);
        mActivity = activity;
    }

    public void setData(int type, List<ParkListEntity> data) {
        mDataList = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setAttachPage(int attachPage) {
        mAttachPage = attachPage;
    }

    public void setAppointmentState(boolean appointmentState) {
        isAppointmentState = appointmentState;
    }

    /**
     * true 时距离按起点（当前位置）到车场的直线距离计算，否则用接口返回的 distance
     */
    public void setCurrentLocation(boolean currentLocation) {
        isCurrentLocation = currentLocation;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // An entry with showStatus 1 shows the appointment empty text or the plain empty text,
        // depending on isAppointmentState.
        convertPark(mActivity, holder, mDataList.get(position), isCurrentLocation,
                isAppointmentState ? "附近暂无可预约车场" : "附近暂无停车场");
    }

    /**
     * 停车场条目（home_item_park 的各控件），也用于收藏、附近车场列表
     */
    public static void convertPark(Activity activity, BaseViewHolder helper, ParkListEntity item, boolean isCurrentLocation, String emptyTips) {
        // Tip rows and detail rows share one layout, so both views are switched on every bind to
        // undo whatever a recycled holder showed.
        boolean isTips = item.showStatus != 0;
        helper.setGone(R.id.tv_tips, isTips);
        helper.setGone(R.id.ll_content, !isTips);
        if (isTips) {
            // showStatus 2 gives the load-failure text and 3 the location prompt; 1 or any other
            // nonzero value falls back to emptyTips.
            helper.setText(R.id.tv_tips, item.showStatus == 2 ? "加载失败，请下拉刷新"
                    : item.showStatus == 3 ? "开启定位后查看附近车场" : emptyTips);
            return;
        }
        // With isCurrentLocation, AMapUtils computes the straight-line distance in metres between
        // the start and end coordinates; otherwise the server's distance is used as it is.
        double distance = isCurrentLocation ? AMapUtils.calculateLineDistance(new LatLng(item.startLat, item.startLng),
                new LatLng(item.endLat, item.endLng)) : item.distance;
        helper.setText(R.id.tv_park_name, item.parkName)
                .setText(R.id.tv_park_status, getSpaceTypeText(item.spaceType))
                .setText(R.id.tv_distance_park_detail, "距离" + StringUtils.formatDistance(distance))
                .setText(R.id.tv_address_park_detail, item.parkAddress);
        // The listener is set again on each bind so that it captures this row's item, and it
        // returns early when AppUtils.isFastDoubleClick reports a repeated tap.
        helper.getView(R.id.ll_navigation).setOnClickListener(v -> {
            if (AppUtils.isFastDoubleClick()) {
                return;
            }
            // Copies the park id, the name and both coordinate pairs into the route request that
            // ARouterManager opens.
            MapNaviVo mapNaviVo = new MapNaviVo();
            mapNaviVo.parkId = item.parkId;
            mapNaviVo.parkName = item.parkName;
            mapNaviVo.startLatitude = item.startLat;
            mapNaviVo.startLongitude = item.startLng;
            mapNaviVo.endLatitude = item.endLat;
            mapNaviVo.endLongitude = item.endLng;
            ARouterManager.HomeComponent.skipToAIparkAmapRouteActivity(mapNaviVo, activity, true);
        });
    }

    /**
     * Maps spaceType 0, 1 and 2 to ample, tight and full; any other value, negative ones included,
     * shows the check-on-site text.
     */
    private static String getSpaceTypeText(int spaceType) {
        switch (spaceType) {
            case 0:
                return "车位充足";
            case 1:
                return "车位紧张";
            case 2:
                return "车位已满";
            default:
                return "以现场为准";
        }
    }
}
