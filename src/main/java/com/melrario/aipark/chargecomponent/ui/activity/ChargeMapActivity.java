/*
 * Runs a map screen for finding charge stations around a chosen point. A one-shot location fix is
 * stored in mMapVo as the current position, and, when no positive target exists yet or the user
 * asked to relocate, also as the map target. Each time the camera stops, the map centre is
 * reverse-geocoded and ChargeController is asked for stations, which feed the bottom ScrollLayout
 * list and the map markers. A filter drawer with fast and slow checkboxes, a QR scan entry, a
 * charging-order banner and a heading pointer complete the screen. The pointer turns with the
 * orientation sensor when standing still and with the GPS bearing when moving. initData must run
 * initMapView before the listeners and markers, because they all need mAmap.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeStationListAdapter;
import com.melrario.aipark.chargecomponent.ui.controller.ChargeController;
import com.melrario.aipark.chargecomponent.ui.map.InfoWindowAdapter;
import com.melrario.aipark.chargecomponent.ui.map.MyGeocodeSearch;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.eventbus.chargecomponent.ChargeAction;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ContentRecyclerView;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ScrollLayout;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.PermissionUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.util.AIparkLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements SensorEventListener so it receives the orientation events that onResume registers and
 * onPause and onDestroy unregister.
 */
@AIparkEventBus
public class ChargeMapActivity extends MVCBaseActivity implements SensorEventListener {
    @BindView(R2.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R2.id.map_view)
    MapView mMapView;
    @BindView(R2.id.sl_park_list)
    ScrollLayout slParkList;
    @BindView(R2.id.ll_order)
    LinearLayout llChargeOrder;
    @BindView(R2.id.tv_select)
    TextView mLlSelect;
    @BindView(R2.id.tv_order)
    TextView mLlOrder;
    @BindView(R2.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R2.id.tv_footer)
    TextView tvFooter;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.iv_location)
    ImageView ivLocation;
    @BindView(R2.id.rv_park_list)
    ContentRecyclerView rvParkList;
    @BindView(R2.id.iv_scan)
    ImageView ivScan;
    @BindView(R2.id.cb_1)
    AppCompatCheckBox cbChargeFast;
    @BindView(R2.id.cb_2)
    AppCompatCheckBox cbChargeSlow;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.cb_charge_2011)
    AppCompatCheckBox cbGB2011;
    @BindView(R2.id.cb_charge_2015)
    AppCompatCheckBox cbGB2015;
    @BindView(R2.id.btn_reset_park_type)
    Button btnReset;

    private ImmersionBar mImmersionBar;
    private AMap mAmap;
    /**
     * Zoom level used by every moveMap camera animation.
     */
    private int zoom = 16;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Last heading applied to the pointer, normalised to the range -180 to 180; new readings
     * within 5 degrees of it are ignored.
     */
    private float mAngle;
    /**
     * 判定为移动的速度 （米/秒）
     */
    private float mMoveSpeed = 5f / 3.6f;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Minimum gap in milliseconds between two applied sensor headings.
     */
    private final int TIME_SENSOR = 100;
    /**
     * True while the last fix showed movement; onSensorChanged then leaves the pointer to the GPS
     * bearing.
     */
    private boolean mIsSensorOpenTag = false;
    /**
     * Time of the last applied heading; it is only updated when a heading is actually applied.
     */
    private long lastTime = 0;
    /**
     * Flat pointer marker placed at the device fix and rotated to the heading.
     */
    private Marker mDirectionMarker;
    /**
     * Rod marker pinned by pixels to the centre of the map view; it marks the point whose stations
     * are listed.
     */
    private Marker mLocationRodMarker;
    private AMapLocationClient mLocationClient = null;
    private MapLocationListener mapLocationListener;
    /**
     * Last settled state of the bottom list, updated in onScrollFinished.
     */
    private ScrollLayout.Status mCurrentStatus = ScrollLayout.Status.EXIT;
    /**
     * Set by the locate button and consumed once by the location listener and by
     * onCameraChangeFinish.
     */
    private boolean isRelocation = false;
    private MapVo mMapVo;
    private double currentLocationLat;
    private double currentLocationLng;
    private ChargeStationListAdapter mRecyclerChargeAdapter;
    /**
     * Passed to ChargeController on the next camera stop; moveMap sets it and any map touch clears
     * it.
     */
    private boolean showBottomList;
    //是否已经筛选过车位类型
    private boolean hasSelectedParkType = false;
    /**
     * Filter flags under the keys "isFast" and "isSlow", sent with every station request once
     * hasSelectedParkType is true.
     */
    private Map<String, Boolean> parksTypeMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs each lifecycle call forwarded; the others are in onResume, onPause and
        // onDestroy.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charge_map;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    protected void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        // The mapVo extra is optional; without it a fresh MapVo with zero coordinates is used, and
        // onCameraChangeFinish skips fetching until a location fix fills the target in.
        if (getIntent().getSerializableExtra("mapVo") != null) {
            mMapVo = (MapVo) getIntent().getSerializableExtra("mapVo");
            currentLocationLat = mMapVo.currentLatitude;
            currentLocationLng = mMapVo.currentLongtitude;
        } else {
            mMapVo = new MapVo();
        }

        // Created before locationPermission, because setLocation registers this listener on the
        // new client.
        mapLocationListener = new MapLocationListener();
        locationPermission();
        initMapView();
        initScrollLayout();
        initChargeOrder();
        try {
            // locationPermission may already have created the client when permission was granted,
            // so a second one is only made when none exists.
            if (mLocationClient == null)
                mLocationClient = setLocation(this, mapLocationListener);
        } catch (Exception e) {
        }
        setListener();
        // Both markers are added to mAmap, so initMapView must have run first.
        mDirectionMarker = setDirectionMarker(this, mAmap, mMapVo);
        mLocationRodMarker = setLocationMarker(this, mMapView, mAmap);
        initDirectionSensor();

        // Without a destination name the rod stays hidden (resetMarker false); with a name it is
        // shown at the destination once the camera arrives.
        if (TextUtils.isEmpty(mMapVo.name)) {
            tvSearch.setText("请输入目的地");
            if (mMapVo.latitude != 0 && mMapVo.longtitude != 0) {
                moveMap(mMapVo.latitude, mMapVo.longtitude, false, true);
            } else {
                moveMap(mMapVo.latitude, mMapVo.longtitude, false, true);
            }
        } else {
            tvSearch.setText(mMapVo.name);
            moveMap(mMapVo.latitude, mMapVo.longtitude, true, true);
        }
    }


    /**
     * 设置定位
     */
    public AMapLocationClient setLocation(Activity activity, MapLocationListener mapLocationListener) throws Exception {
        // The caller owns the returned client and must call onDestroy on it; locationPermission
        // destroys the old one before replacing it.
        AMapLocationClient mLocationClient = new AMapLocationClient(activity);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One-shot mode delivers a single fix; the locate button calls startLocation again to get
        // another.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(mapLocationListener);
        mLocationClient.startLocation();

        return mLocationClient;
    }

    /**
     * 设置方向指针marker
     */
    public Marker setDirectionMarker(Activity activity, AMap aMap, MapVo data) {
        // The anchor puts the pivot slightly below the bitmap centre, and the flat marker keeps
        // zIndex 5, above the rod.
        Marker directionMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.location_pointer)))
                .anchor(0.5F, 0.63F)
                .setFlat(true)
                .zIndex(5));
        // Only when the target has positive coordinates is the pointer placed right away, at the
        // current fix rather than at the target.
        if (data.latitude > 0 && data.longtitude > 0) {
            directionMarker.setPosition(new LatLng(data.currentLatitude, data.currentLongtitude));
        }
        return directionMarker;
    }

    /**
     * 设置定位杆Marker
     */

    public Marker setLocationMarker(Activity activity, MapView mapView, AMap aMap) {
        //设置InfoWindow
        aMap.setInfoWindowAdapter(new InfoWindowAdapter(activity));
        // The rod is placed by screen pixels at the view centre, so it stays centred while the map
        // pans. It stays hidden until a camera move or moveMap shows it.
        MarkerOptions options = new MarkerOptions();
        options.icon(getBitmapDescriptorFromRes(activity, R.mipmap.location_rod))
                .draggable(false)
                .zIndex(4);
        Marker locationMarker = aMap.addMarker(options);
        // This overrides the zIndex 4 from the options; MarkerClickListener later raises it to 6.
        locationMarker.setZIndex(3);
        locationMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        locationMarker.setVisible(false);
        return locationMarker;
    }

    private BitmapDescriptor getBitmapDescriptorFromRes(Activity activity, int resourcesId) {
        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(activity.getResources(), resourcesId));
    }


    private void initDirectionSensor() {
        mSensorManager = (SensorManager) mActivity.getSystemService(SENSOR_SERVICE);
        // The sensor is only registered in onResume, which relies on this having run in initData
        // first.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * 初始化ScrollLayout
     */
    private void initScrollLayout() {

        slParkList.setOnScrollChangedListener(new ScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float v) {
                // Alpha follows the drag progress only while it is above zero, so a fully exited
                // list leaves the last alpha in place.
                if (v > 0) {
                    mLlSelect.setAlpha(v);
                    ivLocation.setAlpha(v);
                    mLlOrder.setAlpha(v);
                }
            }

            @Override
            public void onScrollFinished(ScrollLayout.Status status) {
                mCurrentStatus = status;
                if (status == ScrollLayout.Status.OPENED) {
                    // Both the opened and the exited state re-pin the map's centre point and the
                    // rod to the middle of the map view.
                    mAmap.setPointToCenter(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                    mLocationRodMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                } else if (status == ScrollLayout.Status.EXIT) {
                    mAmap.setPointToCenter(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                    mLocationRodMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                }
            }

            @Override
            public void onChildScroll(int i) {

            }
        });
        // Placeholder footer text until the first station request updates it.
        tvFooter.setText("正在搜索附近充电站...");

        // The adapter is shared with ChargeController, which fills it on each camera stop and on
        // filter changes.
        mRecyclerChargeAdapter = new ChargeStationListAdapter(this);
        rvParkList.setAdapter(mRecyclerChargeAdapter);
        rvParkList.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * 初始化MapView
     */
    private void initMapView() {
        mAmap = mMapView.getMap();
        ChargeController.setMapStyle(mAmap);
        UiSettings uiSettings = mAmap.getUiSettings();
        uiSettings.setLogoBottomMargin(750);
        uiSettings.setLogoLeftMargin(10);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setGestureScaleByMapCenter(true);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                getResources(), R.mipmap.location_pointer)));
        myLocationStyle.myLocationType(0);
        mAmap.setMyLocationStyle(myLocationStyle);

        mAmap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        // Traffic colours are ARGB ints with full opacity, running from the most to the least
        // congested level.
        myTrafficStyle.setSeriousCongestedColor(0xff92000a);
        myTrafficStyle.setCongestedColor(0xffea0312);
        myTrafficStyle.setSlowColor(0xffff7508);
        myTrafficStyle.setSmoothColor(0xff00a209);
        mAmap.setMyTrafficStyle(myTrafficStyle);

    }

    /**
     * 移动地图
     *  @param latitude         纬度
     * @param longtitude       经度
     * @param resetMarker      是否需要展示定位标志
     * @param showBottomList
     */
    private void moveMap(double latitude, double longtitude, boolean resetMarker, boolean showBottomList) {

        // The rod's visibility is set only when the animation finishes. If another camera move
        // cancels it, the visibility is left unchanged.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longtitude), zoom);
        mAmap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                mLocationRodMarker.setVisible(resetMarker);
            }

            @Override
            public void onCancel() {
            }
        });
        // Stored for the fetch triggered by the resulting camera stop, which reads it in
        // onCameraChangeFinish.
        this.showBottomList = showBottomList;

    }


    private void setListener() {
        // Each camera stop from here on triggers a reverse geocode and a station request.
        mAmap.setOnCameraChangeListener(new MapChangeListener());
        try {
            // The privacy calls come before the GeocodeSearch constructor, which declares
            // AMapException.
            MapsInitializer.updatePrivacyShow(mActivity, true, true);

            MapsInitializer.updatePrivacyAgree(mActivity, true);
            mGeocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        // MyGeocodeSearch receives the value mCurrentStatus holds now; later changes to the field
        // are not passed on to it.
        mGeocodeSearch.setOnGeocodeSearchListener(new MyGeocodeSearch(this, mCurrentStatus, tvFooter, o -> {
        }));
        mAmap.setOnMarkerClickListener(new MarkerClickListener());
        // A user touch means the next camera stop should not force the bottom list open.
        mAmap.setOnMapTouchListener(motionEvent -> {
            showBottomList = false;
        });
        //设置滑动抽屉默认锁定模式
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is opened only from code (tv_select), unlocked while open, and locked closed
        // again when it closes.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // closeDrawers on confirm sets hasSelectedParkType before this callback fires
                // after the close animation, so confirmed checkboxes stay checked while a plain
                // close clears them.
                if (!hasSelectedParkType) {
                    clearFilterBtn();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Throttles to one applied heading per TIME_SENSOR ms, since the sensor is registered at
        // the fastest rate.
        if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        // While moving, the location listener sets the heading from the GPS bearing instead.
        if (!mIsSensorOpenTag) {
            if (sensorEvent.sensor.getType() != Sensor.TYPE_ORIENTATION) {
                return;
            }
            // Worked example: a reading of 350 plus a screen rotation offset of 0 gives 350 % 360
            // = 350, which is above 180 and so becomes -10.
            float x = sensorEvent.values[0];
            x += ScreenUtil.getScreenRotationOnPhone(this);
            x %= 360.0F;
            if (x > 180.0F)
                x -= 360.0F;
            else if (x < -180.0F)
                x += 360.0F;
            // 旋转角度变化过小时不更新方向
            if (Math.abs(mAngle - x) < 5.0f) {
                return;
            }

            mAngle = x;
            if (mDirectionMarker != null) {
                // The rotation is applied with the opposite sign of the normalised heading.
                mDirectionMarker.setRotateAngle(-x);
            }
            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call locationPermission again through
        // @AfterPermissionGranted(1) once request code 1 is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(1)
    public void locationPermission() {
        // Without permission only a dialog is shown and no client is made; initData then creates
        // one in its own null check.
        if (!EasyPermissions.hasPermissions(this, AppConstant.PERMISSION_LOCATION))
            PermissionUtils.showLocationPermissionDialog(this);
        else {
            try {
                // Runs again after a grant, so any earlier client is destroyed before a new one
                // replaces it.
                if (mLocationClient != null)
                    mLocationClient.onDestroy();
                mLocationClient = setLocation(this, mapLocationListener);
            } catch (Exception e) {
            }
        }
    }

    @OnClick({4449, 4489, 3983, 4221, 3909, 3696, 3689, R2.id.iv_scan})
    public void onClick(View view) {
        // A single handler serves several bound views, so it branches on the clicked view's id.
        if (view.getId() == R.id.tv_order) {
            ARouterManager.ChargeComponent.skipToChargeOrderListActivity(false);
        } else if (view.getId() == R.id.tv_select) {
            drawerLayout.openDrawer(GravityCompat.END);
        } else if (view.getId() == R.id.ll_location) {
            // Restarts the one-shot fix and marks it as a relocation, so the listener moves the
            // target to the new fix.
            tvSearch.setText("请输入目的地");
            if (mLocationClient != null) {
                mLocationClient.startLocation();
                isRelocation = true;
            }
        } else if (view.getId() == R.id.searchView) {
            // mMapVo already holds the latest fix (the location listener copies each one in); it is
            // handed to the search screen.
            mMapVo.currentLatitude = currentLocationLat;
            mMapVo.currentLongtitude = currentLocationLng;
            ARouterManager.ChargeComponent.skipToChargeMapSearchActivity(mMapVo);
        } else if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_reset_park_type) {
            // Reset clears the filter and asks the controller for stations with an empty filter
            // map.
            clearFilterBtn();
            cbChargeFast.setChecked(false);
            cbChargeSlow.setChecked(false);
            parksTypeMap.clear();
            hasSelectedParkType = false;
            ChargeController.getInstance(mActivity).showSelectedParks(this, mAmap, mLocationRodMarker, mRecyclerChargeAdapter, slParkList, false, new HashMap<>(), (entity -> {
                ARouterManager.ChargeComponent.skipToChargeStationDetailActivity(mMapVo, (ChargeStationListEntity) entity, mRecyclerChargeAdapter.isCurrentLocation());
            }));
        } else if (view.getId() == R.id.btn_confirm_park_type) {

            // The drawer is closed before the flag is set; see onDrawerClosed for why that order
            // still keeps the checkboxes.
            drawerLayout.closeDrawers();
            hasSelectedParkType = true;
            // The same map object is later sent with each camera-stop fetch, so these values
            // persist until reset.
            parksTypeMap.put("isFast",cbChargeFast.isChecked());
            parksTypeMap.put("isSlow",cbChargeSlow.isChecked());
            ChargeController.getInstance(mActivity).showSelectedParks(this, mAmap, mLocationRodMarker, mRecyclerChargeAdapter, slParkList, false,parksTypeMap,  (entity -> {
                ARouterManager.ChargeComponent.skipToChargeStationDetailActivity(mMapVo, (ChargeStationListEntity) entity, mRecyclerChargeAdapter.isCurrentLocation());;
            }));
        }else if (view.getId()==R.id.iv_scan){
            // The scan result comes back through onActivityResult.
            ChargeController.getInstance(mActivity).skipToSacnQrcodeActivity(mActivity);
        }
    }


    @OnClick({R2.id.cb_1, R2.id.cb_2})
    public void clickFilter() {
        // The reset button is drawn pressed while either checkbox is checked.
        if (cbChargeFast.isChecked() || cbChargeSlow.isChecked()) {
            switchBtnReset(true);
        } else {
            switchBtnReset(false);
        }
    }

    private void clearFilterBtn() {
        cbChargeFast.setChecked(false);
        cbChargeSlow.setChecked(false);
        switchBtnReset(false);
    }

    /**
     * 切换重置按钮样式
     * @param isPressed
     */
    private void switchBtnReset(boolean isPressed) {
        // Pressed style is a filled background with white text; the normal style is a bordered
        // background with primary-colour text.
        if (isPressed) {
            btnReset.setBackgroundResource(R.drawable.common_shape_button_bg_pressed);
            btnReset.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnReset.setBackgroundResource(R.drawable.common_shape_button_border_bg_normal);
            btnReset.setTextColor(getResources().getColor(R.color.common_colorPrimary));
        }
    }


    /**
     * 按下后退键停车列表关闭，去掉键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first reopens a closed list, then closes an open drawer, and only otherwise falls
        // through to default handling. With the list closed and the drawer open, the first back
        // press opens the list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.hideIME(this);
            if (slParkList.getCurrentStatus() == ScrollLayout.Status.CLOSED) {
                slParkList.scrollToOpen();
                return true;
            } else if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ZXing returns null for requests it did not start; empty contents mean no code was read,
        // so no lookup is made.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult == null) return;
        String result = intentResult.getContents();
        if (!TextUtils.isEmpty(result)) {
            ChargeController.getInstance(mActivity).getChargeDeviceDetailFromScan(result);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Fastest delivery is thinned out by the TIME_SENSOR check in onSensorChanged.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mSensorManager.unregisterListener(this, mSensor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The sensor listener is also removed here.
        mSensorManager.unregisterListener(this, mSensor);
        if (mLocationClient != null)
            mLocationClient.onDestroy();
    }

    /**
     * Sticky delivery also hands over an event posted before this activity registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        // Any ChargeAction refreshes the charging-order banner.
        if (event instanceof ChargeAction) {
            initChargeOrder();
        }
        if ("ACTION_CHARGE_SEARCH".equals(event.getType())) {
            Object data = event.getData();
            if (data instanceof MapVo) {
                MapVo mapVo = (MapVo) data;
                // A search result moves the camera and opens the list, but only updates the label,
                // not mMapVo's target.
                moveMap(mapVo.latitude, mapVo.longtitude, true, true);
                tvSearch.setText(mapVo.name);
                if (slParkList.getCurrentStatus() != ScrollLayout.Status.OPENED) {
                    slParkList.scrollToOpen();
                }
            }
        }
    }

    private void initChargeOrder() {
        // 有充电中的订单时在搜索栏下显示，点击查看充电详情
        llChargeOrder.setVisibility(View.GONE);
        ChargeController.getInstance(mActivity).getChargingOrder(order -> {
            ((TextView) llChargeOrder.findViewById(R.id.tv_charging_station)).setText(order.stationName);
            llChargeOrder.setVisibility(View.VISIBLE);
            // The record id is parsed when the banner is tapped; a non-numeric id would throw
            // NumberFormatException at that moment.
            llChargeOrder.setOnClickListener(v -> ARouterManager.ChargeComponent.skipToChargingOrderDetailActivity(
                    Long.parseLong(order.chargingRecordId), order.chargingStatus, true));
        });
    }

    class MarkerClickListener implements AMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only station markers carry a ChargeStationListEntity object; clicks on other markers
            // are still consumed but do nothing.
            Object object = marker.getObject();
            if (object instanceof ChargeStationListEntity) {
                // Raises the rod above everything and lowers the clicked station below it.
                mLocationRodMarker.setZIndex(6);
                mLocationRodMarker.setToTop();
                //降低被点击充电站Marker的层级
                if (!marker.getId().equals(mLocationRodMarker.getId()) && !marker.getId().equals(mDirectionMarker.getId())) {
                    marker.setZIndex(2);
                }
                if (slParkList.getCurrentStatus() != ScrollLayout.Status.OPENED) {
                    slParkList.scrollToOpen();
                }

                // Scrolls the list to the entry whose object equals the clicked marker's object.
                int position = mRecyclerChargeAdapter.getData().indexOf(object);
                rvParkList.scrollToPosition(position);
            }
            // Returning true consumes the click, so the map's default marker handling does not
            // run.
            return true;
        }
    }

    class MapChangeListener implements AMap.OnCameraChangeListener {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // While the camera moves, the list is set to exit and the rod is shown.
            slParkList.setToExit();
            mLocationRodMarker.setVisible(true);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Skips everything while the target is still near 0,0, such as before the first fix
            // arrives without a mapVo extra.
            if (Math.abs(mMapVo.latitude) < 0.5 && Math.abs(mMapVo.longtitude) < 0.5) return;
            LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            // Reverse-geocodes the camera centre within a 200 metre radius; the result is
            // delivered to MyGeocodeSearch.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200.0F, GeocodeSearch.AMAP);
            mGeocodeSearch.getFromLocationAsyn(regeocodeQuery);
            // After a locate tap the list is always marked as being at the current location,
            // whatever the exact camera position.
            if (isRelocation) {
                mRecyclerChargeAdapter.setCurrentLocation(true);
                isRelocation = false;
            } else {
                // A tolerance of 0.00001 degrees, about one metre, decides whether the centre is
                // still the device position.
                boolean isCurrentLocation = Math.abs(mMapVo.currentLatitude - cameraPosition.target.latitude) < 0.00001
                        && Math.abs(mMapVo.currentLongtitude - cameraPosition.target.longitude) < 0.00001;
                mRecyclerChargeAdapter.setCurrentLocation(isCurrentLocation);
            }
            AIparkLogUtil.e("currentLatitude = " + mMapVo.currentLatitude + "  currentLongtitude = " + mMapVo.currentLongtitude);
            AIparkLogUtil.e("latitude = " + cameraPosition.target.latitude + "  longitude = " + cameraPosition.target.longitude);
            // Fetches stations around the new centre, using the current fix for distances, the
            // showBottomList flag and the active filter.
            ChargeController.getInstance(mActivity).getChargeStationList(mActivity, mAmap,
                    mMapVo.currentLatitude, mMapVo.currentLongtitude,
                    cameraPosition, mLocationRodMarker, mRecyclerChargeAdapter, slParkList, showBottomList,
                    hasSelectedParkType, parksTypeMap, (entity -> {
                        ARouterManager.ChargeComponent.skipToChargeStationDetailActivity(mMapVo, entity, mRecyclerChargeAdapter.isCurrentLocation());;
                    }));
        }
    }

    /**
     * 定位完成监听
     */
    public class MapLocationListener implements AMapLocationListener {

        /**
         * Runs for every fix, including failed ones; only the first block requires error code 0.
         */
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                if (mLocationClient != null) {
                    // Stops the client after a good fix so the one-shot request does not repeat.
                    mLocationClient.stopLocation();
                }
                currentLocationLat = aMapLocation.getLatitude();
                currentLocationLng = aMapLocation.getLongitude();
                mMapVo.currentLatitude = currentLocationLat;
                mMapVo.currentLongtitude = currentLocationLng;
                LatLng latLng = null;
                // Three cases: after a locate tap the target becomes the fix. If a positive target
                // already exists, only the pointer moves to the fix and the target is kept.
                // Otherwise the target becomes the fix. Example: opened with a target of 30.5,
                // 114.3, the pointer goes to the fix while the camera goes back to 30.5, 114.3.
                if (isRelocation) {
                    mMapVo.latitude = aMapLocation.getLatitude();
                    mMapVo.longtitude = aMapLocation.getLongitude();
                    latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                } else if (mMapVo.latitude > 0 && mMapVo.longtitude > 0) {
                    latLng = new LatLng(mMapVo.currentLatitude, mMapVo.currentLongtitude);
                } else {
                    mMapVo.latitude = aMapLocation.getLatitude();
                    mMapVo.longtitude = aMapLocation.getLongitude();
                    latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                }
                mDirectionMarker.setPosition(latLng);
                // Always shows the rod and allows the list to open at the chosen target.
                moveMap(mMapVo.latitude, mMapVo.longtitude, true, true);
            }


            // mMoveSpeed is 5 km/h, about 1.39 m/s; above that speed with a bearing, the GPS
            // bearing drives the pointer and sensor headings are ignored.
            if (aMapLocation != null && aMapLocation.hasSpeed() && aMapLocation.getSpeed() > mMoveSpeed
                    && aMapLocation.hasBearing()) {  //移动状态
                //移动状态，使用定位方向
                mIsSensorOpenTag = true;
                mDirectionMarker.setRotateAngle(aMapLocation.getBearing());
            } else {
                mIsSensorOpenTag = false;
            }

        }
    }
}
