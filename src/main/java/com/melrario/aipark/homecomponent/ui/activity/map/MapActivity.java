/*
 * Shows an AMap map centred on the device location (or on a search destination passed in through
 * the "mapVo" intent extra), with parking lots around the camera centre drawn as markers and
 * listed in two ways. A horizontal snapping card list stays in step with the markers, and a
 * draggable bottom sheet holds a sticky-header vertical list with filter drop-downs. Lots, markers
 * and the current selection are held in the MapController and HomeController singletons, and this
 * activity passes them its map, markers, adapters and filter maps. The map is set up only once
 * location permission is granted. After that, each camera move finishes by reloading lots, and a
 * one-shot location fix moves the camera.
 */
package com.melrario.aipark.homecomponent.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.commonsdk.amap.listener.MapCallBack;
import com.melrario.aipark.commonsdk.amap.listener.MapChangeListener;
import com.melrario.aipark.commonsdk.amap.listener.MapGeocodeSearchListener;
import com.melrario.aipark.commonsdk.amap.listener.MapLocationListener;
import com.melrario.aipark.commonsdk.amap.listener.MarkerClickListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.concat.DropdownI;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.ion.ViewUtils;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.pojo.DropdownItemObject;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.utils.DropdownUtils;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownButton;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownColumnView;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ScrollLayout;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.VirtualLayoutManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LinearLayoutHelper;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.StickyLayoutHelper;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.AnimUtil;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.PermissionUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParkCollectionAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksHeaderAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.map.MapParkListAdapter;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark.homecomponent.ui.controller.MapController;
import com.melrario.aipark.homecomponent.ui.fragment.ParkCommentFragment;
import com.melrario.aipark.homecomponent.ui.fragment.ParkErrorCorrectionFragment;
import com.melrario.aipark_core.util.AIparkLogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also acts as the orientation SensorEventListener that turns the direction marker. The fields set
 * in initAMap (mAmap, mGeocodeSearch, mDirectionMarker, mLocationRodMarker, mSensorManager,
 * mLocationClient) stay null until location permission has been granted.
 */
public class MapActivity extends MVCBaseActivity implements SensorEventListener {
    @BindView(R2.id.map)
    MapView mMapView;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.iv_voice_search)
    ImageView ivVoiceSearch;
    @BindView(R2.id.iv_location)
    ImageView ivLocation;
    @BindView(R2.id.iv_map_change)
    ImageView ivMapChange;
    @BindView(R2.id.rv_map_park_horizontal_list)
    RecyclerView rvMapParkHorizontalList;
    @BindView(R2.id.rv_map_park_vertical_list)
    RecyclerView rvMapParkVerticalList;
    /**
     * Stays null until initAMap runs, so any code that touches the map must wait until permission
     * has been granted.
     */
    private AMap mAmap;
    /**
     * mDirectionMarker is the flat heading arrow placed at the device fix. mLocationRodMarker is
     * the pin that MapController pins to the map view's centre pixel; setMarkerInfo keeps it drawn
     * above the selected lot.
     */
    private Marker mDirectionMarker, mLocationRodMarker;
    private GeocodeSearch mGeocodeSearch;
    private MapVo mMapVo;
    /**
     * One-shot flag: when set, the first moveMap call centres on the search destination in mMapVo
     * instead of the device fix, then clears itself.
     */
    private boolean isFromSearch;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter mDelegateAdapter;
    private HomeParksAdapter mHomeParksAdapter;
    private HomeParkCollectionAdapter mHomeParkCollectionAdapter;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Zoom level used by moveMap for every camera animation.
     */
    private int zoom = 16;
    private MapParkListAdapter mRecyclerParkHorizontalAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Speed threshold compared with AMapLocation.getSpeed(); above it, the GPS bearing takes over
     * from the orientation sensor.
     */
    private float mMoveSpeed = 1.388889F;
    /**
     * Minimum gap in milliseconds between two sensor-driven rotations of the direction marker.
     */
    private final int TIME_SENSOR = 100;
    private SensorManager mSensorManager;
    /**
     * When true, onSensorChanged ignores orientation events because the marker is already rotated
     * from the GPS bearing.
     */
    private boolean mIsSensorOpenTag = false;
    /**
     * Time of the last applied rotation; it is updated only when the marker is actually turned,
     * not on every event.
     */
    private long lastTime = 0;
    /**
     * Last applied heading in the range -180..180, used to drop changes smaller than 5 degrees.
     */
    private float mAngle;
    private Sensor mSensor;
    private boolean isShowTraffic = false;
    /**
     * Last camera position reported by the camera-change listener; setMarkerInfo reads its zoom to
     * decide whether berth markers can be selected.
     */
    private CameraPosition mCameraPosition;
    private HomeParksHeaderAdapter homeParksHeaderAdapter;
    /**
     * True only while the third header tab is checked; it is passed to every showSelectedParks
     * call from the tabs and drop-downs.
     */
    private boolean isAppointment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its own lifecycle calls forwarded; onResume, onPause and onDestroy below
        // forward the rest.
        mMapView.onCreate(savedInstanceState);// 必须要写
        StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("map_ex"));

    }

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_map_new;
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @BindView(R2.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R2.id.ll_checkBox)
    LinearLayoutCompat llCheckBox;
    @BindView(R2.id.ll_popWindow)
    LinearLayoutCompat llPopWindow;
    @BindView(R2.id.fl_popWindow)
    FrameLayout flPopWindow;
    @BindView(R2.id.cb_roadside)
    AppCompatCheckBox cbRoadside;
    @BindView(R2.id.cb_underground)
    AppCompatCheckBox cbUnderground;
    @BindView(R2.id.cb_ground)
    AppCompatCheckBox cbGround;
    @BindView(R2.id.cb_appointment)
    AppCompatCheckBox cbAppointment;
    @BindView(R2.id.sl_parkList)
    ScrollLayout slParkList;
    @BindView(R2.id.dbtn_distance_parkList)//距离
            DropdownButton dbtnDistanceParkList;
    @BindView(R2.id.dbtn_sort_parkList)//排序
            DropdownButton dbtnSortParkList;
    @BindView(R2.id.dbtn_filter_parkList)//筛选
            DropdownButton dbtnFilterParkList;
    @BindView(R2.id.distance_content_parkList)//距离内容
            DropdownColumnView distanceContentParkList;
    @BindView(R2.id.sort_content_parkList)//排序内容
            DropdownColumnView sortContentParkList;
    @BindView(R2.id.filter_content_parkList)//筛选内容
            DropdownColumnView filterContentParkList;
    @BindView(R2.id.sort_bg_parkList)
    View sortBgParkList;
    @BindView(R2.id.ll_traffic)
    LinearLayout mLlTraffic;
    @BindView(R2.id.ic_traffic)
    ImageView mIcTraffic;



    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        // Without a "mapVo" extra an empty MapVo is used, so isFromSearch stays false and the
        // search box keeps its layout text.
        if (getIntent().getSerializableExtra("mapVo") != null) {
            mMapVo = (MapVo) getIntent().getSerializableExtra("mapVo");// 获取父类传值
            tvSearch.setText(TextUtils.isEmpty(mMapVo.name) ? "请输入目的地" : mMapVo.name);
            // Both text search and voice search count as coming from search, so the first camera
            // move goes to the destination.
            isFromSearch = mMapVo.isSearch || mMapVo.isVoiceSearch;
        } else {
            mMapVo = new MapVo();
        }
        // Either builds the map at once or asks for permission; after a grant, EasyPermissions
        // calls this method again through @AfterPermissionGranted(1).
        checkLocationPermission();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMapParkHorizontalList.setLayoutManager(linearLayoutManager);
        rvMapParkHorizontalList.setHasFixedSize(true);
        rvMapParkHorizontalList.setNestedScrollingEnabled(false);
        mRecyclerParkHorizontalAdapter = new MapParkListAdapter(this);
        rvMapParkHorizontalList.setAdapter(mRecyclerParkHorizontalAdapter);
        // A change duration of 0 stops the card from flashing when the adapter updates a selected
        // item.
        if (rvMapParkHorizontalList.getItemAnimator() != null)
            rvMapParkHorizontalList.getItemAnimator().setChangeDuration(0);
        mRecyclerParkHorizontalAdapter.setOnItemEventClickListener(new MapParkListAdapter.OnItemEventClickListener() {
            @Override
            public void onItemClickComment(ParkListEntity entity) {
                // Opening the comment sheet requires login; otherwise the user is sent to the
                // login screen. The fragment reference is kept so onActivityResult can forward
                // results to it.
                if (UserManager.isLogin())
                {
                    parkCommentFragment = ParkCommentFragment.newInstance(entity.parkId, entity.parkName);
                    parkCommentFragment.show(getSupportFragmentManager(), "MapActivity");
                }
                else
                {
                    ARouterManager.LoginComponent.skipToLoginActivity(false);
                }
            }

            @Override
            public void onItemClickErrorCorrection(ParkListEntity entity) {
                if (UserManager.isLogin())
                {
                    parkErrorCorrectionFragment = ParkErrorCorrectionFragment.newInstance(entity.parkId);
                    parkErrorCorrectionFragment.show(getSupportFragmentManager(), "MapActivity");
                }
                else
                {
                    ARouterManager.LoginComponent.skipToLoginActivity(false);
                }
            }
        });
        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener
        // is already set, so it is cleared first.
        rvMapParkHorizontalList.setOnFlingListener(null);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rvMapParkHorizontalList);
        // Keeps map and cards in step. When dragging starts or the list settles, the first visible
        // card's index is used as an index into MapController's marker list. This relies on the
        // card order matching the marker order. The code resets every marker to its default look
        // and then selects the marker at that index.
        rvMapParkHorizontalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                List<Marker> markers = MapController.getInstance().getMarkers();
                // An empty marker list skips the sync, so no index lookup is attempted before any
                // lots have loaded.
                if (markers.size() > 0 && (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
                    int currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    MapController.getInstance().setDefaultCurrentMakerEntity(markers);
                    setMarkerInfo(markers.get(currentPosition));
                }
            }
        });

        // Opening the sheet returns the screen to map mode: cards and type checkboxes are shown,
        // and the drop-down popup and the map-change button are hidden. Closing the sheet hides
        // the cards at once.
        slParkList.setOnFastScrollChangedListener(new ScrollLayout.OnFastScrollChangedListener() {
            @Override
            public void onScrollFinished(ScrollLayout.Status currentStatus) {
                if (currentStatus == ScrollLayout.Status.OPENED) {
                    AnimUtil.setShowAnimation(rvMapParkHorizontalList, 500);
                    llCheckBox.setVisibility(View.VISIBLE);
                    llPopWindow.setVisibility(View.GONE);
                    flPopWindow.setVisibility(View.GONE);
                    ivMapChange.setVisibility(View.GONE);
                } else if (currentStatus == ScrollLayout.Status.CLOSED) {
                    AnimUtil.setHideAnimation(rvMapParkHorizontalList, 0);
                }
            }
        });
        initVLayout();
        initSortFilterList();
        initView();
    }



    /**
     * The appointment checkbox is shown only when the app config flag isShowParkAppointment equals
     * 0.
     */
    private void initView() {
        if (AppManager.getInstance().getAppConfig().functionConfigBean.isShowParkAppointment == 0) {
            cbAppointment.setVisibility(View.VISIBLE);
        } else {
            cbAppointment.setVisibility(View.GONE);
        }
    }


    /**
     * Vertical sheet list built with VirtualLayoutManager, so a sticky header and two row adapters
     * can share one RecyclerView through DelegateAdapter.
     */
    private void initVLayout() {
        layoutManager = new VirtualLayoutManager(this);
        viewPool = new RecyclerView.RecycledViewPool();
        mDelegateAdapter = new DelegateAdapter(layoutManager, false);
        rvMapParkVerticalList.setLayoutManager(layoutManager);
        rvMapParkVerticalList.setRecycledViewPool(viewPool);
        rvMapParkVerticalList.setAdapter(mDelegateAdapter);
        // Hands the drag between the list and the bottom sheet. On DOWN the parent is told not to
        // intercept, so the list scrolls. On MOVE, once the first fully visible item is position 0
        // or 1 (the top of the list), the sheet is made draggable and the parent may intercept, so
        // the drag pulls the sheet. UP restores the no-intercept state. Returning false lets the
        // RecyclerView still process every event.
        rvMapParkVerticalList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && layoutManager.findFirstCompletelyVisibleItemPosition() <= 1) {
                    slParkList.setDraggable(true);
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        setVLayoutAdapter();
    }


    /**
     * 配置listView的相关adapter
     **/
    private void setVLayoutAdapter() {
        //主列表数据适配器
        if (adapters != null) {
            // The adapters field is initialized where it is declared, so it is already non-null
            // here; clearing it drops any list from an earlier build.
            adapters.clear();
        }
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();

        // Header with three radio tabs. Each tab rebuilds the full adapter list, removes the
        // adapter it does not show, scrolls back to the top and loads its data. The tabs show
        // nearby lots, saved lots and lots that can be booked.
        homeParksHeaderAdapter = new HomeParksHeaderAdapter(this, stickyLayoutHelper, R.layout.home_parks_header_view, false) {

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ((RadioGroup) holder.getView(R.id.rg_parks_home)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        if (checkedId == R.id.rb_left_title_home) {
                            setTabPosition(0);
                            isAppointment = false;
                            // loadAllAdapter refills all three adapters first, so removing one
                            // always works on a full list, whichever tab was active before.
                            loadAllAdapter();
                            adapters.remove(mHomeParkCollectionAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMapParkVerticalList.scrollToPosition(0);
                            MapController.getInstance().showSelectedParks(MapActivity.this, isAppointment,mAmap, mLocationRodMarker, mHomeParksAdapter, parksTypes, new CommonControllerCallBack<Object>() {
                                @Override
                                public void callBack(Object data) {

                                }
                            });
                        }
                        else if (checkedId == R.id.rb_mid_title_home) {
                            setTabPosition(1);
                            isAppointment = false;
                            loadAllAdapter();
                            adapters.remove(mHomeParksAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMapParkVerticalList.scrollToPosition(0);
                            // The saved-lots tab loads its rows through HomeController using the
                            // device fix, not the camera centre, and it does not touch the map
                            // markers.
                            HomeController.getInstance().getParkCollectionList(mHomeParkCollectionAdapter,mMapVo.currentLatitude,mMapVo.currentLongtitude);
                        }
                        else if (checkedId == R.id.rb_right_title_home) {
                            setTabPosition(2);
                            isAppointment = true;
                            loadAllAdapter();
                            adapters.remove(mHomeParkCollectionAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMapParkVerticalList.scrollToPosition(0);
                            // Same as the first tab, except that isAppointment is true and is
                            // passed to MapController.
                            MapController.getInstance().showSelectedParks(MapActivity.this, isAppointment,mAmap, mLocationRodMarker, mHomeParksAdapter, parksTypes, new CommonControllerCallBack<Object>() {
                                @Override
                                public void callBack(Object data) {

                                }
                            });
                        }
                    }
                });
            }
        };
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        mHomeParksAdapter = new HomeParksAdapter(mActivity, linearLayoutHelper, R.layout.home_item_park);
        // The value 1 is passed to the adapter through setAttachPage.
        mHomeParksAdapter.setAttachPage(1);

        LinearLayoutHelper parkCollectionLayoutHelper = new LinearLayoutHelper();
        mHomeParkCollectionAdapter = new HomeParkCollectionAdapter(mActivity, parkCollectionLayoutHelper, R.layout.home_item_park_collection, false);

        // Must come after the three adapters above are constructed; otherwise loadAllAdapter would
        // put null entries into the list.
        loadAllAdapter();
        mDelegateAdapter.setAdapters(adapters);
    }
    /**
     * Shared list of sections for mDelegateAdapter. Its order (header, lot rows, saved-lot rows)
     * is the order the sections appear on screen.
     */
    private List<DelegateAdapter.Adapter>  adapters = new LinkedList<>();
    /**
     * Always rebuilds the full three-section list; callers then remove one section and pass the
     * list to mDelegateAdapter.setAdapters.
     */
    private void loadAllAdapter() {
        adapters.clear();
        adapters.add(homeParksHeaderAdapter);
        adapters.add(mHomeParksAdapter);
        adapters.add(mHomeParkCollectionAdapter);
    }


    private void initSortFilterList() {
        // DropdownUtils and ViewUtils both receive the same three buttons, three column views and
        // the background view.
        DropdownUtils.init(this, dbtnDistanceParkList, dbtnSortParkList, dbtnFilterParkList,
                distanceContentParkList, sortContentParkList, filterContentParkList, sortBgParkList);//注入到此activity
        ViewUtils.injectViews(dbtnDistanceParkList, dbtnSortParkList, dbtnFilterParkList,
                distanceContentParkList, sortContentParkList, filterContentParkList, sortBgParkList);

        // A distance choice stores the option id under "distance" and the numeric radius in
        // parksDistance, then reloads lots around the camera right away. item.value must be an
        // integer string, because Integer.parseInt throws NumberFormatException otherwise.
        distanceContentParkList.setSingleRow(new DropdownI.SingleRow() {
            @Override
            public void onSingleChanged(DropdownItemObject dropdownItemObject) {
                hasSelectedParkType = true;
                parksTypes.put("distance", dropdownItemObject.id + "");
                parksDistance = Integer.parseInt(dropdownItemObject.value);
                MapController.getInstance().getParks(MapActivity.this,
                        mAmap,
                        mMapVo.currentLatitude,
                        mMapVo.currentLongtitude,
                        mCameraPosition,
                        mLocationRodMarker,
                        mHomeParksAdapter,
                        mRecyclerParkHorizontalAdapter,
                        hasSelectedParkType,
                        parksTypeMap,
                        parksDistance
                );
            }
        }).setSingleRowList(MapController.getInstance().getDistanceTypeList(), MapController.getInstance().getDistanceTypeList().size() - 2).setButton(dbtnDistanceParkList).show();

        // A sort choice stores its id under "sort" and re-filters through showSelectedParks rather
        // than fetching lots again. The initial index is the last entry, size() - 1.
        sortContentParkList.setSingleRow(new DropdownI.SingleRow() {
            @Override
            public void onSingleChanged(DropdownItemObject dropdownItemObject) {
                hasSelectedParkType = true;
                parksTypes.put("sort", dropdownItemObject.id + "");
                MapController.getInstance().showSelectedParks(MapActivity.this,isAppointment, mAmap, mLocationRodMarker, mHomeParksAdapter, parksTypes, new CommonControllerCallBack<Object>() {
                    @Override
                    public void callBack(Object data) {
                        
                    }
                });
            }
        }).setSingleRowList(MapController.getInstance().getSortTypeList(), MapController.getInstance().getSortTypeList().size() - 1).setButton(dbtnSortParkList).show();

        // The multi-select filter joins the chosen ids with commas. For example, ids 3 and 5 build
        // "3,5,", and the trailing comma is cut to give "3,5". An empty selection stores null
        // under "filter".
        filterContentParkList.setSingleMultipleRow(new DropdownI.SingleMultipleRow() {
            @Override
            public void onSingleMultipleChanged(List<DropdownItemObject> dropdownItemObjectList) {
                hasSelectedParkType = true;
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < dropdownItemObjectList.size(); i++) {
                    stringBuilder.append(dropdownItemObjectList.get(i).id).append(",");
                }
                parksTypes.put("filter", stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.toString().length() - 1) : null);
                MapController.getInstance().showSelectedParks(MapActivity.this,isAppointment, mAmap, mLocationRodMarker, mHomeParksAdapter, parksTypes, new CommonControllerCallBack<Object>() {
                    @Override
                    public void callBack(Object data) {

                    }
                });

            }
        }).setSingleRowList(MapController.getInstance().getFilterTypeList(), -1).setButton(dbtnFilterParkList).show();
    }

    @AfterPermissionGranted(1)
    public void checkLocationPermission() {
        // With permission the map is built at once; otherwise a dialog is shown, and a later grant
        // re-enters through the annotation above.
        if (EasyPermissions.hasPermissions(this, AppConstant.PERMISSION_LOCATION)) {
            initAMap();
        } else {
            PermissionUtils.showLocationPermissionDialog(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //EasyPermissions框架的统一接收方法回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Builds the map after permission has been granted. It applies UI settings and the traffic
     * style, registers camera, marker and geocoder listeners, adds the direction and rod markers,
     * gets the orientation sensor and starts a single location fix. Its result reaches
     * onLocationsFinished, which moves the camera; the camera listener then loads lots.
     */
    private void initAMap() {
        mAmap = mMapView.getMap();
        HomeController.setMapStyle(mAmap);
        UiSettings uiSettings = mAmap.getUiSettings();
        // The left and bottom logo margins are 10 and 600, given in pixels as AMap UiSettings
        // expects.
        uiSettings.setLogoBottomMargin(600);
        uiSettings.setLogoLeftMargin(10);
        uiSettings.setScaleControlsEnabled(true);//比例尺控件是否显示
        uiSettings.setZoomControlsEnabled(false);// 控制默认的缩放按钮是否显示
        // Keeps pinch zoom centred on the screen centre, where the location rod sits, so the lot
        // search point does not drift while zooming.
        uiSettings.setGestureScaleByMapCenter(true);//设置是否以屏幕中心进行手势缩放
        uiSettings.setTiltGesturesEnabled(false);// 是否可以通过手势倾斜地图
        uiSettings.setRotateGesturesEnabled(false);// 是否可以通过手势旋转地图


        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        // Fully opaque ARGB colours for the four traffic levels; they take effect only after
        // traffic is turned on with the ll_traffic button.
        myTrafficStyle.setSeriousCongestedColor(0xff92000a);
        myTrafficStyle.setCongestedColor(0xffea0312);
        myTrafficStyle.setSlowColor(0xffff7508);
        myTrafficStyle.setSmoothColor(0xff00a209);
        mAmap.setMyTrafficStyle(myTrafficStyle);
        // Fires after each camera change. It stores the new position first, because
        // onCameraChangeFinished and setMarkerInfo read mCameraPosition.
        mAmap.setOnCameraChangeListener(new MapChangeListener(new MapCallBack<CameraPosition>() {
            @Override
            public void callBack(CameraPosition cameraPosition) {
                mCameraPosition = cameraPosition;
                onCameraChangeFinished();
            }
        }));
        try {
            // The privacy show/agree calls run before GeocodeSearch is constructed; the
            // constructor can throw AMapException, which is printed here.
            MapsInitializer.updatePrivacyShow(mActivity, true, true);
            MapsInitializer.updatePrivacyAgree(mActivity, true);
            mGeocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        //逆向搜索经纬度
        mGeocodeSearch.setOnGeocodeSearchListener(new MapGeocodeSearchListener(null));
        //绘制停车场显示标记的点构造
        mAmap.setOnMarkerClickListener(new MarkerClickListener(new MapCallBack<Marker>() {
            @Override
            public void callBack(Marker marker) {
                //绘制停车场之后就在这里点击
                onMarkerClick(marker);
            }
        }));
        // Flat heading arrow anchored slightly below its centre, at 0.63 of its height. zIndex 5
        // keeps it under the location rod, which is raised to 6.
        mDirectionMarker = mAmap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_pointer)))
                .anchor(0.5f, 0.63f).setFlat(true).zIndex(5));
        mLocationRodMarker = MapController.getInstance().setLocationMarker(this, mMapView, mAmap);
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        // Uses the legacy TYPE_ORIENTATION sensor; values[DATA_X] is read in onSensorChanged as
        // the azimuth in degrees.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        try {
            // A failed constructor leaves mLocationClient null, and every later use checks for
            // null, so location is simply not started.
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
        }
        if (null != mLocationClient) {
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // 单次定位
            mLocationClient.setLocationOption(mLocationOption.setOnceLocation(true));
            // 设置定位监听
            mLocationClient.setLocationListener(new MapLocationListener(new MapCallBack<AMapLocation>() {
                @Override
                public void callBack(AMapLocation aMapLocation) {
                    onLocationsFinished(aMapLocation);
                }
            }));
            mLocationClient.startLocation();
        }
    }

    /**
     * For a lot marker, finds its index in MapController's marker list and scrolls the card list
     * to the same index. The card list's scroll listener may then select that marker again. Other
     * marker kinds go straight to setMarkerInfo.
     */
    private void onMarkerClick(Marker marker) {
        if (marker.getObject() instanceof ParkListEntity) {
            List<Marker> markers = MapController.getInstance().getMarkers();
            for (int i = 0; i < markers.size(); i++) {
                if (marker.equals(markers.get(i))) {
                    // Sets a 300 ms change animation on the vertical list, unlike the 0 used on
                    // the horizontal list.
                    if (rvMapParkVerticalList.getItemAnimator() != null)
                        rvMapParkVerticalList.getItemAnimator().setChangeDuration(300);
                    rvMapParkHorizontalList.scrollToPosition(i);
                }
            }
        }
        setMarkerInfo(marker);
    }

    /**
     * Moves the selection to mCurrentMarker using the shared MapController state: mCurrentMarker,
     * mCurrentParkEntity, mCurrentSelectBerthVo and the currentSelectBerth flag. The flag records
     * whether the previous selection was a berth or a lot, which decides how its icon is restored.
     * Berth icons are rebuilt at the current zoom; lot icons are rebuilt with setMakerBd. The new
     * marker then gets its selected icon and the rod is raised above it.
     */
    private void setMarkerInfo(Marker mCurrentMarker) {
        Object obj = mCurrentMarker.getObject();
        //点击的是停车场标签
        if (obj instanceof ParkListEntity) {
            // Called before mCurrentParkEntity is replaced below, so the adapter receives the
            // previously selected lot with no berth.
            mRecyclerParkHorizontalAdapter.updateSelectBerth(null,
                    MapController.getInstance().mCurrentParkEntity);
            ParkListEntity parkEntity = (ParkListEntity) obj;
            if (MapController.getInstance().mCurrentSelectBerthVo != null) {
                MapController.getInstance().mCurrentSelectBerthVo.isSelected = false;
                // The previous selection was a berth, so the old marker gets its berth icon back
                // at the current zoom.
                if (MapController.getInstance().currentSelectBerth) {
                    MapController.getInstance().mCurrentMarker.setIcon(MapController.getInstance().getBerthMakerIcon(this, MapController.getInstance().mCurrentSelectBerthVo,
                            mAmap.getCameraPosition().zoom));
                }
            }
            if (MapController.getInstance().mCurrentParkEntity != null) {
                MapController.getInstance().mCurrentParkEntity.isSelected = false;
                // The previous selection was a lot, so the old marker is redrawn with the lot icon
                // after isSelected has been cleared.
                if (!MapController.getInstance().currentSelectBerth) {
                    MapController.getInstance().mCurrentMarker.setIcon(MapController.getInstance().setMakerBd(this,
                            MapController.getInstance().mCurrentParkEntity));
                }
            }
            MapController.getInstance().mCurrentMarker = mCurrentMarker;
            parkEntity.isSelected = true;
            MapController.getInstance().mCurrentParkEntity = parkEntity;
            mCurrentMarker.setIcon(MapController.getInstance().setMakerBd(this, MapController.getInstance().mCurrentParkEntity));
            // Keeps the rod above every other marker (zIndex 6 and setToTop), and the chosen
            // marker at 2, over ordinary ones. The rod and the direction arrow are excluded so
            // their own levels are never lowered.
            mLocationRodMarker.setZIndex(6);
            mLocationRodMarker.setToTop();
            if (!mCurrentMarker.getId().equals(mLocationRodMarker.getId()) && !mCurrentMarker.getId().equals(mDirectionMarker.getId())) {
                mCurrentMarker.setZIndex(2);
            }
            //点击的不是剩余泊位的停车场
            MapController.getInstance().currentSelectBerth = false;
        }
        //放大下，点击的是泊位标签
        if (mCameraPosition.zoom >= MapController.DEFAULT_SHOW_BERTH_ZOOM) {
            if (obj instanceof BerthVo) {
                BerthVo berthVo = (BerthVo) obj;
                // The adapter receives the berth together with the lot that is currently selected.
                mRecyclerParkHorizontalAdapter.updateSelectBerth(berthVo,
                        MapController.getInstance().mCurrentParkEntity);
                if (MapController.getInstance().mCurrentSelectBerthVo != null) {
                    MapController.getInstance().mCurrentSelectBerthVo.isSelected = false;
                    if (MapController.getInstance().currentSelectBerth) {
                        MapController.getInstance().mCurrentMarker.setIcon(MapController.getInstance().getBerthMakerIcon(this,
                                MapController.getInstance().mCurrentSelectBerthVo, mAmap.getCameraPosition().zoom));
                    }
                }
                if (MapController.getInstance().mCurrentParkEntity != null) {
                    MapController.getInstance().mCurrentParkEntity.isSelected = false;
                    if (!MapController.getInstance().currentSelectBerth) {
                        MapController.getInstance().mCurrentMarker.setIcon(MapController.getInstance().setMakerBd(this,
                                MapController.getInstance().mCurrentParkEntity));
                    }
                }
                MapController.getInstance().mCurrentMarker = mCurrentMarker;
                // The berth is recorded while mCurrentParkEntity is kept, with its isSelected flag
                // cleared, so later deselects can still reach both.
                MapController.getInstance().mCurrentSelectBerthVo = berthVo;
                MapController.getInstance().mCurrentSelectBerthVo.isSelected = true;
                mCurrentMarker.setIcon(MapController.getInstance().getBerthMakerIcon(this,
                        MapController.getInstance().mCurrentSelectBerthVo, mAmap.getCameraPosition().zoom));
                mLocationRodMarker.setZIndex(6);
                mLocationRodMarker.setToTop();
                if (!mCurrentMarker.getId().equals(mLocationRodMarker.getId()) && !mCurrentMarker.getId().equals(mDirectionMarker.getId())) {
                    mCurrentMarker.setZIndex(2);
                }
                //点击的是剩余泊位的停车场
                MapController.getInstance().currentSelectBerth = true;
            }

        }

    }

    /**
     * Runs after every camera move. It logs a drag event, reverse-geocodes the camera centre and
     * reloads lots around the camera. The current checkbox map, the filter flag and the distance
     * radius are passed on, so every filter choice carries over to later pans.
     */
    private void onCameraChangeFinished() {
        StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("map_drag"));
        //经纬度不合理时过滤掉
        if (Math.abs(mMapVo.latitude) < 0.5 && Math.abs(mMapVo.longtitude) < 0.5) return;
        LatLonPoint latLonPoint = new LatLonPoint(mCameraPosition.target.latitude, mCameraPosition.target.longitude);
        // 200 is the search radius of the query, and GeocodeSearch.AMAP marks the point as AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
        AIparkLogUtil.e("currentLatitude = " + mMapVo.currentLatitude + "  currentLongtitude = " + mMapVo.currentLongtitude);
        AIparkLogUtil.e("mCameraPositionlatitude = " + mCameraPosition.target.latitude + "  mCameraPositionlongitude = " + mCameraPosition.target.longitude);
        MapController.getInstance().getParks(this,
                mAmap,
                mMapVo.currentLatitude,
                mMapVo.currentLongtitude,
                mCameraPosition,
                mLocationRodMarker,
                mHomeParksAdapter,
                mRecyclerParkHorizontalAdapter,
                hasSelectedParkType,
                parksTypeMap,
                parksDistance
        );
    }

    /**
     * All four type checkboxes share this handler. Each click rewrites all four keys from their
     * current checked states, so the map always matches the boxes. For example, only roadside
     * checked gives isRoadside=true and the other three false.
     */
    @OnClick({R2.id.cb_roadside, R2.id.cb_underground, R2.id.cb_ground, R2.id.cb_appointment})
    public void clickFilter() {
        hasSelectedParkType = true;
        parksTypeMap.put("isRoadside", cbRoadside.isChecked());
        parksTypeMap.put("isUnderground", cbUnderground.isChecked());
        parksTypeMap.put("isGround", cbGround.isChecked());
        parksTypeMap.put("isAppointment", cbAppointment.isChecked());
        // This showSelectedParks overload takes the card adapter and the boolean map, unlike the
        // sort and filter drop-downs, which pass isAppointment and the string map.
        MapController.getInstance().showSelectedParks(MapActivity.this,
                mAmap,
                mLocationRodMarker,
                mHomeParksAdapter,
                mRecyclerParkHorizontalAdapter,
                parksTypeMap
        );
    }

    private AMapLocationClient mLocationClient = null;

    /**
     * Only a fix with error code 0 stops the client, moves the direction arrow, saves the
     * coordinates into mMapVo and moves the camera with the rod shown. The heading check below
     * runs even for a failed fix.
     */
    private void onLocationsFinished(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            if (null != mLocationClient) {
                mLocationClient.stopLocation();
            }
            mDirectionMarker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            mMapVo.currentLatitude = aMapLocation.getLatitude();
            mMapVo.currentLongtitude = aMapLocation.getLongitude();
            moveMap(mMapVo.currentLatitude, mMapVo.currentLongtitude, true);
        }
        //开启传感器监听
        if (aMapLocation != null && aMapLocation.hasSpeed() && aMapLocation.getSpeed() > mMoveSpeed && aMapLocation.hasBearing()) {
            mIsSensorOpenTag = true;
            mDirectionMarker.setRotateAngle(aMapLocation.getBearing());
        } else {
            mIsSensorOpenTag = false;
        }
    }


    /**
     * When the search flag is set, the passed coordinates are replaced by the search destination
     * once, so a later location fix or locate tap centres on the device instead.
     */
    private void moveMap(double latitude, double longitude, boolean showLocationRod) {
        if (isFromSearch) {
            latitude = mMapVo.latitude;
            longitude = mMapVo.longtitude;
            isFromSearch = false;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        mAmap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // After the animation, the map's point-to-centre is set to the map view's centre
                // pixel and the rod is pinned there, so it stays at the camera target while the
                // map pans. For a 1080x1920 view that pixel is (540, 960).
                mLocationRodMarker.setVisible(showLocationRod);
                mAmap.setPointToCenter(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                mLocationRodMarker.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            }

            @Override
            public void onCancel() {

            }
        });

    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Throttle: events arriving within 100 ms of the last applied rotation are dropped.
        if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
            return;
        }
        if (!mIsSensorOpenTag && sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = sensorEvent.values[SensorManager.DATA_X];
            // Adds the screen rotation to the azimuth and folds the result into -180..180. For
            // example, x = 350 with rotation 0 gives 350, which becomes -10. If mAngle was -8, the
            // 2-degree change is under 5 and is skipped; otherwise the arrow is rotated by +10.
            float angle = (x + ScreenUtil.getScreenRotationOnPhone(this)) % 360;
            if (angle > 180) {
                angle -= 360;
            } else if (angle < -180) {
                angle += 360;
            }
            if (Math.abs(mAngle - angle) < 5) {
                return;
            }
            mAngle = angle;
            if (mDirectionMarker != null) {
                // The angle is negated when handed to the marker.
                mDirectionMarker.setRotateAngle(-angle);
            }
            lastTime = System.currentTimeMillis();
        }
    }

    /**
     * Set true by any checkbox or drop-down choice and passed to MapController with every lot
     * load.
     */
    private boolean hasSelectedParkType = false;
    /**
     * Keys are isRoadside, isUnderground, isGround and isAppointment; clickFilter writes them and
     * each getParks call reads them.
     */
    private Map<String, Boolean> parksTypeMap = new HashMap<>();
    /**
     * Keys are "distance", "sort" and "filter"; the values are option ids as strings, and "filter"
     * may be null.
     */
    private Map<String, String> parksTypes = new HashMap<>();
    /**
     * Search radius passed to getParks; it starts at 2000 until a distance option is chosen.
     */
    private int parksDistance = 2000;

    @OnClick({R2.id.ll_traffic, R2.id.ll_location, R2.id.ll_collection, R2.id.ll_safe, R2.id.ll_subscript,
            R2.id.searchView, R2.id.iv_voice_search, R2.id.tv_back, R2.id.ll_map_park_list, R2.id.iv_map_change})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_traffic) {
            StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("map_tra"));
            // Flips the traffic layer and swaps the button icon to show on or off.
            isShowTraffic = !isShowTraffic;
            mAmap.setTrafficEnabled(isShowTraffic);
            if (isShowTraffic) {
                mIcTraffic.setImageResource(R.mipmap.home_lukuang_kai);
            } else {
                mIcTraffic.setImageResource(R.mipmap.home_lukuang_guan);
            }

        } else if (id == R.id.ll_location) {
            StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("map_loca"));
            // Resets the search text to the default prompt and asks for a fresh single fix; the
            // fix then recentres the camera through onLocationsFinished.
            tvSearch.setText("请输入目的地");
            if (null != mLocationClient) {
                mLocationClient.startLocation();
            }

        } else if (id == R.id.ll_collection) {
            ARouterManager.HomeComponent.skipToParkCollectionActivity();

        } else if (id == R.id.ll_safe) {
            ARouterManager.HomeComponent.skipToSafetyActivity();

        } else if (id == R.id.ll_subscript) {
            ARouterManager.HomeComponent.skipToParkSubscribeListActivity();

        } else if (id == R.id.searchView) {
            ARouterManager.HomeComponent.skipToParkSearchActivity(mMapVo, mActivity);

        } else if (id == R.id.iv_voice_search) {
            StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("map_voice"));
            ARouterManager.HomeComponent.skipToParkVoiceActivity(mMapVo, this);
        } else if (id == R.id.tv_back) {
            finish();
            overridePendingTransition(R.anim.common_stay, R.anim.common_push_out);
        } else if (id == R.id.ll_map_park_list) {
            // Switches to the list view: hides the cards, closes the sheet, hides the type
            // checkboxes, and shows the drop-down popup and the button that returns to the map.
            AnimUtil.setHideAnimation(rvMapParkHorizontalList, 100);
            slParkList.setToClosed();
            llCheckBox.setVisibility(View.GONE);
            llPopWindow.setVisibility(View.VISIBLE);
            flPopWindow.setVisibility(View.VISIBLE);
            ivMapChange.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_map_change) {
            // The reverse of the list switch: closes any open drop-down first, then restores map
            // mode and opens the sheet.
            DropdownUtils.hide();
            AnimUtil.setShowAnimation(rvMapParkHorizontalList, 0);
            llCheckBox.setVisibility(View.VISIBLE);
            llPopWindow.setVisibility(View.GONE);
            flPopWindow.setVisibility(View.GONE);
            ivMapChange.setVisibility(View.GONE);
            slParkList.setToOpen();
        }
    }


    private void clearFilterBtn() {
        cbRoadside.setChecked(false);
        cbGround.setChecked(false);
        cbUnderground.setChecked(false);
        cbAppointment.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // mSensorManager is null until initAMap has run, so before permission is granted no sensor
        // is registered.
        if (mSensorManager != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.common_stay, R.anim.common_push_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mSensorManager != null) {
            // Unregisters again in case pause did not run or the manager was set up after the last
            // pause.
            mSensorManager.unregisterListener(this, mSensor);
        }
        if (mLocationClient != null) {
            // Releases the location client; a client that failed to construct stays null and is
            // skipped.
            mLocationClient.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the sheet closed (list view) returns to map mode and consumes the key; in any
        // other state back behaves normally.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Hides the soft keyboard before the sheet state is checked.
                AppUtils.hideIME(this);
                ScrollLayout.Status mCurrentStatus = slParkList.getCurrentStatus();
                if (mCurrentStatus == ScrollLayout.Status.CLOSED) {
                    slParkList.scrollToOpen();
                    DropdownUtils.hide();
                    AnimUtil.setShowAnimation(rvMapParkHorizontalList, 500);
                    llCheckBox.setVisibility(View.VISIBLE);
                    llPopWindow.setVisibility(View.GONE);
                    flPopWindow.setVisibility(View.GONE);
                    ivMapChange.setVisibility(View.GONE);
                    slParkList.setToOpen();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ParkCommentFragment parkCommentFragment;
    private ParkErrorCorrectionFragment parkErrorCorrectionFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to whichever sheet fragments have been created; the references
        // remain after the sheets are dismissed, so both may receive the same result.
        if (parkCommentFragment != null) {
            parkCommentFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (parkErrorCorrectionFragment != null) {
            parkErrorCorrectionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
