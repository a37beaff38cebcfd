/*
 * Shows bottom-sheet payment dialogs for several order kinds: parking, arrears, self-service exit,
 * park cards, peak-time parking, appointments, recharge, store recharge and charging. Each public
 * entry point first sets the static orderType, and some also set parkingRecordId, storeId or
 * carIdList. Most then request a server order behind a progress dialog and pass its paymentId and
 * money in fen to showDialog. showDialog loads the usable pay types through
 * getAvailablePayTypeList, which writes the static payType, and its confirm button sends the
 * payment to PaymentControler according to orderType. All of this state is static and shared, and
 * the handlers read it when they fire, so only the most recently started flow's values are in
 * effect.
 */
package com.melrario.aipark.componentlibrary.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrario.aipark.commonsdk.constants.AppSDKConstant;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkingAppointmentRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkHisDetailRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.PeakParkGoodsPaymentRequest;
import com.melrario.aipark.componentlibrary.http.response.common.PayTypeResponse;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.PlaceOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.AddParkCardOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkGoodsPaymentEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonTipDialog;
import com.melrario.aipark.componentlibrary.ui.view.CountDownTextView;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.GlideUtils;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.updateapklib.util.UpdateSafeDialogUtil;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * Description :底部弹出支付Dialog
 */
public class DialogPaymentUtils {

    /**
     * The order kinds are compared as strings with equals. That comparison picks the confirm
     * branch in showDialog, the cancel-on-dismiss rule and the hiding of balance options in
     * getAvailablePayTypeList.
     */
    public static final String ORDER_TYPE_RECHARGE = "0";//充值
    public static final String ORDER_TYPE_ORDER = "1";//停车订单支付
    public static final String ORDER_TYPE_PARKCARD = "2";//停车卡订单
    public static final String ORDER_TYPE_STORE_RECHARGE = "3";//停车店铺充值
    public static final String ORDER_TYPE_CHARGE_PAY = "4";//充电支付

    /**
     * Every public entry point assigns this before showDialog runs. The confirm, dismiss and
     * exception-cancel handlers read it when they fire, not when their dialog is built.
     */
    private static String orderType;
    /**
     * Only the single-record and self-service entry points assign this. It is passed to
     * goToPayOrder when an order-type payment is confirmed.
     */
    private static String parkingRecordId;
    /**
     * Filled from the park-card purchase response just before that flow's payment sheet opens.
     */
    public static List<String> carIdList;
    /**
     * Holds the selected pay type as a string. While it is empty the confirm button does nothing.
     * It is set when the pay-type list loads or a row is tapped, and cleared on dismiss and after
     * confirm.
     */
    private static String payType;
    /**
     * Becomes true when confirm is pressed for an order-type payment, so the dismissal that
     * follows does not cancel that payment. The dismiss listener resets it to false.
     */
    private static boolean isOrderClickPaymentButton;
    /**
     * Assigned only by showStoreRechargePayDialog and read by the store-recharge confirm branch.
     */
    private static String storeId;

    /**
     * 欠费支付dialog
     *
     * @param activity
     * @param deptOrders
     * @param couponId
     * @param operationId
     */
    public static void showPayDialog(final Activity activity, List<String> deptOrders, String couponId, final String operationId,
                                     String pdaManagerId, String qrType) {
        // The progress dialog is shown before the request and dismissed in onComplete. That
        // dismissal does not depend on whether onSuccess or onFail ran.
        final CommonTipDialog commonTipDialog = CommonDialog.showProgress(activity, "加载中...");
        commonTipDialog.show();
        orderType = ORDER_TYPE_ORDER;
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.deptOrders = deptOrders;
        request.couponId = couponId;
        request.pdaManagerId = pdaManagerId;
        request.qrType = qrType;
        // Places an order for the listed arrears records. The response yields either nothing to
        // pay, a new paymentId, or an earlier unfinished order.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.arrearPlaceOrder(request)
                .enqueue(new CommonCallback<CommonResponse<PlaceOrderEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<PlaceOrderEntity>> call, CommonResponse<PlaceOrderEntity> data) {
                        // A null value means there is nothing left to pay. It posts a delayed
                        // "commentSuccess" event, closes the activity and shows the server's desc
                        // text. The payment sheet is not opened.
                        if (data.value == null) {
                            AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("commentSuccess", true));
                            activity.finish();
                            ToastUtils.showShortToast(activity, data.desc + "");
                            return;
                        }
                        // The payment sheet opens only for a non-empty paymentId. Otherwise the
                        // progress dialog simply closes.
                        if (!TextUtils.isEmpty(data.value.paymentId)) {
                            showDialog(activity, data.value.paymentId, data.value.money, operationId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        UpdateSafeDialogUtil.safeDismissDialog(commonTipDialog);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<PlaceOrderEntity>> call, int code, String message) {
                        // Code 106 skips the default failure handling. That case is handled in
                        // onExtra, which shows the exception dialog instead.
                        if (code != 106) {
                            super.onFail(call, code, message);
                        }
                    }

                    @Override
                    public void onExtra(CommonResponse<PlaceOrderEntity> response) {
                        super.onExtra(response);
                        // With state 106 the response value describes an earlier order: money,
                        // plate numbers, created time and paymentId. showExceptionDialog shows it
                        // and offers to pay or cancel.
                        if (response.state == 106) {
                            showExceptionDialog(activity, operationId, response.value);
                        }
                    }
                });
    }

    /**
     * 停车支付Dialog
     *
     * @param activity
     * @param parkingRecordId
     * @param couponId
     * @param operationId
     */
    public static void showPayDialog(final Activity activity, String parkingRecordId, String couponId, String endTime, final String
            operationId, String pdaManagerId, String qrType) {
        final CommonTipDialog commonTipDialog = CommonDialog.showProgress(activity, "加载中...");
        commonTipDialog.show();
        orderType = ORDER_TYPE_ORDER;
        // Kept statically so the order-type confirm branch can pass the record id to goToPayOrder.
        DialogPaymentUtils.parkingRecordId = parkingRecordId;
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.recordId = parkingRecordId;
        request.couponId = couponId;
        request.endTime = endTime;
        request.pdaManagerId = pdaManagerId;
        request.qrType = qrType;
        // Places an order for one parking record, optionally up to endTime. Unlike the arrears
        // flow, a null value toasts first and posts "paymentSuccess" at once rather than delayed.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.placeOrder(request)
                .enqueue(new CommonCallback<CommonResponse<PlaceOrderEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<PlaceOrderEntity>> call, CommonResponse<PlaceOrderEntity> data) {
                        if (data.value == null) {
                            ToastUtils.showShortToast(activity, data.desc);
                            AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("paymentSuccess", true));
                            activity.finish();
                            return;
                        }
                        if (!TextUtils.isEmpty(data.value.paymentId)) {
                            showDialog(activity, data.value.paymentId, data.value.money, operationId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        UpdateSafeDialogUtil.safeDismissDialog(commonTipDialog);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<PlaceOrderEntity>> call, int code, String message) {
                        if (code != 106) {
                            super.onFail(call, code, message);
                        }
                    }

                    @Override
                    public void onExtra(CommonResponse<PlaceOrderEntity> response) {
                        super.onExtra(response);
                        if (response.state == 106) {
                            showExceptionDialog(activity, operationId, response.value);
                        }
                    }
                });
    }

    /**
     * 自助缴费支付Dialog
     *
     * @param activity
     * @param parkingRecordId
     * @param couponId
     * @param operationId
     */
    public static void showPayDialogSelf(final Activity activity, String parkingRecordId, String couponId, String parkId, String
            operationId, String pdaManagerId, String qrType, CallBack callBack) {
        final CommonTipDialog commonTipDialog = CommonDialog.showProgress(activity, "加载中...");
        commonTipDialog.show();
        orderType = ORDER_TYPE_ORDER;
        DialogPaymentUtils.parkingRecordId = parkingRecordId;
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.recordId = parkingRecordId;
        request.couponId = couponId;
        request.parkId = parkId;
        request.pdaManagerId = pdaManagerId;
        request.qrType = qrType;
        // Requests an exit payment for a record in the given park. The failure and 106 handling
        // match the other order flows.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payExit(request)
                .enqueue(new CommonCallback<CommonResponse<PlaceOrderEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<PlaceOrderEntity>> call, CommonResponse<PlaceOrderEntity> data) {
                        if (data.value == null) {
                            ToastUtils.showShortToast(activity, data.desc);
                            AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("paymentSuccess", true));
                            activity.finish();
                            return;
                        }
                        // The caller receives the response's confirmStatus, always with true,
                        // before the payment sheet is considered. It is called even when no
                        // paymentId follows.
                        if (callBack != null)
                            callBack.CallBack(data.value.confirmStatus, true);
                        if (!TextUtils.isEmpty(data.value.paymentId)) {
                            showDialog(activity, data.value.paymentId, data.value.money, operationId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        UpdateSafeDialogUtil.safeDismissDialog(commonTipDialog);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<PlaceOrderEntity>> call, int code, String message) {
                        if (code != 106) {
                            super.onFail(call, code, message);
                        }
                    }

                    @Override
                    public void onExtra(CommonResponse<PlaceOrderEntity> response) {
                        super.onExtra(response);
                        if (response.state == 106) {
                            showExceptionDialog(activity, operationId, response.value);
                        }
                    }
                });
    }

    /**
     * 购买停车卡支付Dialog
     *
     * @param activity
     * @param parkCardRuleId
     * @param plateList
     * @param money
     * @param operationId
     * @param count          购买周期
     * @param beginDate      开始时间
     * @param endDate        结束时间
     */
    public static void showParkCardPayDialog(final Activity activity, String parkCardRuleId, String plateList, final int money,
                                             final String operationId, final int count, String beginDate, String endDate) {
        final CommonTipDialog commonTipDialog = CommonDialog.showProgress(activity, "加载中...");
        commonTipDialog.show();
        orderType = ORDER_TYPE_PARKCARD;
        ParkCardRequest request = new ParkCardRequest();
        request.parkCardRuleId = parkCardRuleId;
        request.plateList = plateList;
        // The total is the per-cycle price times the cycle count. For example, 3000 fen × 3 cycles
        // sends 9000.
        request.money = money * count;
        request.buyCycle = count;
        // Both dates are parsed as yyyy-MM-dd, which gives midnight of each day in milliseconds.
        request.startTime = DateUtil.getTimeMillisByStr(beginDate, "yyyy-MM-dd");
        // Adds one day (86,400,000 ms) to endDate's midnight, then subtracts 1000 ms. That gives
        // 23:59:59 of endDate, so the card covers the whole last day. The product fits in int, so
        // it does not overflow.
        request.endTime = (DateUtil.getTimeMillisByStr(endDate, "yyyy-MM-dd") + 1 * 24 * 60 * 60 * 1000) - 1000;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.addParkCardOrder(request)
                .enqueue(new CommonCallback<CommonResponse<AddParkCardOrderEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<AddParkCardOrderEntity>> call, CommonResponse<AddParkCardOrderEntity> data) {
                        if (!TextUtils.isEmpty(data.value.parkCardOrderId)) {
                            carIdList = data.value.carIdList;
                            // The sheet shows the locally computed money × count, not an amount
                            // from the response. It uses the parkCardOrderId as the paymentId.
                            showDialog(activity, data.value.parkCardOrderId, money * count, operationId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        UpdateSafeDialogUtil.safeDismissDialog(commonTipDialog);
                    }
                });
    }

    /**
     * 停车卡续期费用支付Dialog
     *
     * @param activity
     * @param parkCardEntity
     * @param count          购买周期
     */
    public static void showRenewalFeePayDialog(final Activity activity, final ParkCardEntity parkCardEntity, final int count) {
        final CommonTipDialog commonTipDialog = CommonDialog.showProgress(activity, "加载中...");
        commonTipDialog.show();
        orderType = ORDER_TYPE_PARKCARD;
        ParkCardRequest request = new ParkCardRequest();
        request.parkCardId = parkCardEntity.parkCardId;
        // Only the card id and cycle count go to the server. The price shown comes from the
        // entity.
        request.buyCycle = count;

        RetrofitHttpRequestManager.getInstance().mHttpHelper.addParkCardRenewalFeeOrder(request)
                .enqueue(new CommonCallback<CommonResponse<AddParkCardOrderEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<AddParkCardOrderEntity>> call,
                                          CommonResponse<AddParkCardOrderEntity> data) {
                        if (!TextUtils.isEmpty(data.value.parkCardOrderId)) {
                            // The amount is actualAmount × count, and the operation id comes from
                            // the card entity rather than from a parameter.
                            showDialog(activity, data.value.parkCardOrderId, parkCardEntity.actualAmount * count, parkCardEntity.operationId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        UpdateSafeDialogUtil.safeDismissDialog(commonTipDialog);
                    }
                });
    }

    /**
     * 错峰停车商品订单支付Dialog
     *
     * @param activity
     * @param staggeredId
     * @param carId
     * @param days
     * @param operationId
     */
    public static void showPeakParkOrderPayDialog(final Activity activity, String staggeredId, String carId, final String days, final String
            operationId) {
        // Uses the order type, so dismissing this sheet without confirming cancels its paymentId
        // through doCancelOrderPay.
        orderType = ORDER_TYPE_ORDER;

        final CommonTipDialog commonTipDialog = CommonDialog.showProgress(activity, "加载中...");
        commonTipDialog.show();

        PeakParkGoodsPaymentRequest request = new PeakParkGoodsPaymentRequest();
        request.staggeredId = staggeredId;
        request.carId = carId;
        request.days = days;
        // The response gives the paymentId and money for the chosen staggered product, car and
        // number of days.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getPeakParkGoodsPayment(request)
                .enqueue(new CommonCallback<CommonResponse<PeakParkGoodsPaymentEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<PeakParkGoodsPaymentEntity>> call,
                                          CommonResponse<PeakParkGoodsPaymentEntity> data) {
                        if (!TextUtils.isEmpty(data.value.paymentId)) {
                            showDialog(activity, data.value.paymentId, data.value.money, operationId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        UpdateSafeDialogUtil.safeDismissDialog(commonTipDialog);
                    }
                });
    }

    /**
     * 停车预约订单Dialog
     *
     * @param activity
     * @param operationId
     */
    public static void showPayDialog(final Activity activity, final ParkingAppointmentRequest parkingAppointmentRequest, final String
            operationId, final CommonControllerCallBack callBack) {
        final CommonTipDialog commonTipDialog = CommonDialog.showProgress(activity, "加载中...");
        commonTipDialog.show();
        orderType = ORDER_TYPE_ORDER;

        RetrofitHttpRequestManager.getInstance().mHttpHelper.requestParkingAppointment(parkingAppointmentRequest)
                .enqueue(new CommonCallback<CommonResponse<ParkingAppointmentOrderEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<ParkingAppointmentOrderEntity>> call,
                                          CommonResponse<ParkingAppointmentOrderEntity> data) {
                        if (!TextUtils.isEmpty(data.value.paymentId)) {
                            // A zero-money appointment skips the payment sheet and goes straight
                            // to the appointment result page.
                            if (data.value.money == 0) {
                                ARouterManager.HomeComponent.skipToMyParkingAppointmentOrderResultActivity(data.value.appointmentOrderId);
                            } else {
                                showDialog(activity, data.value.paymentId, data.value.money, operationId);
                            }
                            // The caller receives the appointmentOrderId whether or not payment is
                            // needed. This happens only when a paymentId came back.
                            callBack.callBack(data.value.appointmentOrderId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        UpdateSafeDialogUtil.safeDismissDialog(commonTipDialog);
                    }
                });

    }

    /**
     * 充值支付Dialog
     *
     * @param activity
     * @param amount
     */
    public static void showRechargePayDialog(Activity activity, String amount) {
        // A recharge has no paymentId, so showDialog starts no countdown. The confirm branch calls
        // goToPayRecharge with just the money and pay type.
        orderType = ORDER_TYPE_RECHARGE;
        if (!TextUtils.isEmpty(amount)) {
            // The amount is given in yuan and rounded to fen, so "12.5" becomes 1250. An empty
            // amount shows no dialog.
            int money = (int) Math.round(Double.parseDouble(amount)*100);
            // Passes a fixed operation id to the pay-type lookup instead of one supplied by the
            // caller.
            showDialog(activity, null, money, "1861852553167956927");
        }
    }

    /**
     * 停车店铺充值支付SDialog
     *
     * @param activity
     * @param operationId
     * @param money
     */
    public static void showStoreRechargePayDialog(Activity activity, String operationId, int money, String storeId) {
        orderType = ORDER_TYPE_STORE_RECHARGE;
        // Stored statically because the confirm handler reads storeId only when it fires.
        DialogPaymentUtils.storeId = storeId;
        // No paymentId, so there is no countdown. The money is taken as fen exactly as given.
        showDialog(activity, null, money, operationId);
    }

    /**
     * 充电支付弹窗
     *
     * @param activity
     * @param money
     */
    public static void showChargePayDialog(Activity activity, int money, String operationId, String paymentId) {
        orderType = DialogPaymentUtils.ORDER_TYPE_CHARGE_PAY;
        // Zero or negative amounts show nothing. The paymentId passed on decides whether the
        // countdown runs.
        if (money > 0) {
            showDialog(activity, paymentId, money, operationId);
        }
    }

    /**
     * 选择支付方式并支付的Dialog
     *
     * @param activity
     * @param paymentId
     * @param money
     * @param operationId
     */

    private static void showDialog(final Activity activity, final String paymentId, final int money, final String operationId) {
        // Builds the pay-type sheet: amount label, optional countdown, pay-type list, confirm
        // button and dismiss handling. All callers reach it through the entry points above or the
        // exception dialog.
        BottomSheetDialog configDialog = new BottomSheetDialog(activity);
        configDialog.setContentView(R.layout.common_dialog_payment);
        // Clears the background of the bottom-sheet container so only the layout's own background
        // is visible.
        configDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(activity.getResources().getColor
                (android.R.color.transparent));

        TextView tv_home_frament_dialog_need_pay = configDialog.findViewById(R.id.tv_home_frament_dialog_need_pay);
        // Money arrives in fen and is shown through PriceUtils.formatFen2Yuan.
        tv_home_frament_dialog_need_pay.setText(PriceUtils.formatFen2Yuan(money));

        // A countdown runs only for payments that already have a paymentId. Recharge and store
        // recharge pass null and get none.
        if (paymentId != null) {
            CountDownTextView cdtv_time = configDialog.findViewById(R.id.cdtv_time);
            cdtv_time.setNormalText("")
                    .setCountDownText("", "")
                    .setCloseKeepCountDown(false)
                    .setCountDownClickable(true)
                    .setShowFormatTime(true)
                    .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                        @Override
                        public void onFinish() {//倒计时完成
                            // When time runs out, a tip appears. Dismissing the tip posts
                            // "paymentSuccess" and closes the payment sheet. That dismissal also
                            // runs the sheet's dismiss listener, which can cancel an unconfirmed
                            // order.
                            CommonDialog.showTips(activity, "支付超时，请重新支付", "确定", new DialogInterface.OnDismissListener() {


                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("paymentSuccess", true));
                                    UpdateSafeDialogUtil.safeDismissDialog(configDialog);
                                }
                            });
                        }
                    });
            // Counts down 5 × 60 = 300 seconds.
            cdtv_time.startCountDown(5 * 60);// 多少秒之后结束
        }
        // The pay types load asynchronously while the sheet is already visible. Until they arrive
        // payType stays empty and confirm is ignored. The two flags tell the server whether this
        // is a charging payment or a recharge.
        getAvailablePayTypeList(operationId, configDialog, ORDER_TYPE_CHARGE_PAY.equals(orderType), ORDER_TYPE_RECHARGE.equals(orderType));
        configDialog.show();
        // Runs on every dismissal: confirm, timeout, an empty pay-type list, or the user closing
        // the sheet. For the order type it cancels the payment unless confirm was pressed, then
        // resets both static flags.
        configDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isOrderClickPaymentButton && orderType.equals(DialogPaymentUtils.ORDER_TYPE_ORDER)) {
                    PaymentControler.getInstance().doCancelOrderPay(paymentId);
                }
                isOrderClickPaymentButton = false;
                payType = "";
            }
        });
        TextView tv_home_frament_confirm_pay = configDialog.findViewById(R.id.tv_home_frament_confirm_pay);
        tv_home_frament_confirm_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before the pay-type list has loaded, or when it loaded
                // empty.
                if (TextUtils.isEmpty(payType)) {
                    return;
                }
                // Chooses the PaymentControler call by orderType. Each branch passes the ids that
                // kind of payment needs: paymentId, parkingRecordId, storeId or none.
                if (orderType.equals(DialogPaymentUtils.ORDER_TYPE_RECHARGE))
                    PaymentControler.getInstance().goToPayRecharge(activity, money, payType);
                else if (orderType.equals(DialogPaymentUtils.ORDER_TYPE_ORDER)) {
                    // Set before the dismissal below, so the dismiss listener sees it and does not
                    // cancel the order just sent for payment.
                    isOrderClickPaymentButton = true;
                    PaymentControler.getInstance().goToPayOrder(activity, paymentId, money, payType, parkingRecordId);
                } else if (orderType.equals(DialogPaymentUtils.ORDER_TYPE_PARKCARD)) {
                    PaymentControler.getInstance().goToPayParkCardOrder(activity, paymentId, money, payType);
                } else if (orderType.equals(DialogPaymentUtils.ORDER_TYPE_STORE_RECHARGE)) {
                    PaymentControler.getInstance().goToPayStoreRecharge(activity, storeId, money, payType);
                } else if (orderType.equals(DialogPaymentUtils.ORDER_TYPE_CHARGE_PAY)) {
                    PaymentControler.getInstance().goToPayCharge(activity, money, payType, paymentId);
                }

                // Closing here runs the dismiss listener, which resets isOrderClickPaymentButton
                // and payType.
                UpdateSafeDialogUtil.safeDismissDialog(configDialog);
                payType = "";
            }
        });
    }


    /**
     * Fetches the pay types for an operation and fills the sheet's list. If none can be used, it
     * closes the sheet.
     */
    private static void getAvailablePayTypeList(String operationId, BottomSheetDialog configDialog, boolean
            isChargePayOrder, boolean isRecharge) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getAvailablePayTypeList(operationId, isChargePayOrder,
                isRecharge).enqueue(new CommonCallback<CommonResponse<List<PayTypeResponse>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<PayTypeResponse>>> call,
                                  CommonResponse<List<PayTypeResponse>> listCommonResponse) {
                List<PayTypeResponse> dataList = new ArrayList<>();
                List<PayTypeResponse> value = listCommonResponse.value;
                if (value != null && value.size() > 0) {
                    // Recharge and store recharge hide any option whose display name contains
                    // "余额".
                    boolean isHiddenBalance = ORDER_TYPE_STORE_RECHARGE.equals(orderType) || ORDER_TYPE_RECHARGE.equals(orderType);//隐藏余额选项
                    // Only types whose payType, as a string, appears in
                    // AppSDKConstant.SUPPORT_PAY_TYPE_LIST are kept. A null or empty server list
                    // keeps nothing.
                    List<String> strings = Arrays.asList(AppSDKConstant.SUPPORT_PAY_TYPE_LIST);
                    for (final PayTypeResponse pay : value) {
                        if (!strings.contains(pay.payType + ""))
                            continue;
                        if (isHiddenBalance && (!TextUtils.isEmpty(pay.displayName) && pay.displayName.contains("余额"))){
                            continue;
                        }
                        dataList.add(pay);
                    }
                }

                // The first kept option is preselected and copied into payType, so confirm works
                // without a tap.
                if (dataList.size() > 0) {
                    payType = dataList.get(0).payType + "";
                    dataList.get(0).selected = true;
                    RecyclerView rv_pay_way = configDialog.findViewById(R.id.rv_pay_way);
                    final DialogPayWayAdapter dialogPayWayAdapter = new DialogPayWayAdapter();
                    rv_pay_way.setAdapter(dialogPayWayAdapter);
                    dialogPayWayAdapter.addData(dataList);
                    dialogPayWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Keeps a single selection by clearing every flag, marking the tapped
                            // row, updating payType and redrawing the list.
                            for (int i = 0; i < dataList.size(); i++) {
                                dataList.get(i).selected = false;
                            }
                            dataList.get(position).selected = true;
                            payType = dataList.get(position).payType + "";
                            dialogPayWayAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Nothing to pay with, so the user is told and the sheet closes. That runs the
                    // dismiss listener, which cancels an order-type payment.
                    ToastUtils.showLongToast(configDialog.getContext(), "该运营商不支持在线支付");
                    configDialog.dismiss();
                }
            }

            // Intentionally empty, because this request shows no progress dialog that would need
            // closing.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 之前的支付发生异常时的提示Dialog
     *
     * @param activity
     * @param operationId
     * @param placeOrderEntity
     */
    private static void showExceptionDialog(final Activity activity, String operationId, final PlaceOrderEntity placeOrderEntity) {
        // Describes an earlier order that did not finish. Cancel closes this sheet and, for the
        // order type, cancels that order's paymentId. Pay closes it and opens showDialog with the
        // earlier paymentId and money.
        BottomSheetDialog configDialog = new BottomSheetDialog(activity);
        configDialog.setContentView(R.layout.common_dialog_pay_exception);
        configDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(activity.getResources().getColor
                (android.R.color.transparent));

        TextView tv_tips = configDialog.findViewById(R.id.tv_tips_exception);
        TextView tv_money = configDialog.findViewById(R.id.tv_money_exception);
        TextView tv_plateNum = configDialog.findViewById(R.id.tv_plateNum_exception);
        TextView tv_time = configDialog.findViewById(R.id.tv_time_exception);
        TextView tv_cancel = configDialog.findViewById(R.id.tv_cancel_exception);
        TextView tv_pay = configDialog.findViewById(R.id.tv_pay_exception);

        tv_tips.setText("您之前的支付发生异常");
        tv_money.setText(PriceUtils.formatFen2Yuan(placeOrderEntity.money));
        tv_plateNum.setText(placeOrderEntity.plateNumbers);
        tv_time.setText(placeOrderEntity.createdTime);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configDialog.dismiss();
                // The three callers of this method all set the order type beforehand. The value is
                // read at click time, though.
                if (orderType.equals(DialogPaymentUtils.ORDER_TYPE_ORDER)) {
                    PaymentControler.getInstance().doCancelOrderPay(placeOrderEntity.paymentId);
                }
            }
        });

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configDialog.dismiss();
                // Pay reopens the normal payment sheet only when the earlier order carries a
                // paymentId.
                if (!TextUtils.isEmpty(placeOrderEntity.paymentId)) {
                    showDialog(activity, placeOrderEntity.paymentId, placeOrderEntity.money, operationId);
                }
            }
        });

        configDialog.show();
    }


    /**
     * Binds each pay type to a row with its display name, icon loaded through Glide, and checked
     * state. The checked state comes from the selected flag, which the item click handler in
     * getAvailablePayTypeList changes.
     */
    static class DialogPayWayAdapter extends BaseQuickAdapter<PayTypeResponse, BaseViewHolder> {


        public DialogPayWayAdapter() {
            super(R.layout.common_dialog_payment_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PayTypeResponse o) {
            baseViewHolder.setText(R.id.tv_dialog_pay, o.displayName);

            GlideUtils.loadImage(mContext, o.iconUrl, (ImageView) baseViewHolder.getView(R.id.iv_dialog_pay));

            baseViewHolder.setChecked(R.id.cv_dialog_pay, o.selected);
        }
    }


    /**
     * Used by showPayDialogSelf to hand back the self-service order's confirmStatus. This class
     * passes true as isSuccess.
     */
    public interface CallBack {
        void CallBack(int confirmStatus, boolean isSuccess);
    }
}
