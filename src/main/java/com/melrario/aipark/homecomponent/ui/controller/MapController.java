/*
 * Singleton controller behind the home map screen: it fetches nearby parking lots and their berths
 * from the backend, turns each response item into a list entity, filters and sorts the results for
 * the list views, and draws park and berth markers on an AMap. Data flows from getParks into
 * originMapParks. From there it goes either straight to the adapters and the map, or through
 * showSelectedParks and filterParks into viewUsedParks. Selection state (current park, berth and
 * marker) lives in public fields and is carried across reloads by matching ids, so a choice made
 * before a refresh stays selected after it. Marker drawing depends on removeLastAddedMarkers
 * running before addMarkers, because the shared option list is cleared only there. Smaller calls
 * fetch park details, predictions, collection state and charge rules, and rank search tips by
 * distance.
 */
package com.melrario.aipark.homecomponent.ui.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.help.Tip;
import com.melrario.aipark.commonsdk.amap.AMapUtil;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.GetChargingRuleRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkCollectCommentRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkListByPositionRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.BerthPredictEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetChargingRuleRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.MapMakerBaseVo;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkCollectionCommentRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkDetailRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.pojo.DropdownItemObject;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.activity.map.InfoWindowAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.map.MapParkListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The single instance holds all map state, so every screen that calls getInstance shares the same
 * park lists, markers and selection.
 */
public class MapController {
    /**
     * Created lazily by getInstance and never cleared by this class.
     */
    private static MapController mapController;
    /**
     * Markers currently on the map, in the same order as the data attached by addMarkers: all park
     * markers first, then all berth markers. removeLastAddedMarkers removes and empties it, and
     * addMarkers replaces it.
     */
    private List<Marker> markers = new ArrayList<>();
    //MarkerOptions
    private ArrayList<MarkerOptions> parkMarkerOptions = new ArrayList<>();
    /**
     * Compared against the camera zoom in two ways: berth markers are opaque only when the zoom is
     * strictly above this value, and berth icons are scaled up when the zoom is at or above it.
     */
    public static float DEFAULT_SHOW_BERTH_ZOOM = 18;//显示 车位的 缩放级别
    //车位点mark
    private ArrayList<MarkerOptions> berthMarkerOptions = new ArrayList<>();

    /**
     * Filled only by getParks, which clears it and rebuilds one entity per response item;
     * filtering never changes it, so each new filter starts from the full set.
     */
    private List<ParkListEntity> originMapParks = new ArrayList<>();//原始标注数据（接口返回原始数据）
    /**
     * Rebuilt by both showSelectedParks overloads, which clear it before filterParks appends into
     * it.
     */
    private List<ParkListEntity> viewUsedParks = new ArrayList<>();//视图使用的数据：可能是筛选、排序等处理

    /**
     * After a refresh, addMarkers points this at the new marker whose data has the same id, so the
     * selection survives the removal of the old markers.
     */
    public Marker mCurrentMarker;//当前label选择的地图Marker
    /**
     * Replaced in transferToParkListEntity by the freshly built entity with the same parkId. When
     * it is still null, setDefaultCurrentMakerEntity sets it to the first marker's park.
     */
    public ParkListEntity mCurrentParkEntity;//当前选中 标注停车场
    /**
     * Rebound by berthId in transferToParkListEntity, so after a reload it refers to the new berth
     * object.
     */
    public BerthVo mCurrentSelectBerthVo;//当前选中的车位
    /**
     * Decides which of the two rebound objects gets isSelected in transferToParkListEntity: the
     * berth when true, the park when false.
     */
    public boolean currentSelectBerth = false;//当前选中的是否是车位，否则是选中的停车场
    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building an instance.
     */
    public static MapController getInstance() {
        if (mapController == null) {
            synchronized (MapController.class) {
                if (mapController == null) {
                    mapController = new MapController();
                }
            }
        }
        return mapController;
    }
    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private MapController() {

    }

    /**
     * Returns the live list, not a copy. The field is reassigned by addMarkers and by the older
     * showSelectedParks overload, so callers should fetch it again after a refresh.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** 初始化距离类型数据---筛选距离类型 */
    public List<DropdownItemObject> getDistanceTypeList() {
        // The third argument holds the radius in meters as a string, matching its label.
        List<DropdownItemObject> list = new ArrayList<>();
        list.add(new DropdownItemObject(0, "1000米", "1000"));
        list.add(new DropdownItemObject(1, "2000米", "2000"));
        list.add(new DropdownItemObject(2, "5000米", "5000"));

        return list;
    }
    /** 初始化排序类型数据 */
    public List<DropdownItemObject> getSortTypeList() {
        // showSelectedParks sorts only for the sort values "0" (by distance) and "1" (by score);
        // any other value keeps the filtered order.
        List<DropdownItemObject> list = new ArrayList<>();
        list.add(new DropdownItemObject(0, "距离优先", "距离优先"));
        list.add(new DropdownItemObject(1, "好评优先", "好评优先"));
        list.add(new DropdownItemObject(2, "推荐排序", "推荐排序"));

        return list;
    }
    /** 初始化筛选类型数据 */
    public List<DropdownItemObject> getFilterTypeList() {
        // The ids 0 to 3 line up with the digits filterParks looks for in its parkSpaceType
        // string: 0 roadside, 1 above-ground closed, 2 underground closed, 3 bookable.
        List<DropdownItemObject> list = new ArrayList<>();
        list.add(new DropdownItemObject(0, "路侧车场", "路侧车场"));
        list.add(new DropdownItemObject(1, "地上封闭车场", "地上封闭车场"));
        list.add(new DropdownItemObject(2, "地下封闭车场", "地下封闭车场"));
        // The bookable option is offered only when the config flag is exactly 0; any other value
        // leaves a three-item list.
        if(AppManager.getInstance().getAppConfig().functionConfigBean.isShowParkAppointment==0) {
            list.add(new DropdownItemObject(3, "可预约车场", "可预约车场"));
        }
        return list;
    }
    /**
     * 主页默认获取离当前位置近的停车场
     *
     * @param cameraPosition  --中心点，按其坐标搜索
     */
    public void getParks(final Activity mActivity,final AMap mAmap, double startLatitude, double startLongitude, CameraPosition cameraPosition, Marker mLocationRodMarker, HomeParksAdapter adapter,
                         MapParkListAdapter mapParkListAdapter, boolean hasSelectedParkType, Map<String, Boolean> parksTypeMap, final int distance) {
        // This start time is logged together with the end time in onSuccess to measure request
        // latency.
        final long startTime=System.currentTimeMillis();
        Log.i("ddddddddd","getParks start time:"+startTime);
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        //点击搜索时 选择的地点
        request.latitude = MapUtil.transToMyLnglat(cameraPosition.target.latitude);
        request.longitude = MapUtil.transToMyLnglat(cameraPosition.target.longitude);
        request.distance = distance;
        // This callback overrides only onSuccess, so when the request does not succeed, the parks,
        // markers and selection stay as they were.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParksByPosition(request)
                .enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, CommonResponse<List<ParkListByPositionRespEntity>> response) {
                        long endTime=System.currentTimeMillis();
                        Log.i("ddddddddd","getParks end time:"+endTime+";;;cha:"+(endTime-startTime)+";;;");
                        List<ParkListByPositionRespEntity> list = response.value;
                        // A null list leaves the previous parks, markers and selection untouched,
                        // while an empty list goes on and clears them.
                        if (list == null) {
                            return;
                        }
                        // Cleared only after the null check, so a null value does not wipe the
                        // current data.
                        originMapParks.clear();
                        for (int i = 0; i < list.size(); i++) {
                            ParkListByPositionRespEntity entity = list.get(i);
                            // Each conversion may also rebind mCurrentParkEntity and
                            // mCurrentSelectBerthVo to the new objects, so the selection is
                            // carried over before any markers are built.
                            ParkListEntity mapParkListEntity = transferToParkListEntity(entity, startLatitude, startLongitude, cameraPosition.target.latitude,cameraPosition.target.longitude);
                            originMapParks.add(mapParkListEntity);
                        }
                        // With a type filter active, the older showSelectedParks overload removes
                        // the old markers, filters, refreshes both lists and redraws; otherwise
                        // the unfiltered set is shown directly.
                        if (hasSelectedParkType) {
                            showSelectedParks(mActivity,mAmap, mLocationRodMarker, adapter, mapParkListAdapter, parksTypeMap);
                        } else {
                            // Must run before addMarkers, because it clears the shared option
                            // list, which would otherwise still hold the previous batch and draw
                            // it again.
                            removeLastAddedMarkers(markers);
                            setParkData(mLocationRodMarker, adapter, mapParkListAdapter, originMapParks);
                            // setParkData has just given the adapter an empty list. This replaces
                            // it with a single blank entity flagged showStatus 1 and
                            // appointmentState 1.
                            if(originMapParks.isEmpty()){
                                ParkListEntity parkListEntity = new ParkListEntity();
                                parkListEntity.appointmentState = 1;
                                parkListEntity.showStatus = 1;
                                List<ParkListEntity> temp = new ArrayList<>();
                                temp.add(parkListEntity);
                                adapter.setData(999, temp);
                            }
                            // Draws parks and berths and rebinds mCurrentMarker. When neither a
                            // park nor a berth is selected yet, it also marks the first park as
                            // selected.
                            addMarkers(mActivity,mAmap,originMapParks);
                        }
                        //未选中时默认选中第一个标记
                        setDefaultCurrentMakerEntity(markers);
                    }
                });
    }

    /** 获取车场详情 */
    public void getParkDetail(String parkId, double latitude, double longitude, final CommonControllerCallBack callback) {
        // Reuses the position request type with parkId set; the coordinates are converted the same
        // way as in getParks.
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        request.parkId = parkId;
        //点击搜索时 选择的地点
        request.latitude = MapUtil.transToMyLnglat(latitude);
        request.longitude = MapUtil.transToMyLnglat(longitude);
        RetrofitHttpRequestManager.getInstance().mHttpHelper.gerParkDetailByParkId(request)
                .enqueue(new CommonCallback<CommonResponse<ParkDetailRespEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<ParkDetailRespEntity>> call, CommonResponse<ParkDetailRespEntity> response) {
                        ParkDetailRespEntity entity = response.value;
                        // The value is passed on as-is and may be null; only onSuccess calls the
                        // callback.
                        callback.callBack(entity);
                    }
                });
    }

    /** 获取停车场 预测信号 */
    public void getParkPredictData(String parkId, final CommonControllerCallBack callback) {
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        request.parkId = parkId;
        // Only parkId is set; no position is sent for predictions.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkPredictData(request)
                .enqueue(new CommonCallback<CommonResponse<BerthPredictEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<BerthPredictEntity>> call, CommonResponse<BerthPredictEntity> response) {
                        BerthPredictEntity entity = response.value;
                        callback.callBack(entity);
                    }
                });
    }
    /** 查询停车场收藏状态 */
    public void getCollectParkState(String parkId, final CommonControllerCallBack callback) {
        // When the user is logged out, the method returns without calling the callback, so callers
        // cannot rely on a reply for anonymous users.
        if(!UserManager.isLogin()){
            return;
        }
        ParkCollectCommentRequest request = new ParkCollectCommentRequest();
        request.parkId = parkId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.parkCollectionState(request)
                .enqueue(new CommonCallback<CommonResponse<Integer>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<Integer>> call, CommonResponse<Integer> response) {
                        // Unboxed to int, so the response must carry a value; the callback then
                        // receives it boxed again as an Integer.
                        int state = response.value;
                        callback.callBack(state);
                    }
                });
    }
    /**
     * 停车场收藏
     *
     * @param parkId   停车场ID
     */
    public void collectPark(String parkId, int state, final CommonControllerCallBack callback) {
        ParkCollectCommentRequest request = new ParkCollectCommentRequest();
        request.parkId = parkId;
        // The state is sent unchanged; this method neither reads nor toggles the current
        // collection state.
        request.collectionState = state;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.parkCollectionAdd(request)
                .enqueue(new CommonCallback<CommonResponse<ParkCollectionCommentRespEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<ParkCollectionCommentRespEntity>> call, CommonResponse<ParkCollectionCommentRespEntity> response) {
                       // The response body is ignored; the callback only signals completion, with
                       // null.
                       callback.callBack(null);
                    }
                });
    }
    //主页获取标记数据转为停车场数据
    private ParkListEntity transferToParkListEntity(ParkListByPositionRespEntity entity, double startLatitude, double startLongitude, double targetLatitude, double targetLongitude) {
        // A fresh entity is built on each load, so references held from an earlier load point at
        // old objects unless they are rebound, as done below for the selection.
        ParkListEntity mapParkListEntity = new ParkListEntity();
        mapParkListEntity.parkName = entity.parkName;
        mapParkListEntity.parkId = entity.parkId;
        mapParkListEntity.parkAddress = entity.parkAddress;
        mapParkListEntity.closedParkType = entity.closedParkType;
        mapParkListEntity.parkType = entity.parkType;
        mapParkListEntity.startLng = startLongitude;
        mapParkListEntity.startLat = startLatitude;
        mapParkListEntity.searchLat = targetLatitude;//中心点，即搜索坐标
        mapParkListEntity.searchLng = targetLongitude;
        // Park coordinates from the response go through transToGaodeLatlog into map coordinates.
        // The start and search coordinates are already map coordinates and are stored unchanged.
        mapParkListEntity.endLat = MapUtil.transToGaodeLatlog(entity.latitude);
        mapParkListEntity.endLng = MapUtil.transToGaodeLatlog(entity.longitude);
        mapParkListEntity.distance = entity.distance;
        mapParkListEntity.payMode = entity.payMode;
        mapParkListEntity.orderNumStr = entity.orderNumStr;
        mapParkListEntity.top = entity.top;

        mapParkListEntity.spaceType = entity.spaceType;
        mapParkListEntity.amount = entity.amount;
        mapParkListEntity.innerPayable = entity.innerPayable;
        mapParkListEntity.invoiceStatus = entity.invoiceStatus;
        mapParkListEntity.cooperationModel = entity.cooperationModel;
        mapParkListEntity.berthsAvailable = entity.berthsAvailable;
        mapParkListEntity.score = entity.score;
        mapParkListEntity.appointmentState = entity.appointmentState;
        mapParkListEntity.appointmentGoodId = entity.appointmentGoodId;
        mapParkListEntity.collectionState = entity.collectionState;
        mapParkListEntity.berthVOList = entity.berthVOList;
        // Carries the park selection over to the new object. The park is marked selected only when
        // a park, not a berth, is the current choice.
        if (mCurrentParkEntity != null && mCurrentParkEntity.parkId.equals(mapParkListEntity.parkId)) {
            mCurrentParkEntity = mapParkListEntity;
            if (!currentSelectBerth) {
                mCurrentParkEntity.isSelected = true;
            }
        }
        //计算最近的车位
        double currentDistance = Double.MAX_VALUE;
        // These berth objects are the response's own list entries, which are also referenced by
        // mapParkListEntity.berthVOList, and they are changed in place here.
        for (BerthVo berthVo : entity.berthVOList) {
            // These back-references let a berth marker's data lead back to its park and park name.
            berthVo.parkName = mapParkListEntity.parkName;
            berthVo.parkListEntity = mapParkListEntity;

            //如果选中车场下有车位
            if (mCurrentSelectBerthVo != null && mCurrentSelectBerthVo.berthId.equals(berthVo.berthId)) {
                mCurrentSelectBerthVo = berthVo;
                if (currentSelectBerth) {
                    berthVo.isSelected = true;
                }
            }

            // Berth coordinates arrive as response values; they are converted to map coordinates
            // once, here, so the distance below and addBerthMarkers both use map coordinates.
            berthVo.latitude = MapUtil.transToGaodeLatlog((int) berthVo.latitude);
            // The cast to int drops any fraction before conversion. Because the objects are
            // changed in place, running the same response list through this method twice would
            // convert the coordinates twice.
            berthVo.longitude = MapUtil.transToGaodeLatlog((int) berthVo.longitude);
            // Distance is measured from the user's start position, not from the search centre.
            double berthDistance = AMapUtil.getDistanceOfTwoPoints(startLatitude, startLongitude, berthVo.latitude, berthVo.longitude);
            // Only berths in state 0 count as free; they compete for latestBerth and set
            // hasFreeBerth. For example, free berths at 120 m and 80 m plus an occupied one at 30
            // m make the 80 m berth latestBerth.
            if (berthVo.berthState == 0) {
                //距离最近的车位
                if (currentDistance > berthDistance) {
                    currentDistance = berthDistance;
                    mapParkListEntity.latestBerth = berthVo;
                }

                if (!mapParkListEntity.hasFreeBerth) {
                    mapParkListEntity.hasFreeBerth = true;
                }

            }
        }
        return mapParkListEntity;
    }







    /**
     * Fills the selection only when none exists, so a selection carried over from a previous load
     * is kept. When any park was drawn, index 0 is a park marker, because addMarkers puts all park
     * options before any berth option; the cast relies on this.
     */
    public void setDefaultCurrentMakerEntity(final List<Marker> markers) {
        if (mCurrentParkEntity == null && markers.size() > 0) {
            mCurrentParkEntity = (ParkListEntity) markers.get(0).getObject();
            mCurrentParkEntity.isSelected = true;
            mCurrentMarker = markers.get(0);
        }
    }

    /**
     * 选中筛选条件，筛选相应数据
     */
    public void showSelectedParks(Activity mActivity,AMap mAmap, Marker mLocationRodMarker, HomeParksAdapter adapter, MapParkListAdapter mapParkListAdapter, Map<String, Boolean> parksTypeMap) {
        // Clearing first matters because filterParks only appends.
        viewUsedParks.clear();
        // Removes the old map markers and clears the shared option list before the redraw below.
        removeLastAddedMarkers(markers);
        // A null or empty map means no filter, so every park is copied in its original order.
        if (parksTypeMap == null || parksTypeMap.size() == 0) {
            for (int i = 0; i < originMapParks.size(); i++) {
                viewUsedParks.add(originMapParks.get(i));
            }
        } else {
            // filterParks reads all four Boolean keys from this map.
            filterParks(parksTypeMap, null);
        }

        // setParkData takes its count from this filtered list, but its "none nearby" test looks at
        // the unfiltered originMapParks.
        setParkData(mLocationRodMarker, adapter, mapParkListAdapter, viewUsedParks);

        markers = new ArrayList<>();
        addMarkers(mActivity,mAmap,viewUsedParks);
        // Forces the map to redraw after its markers were replaced.
        mAmap.reloadMap();
    }
    // 覆盖物label显示标注信息，并刷新列表数据
    private void setParkData(Marker mLocationRodMarker, HomeParksAdapter adapter, MapParkListAdapter mapParkListAdapter, List<ParkListEntity> viewUsedParks) {
        // isMapDatasEmpty checks originMapParks, not the list passed in. A filter that leaves
        // nothing therefore still produces the "附近有0个停车场" text.
        if (isMapDatasEmpty()) {
            mLocationRodMarker.setSnippet("附近无停车场");
        } else {
            mLocationRodMarker.setSnippet("附近有" + viewUsedParks.size() + "个停车场");
        }
        // The count is shown in the pin's info window, which is rendered by the InfoWindowAdapter
        // installed in setLocationMarker.
        mLocationRodMarker.showInfoWindow();

        //主页数据处理
        adapter.setData(999, viewUsedParks);
        mapParkListAdapter.setNewData(viewUsedParks);
    }


    /**
     * 选中筛选条件，筛选相应数据---主页改版后使用
     */
    public void showSelectedParks(Activity mActivity, boolean isShowAppointmentParkMakers, AMap aMap, Marker mLocationRodMarker,
                                  HomeParksAdapter adapter, Map<String, String> filterAndSortConditions, final CommonControllerCallBack callback) {
        // The result of this overload goes only to the list adapter.
        adapter.setAppointmentState(isShowAppointmentParkMakers);
        viewUsedParks.clear();
        removeLastAddedMarkers(markers);

        if (isShowAppointmentParkMakers) {
            //筛选出可预约的所有车场
            for (int i = 0; i < originMapParks.size(); i++) {
                // Bookable mode ignores the filter and sort conditions entirely and keeps only
                // parks with appointmentState 1.
                if (originMapParks.get(i).appointmentState == 1) {
                    viewUsedParks.add(originMapParks.get(i));
                }
            }

            // When no park is bookable, a blank entity with showStatus 1 stands in, so the adapter
            // always receives at least one entry in this mode.
            if (viewUsedParks.isEmpty()) {
                ParkListEntity parkListEntity = new ParkListEntity();
                parkListEntity.showStatus = 1;
                parkListEntity.appointmentState = 1;
                viewUsedParks.add(parkListEntity);
            }

        } else {
            if (filterAndSortConditions == null || filterAndSortConditions.size() == 0) {
                for (int i = 0; i < originMapParks.size(); i++) {
                    viewUsedParks.add(originMapParks.get(i));
                }
            } else {
                // The "filter" value is a string of digits read by filterParks; for example "02"
                // keeps roadside and underground parks. A null value or "-1" shows all parks.
                String parkSpaceType = filterAndSortConditions.get("filter");
                //默认展示全部
                if (parkSpaceType == null || "-1".equals(parkSpaceType)) {
                    for (int i = 0; i < originMapParks.size(); i++) {
                        viewUsedParks.add(originMapParks.get(i));
                    }
                } else {
                    // Passing null for the map makes filterParks use only this string.
                    filterParks(null, parkSpaceType);
                }


                // Sorting runs after filtering, so it reorders only the kept parks; values other
                // than "0" and "1" keep the filter order.
                String sortType = filterAndSortConditions.get("sort");
                if (sortType != null) {
                    if ("0".equals(sortType)) {
                        // The comparator orders by distance descending, and the reverse that
                        // follows makes it ascending: distances 300, 100, 200 sort to 300, 200,
                        // 100 and then reverse to 100, 200, 300. Parks with equal distances end up
                        // in reversed relative order.
                        Collections.sort(viewUsedParks, new Comparator<ParkListEntity>() {
                            @Override
                            public int compare(final ParkListEntity o1, final ParkListEntity o2) {
                                if (o1.distance < o2.distance)
                                    return 1;
                                else if (o1.distance > o2.distance)
                                    return -1;
                                return 0;
                            }
                        });
                        Collections.reverse(viewUsedParks);

                    } else if ("1".equals(sortType)) {
                        // Higher score comes first, and no reverse follows, so scores 3, 5, 4
                        // become 5, 4, 3.
                        Collections.sort(viewUsedParks, new Comparator<ParkListEntity>() {
                            @Override
                            public int compare(final ParkListEntity o1, final ParkListEntity o2) {
                                if (o1.score < o2.score)
                                    return 1;
                                else if (o1.score > o2.score)
                                    return -1;
                                return 0;
                            }
                        });
                    }
                }
            }

        }

        adapter.setData(999, viewUsedParks);


    }


    /**
     * Appends matching parks from originMapParks to viewUsedParks without clearing it, so callers
     * must clear the list first. A non-null parkSpaceType overrides any flags read from the map.
     */
    public void filterParks(Map<String, Boolean> parksTypeMap, String parkSpaceType) {
        boolean isLoadSideTypeChecked = false,
                isUnderGroundTypeChecked = false,
                isGroundTypeChecked = false,
                isAppointmentTypeChecked = false;
        if (parksTypeMap != null) {
            // Each value is unboxed to boolean, so a map passed here must hold all four keys.
            isLoadSideTypeChecked = parksTypeMap.get("isRoadside");
            isUnderGroundTypeChecked = parksTypeMap.get("isUnderground");
            isGroundTypeChecked = parksTypeMap.get("isGround");
            isAppointmentTypeChecked = parksTypeMap.get("isAppointment");
        }
        //快速筛选时用此条件
        if (parkSpaceType != null) {
            // Matching is by character: any string containing a digit selects that type, so "13"
            // means above-ground plus bookable.
            isLoadSideTypeChecked = parkSpaceType.contains("0");
            isGroundTypeChecked = parkSpaceType.contains("1");
            isUnderGroundTypeChecked = parkSpaceType.contains("2");
            isAppointmentTypeChecked = parkSpaceType.contains("3");
        }

        //1.全部的停车场 2.筛选的停车场 3.全部的停车场不包含筛选的停车场 如果数据是重复的，要去掉重复数据
        for (int i = 0; i < originMapParks.size(); i++) {
            //路侧车场筛选要解释下：它的逻辑是 ：如果需要可预约的车场时，那就筛选地下，地上和路边车场中有可预约的停车场
            // 可预约车场中如有地上封闭和路侧车场要筛选出来
            if (isAppointmentTypeChecked) {
                // In bookable mode, each type also requires appointmentState 1. Above-ground means
                // parkType 3 with closedParkType 2 or 3, underground uses closedParkType 1 or 3,
                // and roadside is parkType 1 or 2; all three also need payMode 0 or 2.
                if (isGroundTypeChecked && originMapParks.get(i).parkType == 3 &&
                        (originMapParks.get(i).closedParkType == 2 || originMapParks.get(i).closedParkType == 3) && (originMapParks.get(i).payMode == 0 || originMapParks.get(i).payMode == 2) &&
                        originMapParks.get(i).appointmentState == 1) {
                    //去掉重复数据
                    if (!viewUsedParks.contains(originMapParks.get(i))) {
                        viewUsedParks.add(originMapParks.get(i));
                    }
                }

                // A park with closedParkType 3 matches both the above-ground and the underground
                // test; the contains checks keep it from being added twice.
                if (isUnderGroundTypeChecked && originMapParks.get(i).parkType == 3 &&
                        (originMapParks.get(i).closedParkType == 1 || originMapParks.get(i).closedParkType == 3) && (originMapParks.get(i).payMode == 0 || originMapParks.get(i).payMode == 2) &&
                        originMapParks.get(i).appointmentState == 1) {
                    if (!viewUsedParks.contains(originMapParks.get(i))) {
                        viewUsedParks.add(originMapParks.get(i));
                    }
                }

                if (isLoadSideTypeChecked && (originMapParks.get(i).parkType == 1 || originMapParks.get(i).parkType == 2) &&
                        (originMapParks.get(i).payMode == 0 || originMapParks.get(i).payMode == 2) &&
                        originMapParks.get(i).appointmentState == 1) {
                    if (!viewUsedParks.contains(originMapParks.get(i))) {
                        viewUsedParks.add(originMapParks.get(i));
                    }
                }

            } else {
                //正常逻辑筛选
                if (isGroundTypeChecked && originMapParks.get(i).parkType == 3 &&
                        (originMapParks.get(i).closedParkType == 2 || originMapParks.get(i).closedParkType == 3) && (originMapParks.get(i).payMode == 0 || originMapParks.get(i).payMode == 2)
                        && (originMapParks.get(i).appointmentState == 0 || originMapParks.get(i).appointmentState == 1)) {
                    // Outside bookable mode, the same tests accept appointmentState 0 or 1. For
                    // example, a park with parkType 3, closedParkType 3, payMode 0 and
                    // appointmentState 0, with above-ground and underground both checked, is added
                    // once by this test and skipped by the next.
                    if (!viewUsedParks.contains(originMapParks.get(i))) {
                        viewUsedParks.add(originMapParks.get(i));
                    }
                }

                if (isUnderGroundTypeChecked && originMapParks.get(i).parkType == 3 &&
                        (originMapParks.get(i).closedParkType == 1 || originMapParks.get(i).closedParkType == 3) && (originMapParks.get(i).payMode == 0 || originMapParks.get(i).payMode == 2)
                        && (originMapParks.get(i).appointmentState == 0 || originMapParks.get(i).appointmentState == 1)) {
                    if (!viewUsedParks.contains(originMapParks.get(i))) {
                        viewUsedParks.add(originMapParks.get(i));
                    }
                }

                if (isLoadSideTypeChecked && (originMapParks.get(i).parkType == 1 || originMapParks.get(i).parkType == 2)
                        && (originMapParks.get(i).payMode == 0 || originMapParks.get(i).payMode == 2)
                        && (originMapParks.get(i).appointmentState == 0 || originMapParks.get(i).appointmentState == 1)) {
                    if (!viewUsedParks.contains(originMapParks.get(i))) {
                        viewUsedParks.add(originMapParks.get(i));
                    }
                }
            }


            // With no type chosen, nothing above can have added this park, so it is appended
            // without a contains check. That means every park when bookable is off, or only parks
            // with payMode 0 or 2 and appointmentState 1 when it is on.
            if (!isLoadSideTypeChecked && !isUnderGroundTypeChecked && !isGroundTypeChecked) {//无筛选--无排序情况
                if (isAppointmentTypeChecked) {//如果筛选可预约的，这时可能还存在 前面 未筛选的类型（路侧、地上、地下）
                    if ((originMapParks.get(i).payMode == 0 || originMapParks.get(i).payMode == 2) && originMapParks.get(i).appointmentState == 1) {
                        viewUsedParks.add(originMapParks.get(i));
                    }
                } else {//不是筛选可预约的情况
                    viewUsedParks.add(originMapParks.get(i));
                }
            }

        }

    }

    //获取parkicon
    public BitmapDescriptor setMakerBd(final Activity mActivity, ParkListEntity data) {
        //spaceType：0 蓝色、1 黄色、2 红色、3 紫色
        if (data.parkType == 3) {
            // parkType 3 uses the "1" icon set and every other parkType the "0" set; isSelected
            // picks the selected variant. Each call decodes a new bitmap from resources.
            if (data.spaceType == 0) {
                return data.isSelected ? BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_blue1_selected)) :
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_blue1));
            }
            if (data.spaceType == 1) {
                return data.isSelected ? BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_yellow1_selected)) :
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_yellow1));
            }
            if (data.spaceType == 2) {
                return data.isSelected ? BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_red1_selected)) :
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_red1));
            }
            if (data.spaceType == 3) {
                return data.isSelected ? BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_purple1_selected)) :
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_purple1));
            }
        } else { //路侧车场
            if (data.spaceType == 0) {
                return data.isSelected ? BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_blue0_selected)) :
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_blue0));
            }
            if (data.spaceType == 1) {
                return data.isSelected ? BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_yellow0_selected)) :
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_yellow0));
            }
            if (data.spaceType == 2) {
                return data.isSelected ? BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_red0_selected)) :
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_red0));
            }
            if (data.spaceType == 3) {
                return data.isSelected ? BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_purple0_selected)) :
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.home_icon_map_purple0));
            }
        }

        // Reached for a spaceType outside 0 to 3; addMarkers passes this null straight into the
        // marker options.
        return null;
    }

    public boolean isMapDatasEmpty() {
        // originMapParks is created non-null and is only ever cleared, so this acts as an
        // emptiness test of the unfiltered set.
        return originMapParks == null || originMapParks.isEmpty();
    }

    /**
     * Installs a map-wide info window adapter and adds the centre pin that shows the park count.
     * The pin starts hidden and is placed by screen pixels rather than by a LatLng.
     */
    public Marker setLocationMarker(Activity mActivity,MapView mMapView, AMap mAmap) {
        //覆盖物
        mAmap.setInfoWindowAdapter(new InfoWindowAdapter(mActivity));

        MarkerOptions markOptions = new MarkerOptions();
        markOptions.icon(getBitmapDescriptorFromRes(mActivity,R.mipmap.location_rod)).draggable(false).zIndex(4);
        Marker mLocationRodMarker = mAmap.addMarker(markOptions);
        // This later call overrides the zIndex of 4 given in the options, so the pin ends at 3.
        mLocationRodMarker.setZIndex(3);
        //固定在地图视图中心
        mLocationRodMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        // The pin stays hidden until a caller shows it. setPositionByPixels uses the view's size
        // at this moment, so the MapView must already be laid out; otherwise both sizes are 0 and
        // the pin sits at the top-left corner.
        mLocationRodMarker.setVisible(false);
        return mLocationRodMarker;
    }

    //mark点
    private BitmapDescriptor getBitmapDescriptorFromRes(Activity mActivity,int res) {
        // Decodes a fresh bitmap on every call.
        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), res));
    }

    /**
     * Builds all park options first and all berth options after them, fills combineMakers in the
     * same order, draws everything in one addMarkers call, and pairs marker i with data i. For
     * example, park A with berths a1 and a2 and park B with berth b1 give options and data in the
     * order A, B, a1, a2, b1.
     */
    private void addMarkers(Activity mActivity,AMap mAmap,final List<ParkListEntity> markList) {
        final List<MapMakerBaseVo> combineMakers = new ArrayList<>();
        final List<BerthVo> berthVos = new ArrayList<>();
        ArrayList<MarkerOptions> tempBerthOptions = new ArrayList<>();
        for (int i = 0; i < markList.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            ParkListEntity parkListEntity = markList.get(i);
            //默认获取经纬度最近的停车场作为当前的停车场
            if (mCurrentParkEntity == null && mCurrentSelectBerthVo == null) {
                if (i == 0) {
                    parkListEntity.isSelected = true;
                }
            }
            final LatLng latLng = new LatLng(parkListEntity.endLat, parkListEntity.endLng);
            BitmapDescriptor bitmap = setMakerBd(mActivity,parkListEntity);
            // An anchor of (0.5, 0.63) puts the map point at the icon's horizontal centre and 63%
            // of the way down.
            markerOption.anchor(0.5f, 0.63f)
                    .setFlat(true).icon(bitmap).position(latLng);
            // The field is appended to, not replaced, so it must be empty on entry;
            // removeLastAddedMarkers is the only place that clears it.
            parkMarkerOptions.add(markerOption);
            combineMakers.add(parkListEntity);
            berthVos.addAll(parkListEntity.berthVOList);
            // Berth options are collected separately and joined after the loop, so that all parks
            // come before all berths.
            tempBerthOptions.addAll(addBerthMarkers(mActivity,mAmap,parkListEntity.berthVOList));
        }
        combineMakers.addAll(berthVos);
        parkMarkerOptions.addAll(tempBerthOptions);
        // Reassigns the field, so a list obtained earlier from getMarkers no longer reflects the
        // map.
        markers = mAmap.addMarkers(parkMarkerOptions, false);

        if (markers != null && markers.size() > 0) {
            int markersSize = markers.size();
            int markDataSize = combineMakers.size();
            // Math.min keeps the pairing in bounds if the map returns fewer markers than there are
            // data items.
            int markSize = Math.min(markersSize, markDataSize);
            for (int i = 0; i < markSize; i++) {
                Marker marker = markers.get(i);
                MapMakerBaseVo data = combineMakers.get(i);
                //数据刷新从控制器获取到当前标记的停车场,存在则是同一个，否则是不同的（先展示相同的停车场，当前标记不变，否则点击新标记）
                if (mCurrentMarker != null && mCurrentMarker.getObject() != null) {
                    Object currentObject = mCurrentMarker.getObject();
                    if (currentObject instanceof MapMakerBaseVo && ((MapMakerBaseVo) currentObject).getId().equals(data.getId())) {
                        mCurrentMarker = marker;
                    }
                }
                // Attaching the data lets setDefaultCurrentMakerEntity, and other readers of
                // getObject, recover the park or berth behind a marker.
                marker.setObject(data);
            }

        }
    }

    //获取车位mark
    private ArrayList<MarkerOptions> addBerthMarkers(Activity mActivity,AMap mAmap,List<BerthVo> berthVoList) {
        ArrayList<MarkerOptions> berthMarkerOptions = new ArrayList<>();
        // The zoom is read once per park, so all berths of that park share one visibility setting
        // and one icon size.
        float mapZoom = mAmap.getCameraPosition().zoom;

        // The test is strictly greater, so at zoom exactly 18 the berths are drawn fully
        // transparent, even though getBerthMakerIcon already scales them at that zoom.
        boolean isBerthVisible = mapZoom > DEFAULT_SHOW_BERTH_ZOOM;
        for (int i = 0; i < berthVoList.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            BerthVo berthVo = berthVoList.get(i);
            // Berth coordinates were already converted to map coordinates in
            // transferToParkListEntity, so they are used here as they are.
            LatLng myPositionLatLng = new LatLng(berthVo.latitude, berthVo.longitude);

            // Berth markers are always created; below the threshold, alpha 0 hides them instead of
            // leaving them out, which keeps the marker list and the data list the same length.
            markerOption.alpha(isBerthVisible ? 1.0f : 0f).setFlat(true).icon(getBerthMakerIcon(mActivity,berthVo, mapZoom)).position(myPositionLatLng);
            berthMarkerOptions.add(markerOption);
        }
        return berthMarkerOptions;

    }
    public BitmapDescriptor getBerthMakerIcon(Activity mActivity,BerthVo berthVo, float mapZoom) {
        // Selection and occupancy (berthState 1) choose among four icons; any state other than 1
        // uses the normal icon.
        int resourcesId = berthVo.isSelected ? (berthVo.berthState == 1 ? R.mipmap.home_ic_berth_has_car_selected
                : R.mipmap.home_ic_berth_normal_selected) : (berthVo.berthState == 1 ? R.mipmap.home_ic_berth_has_car
                : R.mipmap.home_ic_berth_normal);

        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), resourcesId);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Below the threshold, the decoded bitmap is used at its own size.
        if (mapZoom >= DEFAULT_SHOW_BERTH_ZOOM) {
            // For example, zoom 19 gives 19/18*100 = 105.5, truncated to 105, so a 40 px wide icon
            // becomes 40*105/100 + 105/10 = 42 + 10 = 52 px. At zoom 18 the percent is 100, and
            // the icon still grows by 10 px.
            int percent = (int) (mapZoom / DEFAULT_SHOW_BERTH_ZOOM * 100);
            int tempWidth = width * percent / 100 + percent / 10;
            int tempHeight = height * percent / 100 + percent / 10;
            bitmap = Bitmap.createScaledBitmap(bitmap, tempWidth, tempHeight, true);
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Writes straight into the given TextView from the response callback; nothing is changed when
     * the request does not succeed.
     */
    public void getChargeRule(ParkListEntity parkListEntity, final TextView tvChargeRuleDesc) {
        GetChargingRuleRequest request = new GetChargingRuleRequest();
        request.parkId = parkListEntity.parkId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeRule(request)
                .enqueue(new CommonCallback<CommonResponse<GetChargingRuleRespEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<GetChargingRuleRespEntity>> call, CommonResponse<GetChargingRuleRespEntity> response) {
                        GetChargingRuleRespEntity entity = response.value;
                        if (!TextUtils.isEmpty(entity.desc)) {
                            // Replaces literal backslash-n pairs in the text with real line
                            // breaks; an empty or null description hides the view instead.
                            tvChargeRuleDesc.setText(entity.desc.replace("\\n", "\n"));
                        } else {
                            tvChargeRuleDesc.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Returns the drawn width of value in pixels, using the TextView's current paint, or 0 for
     * null or empty text.
     */
    private float getTextValueWidth(String value, TextView textView) {
        if (value == null || "".equals(value)) {
            return 0f;
        }
        Paint paint = textView.getPaint();
        return paint.measureText(value);
    }

    /**
     * Always clears the shared option list first, then removes each marker from the map and
     * empties the given list, keeping the list object itself.
     */
    private void removeLastAddedMarkers(List<Marker> markers) {
        parkMarkerOptions.clear();
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
    }

    /**
     * Keeps only tips that have a district and a point, sorts them nearest first from the given
     * position, and returns at most 8.
     */
    public List<Tip> transformTips(List<Tip> tipList, double latitude, double longitude) {
        List<Tip> searchAddress = new LinkedList<>();
        for (Tip tip : tipList) {
            if (!TextUtils.isEmpty(tip.getDistrict()) &&
                    tip.getPoint() != null) {
                searchAddress.add(tip);
            }
        }

        //排序,离当前位置越近越排前
        sortSearchResult(searchAddress, latitude, longitude);
        // With 11 usable tips, the 8 nearest are returned. The cut uses subList, so the result is
        // a view backed by the sorted list.
        return searchAddress.size() >= 8 ? searchAddress.subList(0, 8) : searchAddress;
    }

    /**
     * 按距离从近到远排序
     */
    private void sortSearchResult(List<Tip> searchAddress, final double latitude, final double longitude) {
        //排序
        Collections.sort(searchAddress, new Comparator<Tip>() {
            @Override
            public int compare(final Tip o1, final Tip o2) {
                // Distances are recomputed on every comparison. Returning 1 when o2 is nearer
                // places o1 after it, which gives ascending distance.
                LatLng latLng = new LatLng(latitude, longitude);
                LatLng latLng2 = new LatLng(o2.getPoint().getLatitude(), o2.getPoint().getLongitude());
                LatLng latLng1 = new LatLng(o1.getPoint().getLatitude(), o1.getPoint().getLongitude());
                double d2 = AMapUtils.calculateLineDistance(latLng, latLng2);
                double d1 = AMapUtils.calculateLineDistance(latLng, latLng1);
                if (d2 < d1)
                    return 1;
                else if (d2 > d1)
                    return -1;
                return 0;
            }
        });
    }

    /**
     * Maps parkType codes 1 to 4 to display labels; any other code gives "其他".
     */
    public String getParkType(int parkType) {
        switch (parkType) {
            case 1:
                return "地上";
            case 2:
                return "地下";
            case 3:
                return "地上/地下";
            case 4:
                return "路侧";
            default:
                return "其他";
        }
    }
}
