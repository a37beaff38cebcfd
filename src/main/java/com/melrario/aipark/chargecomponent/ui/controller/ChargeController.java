/*
 * Application-wide singleton that holds the charging map's state and wraps the charging network
 * calls. getChargeStationList fetches stations around the map centre into originStations.
 * showSelectedParks then filters them by fast or slow charging into viewUsedStations, redraws one
 * marker per shown station, and updates the location marker's info window and the list adapter.
 * The filter can be rerun on its own without a new request. Other methods page the device and
 * order lists into adapters, look up a device from a scanned code, start charging, reload cars,
 * rank search tips and shorten text to fit a TextView.
 */
package com.melrario.aipark.chargecomponent.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.help.Tip;
import com.google.zxing.integration.android.IntentIntegrator;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeDeviceListAdapter;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeOrderListAdapter;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeStationListAdapter;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeDeviceDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeDeviceListRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeOrderListRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeStartRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeStationListRequest;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceDetailsResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderListEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationListEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ScrollLayout;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.SDCardUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 充电控制器：充电站地图数据（原始数据、筛选后的数据、地图标记）、充电桩列表、订单列表、扫码与开始充电
 */
public class ChargeController {
    /**
     * Page size for the device and order lists. A page shorter than this marks the end of the
     * list.
     */
    public static final int PAGE_SIZE = 10;
    //查询充电站的半径（米）
    private static final int STATION_RADIUS = 5000;
    /**
     * One instance is shared by every caller, and each getInstance call replaces mContext.
     */
    private static ChargeController chargeController;
    private Context mContext;

    /**
     * Cleared and refilled on each non-null station response.
     */
    private List<ChargeStationListEntity> originStations = new ArrayList<>();//接口返回的充电站
    /**
     * Reassigned to a new list on each filter run rather than cleared, so the list given to the
     * adapter earlier is not modified afterwards.
     */
    private List<ChargeStationListEntity> viewUsedStations = new ArrayList<>();//筛选后展示的充电站
    /**
     * Markers currently on the map, one per entry of viewUsedStations. They are kept so the next
     * filter run can remove them.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Creates the instance once, then stores the caller's application context on every call. The
     * context must not be null.
     */
    public static ChargeController getInstance(Context context) {
        if (chargeController == null) {
            synchronized (ChargeController.class) {
                if (chargeController == null) {
                    chargeController = new ChargeController();
                }
            }
        }
        // Only the application context is stored, so the singleton holds no activity.
        chargeController.mContext = context.getApplicationContext();
        return chargeController;
    }

    private ChargeController() {
    }

    /**
     * Points the custom map style at two style files read from SDCardUtils.SDCARD_PATH.
     */
    public static void setMapStyle(AMap mAMap) {
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);
        options.setStyleDataPath(SDCardUtils.SDCARD_PATH + "style.data");
        options.setStyleExtraPath(SDCardUtils.SDCARD_PATH + "style_extra.data");
        mAMap.setCustomMapStyle(options);
    }

    /**
     * 获取地图中心点附近的充电站
     *
     * @param startLatitude  当前位置，用于导航起点
     * @param cameraPosition 地图中心点，按其坐标搜索
     */
    public void getChargeStationList(Activity activity, AMap aMap, double startLatitude, double startLongitude, CameraPosition cameraPosition,
                                     Marker mLocationRodMarker, ChargeStationListAdapter adapter, ScrollLayout slParkList, boolean showBottomList,
                                     boolean hasSelectedParkType, Map<String, Boolean> parksTypeMap, CommonControllerCallBack<ChargeStationListEntity> callback) {
        ChargeStationListRequest request = new ChargeStationListRequest();
        // Map coordinates are converted with transToMyLnglat before sending. Station coordinates
        // coming back are converted with transToGaodeLatlog in transferToStationListEntity.
        request.addressLat = MapUtil.transToMyLnglat(cameraPosition.target.latitude);
        request.addressLng = MapUtil.transToMyLnglat(cameraPosition.target.longitude);
        // The 5000-metre search is centred on the map centre, not on the user's position.
        request.radius = STATION_RADIUS;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeStationList(request)
                .enqueue(new CommonCallback<CommonResponse<List<ChargeStationEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ChargeStationEntity>>> call, CommonResponse<List<ChargeStationEntity>> response) {
                        // A null list leaves the previous stations, markers and list unchanged.
                        if (response.value == null) {
                            return;
                        }
                        // An empty list clears originStations. The filter then removes every
                        // marker and shows the no-stations snippet.
                        originStations.clear();
                        for (ChargeStationEntity entity : response.value) {
                            originStations.add(transferToStationListEntity(entity, startLatitude, startLongitude));
                        }
                        // The filter map is passed only when a type is selected; null shows every
                        // station.
                        showSelectedParks(activity, aMap, mLocationRodMarker, adapter, slParkList, showBottomList,
                                hasSelectedParkType ? parksTypeMap : null, callback);
                    }
                });
    }

    /**
     * Copies the display fields and adds navigation endpoints. The start is the user's position,
     * and the end is the station's converted coordinate.
     */
    private ChargeStationListEntity transferToStationListEntity(ChargeStationEntity entity, double startLatitude, double startLongitude) {
        ChargeStationListEntity stationListEntity = new ChargeStationListEntity();
        stationListEntity.stationId = entity.stationId;
        stationListEntity.stationName = entity.stationName;
        stationListEntity.address = entity.address;
        stationListEntity.imgUrl = entity.imgUrl;
        stationListEntity.chargingFeeDesc = entity.chargingFeeDesc;
        stationListEntity.fastNum = entity.fastNum;
        stationListEntity.fastFreeNum = entity.fastFreeNum;
        stationListEntity.slowNum = entity.slowNum;
        stationListEntity.slowFreeNum = entity.slowFreeNum;
        stationListEntity.elseType = entity.elseType;
        stationListEntity.distance = entity.distance;
        stationListEntity.startLat = startLatitude;
        stationListEntity.startLng = startLongitude;
        stationListEntity.endLat = MapUtil.transToGaodeLatlog(entity.stationLat);
        stationListEntity.endLng = MapUtil.transToGaodeLatlog(entity.stationLng);
        return stationListEntity;
    }

    /**
     * 按快充/慢充筛选充电站，重画地图标记并刷新列表；parksTypeMap 为空时展示全部
     */
    public void showSelectedParks(Activity activity, AMap aMap, Marker mLocationRodMarker, ChargeStationListAdapter adapter, ScrollLayout slParkList,
                                  boolean showBottomList, Map<String, Boolean> parksTypeMap, CommonControllerCallBack<ChargeStationListEntity> callback) {
        // A null map, a missing key or a false value all count as not selected.
        boolean isFast = parksTypeMap != null && Boolean.TRUE.equals(parksTypeMap.get("isFast"));
        boolean isSlow = parksTypeMap != null && Boolean.TRUE.equals(parksTypeMap.get("isSlow"));
        viewUsedStations = new ArrayList<>();
        for (ChargeStationListEntity entity : originStations) {
            // With neither type selected, every station passes. With both selected, a station
            // passes if it has either kind. For example, fastNum 0 and slowNum 2 passes whenever
            // isSlow is set.
            if ((!isFast && !isSlow) || (isFast && entity.fastNum > 0) || (isSlow && entity.slowNum > 0)) {
                viewUsedStations.add(entity);
            }
        }

        // Old markers are removed before new ones are added, so the map shows exactly the filtered
        // stations.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (ChargeStationListEntity entity : viewUsedStations) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(entity.endLat, entity.endLng))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.common_iv_charge_idle)))
                    .anchor(0.5f, 0.63f)
                    .setFlat(true));
            // The station is attached to its marker and can be read back with getObject.
            marker.setObject(entity);
            markers.add(marker);
        }

        // For three stations the snippet reads 附近有3个充电站. InfoWindowAdapter displays it on the
        // location marker.
        mLocationRodMarker.setSnippet(viewUsedStations.isEmpty() ? "附近无充电站" : "附近有" + viewUsedStations.size() + "个充电站");
        mLocationRodMarker.showInfoWindow();

        adapter.setNewData(viewUsedStations);
        // The listener is set again on every run. The clicked item is taken from the adapter, so
        // it always matches the filtered list.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
                callback.callBack((ChargeStationListEntity) baseQuickAdapter.getItem(position)));
        // Opens the bottom list only when asked to, when there is something to show, and when it
        // is not already open.
        if (showBottomList && !viewUsedStations.isEmpty() && slParkList.getCurrentStatus() != ScrollLayout.Status.OPENED) {
            slParkList.scrollToOpen();
        }
    }

    /**
     * Checks the unfiltered stations, so it returns false even when the filter hides all of them.
     */
    public boolean isMapDatasEmpty() {
        return originStations.isEmpty();
    }

    public int getStationCount() {
        return viewUsedStations.size();
    }

    /**
     * 充电桩列表，分页加载
     */
    public void getChargeDeviceList(int page, long stationId, ChargeDeviceListAdapter adapter) {
        ChargeDeviceListRequest request = new ChargeDeviceListRequest();
        request.stationId = stationId;
        request.pageNum = page;
        request.pageSize = PAGE_SIZE;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeDeviceList(request)
                .enqueue(new CommonCallback<CommonResponse<List<ChargeDeviceEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ChargeDeviceEntity>>> call, CommonResponse<List<ChargeDeviceEntity>> response) {
                        // A null page is treated as empty, which ends loading.
                        List<ChargeDeviceEntity> list = response.value == null ? new ArrayList<>() : response.value;
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // A short page ends paging. For example, 7 items out of 10 calls
                        // loadMoreEnd. Exactly 10 leaves loading open, so a later empty page ends
                        // it.
                        if (list.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ChargeDeviceEntity>>> call, int errorCode, String errorMsg) {
                        super.onFail(call, errorCode, errorMsg);
                        // Marks the current load-more attempt as failed in the adapter, after the
                        // base failure handling.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * 充电订单列表
     *
     * @param type 2：进行中（充电中、待支付），4：已完成（待发票、已完成）
     */
    public void getChargeOrderList(int type, int page, ChargeOrderListAdapter adapter, SmartRefreshLayout refreshLayout, LoadingLayout loading) {
        ChargeOrderListRequest request = new ChargeOrderListRequest();
        request.page = page;
        request.pageSize = PAGE_SIZE;
        // Type 2 asks for statuses 1 and 2. Any other type, not only 4, asks for statuses 3 and 4.
        request.chargingStatusList = type == 2 ? new String[]{"1", "2"} : new String[]{"3", "4"};
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeOrderList(request)
                .enqueue(new CommonCallback<CommonResponse<List<ChargeOrderListEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ChargeOrderListEntity>>> call, CommonResponse<List<ChargeOrderListEntity>> response) {
                        List<ChargeOrderListEntity> list = response.value == null ? new ArrayList<>() : response.value;
                        // No-more-data follows the same short-page rule and is set on every page,
                        // including page 1.
                        refreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                        if (page == 1) {
                            adapter.setNewData(list);
                            // Only the first page can switch to the empty view. An empty later
                            // page keeps the content shown.
                            if (list.isEmpty()) {
                                loading.showEmpty();
                            } else {
                                loading.showContent();
                            }
                        } else {
                            adapter.addData(list);
                            loading.showContent();
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ChargeOrderListEntity>>> call, int errorCode, String errorMsg) {
                        super.onFail(call, errorCode, errorMsg);
                        // The error code -1 is treated as no network connection.
                        if (errorCode == -1) {
                            loading.showNoNet();
                        } else {
                            loading.showError();
                        }
                    }
                });
    }

    /**
     * 当前用户充电中的订单，没有时不回调
     */
    public void getChargingOrder(CommonControllerCallBack<ChargeOrderListEntity> callBack) {
        ChargeOrderListRequest request = new ChargeOrderListRequest();
        request.page = 1;
        // One record with status 1 is enough to tell whether charging is in progress.
        request.pageSize = 1;
        request.chargingStatusList = new String[]{"1"};
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeOrderList(request)
                .enqueue(new CommonCallback<CommonResponse<List<ChargeOrderListEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ChargeOrderListEntity>>> call, CommonResponse<List<ChargeOrderListEntity>> response) {
                        if (response.value != null && !response.value.isEmpty()) {
                            callBack.callBack(response.value.get(0));
                        }
                    }

                    // Failures are silent: neither the base onFail nor the callback runs.
                    @Override
                    public void onFail(Call<CommonResponse<List<ChargeOrderListEntity>>> call, int errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * 扫描充电桩二维码，结果回到 activity 的 onActivityResult
     */
    public void skipToSacnQrcodeActivity(Activity activity) {
        new IntentIntegrator(activity).setPrompt("请扫描充电桩上的二维码").setBeepEnabled(false).initiateScan();
    }

    /**
     * 按扫码内容查询充电桩，查到后进入充电桩详情
     */
    public void getChargeDeviceDetailFromScan(String qrcode) {
        ChargeDeviceDetailsRequest request = new ChargeDeviceDetailsRequest();
        // The scanned text is sent unchanged as thirdCode.
        request.thirdCode = qrcode;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeDeviceDetails(request)
                .enqueue(new CommonCallback<CommonResponse<ChargeDeviceDetailsResponse>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<ChargeDeviceDetailsResponse>> call, CommonResponse<ChargeDeviceDetailsResponse> response) {
                        // connectorId arrives as a string and is parsed to long. A non-numeric
                        // value throws NumberFormatException.
                        ARouterManager.ChargeComponent.skipToChargeDeviceDetailsActivity(Long.parseLong(response.value.connectorDetails.connectorId), null);
                    }
                });
    }

    /**
     * 开始充电，回调 state：0 成功，64 余额不足，其他为失败
     */
    public void getStartCharge(long connectorId, long stationId, long carId, int money, CommonControllerCallBack<Integer> callBack) {
        ChargeStartRequest request = new ChargeStartRequest();
        request.connectorId = connectorId;
        request.stationId = stationId;
        request.carId = carId;
        request.money = money;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStartCharge(request).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                // On success, the server state is passed to the caller unchanged.
                callBack.callBack(response.state);
            }

            @Override
            public void onFail(Call<CommonResponse> call, int errorCode, String errorMsg) {
                // 余额不足由页面弹框提示
                if (errorCode != 64) {
                    super.onFail(call, errorCode, errorMsg);
                }
                callBack.callBack(errorCode);
            }
        });
    }

    /**
     * 重新获取用户车辆
     */
    public void getCars(CommonControllerCallBack<List<CarEntity>> callBack) {
        // Uses the stored application context, not an activity.
        UserManager.requestCarList(mContext, callBack);
    }

    /**
     * 只保留有区域和坐标的提示，按离当前位置的距离排序，最多8条
     */
    public List<Tip> transformTips(List<Tip> tipList, double latitude, double longitude) {
        // Tips without a district or point are dropped first, so the comparator never sees a null
        // point.
        List<Tip> searchAddress = new LinkedList<>();
        for (Tip tip : tipList) {
            if (!TextUtils.isEmpty(tip.getDistrict()) && tip.getPoint() != null) {
                searchAddress.add(tip);
            }
        }
        LatLng current = new LatLng(latitude, longitude);
        // Sorts nearest first by straight-line distance from the given position. Both distances
        // are recomputed on each comparison.
        Collections.sort(searchAddress, (o1, o2) -> Float.compare(
                AMapUtils.calculateLineDistance(current, new LatLng(o1.getPoint().getLatitude(), o1.getPoint().getLongitude())),
                AMapUtils.calculateLineDistance(current, new LatLng(o2.getPoint().getLatitude(), o2.getPoint().getLongitude()))));
        // Returns a view of the sorted list. For example, 12 kept tips give the nearest 8.
        return searchAddress.size() > 8 ? searchAddress.subList(0, 8) : searchAddress;
    }

    /**
     * 文字超出控件宽度时截断并加省略号；控件未测量（宽度为0）时原样返回
     */
    public String getEllipsisValue(String str, TextView tv) {
        // A width of 0 means the view has not been laid out yet.
        float txtLength = tv.getWidth();
        if (txtLength <= 0 || tv.getPaint().measureText(str) <= txtLength) {
            return str;
        }
        int end = str.length();
        // Drops one character at a time until the text plus "..." fits. If nothing fits, end
        // reaches 0 and only "..." is returned.
        while (end > 0 && tv.getPaint().measureText(str.substring(0, end) + "...") > txtLength) {
            end--;
        }
        return str.substring(0, end) + "...";
    }
}
