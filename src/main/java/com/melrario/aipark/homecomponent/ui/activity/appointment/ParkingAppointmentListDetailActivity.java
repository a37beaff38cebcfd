/*
 * Appointment detail for one park, chosen by appointmentGoodId. It shows the deposit, cancel rule
 * and free berth count, and lets the user pick a car and a time, then book. initData injects the
 * id, loads the user's cars, the park detail and today's free berths in parallel. The time picker
 * re-queries berths for the chosen date. The book button checks car, time and loaded park in that
 * order, then opens the shared payment dialog. That dialog hands back an order id. A later
 * "paymentSuccess" UserActivityAction event opens the result page with that id.
 */
package com.melrario.aipark.homecomponent.ui.activity.appointment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.constants.Constants;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkingAppointmentRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentParkEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.UserCarVo;
import com.melrario.aipark.componentlibrary.ui.view.DateTimerPicker;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 停车预约专区详情：车场的押金、取消规则和空闲车位；选择车辆和预约时间后预约，有押金时在支付弹窗中支付，支付成功后打开预约结果
 */
@AIparkEventBus
public class ParkingAppointmentListDetailActivity extends MVCBaseActivity {
    /**
     * Filled by ARouter.inject from the "appointmentGoodId" extra; every request on this screen is
     * keyed by it.
     */
    @Autowired
    public String appointmentGoodId;
    @BindView(R2.id.tv_park_name)
    TextView tvParkName;
    @BindView(R2.id.tv_park_address)
    TextView tvParkAddress;
    @BindView(R2.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R2.id.tv_cancel_rule)
    TextView tvCancelRule;
    @BindView(R2.id.tv_berth_num)
    TextView tvBerthNum;
    @BindView(R2.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R2.id.tv_appointment_time)
    TextView tvAppointmentTime;

    /**
     * Park detail from the last successful response; stays null until it arrives, which blocks
     * booking.
     */
    private ParkingAppointmentParkEntity park;
    /**
     * Chosen car; set by the first car in the user's list or by the car-picker result, and
     * required before booking.
     */
    private String carId;
    /**
     * Request-format time from the picker; empty until the user picks one, which blocks booking.
     */
    private String appointmentTime;
    /**
     * Order id returned by the payment dialog; the payment-success event opens the result page
     * only once this is non-null.
     */
    private String appointmentOrderId;

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_parking_appointment_detail;
    }

    @Override
    protected void initData() {
        // Must run before anything reads appointmentGoodId below, or the requests would go out
        // with a null id.
        ARouter.getInstance().inject(this);
        UserManager.requestCarList(mActivity, carList -> {
            // The first car is only used while no car is set, so a car already returned by the car
            // picker is not overwritten by this later callback.
            if (!carList.isEmpty() && TextUtils.isEmpty(carId)) {
                carId = carList.get(0).carId;
                tvCarNum.setText(carList.get(0).plateNumber);
            }
        });
        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        request.appointmentGoodId = appointmentGoodId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkingAppointmentParkDetail(request)
                .enqueue(new CommonCallback<CommonResponse<ParkingAppointmentParkEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<ParkingAppointmentParkEntity>> call, CommonResponse<ParkingAppointmentParkEntity> response) {
                        park = response.value;
                        if (park == null) {
                            return;
                        }
                        tvParkName.setText(park.parkName);
                        tvParkAddress.setText(park.parkAddress);
                        // A depositMoney of -1 means no deposit, which is also shown as free
                        // cancellation regardless of cancellTime.
                        if (park.depositMoney == -1) {
                            tvDeposit.setText("免押金");
                            tvCancelRule.setText("免费取消");
                        } else {
                            // Otherwise the deposit is formatted by PriceUtils.formatFen2Yuan, and
                            // a cancellTime of -1 shows as not cancellable. Any other value
                            // becomes minutes before start, e.g. 30 gives "预约开始前30分钟可取消".
                            tvDeposit.setText("押金¥" + PriceUtils.formatFen2Yuan(park.depositMoney));
                            tvCancelRule.setText(park.cancellTime == -1 ? "不可取消" : "预约开始前" + park.cancellTime + "分钟可取消");
                        }
                    }
                });
        // Until a time is picked, free berths are shown for today's date in yyyy-MM-dd form.
        getBerthNum(DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /**
     * 预约日期的空闲车位数
     */
    private void getBerthNum(String date) {
        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        request.appointmentGoodId = appointmentGoodId;
        request.date = date;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getBerthNum(request).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                // The server returns the count as a string that is shown as-is.
                tvBerthNum.setText("空闲车位：" + response.value + "个");
            }
        });
    }

    /**
     * One handler serves three views; any id other than the car and time views is the book button.
     */
    @OnClick({R2.id.tv_car_num, R2.id.tv_appointment_time, R2.id.btn_appointment})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_car_num) {
            // The current plate text is passed to the car picker; its choice comes back through
            // onActivityResult.
            ARouterManager.ChargeComponent.skipToChooseCarActivity(mActivity, tvCarNum.getText().toString());
        } else if (view.getId() == R.id.tv_appointment_time) {
            showTimeSelectDialog();
        } else if (TextUtils.isEmpty(carId)) {
            showShortToast("请选择预约车辆");
        } else if (TextUtils.isEmpty(appointmentTime)) {
            showShortToast("请选择预约时间");
        } else if (park != null) {
            ParkingAppointmentRequest request = new ParkingAppointmentRequest();
            request.carId = carId;
            request.appointmentGoodId = appointmentGoodId;
            request.appointmentTime = appointmentTime;
            // park.operationId goes to the payment dialog with the request; the dialog's callback
            // hands back the new order id as an Object cast to String.
            DialogPaymentUtils.showPayDialog(mActivity, request, park.operationId, data -> appointmentOrderId = (String) data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        // Only a UserActivityAction of type "paymentSuccess" counts, and only after this screen
        // received an order id, so payment events for other orders before that are ignored.
        if (event instanceof UserActivityAction && event.getType().equals("paymentSuccess") && appointmentOrderId != null) {
            ARouterManager.HomeComponent.skipToMyParkingAppointmentOrderResultActivity(appointmentOrderId);
        }
    }

    private void showTimeSelectDialog() {
        DateTimerPicker picker = new DateTimerPicker(this);
        // Called before the picker is shown, ahead of any selection being read.
        picker.getTodayTimeList();
        picker.onTimeSelectedCallBack = new DateTimerPicker.OnTimeSelectedCallBack() {
            @Override
            public void onTimeSelected() {
                // The display text and the request value come from separate picker getters, so the
                // view and appointmentTime can differ in format.
                tvAppointmentTime.setText(picker.getSelectTimeStr());
                appointmentTime = picker.getSelectTimeForRequest();
                // The first 10 characters are taken as the date for the berth query, the same
                // length as the yyyy-MM-dd used in initData.
                getBerthNum(appointmentTime.substring(0, 10));
            }
        };
        // Tapping outside does not dismiss the picker.
        new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(picker).show();
    }

    //选择车牌返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the car-picker's request and result codes are handled; the chosen UserCarVo
        // replaces both carId and the shown plate.
        if (requestCode == Constants.REQUEST_CODE && resultCode == Constants.RESULT_CODE) {
            UserCarVo userCarVo = (UserCarVo) data.getSerializableExtra("userCarVo");
            carId = userCarVo.carId;
            tvCarNum.setText(userCarVo.plateNumber);
        }
    }
}
