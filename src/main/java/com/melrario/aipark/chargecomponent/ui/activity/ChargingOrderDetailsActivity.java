/*
 * Shows live details of one charging order and lets the user stop the charge. initData reads the
 * record id, status and routing flags from the intent. It loads the details once, after 2 s when
 * delayGetData is set, and schedules a reload every 5 s on a shared executor, with pull-to-refresh
 * and retry as further reloads. Each reload fills the views or, when the server reports status 4,
 * opens the completed-order page and finishes. Stopping cancels the repeating reload, sends a stop
 * request, then polls the stop status every 5 s for about a minute and defers polls while the page
 * is paused.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.chargecomponent.ChargeAction;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeOrderDetailsRequest;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderDetailsResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStatusResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargingDetailEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargingOrderFeeDetailEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.HorizontalProgressDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.view.ProgressView;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.ExecutorUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.melrario.aipark_core.util.AIparkToastUtil;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * 充电中订单详情
 */
public class ChargingOrderDetailsActivity extends MVCBaseActivity {
    /**
     * The view-binding class assigns these fields by looking up the matching R ids.
     */
    @BindView(R2.id.actionbar)
    CommonTitleBar actionBar;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.tv_charge_time)
    TextView tvChargeTime;
    @BindView(R2.id.tv_volt)
    TextView tvVolt;
    @BindView(R2.id.tv_charge_power)
    TextView tvChargePower;
    @BindView(R2.id.tv_total_charge_money)
    TextView tvTotalChargeMoney;
    @BindView(R2.id.progress_view)
    ProgressView mProgressView;
    @BindView(R2.id.tv_park_name)
    TextView tvParkName;
    @BindView(R2.id.tv_charge_berth)
    TextView tvChargeBerth;
    @BindView(R2.id.tv_charge_device)
    TextView tvChargeDevice;
    @BindView(R2.id.tv_charge_car_num)
    TextView tvCarNum;
    @BindView(R2.id.tv_amp)
    TextView tvAmp;
    @BindView(R2.id.tv_pre_charge_money)
    TextView tvPreChargeMoney;

    /**
     * Sent with every detail request and every stop call; it is -1 when the intent lacks the
     * extra.
     */
    private long chargingRecordId;
    /**
     * Read from the intent once and echoed in each detail request. Responses never update it,
     * because the stop-status callback uses its own local of the same name.
     */
    private int chargingStatus;
    private ImmersionBar mImmersionBar;
    private HorizontalProgressDialog horizontalProgressDialog;
    /**
     * Time of the first stop-status poll, where 0 means polling has not started. Later polls
     * compare against it to give up after 60 s.
     */
    private long startTime = 0;

    /**
     * 定时任务，监听充电状态
     */
    private ScheduledThreadPoolExecutor buzzerTimer;
    private Runnable refreshTimerTask;
    /**
     * Handle of the 5 s repeating reload. getStopCharge cancels it with cancel(false), so a reload
     * already running is not interrupted.
     */
    private ScheduledFuture<?> refreshTimerFuture;
    /**
     * Decides between finishing (true, the default when the extra is missing) and routing to the
     * charge map when leaving. It is also passed on to the completed-order page from the detail
     * reload.
     */
    private boolean isFromList;
    @BindView(R2.id.tv_look_parking_order)
    TextView tv_look_parking_order;


    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charging_order_details;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f);//增加虚拟导航键状态适配
        mImmersionBar.init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        actionBar.setTitleTextViewColor(Color.WHITE);
        actionBar.setLeftIcon(R.mipmap.charge_icon_white_back);
        // Created with a size of 1 and shared by the repeating detail reload and the delayed
        // stop-status polls.
        buzzerTimer = ExecutorUtil.getInstance().newScheduledThreadPool(1);
        horizontalProgressDialog = new HorizontalProgressDialog(mActivity);

        isFromList = getIntent().getBooleanExtra("isFromList", true);
        actionBar.setLeftIconOnClickListener(view -> {
            if (isFromList) {
                finish();
            } else {
                ARouterManager.ChargeComponent.skipToChargeMapActivity(null);
            }
        });

        chargingRecordId = getIntent().getLongExtra("chargingRecordId", -1);
        chargingStatus = getIntent().getIntExtra("chargingStatus", -1);

        delayGetData = getIntent().getBooleanExtra("delayGetData", false);


        // Example: with delayGetData true, the first load runs 2000 ms after initData. It is
        // posted on the title bar view, so it runs on the main thread.
        long delay = delayGetData ? 2000 : 0;
        actionBar.postDelayed(this::getChargingOrderDetails,delay);

        //不显示更多要
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getChargingOrderDetails();
            }
        });

        mLoading.setRetryListener(view -> getChargingOrderDetails());
        refreshTimerTask = this::getChargingOrderDetails;
        // The first reload comes 5 s after initData and then every 5 s. The task only builds and
        // enqueues a request, so the executor thread does not wait on the network.
        refreshTimerFuture = buzzerTimer.scheduleAtFixedRate(refreshTimerTask, 5, 5, TimeUnit.SECONDS);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Gates stop-status polling. A poll that fires while paused is deferred and runs again
        // in onResume.
        isCurrentPage = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCurrentPage = true;
        // Clearing the flag before polling keeps one deferred poll from running twice.
        if (stopPollPending) {
            stopPollPending = false;
            getStopChargeStatus();
        }
    }

    /**
     * 获取充电订单详情
     */
    private void getChargingOrderDetails() {
        // Built fresh on each call from values read in initData, so every reload asks for the same
        // record and status.
        ChargeOrderDetailsRequest chargeOrderDetailsRequest = new ChargeOrderDetailsRequest();
        chargeOrderDetailsRequest.chargingRecordId = chargingRecordId;
        chargeOrderDetailsRequest.chargingStatus = chargingStatus;

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeOrderDetails(chargeOrderDetailsRequest).enqueue(new CommonCallback<CommonResponse<ChargeOrderDetailsResponse>>() {

            @Override
            public void onSuccess(Call<CommonResponse<ChargeOrderDetailsResponse>> call, CommonResponse<ChargeOrderDetailsResponse> response) {
                // On status 4 the page shows a toast saying charging has ended, shuts down the
                // executor to stop all reloads, opens the completed-order page and skips filling
                // the views.
                if (response.value.chargingStatus == 4) {
                    ToastUtils.showShortToast(ChargingOrderDetailsActivity.this, "充电已结束");
                    ARouterManager.ChargeComponent.skipToChargeCompletedOrderDetailsActivity(chargingRecordId, 4, isFromList);

                    if (buzzerTimer!=null && refreshTimerTask!=null){
                        buzzerTimer.shutdownNow();
                    }
                    finish();
                    return;
                }
                ChargingDetailEntity chargingDetails = response.value.chargingDetails;
                ChargingOrderFeeDetailEntity feeDetails = response.value.feeDetails;
                if (mLoading != null) {
                    mLoading.showContent();
                }
                // Each section is filled only when present, so a missing section leaves its
                // earlier values on screen.
                if (null != chargingDetails) {
                    tvParkName.setText(chargingDetails.stationName);
                    tvCarNum.setText(chargingDetails.plateNumber);
                    tvChargeBerth.setText(chargingDetails.parkNo);
                    tvStartTime.setText(DateUtil.format2yMdhm(chargingDetails.startTime));
                    tvChargeTime.setText(chargingDetails.chargeLast + "分钟");
                    tvVolt.setText(chargingDetails.voltageA + "V");
                    tvChargeDevice.setText(chargingDetails.connectorName);
                    tvChargePower.setText(chargingDetails.totalPower + "");
                    tvAmp.setText(chargingDetails.currentA + "A");
                    tvTotalChargeMoney.setText(PriceUtils.formatFen2Yuan(chargingDetails.totalMoney));
                    // The cast drops any fraction, so a soc of 57.8 would show as 57.
                    mProgressView.setmPress((int) chargingDetails.soc);
                }
                if (null != feeDetails) {

                    tvPreChargeMoney.setText(PriceUtils.formatFen2Yuan(feeDetails.freezeAmount));
                }
                // Ends a pull-to-refresh and also marks that there is no more data, which fits
                // load-more being disabled.
                mRefreshLayout.finishRefreshWithNoMoreData();
            }

            @Override
            public void onFail(Call<CommonResponse<ChargeOrderDetailsResponse>> call, int code, String message) {
                mRefreshLayout.finishRefresh();
                // Code -1 is treated as no network and shows the no-network state without calling
                // the base handler. Other codes go to the base onFail and then show the error
                // state.
                if (code == -1){
                    mLoading.showNoNet();
                }else {
                    super.onFail(call, code, message);
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * True between onResume and onPause. The delayed stop-status task reads it on the executor
     * thread.
     */
    private boolean isCurrentPage = false;
    /**
     * Set from the intent in initData; its only use is choosing the 2 s delay of the first load.
     */
    private boolean delayGetData = false;
    /**
     * Written on the executor thread when a poll finds the page paused, then read and cleared on
     * the main thread in onResume. volatile makes that write visible across threads.
     */
    private volatile boolean stopPollPending = false;

    /**
     * 获取停止充电
     */
    private void getStopCharge() {
        // Stops the repeating detail reload before sending the stop request. The executor stays
        // alive so the stop-status polls can use it.
        refreshTimerFuture.cancel(false);
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStopCharge(chargingRecordId).enqueue(new CommonCallback<CommonResponse>() {

            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                // Only a success state shows the wait dialog and starts status polling. Any other
                // state in a successful response does nothing further.
                if (response.state == SUCCESS_STATE) {
                    horizontalProgressDialog.showDialog("正在结束", "");
                    getStopChargeStatus();
                }
            }

            @Override
            public void onFail(Call<CommonResponse> call, int code, String message) {
                horizontalProgressDialog.cancelWaiteDialog();
                // A failure with code 4 is handled as a charge that has already ended. It
                // broadcasts the end action and opens the completed-order page with isFromList
                // false.
                if (code == 4) {
                    ToastUtils.showShortToast(ChargingOrderDetailsActivity.this, "充电已结束");
                    AIparkEventBusManager.getInstance().sendMessage(new ChargeAction("ACTION_CHARGE_END", null));
                    ARouterManager.ChargeComponent.skipToChargeCompletedOrderDetailsActivity(chargingRecordId, 4, false);
                    finish();
                } else {
                    ToastUtils.showShortToast(ChargingOrderDetailsActivity.this, "结束充电失败");
                }

            }
        });
    }

    /**
     * 获取停止充电状态
     */
    private void getStopChargeStatus() {
        // The first call records the start time and each later call checks the elapsed time.
        // Example: polling started at t, so a poll at t+65 s finds 65000 > 60000 and finishes the
        // page without sending another request.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        } else {
            long l = System.currentTimeMillis() - startTime;
            if (l > 60 * 1000) {
                finish();
                return;
            }
        }

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStopChargeStatusCheck(chargingRecordId).enqueue(new CommonCallback<CommonResponse<ChargeStatusResponse>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeStatusResponse>> call, CommonResponse<ChargeStatusResponse> response) {
                int chargingStatus = response.value.chargingStatus;
                // Statuses 2 and 3 schedule the next poll 5000 ms later unless the executor is
                // shut down. Polling therefore repeats until the status changes, a request fails
                // or the 60 s limit is reached.
                if (chargingStatus == 3 || chargingStatus == 2) {//启动中，停止中，轮询
                    if (!buzzerTimer.isShutdown()) {
                        // The delayed task runs on the executor thread. While the page is paused
                        // it only sets stopPollPending, so no request goes out until onResume.
                        buzzerTimer.schedule(new Runnable() {
                            @Override
                            public void run() {
                                if (isCurrentPage) {
                                    getStopChargeStatus();
                                } else {
                                    stopPollPending = true;
                                }
                            }
                        }, 5000, TimeUnit.MILLISECONDS);
                    }
                } else if (chargingStatus == 4) {
                    // Statuses 4 and 8 both end the charge the same way, through onEndCharging.
                    onEndCharging();
                } else if (chargingStatus == 8) {
                    onEndCharging();
                } else if (chargingStatus == 7) {
                    // Status 7 ends polling. Any status other than 2, 3, 4, 7 or 8 also ends
                    // polling and only closes the progress dialog.
                    horizontalProgressDialog.cancelWaiteDialog();
                    AIparkToastUtil.showToastLong("停止充电失败");
                    return;
                } else {
                    horizontalProgressDialog.cancelWaiteDialog();
                }
            }

            @Override
            public void onFail(Call<CommonResponse<ChargeStatusResponse>> call, int code, String message) {
                // Any failed status check ends polling by shutting down the executor, closes the
                // wait dialog and shows the server message as a toast.
                if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
                    buzzerTimer.shutdown();
                }
                horizontalProgressDialog.cancelWaiteDialog();
                ToastUtils.showShortToast(mActivity, message);
            }
        });
    }

    /**
     * Starts true and becomes false after the first end handling, so the end event and the
     * completed-order page are sent only once even if onEndCharging runs again.
     */
    boolean isSkiped = true;

    /**
     * 结束充电
     */
    private void onEndCharging() {
        // Shutting down the executor makes the isShutdown check in the status callback refuse any
        // further polls.
        if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
            buzzerTimer.shutdown();
        }
        horizontalProgressDialog.cancelWaiteDialog();
        if (isSkiped) {
            AIparkEventBusManager.getInstance().sendMessage(new ChargeAction("ACTION_CHARGE_END", null));
            ARouterManager.ChargeComponent.skipToChargeCompletedOrderDetailsActivity(chargingRecordId, 4, false);
            finish();
            isSkiped = false;
        }
    }

    @OnClick({R2.id.btn_stop_charging, R2.id.tv_look_parking_order})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_stop_charging) {
            // The fast double-click guard and the confirmation dialog both stand before
            // getStopCharge, which runs only from the dialog's listener.
            if (!AppUtils.isFastDoubleClick()) {
                CommonDialog.showTips(mActivity, "确认结束",
                        "充电结束后请尽快离场，避免产生额外费用",
                        getResources().getString(R.string.common_confirm),
                        getResources().getString(R.string.common_cancel), false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getStopCharge();
                            }
                        });
            }
        } else if (id == R.id.tv_look_parking_order) {
            // Opens the home screen, then broadcasts a HomeActivityAction carrying "OrderPage".
            ARouterManager.HomeComponent.skipToHomeActivity();
            AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("OrderPage", ""));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same finish-or-route choice appears in onBackPressed, and the page closes either
        // way. The back key is consumed here, so super.onKeyDown runs only for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromList) {
                finish();
            } else {
                ARouterManager.ChargeComponent.skipToChargeMapActivity(null);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromList) {
            finish();
        } else {
            ARouterManager.ChargeComponent.skipToChargeMapActivity(null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the executor when the page is destroyed. The isShutdown check skips the call
        // when the end or failure paths already shut it down.
        if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
            buzzerTimer.shutdown();
        }
    }
}
