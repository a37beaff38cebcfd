/*
 * Shows one charging station's details and a paged list of its charging devices, built from a
 * MapVo passed in the launching intent. initData reads that extra, sets the title and calls
 * setChargeDetailData. That method creates the device adapter, adds the station header through
 * setRecyclerViewHeader and requests the first page through ChargeController. The reservation
 * entry in the header is filled by getReservationDeviceNum, only for stations whose elseType is 1,
 * and is queried again whenever a ChargeAction event arrives. The scan button starts a QR scan
 * through the controller, and onActivityResult passes the decoded text back to the controller to
 * look up a device.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeDeviceListAdapter;
import com.melrario.aipark.chargecomponent.ui.controller.ChargeController;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.chargecomponent.ChargeAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceInfo;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ContentRecyclerView;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.GlideUtils;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * @description: 充电-充电站详情页面
 */
@AIparkEventBus
public class ChargeStationDetailActivity extends MVCBaseActivity {
    @BindView(R2.id.rv_charge_device_list)
    ContentRecyclerView rvChargeDeviceList;
    @BindView(R2.id.iv_charge_station_img)
    ImageView ivChargeStationImg;
    @BindView(R2.id.ivBack)
    ImageView ivBack;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.commomTitleBar)
    CommonTitleBar titleBar;
    @BindView(R2.id.toolBar)
    Toolbar toolBar;
    /**
     * Page number of the most recent device-list request, counted from defaultPage.
     */
    private int mPage;
    /**
     * First page number the device-list request uses; pages are numbered from 1, not 0.
     */
    private int defaultPage = 1;
    private ChargeDeviceListAdapter chargeDeviceListAdapter;
    private ChargeStationListEntity mStationEntity;
    private ImmersionBar mImmersionBar;
    /**
     * Chooses the header wording: distance from the user's current position when true, distance
     * from the destination when false.
     */
    private boolean isCurrentLocation;
    private MapVo mMapVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // verticalOffset is 0 when the app bar is fully expanded and grows in size as it
        // collapses. Past 450 px the compact toolbar appears: an offset of -500 shows it and -300
        // hides it. The visibility check first skips repeated calls on every scroll frame.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) > 450) {
                    if (toolBar.getVisibility() != View.VISIBLE) {
                        toolBar.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (toolBar.getVisibility() != View.GONE) {
                        toolBar.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_station_detail;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Draws behind a transparent status bar with dark icons and colours the navigation bar;
        // the navigation icons switch to dark when that colour's brightness passes the 0.2
        // threshold.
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
        // Injects any ARouter-annotated fields before the intent extras are read.
        ARouter.getInstance().inject(this);
        // With no mapVo extra the activity keeps an empty MapVo and never builds the adapter,
        // header or device list.
        if (getIntent().getSerializableExtra("mapVo") != null) {
            mMapVo = (MapVo) getIntent().getSerializableExtra("mapVo");
            mStationEntity = mMapVo.chargeStationListEntity;
            isCurrentLocation = mMapVo.isCurrentLocation;
            titleBar.setTitle(mStationEntity.stationName);
            setChargeDetailData(mStationEntity);
        } else {
            mMapVo = new MapVo();
        }
    }

    /**
     * Order matters here: the adapter is created and attached before setRecyclerViewHeader,
     * because that method adds its header to this adapter. The first page is requested only after
     * the load-more listener is set.
     */
    private void setChargeDetailData(ChargeStationListEntity entity) {
        if (entity == null) {
            return;
        }

        chargeDeviceListAdapter = new ChargeDeviceListAdapter(mActivity);
        rvChargeDeviceList.setAdapter(chargeDeviceListAdapter);
        setRecyclerViewHeader(entity);
        chargeDeviceListAdapter.setEnableLoadMore(true);
        chargeDeviceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions come from the adapter's own data list, so the header row is not
                // counted. connectorId is text that must parse as a long, and Long.parseLong
                // throws NumberFormatException otherwise.
                ChargeDeviceEntity item =  (ChargeDeviceEntity) adapter.getData().get(position);
                ARouterManager.ChargeComponent.skipToChargeDeviceDetailsActivity(Long.parseLong(item.connectorId),null);
            }
        });
        chargeDeviceListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page after the rows already shown, so a retry after a failed load asks for
                // the same page again.
                mPage = chargeDeviceListAdapter.getData().size() / ChargeController.PAGE_SIZE + defaultPage;
                // The stationId captured from the entity keeps every later page tied to the
                // station the screen opened with.
                ChargeController.getInstance(mActivity).getChargeDeviceList(mPage, entity.stationId, chargeDeviceListAdapter);
            }
        }, rvChargeDeviceList);
        mPage = defaultPage;
        ChargeController.getInstance(mActivity).getChargeDeviceList(mPage, entity.stationId, chargeDeviceListAdapter);
    }

    /**
     * Header views are fields and not locals because the reservation callbacks in
     * getReservationDeviceNum update them after setRecyclerViewHeader has returned.
     */
    TextView tvDetailName, tvAddress, tvFastUseNum, tvFastNum, tvSlowUseNum, tvSlowNum, tvChargeFee;
    ImageView llNavigation;
    RelativeLayout rlReservationEntryport;
    TextView tvReservationNum, tvDistance, tvReservationFlag;

    public void setRecyclerViewHeader(ChargeStationListEntity entity) {
        // Inflating with a null parent drops the root's layout_* attributes; the adapter sizes the
        // header when it adds it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.charge_activity_charge_map_detail_header, null);
        tvDetailName = view.findViewById(R.id.tv_detail_name);
        tvAddress = view.findViewById(R.id.tv_detail_address);
        tvFastUseNum = view.findViewById(R.id.tv_fast_use_num);
        tvFastNum = view.findViewById(R.id.tv_fast_num);
        tvSlowUseNum = view.findViewById(R.id.tv_slow_use_num);
        tvSlowNum = view.findViewById(R.id.tv_slow_num);
        tvDistance = view.findViewById(R.id.tv_detail_distance);
        llNavigation = view.findViewById(R.id.ll_navigation);
        rlReservationEntryport = view.findViewById(R.id.rl_reservation_entryport);
        tvReservationNum = view.findViewById(R.id.tv_reservation_num);
        tvReservationFlag = view.findViewById(R.id.tv_reservationFlag);
        tvChargeFee = view.findViewById(R.id.tv_charge_fee);
        // Name and address keep the layout's text when the entity's value is null or empty.
        if (!TextUtils.isEmpty(entity.stationName)) {
            tvDetailName.setText(entity.stationName);
        }
        if (!TextUtils.isEmpty(entity.address)) {
            tvAddress.setText(entity.address);
        }
        // Concatenation turns each count into text, so setText shows the digits; a bare int would
        // be taken as a string resource id.
        tvFastUseNum.setText(entity.fastFreeNum + "");
        tvFastNum.setText(entity.fastNum + "");
        tvSlowUseNum.setText(entity.slowFreeNum + "");
        tvSlowNum.setText(entity.slowNum + "");
        tvChargeFee.setText(entity.chargingFeeDesc);
        // A null or empty imgUrl shows the bundled default image instead of starting a Glide load.
        if (TextUtils.isEmpty(entity.imgUrl)){
            ivChargeStationImg.setImageResource(R.mipmap.common_iv_charge_default);
        }else {
            GlideUtils.loadAllImage(this, entity.imgUrl, ivChargeStationImg);
        }

        // The two labels read "distance from your current location" and "distance to the
        // destination", followed by the formatted distance.
        if (isCurrentLocation) {
            tvDistance.setText("距您当前位置" + StringUtils.formatDistance(entity.distance));
        } else {
            tvDistance.setText("距目的地" + StringUtils.formatDistance(entity.distance));
        }
        // Route start and end come straight from the entity's start and end coordinates.
        llNavigation.setOnClickListener(v -> {
            MapNaviVo mapNaviVo = new MapNaviVo();
            mapNaviVo.startLatitude = entity.startLat;
            mapNaviVo.startLongitude = entity.startLng;
            mapNaviVo.endLatitude = entity.endLat;
            mapNaviVo.endLongitude = entity.endLng;
            ARouterManager.HomeComponent.skipToAIparkAmapRouteActivity(mapNaviVo);
        });
        rlReservationEntryport.setOnClickListener(v -> {
            ARouterManager.ChargeComponent.skipToChargeReservationActivity(entity.stationId);
        });
        chargeDeviceListAdapter.addHeaderView(view);
        // Only stations with elseType 1 query reservable devices, and their entry is shown once
        // that query succeeds. Every other station hides the entry and its flag.
        if (entity.elseType == 1) {
            getReservationDeviceNum(entity.stationId);
        } else {
            rlReservationEntryport.setVisibility(View.GONE);
            tvReservationFlag.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes clicks on both the scan icon and the back arrow here, and the view id
     * decides the action.
     */
    @OnClick({R2.id.iv_scan_details, R2.id.ivBack})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_scan_details) {
            ChargeController.getInstance(mActivity).skipToSacnQrcodeActivity(mActivity);
        } else if (id == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results whose request code is not the scanner's, so
        // other activity results fall through untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            return;
        }
        String qrcodeString = result.getContents();
        // A cancelled scan returns null contents, and TextUtils.isEmpty treats that like an empty
        // string.
        if (TextUtils.isEmpty(qrcodeString)) {
            return;
        }
        ChargeController.getInstance(mActivity).getChargeDeviceDetailFromScan(qrcodeString);
    }

    /**
     * Asks the server for the station's reservable devices and shows their sum in the header. For
     * example, 3 fast and 2 slow give "5个泊位可预约" ("5 berths can be reserved"). Any failure hides
     * both the entry and its flag.
     */
    private void getReservationDeviceNum(long stationId) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeDeviceInfo(stationId).enqueue(new CommonCallback<CommonResponse<ChargeDeviceInfo>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeDeviceInfo>> call, CommonResponse<ChargeDeviceInfo> response) {
                ChargeDeviceInfo entity = response.value;
                int totalNum = entity.fastNum + entity.slowNum;
                tvReservationNum.setText(totalNum + "个泊位可预约");
                rlReservationEntryport.setVisibility(View.VISIBLE);
                tvReservationFlag.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(Call<CommonResponse<ChargeDeviceInfo>> call, int code, String errorMsg) {
                rlReservationEntryport.setVisibility(View.GONE);
                tvReservationFlag.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Sticky delivery on the main thread means the last posted ChargeAction also reaches a newly
     * registered screen. Each one triggers a fresh reservation count for an elseType 1 station.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(AIparkEventAction event) {
        if (event instanceof ChargeAction) {
            if (mStationEntity != null && mStationEntity.elseType == 1) {
                getReservationDeviceNum(mStationEntity.stationId);
            }
        }
    }
}
