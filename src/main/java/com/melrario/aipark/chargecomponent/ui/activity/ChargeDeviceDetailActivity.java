/*
 * Runs one charging-connector screen: it loads the connector and fee details, shows status and
 * price, lets the user pick a car and an amount, takes payment through a pre-pay order, then
 * starts charging and polls until the start succeeds or fails. initData reads connectorId and
 * thirdCode from the intent and requests details. When they arrive, the view is filled and the
 * station's reservation list is checked, which may raise dialogs for a reserved connector or an
 * existing reservation. A sticky "paymentSuccess" event sets paySuccess and either starts the
 * device two seconds later through ChargeController or, for a scheduled plan, opens the order
 * detail and finishes. An accepted start polls the status every two seconds on a one-thread
 * executor for about 60 seconds, deferring checks while the screen is paused, with flags such as
 * deviceEnable, starting, startTime and timerData tying these paths together.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.chargecomponent.ui.controller.ChargeController;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.chargecomponent.ChargeAction;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.constants.Constants;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeDeviceDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeReservationCancelRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeStartRequest;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceDetailsResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceFeeDetailsEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderStateQueryEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStatesListEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStatusResponse;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationCancelVo;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationOrderVo;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.UserCarVo;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.HorizontalProgressDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.DateTimerPicker;
import com.melrario.aipark.componentlibrary.ui.view.XEditText;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.ExecutorUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.melrario.aipark_core.util.AIparkToastUtil;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@AIparkEventBus
public class ChargeDeviceDetailActivity extends MVCBaseActivity {

    @BindView(R2.id.tv_charge_status)
    SuperTextView tvChargeStatus;
    @BindView(R2.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R2.id.tv_charge_interface)
    TextView tvChargeInterface;
    @BindView(R2.id.tv_charge_power)
    TextView tvChargePower;
    @BindView(R2.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R2.id.tv_charge_money)
    TextView tvChargeMoney;
    @BindView(R2.id.tv_money_explain)
    TextView tvMoneyExplain;
    @BindView(R2.id.btn_start_charge)
    TextView btnStartCharge;
    @BindView(R2.id.mTitleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.et_other_money)
    XEditText etOtherMoney;
    @BindView(R2.id.tv_electric_money)
    TextView tvElectricMoney;
    @BindView(R2.id.tv_parkNum)
    TextView tvParkNum;
    @BindView(R2.id.tv_charge_type)
    TextView tvChargeType;
    @BindView(R2.id.tv_charge_tip)
    TextView tvChargeTip;
    /**
     * Timed-start button: shown only when the connector has scheduleAllowed == 1, enabled by
     * refreshConfirmBtn from deviceEnable, and selected while a plan with a display time is set.
     */
    @BindView(R2.id.btn_start_with_timer)
    TextView btn_start_with_timer;

    /**
     * Chosen plate and car id; both stay empty until a car is picked, and an empty carId makes the
     * Long.parseLong in chargePrePay and startChargeDevice throw, so no request is sent.
     */
    private String plateNumber = "";
    private String carId = "";
    private ImmersionBar mImmersionBar;
    /**
     * Single-thread scheduler for the 2-second start-status re-checks; it is shut down when
     * polling ends and in onDestroy, and replaced when a later start is accepted.
     */
    private ScheduledThreadPoolExecutor buzzerTimer;
    /**
     * Progress dialog shown while the device is starting; every final status closes it through
     * cancelWaiteDialog.
     */
    private HorizontalProgressDialog horizontalProgressDialog;
    /**
     * Read from the intent with a default of 0; getChargeDeviceDetail sends 0 as a null id.
     */
    private Long connectorId;
    private String thirdCode;
    /**
     * Connector and fee details from the latest successful details response; they stay null until
     * it arrives, and setDataForView checks each one for null before use.
     */
    private ChargeDeviceEntity chargeDeviceEntity;
    private ChargeDeviceFeeDetailsEntity feeDetailsEntity;
    /**
     * Trimmed amount text in whole yuan, re-read from the field at each validation, pre-pay and
     * start step.
     */
    private String mInputMoney;
    /**
     * Set only by setDeviceState, true for statuses 1, 2 and 5 and false until details arrive; it
     * gates both start buttons and canStartCharge.
     */
    private boolean deviceEnable;

    /**
     * Pre-pay result kept so that, after a payment-success event for a scheduled plan, its
     * chargingRecordId and chargingStatus open the order detail.
     */
    private ChargeStatusResponse preOrderResponse;
    /**
     * Wires the title bar's help link, the progress dialog and the amount controls; the field
     * starts at 30 with that preset marked, and the start button starts unselected until
     * refreshConfirmBtn runs.
     */
    private void initLayout() {
        mTitleBar.setRightTextViewClickListener(v -> ARouterManager.CommonComponent.skipToCommonH5Activity(AppManager.getInstance().getAppConfig().chargeHelper.chargeHelperUrl));
        horizontalProgressDialog = new HorizontalProgressDialog(mActivity);
        etOtherMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus empties the field; through the watcher this also unselects the
                // start button until an amount is entered again.
                if (!hasFocus)
                    etOtherMoney.setText("");
            }
        });
        // The 30 preset is marked and its text set before the watcher below is attached, so this
        // first setText does not clear the mark.
        et30.setSelected(true);
        etOtherMoney.setText("30");
        // Each preset sets the text first, which fires the watcher and clears every preset mark,
        // and only then marks its own index; in the other order its mark would be erased at once.
        et30.setOnClickListener(v -> {
            etOtherMoney.setText("30");
            changeSelectDefaultRechargeMoney(0);
        });
        et50.setOnClickListener(v -> {
            etOtherMoney.setText("50");
            changeSelectDefaultRechargeMoney(1);

        });
        et100.setOnClickListener(v -> {
            etOtherMoney.setText("100");
            changeSelectDefaultRechargeMoney(2);
        });
        // Every change recomputes the start buttons from the trimmed text; any non-empty text,
        // typed or from a preset, clears the preset marks, while emptying the field leaves them as
        // they were.
        etOtherMoney.addTextChangedListener(new TextWatcher() {
            String beforeString = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pattern = s.toString().trim();
                refreshConfirmBtn(pattern);
                if (pattern.length() > 0) {
                    changeSelectDefaultRechargeMoney(-1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        btnStartCharge.setSelected(false);
    }

    /**
     * The start button is selected only when the amount is non-empty, the device is enabled and a
     * car is chosen; e.g. "50" on an idle connector with the car placeholder still showing leaves
     * it unselected. The timer button's enabled state is only updated when there is text, so an
     * empty field keeps its last value.
     */
    private void refreshConfirmBtn(String pattern) {
        // 如果输入框没有文字，不可以点击充电
        // ||
        // 如果未选择车牌时，不可点击充电
        if (TextUtils.isEmpty(pattern)) {
            btnStartCharge.setSelected(false);
        } else {
            btn_start_with_timer.setEnabled(deviceEnable);
            btnStartCharge.setSelected(deviceEnable && isSelectCar());
        }
    }

    @BindView(3850)
    TextView et100;
    @BindView(3851)
    TextView et30;
    @BindView(3852)
    TextView et50;

    private CommonDialog reservationCancelDialog;
    private CommonDialog reservationNoMyDialog;

    /**
     * Indexes 0, 1 and 2 mark the 30, 50 and 100 presets; any other index, such as the watcher's
     * -1, clears all three.
     */
    private void changeSelectDefaultRechargeMoney(int index) {
        et30.setSelected(index == 0);
        et50.setSelected(index == 1);
        et100.setSelected(index == 2);
    }

    /**
     * Guard read by startChargeDevice to answer a second start with a toast instead of another
     * request.
     */
    private boolean starting;
    /**
     * True between onResume and onPause; the poll task and the bind-car event branch both read it.
     */
    private boolean isCurrentPage = false;
    /**
     * volatile because the poll task writes it on the executor thread while onResume reads it on
     * the main thread.
     */
    private volatile boolean startPollPending = false;
    /**
     * Starts true and is cleared after the first jump to the charging order detail, so repeated
     * success statuses open that screen only once.
     */
    private boolean isSkiped = true;
    /**
     * Set by the payment-success event; after that the start button skips validation and pre-pay
     * and starts the device directly.
     */
    private boolean paySuccess = false;
    /**
     * Scheduled-start plan from the set-plan event; null or an empty displayTime means no plan,
     * and its selectTimeForRequest is sent as scheduledTime in pre-pay.
     */
    private DateTimerPicker.TimeEventData timerData;

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charge_device_details;
    }

    @Override
    protected void initData() {
        // Created before the details request so that polling started later has an executor to
        // schedule on.
        buzzerTimer = ExecutorUtil.getInstance().newScheduledThreadPool(1);
        initLayout();
        // A missing connectorId extra yields 0 and a missing thirdCode yields null; passing
        // initData true makes the response fill the view and run the reservation check.
        connectorId = getIntent().getLongExtra("connectorId", 0);
        thirdCode = getIntent().getStringExtra("thirdCode");
        getChargeDeviceDetail(connectorId, thirdCode, true);

        // With no bound cars the placeholder "请绑定车辆" is shown; isSelectCar rejects it and a tap on
        // the car row then opens the add-car screen.
        List<CarEntity> carList = UserManager.getCarList(mActivity);
        if (!carList.isEmpty()) {
            setDefaultPlateNum(carList);
        } else {
            tvCarNum.setText("请绑定车辆");
        }
    }

    /**
     * Picks the default car among those with plateColor 2 and shows its plate, or "请选择车牌" when
     * none match.
     */
    private void setDefaultPlateNum(List<CarEntity> carList) {
        String plateString = "请选择车牌";
        if (carList != null && carList.size() > 0) {
            // Walking from the end means the lowest matching index, assigned last, wins: with
            // plateColor 2 at indexes 0 and 2, index 2 is taken first and then overwritten by
            // index 0.
            for (int i = carList.size() - 1; i >= 0; i--) {
                //存在多辆 plateColor 为 2 的车辆时，取列表中最靠前的一辆作为默认值
                CarEntity item = carList.get(i);
                if (item.plateColor == 2) {
                    plateNumber = item.plateNumber;
                    carId = item.carId;
                    plateString = plateNumber;
                }
            }
        }

        // When nothing matches, plateNumber and carId keep whatever they held before, while the
        // placeholder text makes isSelectCar return false.
        tvCarNum.setText(plateString);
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
    protected void onResume() {
        super.onResume();
        this.isCurrentPage = true;
        // A status check that came due while paused runs here; the flag is cleared before the call
        // so each deferral runs once.
        if (startPollPending) {
            startPollPending = false;
            checkStartChargeStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on a due re-check only sets startPollPending, and a bind-car event reloads the
        // car list.
        this.isCurrentPage = false;
    }

    /**
     * These three are set by getChargeStatus from the station's reservation list and decide
     * whether an order-state query follows.
     */
    private boolean isHasReservarion = false;//是否有预约
    private boolean isReservationDevice = false;//是否是预约的设备
    private ChargeStatesListEntity reservationStateEntity;//预约实体

    /**
     * 获取设备详情
     */
    public void getChargeDeviceDetail(long connectorId, String thirdCode, boolean initData) {
        // Sends null for a connectorId of 0 or an empty thirdCode; only with initData true does a
        // successful response fill the view and start the reservation check, otherwise the
        // entities are only stored.
        final ChargeDeviceDetailsRequest request = new ChargeDeviceDetailsRequest();
        if (connectorId == 0L) {
            request.connectorId = null;
        } else {
            request.connectorId = connectorId;
        }

        if (TextUtils.isEmpty(thirdCode)) {
            request.thirdCode = null;
        } else {
            request.thirdCode = thirdCode;
        }

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeDeviceDetails(request).enqueue(new CommonCallback<CommonResponse<ChargeDeviceDetailsResponse>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeDeviceDetailsResponse>> call, CommonResponse<ChargeDeviceDetailsResponse> response) {
                // A response without a value leaves the stored entities and the view untouched,
                // and onFail is empty, so a failed request changes nothing either.
                if (response.value != null) {
                    chargeDeviceEntity = response.value.connectorDetails;
                    feeDetailsEntity = response.value.feeDetails;
                    if (initData) {
                        setDataForView();
                        // The reservation check gets the connector just received and reads its
                        // stationId, connectorId and status.
                        getChargeStatus(chargeDeviceEntity);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onFail(Call<CommonResponse<ChargeDeviceDetailsResponse>> call, int code, String message) {
            }
        });
    }

    /**
     * 检测预约设备时给予的状态
     * 5：预留 1：空闲，设备可用 2：已插枪，设备可用
     */
    private boolean isCheckMyChargeStatu(){
        // The same status set for which setDeviceState enables the device; it reads
        // chargeDeviceEntity, so it is only called after details have arrived.
        return chargeDeviceEntity.status == 5 || chargeDeviceEntity.status == 1 || chargeDeviceEntity.status == 2;
    }

    /**
     * 获取预约状态列表
     */
    private void getChargeStatus(final ChargeDeviceEntity chargeDeviceEntity) {
        // Scans the station's state list for type 1 entries at this connector's station; the
        // result fills the three reservation fields and chooses between the occupy dialog,
        // nothing, or an order-state query.
        final RetrofitHttpRequestManager requestManager = RetrofitHttpRequestManager.getInstance();
        requestManager.mHttpHelper.getChargeStatesList().enqueue(new CommonCallback<CommonResponse<List<ChargeStatesListEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ChargeStatesListEntity>>> call, CommonResponse<List<ChargeStatesListEntity>> response) {
                // Each matching entry is stored, so when several exist and none names this
                // connector the last one is kept; an entry naming this connector marks it as the
                // reserved device and ends the scan. stationId and connectorId are compared with
                // equals.
                for (ChargeStatesListEntity entity : response.value) {
                    //类型为1代表预约充电
                    if (entity.type == 1 && entity.stationId.equals(chargeDeviceEntity.stationId)) {//如果有预约，非预约设备不可用
                        isHasReservarion = true;
                        reservationStateEntity = entity;
                        if (reservationStateEntity.connectorId.equals(chargeDeviceEntity.connectorId)) {
                            //如果订阅消息中的connectorId和当前设备的相同,则为预约设备
                            isReservationDevice = true;
                            break;
                        } else {
                            isReservationDevice = false;
                        }
                    }
                }
                // With no reservation at this station, a status-5 connector shows the occupy
                // dialog, which closes the screen on either button; any other status allows
                // charging.
                if (!isHasReservarion) {
                    //无预约状态下也有可能是预留抢占的设备
                    if (chargeDeviceEntity.status == 5)
                        showWarnOccupyDialog();
                    return;
                }

                // Nothing more is checked when this is the reserved connector or its status is
                // outside 1, 2 and 5; otherwise the stored reservation's businessId is parsed to a
                // long and its order state queried.
                if (isReservationDevice || !isCheckMyChargeStatu()) {//如果是预约的设备，可直接进入充电，状态不正确不可充电
                    return;
                }


                /**
                 * 从订阅消息中获取当前账户的订单ID，查询是否是我的预约订单，如果不是存在二次预约，提示用户进行取消或者充电等操作
                 */
                getChargeOrderState(Long.parseLong(reservationStateEntity.businessId));

            }
        });
    }

    /**
     * @param orderId      查询当前的预约订单状态
     */
    private void getChargeOrderState(final long orderId) {

        /**
         * 判断当前预约订单是不是属于我的预约订单，场景如二次预约，A在M预约，B在N预约，当A使用我的订单充电时，充电发现当前站内存在用户B的预约，
         * 此时需要提示用户需要进行取消或者去账户中时事处理
         */
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeOrderState(orderId).enqueue(new CommonCallback<CommonResponse<ChargeOrderStateQueryEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeOrderStateQueryEntity>> call, CommonResponse<ChargeOrderStateQueryEntity> response) {
                // Type 1 passes isCancel true with value.money as the fee, type 2 passes false
                // with 0, type 3 toasts response.desc, and any other value does nothing; onFail is
                // empty.
                ChargeOrderStateQueryEntity value = response.value;
                switch (value.appoinmentOrderType) {
                    case 1://当前状态状态属于自己的订单
                        showWarnNoMyReservationDialog(true,orderId, value.money);
                        break;
                    case 2://当前状态状态不属于自己的订单
                        showWarnNoMyReservationDialog(false,orderId, 0);
                        break;
                    case 3://当前状态状态无效
                        AIparkToastUtil.showToastShort(response.desc);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(Call<CommonResponse<ChargeOrderStateQueryEntity>> call, int code, String message) {
            }
        });
    }

    /**
     * With isCancel true the left button opens the fee confirmation; with false it routes to the
     * reservation cancel screen carrying orderId. The right button opens the reservation result
     * screen with orderId either way, and dismissing by back or an outside touch finishes this
     * activity.
     */
    private void showWarnNoMyReservationDialog(boolean isCancel,final long orderId,int feeCount) {
        reservationNoMyDialog = new CommonDialog(mActivity);
        reservationNoMyDialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                if (isCancel) {
                    showCancelReservationConfirmDialog(orderId, feeCount);
                } else {
                    ChargeReservationCancelVo cancelVo = new ChargeReservationCancelVo();
                    cancelVo.elecAppointmentOrderId = orderId;
                    ARouterManager.ChargeComponent.skipToChargeReservationOrderCancelActivity(cancelVo);
                }
            }

            @Override
            public void rightCallBack() {
                if (isCancel) {
                    ChargeReservationOrderVo vo = new ChargeReservationOrderVo();
                    vo.reservationId = orderId;
                    ARouterManager.ChargeComponent.skipToChargeReservationOrderResultActivity(vo);
                } else {
                    ChargeReservationOrderVo vo = new ChargeReservationOrderVo();
                    vo.reservationId = orderId;
                    ARouterManager.ChargeComponent.skipToChargeReservationOrderResultActivity(vo);
                }
            }
        });
        Dialog dialog = reservationNoMyDialog.showTwoButtonDialog("", "您已预约充电泊位，请您到预约泊位充电。如需更换充电泊位，请先取消预约订单。", "取消预约", "查看预约");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

    }

    /**
     * Confirms cancellation with its fee, which arrives in fen and is shown divided by 100: 550
     * shows 5.5. The left button closes the screen, the right sends the cancel request, and back
     * cannot dismiss the dialog.
     */
    private void showCancelReservationConfirmDialog(final long orderId, int feeCount) {
        reservationCancelDialog = new CommonDialog(mActivity);
        reservationCancelDialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                finish();
            }

            @Override
            public void rightCallBack() {
                cancelChargeReservation(orderId);
            }
        });
        reservationCancelDialog.showTwoButtonDialog("", "将为您取消预约订单\n扣除预约费用" + ((float) feeCount / 100) + "元", "取消", "确定").setCancelable(false);
    }


    /**
     * 取消充电预约
     */
    private void cancelChargeReservation(final long orderId) {
        // Only reached from the fee confirmation, so both dialog fields are set when success
        // closes them. The cancel action posted afterwards also reaches this activity, which
        // closes reservationNoMyDialog again behind a null check.
        final ChargeReservationCancelRequest request = new ChargeReservationCancelRequest();
        request.appointmentOrderId = orderId;
        request.cancelType = 3;//固定字段
        //        发送http请求取消预约充电
        RetrofitHttpRequestManager.getInstance().mHttpHelper.cancelChargeReservation(request).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                AIparkToastUtil.showToastShort("取消成功");
                reservationCancelDialog.cancelDialog();
                reservationNoMyDialog.cancelDialog();
                //发送取消预约成功的消息
                ChargeAction action = new ChargeAction("ACTION_CHARGE_RESERVATION_CANCEL", null);
                AIparkEventBusManager.getInstance().sendMessage(action);
            }
        });
    }


    /**
     * Shown when a status-5 connector has no reservation at its station; both buttons close the
     * screen.
     */
    private void showWarnOccupyDialog() {
        CommonDialog commonDialog = new CommonDialog(mActivity);
        commonDialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                finish();
            }

            @Override
            public void rightCallBack() {
                finish();
            }
        });
        commonDialog.showOneButtonDialog("", "该泊位已预留，您的车辆非预约车辆，请选择其他充电枪", "确定");
    }

    /**
     * 设置界面数据
     */
    private void setDataForView() {
        // Fills the view from whichever entities are present: scheduleAllowed == 1 shows the timer
        // button, the explain link is underlined, an empty name shows "--" and an empty parkNo
        // shows the no-number text.
        if (chargeDeviceEntity != null) {
            btn_start_with_timer.setVisibility(chargeDeviceEntity.scheduleAllowed == 1 ? View.VISIBLE : View.GONE);
            tvMoneyExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvDeviceName.setText(TextUtils.isEmpty(chargeDeviceEntity.connectorName) ? "--" : chargeDeviceEntity.connectorName);
            tvParkNum.setText("车位号码：" + ((TextUtils.isEmpty(chargeDeviceEntity.parkNo)) ? "无编号车位" : chargeDeviceEntity.parkNo));
            tvChargePower.setText("功率：" + chargeDeviceEntity.power + "KW");
            tvChargeInterface.setText("充电接口：" + getNationalStandard(chargeDeviceEntity.nationalStandard));
            // setDeviceState runs before the refresh at the end because it sets the deviceEnable
            // that refreshConfirmBtn reads.
            setChargeType(chargeDeviceEntity.chargeType);
            setDeviceState(chargeDeviceEntity.status);
        }
        // The fee time range shows only when both ends are present; the unit price is elecPrice
        // plus servicePrice in fen, formatted as yuan, and shows only when elecPrice is non-zero.
        if (feeDetailsEntity != null) {
            if (!TextUtils.isEmpty(feeDetailsEntity.startTime) && !TextUtils.isEmpty(feeDetailsEntity.endTime))
                tvChargeMoney.setText(feeDetailsEntity.startTime + "-" + feeDetailsEntity.endTime);
            if (feeDetailsEntity.elecPrice != 0)
                tvElectricMoney.setText("电        费：" + PriceUtils.formatFen2Yuan(feeDetailsEntity.elecPrice + feeDetailsEntity.servicePrice) + "元/度");
        }
        // Recomputes the start buttons now that deviceEnable is known, using the amount already in
        // the field.
        refreshConfirmBtn(etOtherMoney.getText().toString().trim());
    }

    /**
     * Code 1 gives "国标2011" and 3 gives "国标2011/2015"; any other value swaps the prefix for "--"
     * and adds nothing, giving "--".
     */
    private String getNationalStandard(int type) {
        String nationalStandard = "";
        String stanNationStr = "国标";
        switch (type) {
            case 1:
                nationalStandard = "2011";
                break;
            case 2:
                nationalStandard = "2015";
                break;
            case 3:
                nationalStandard = "2011/2015";
                break;
            default:
                stanNationStr = "--";
                break;
        }
        return stanNationStr + nationalStandard;
    }

    /**
     * 充电类型 1-直流快充，2-交流慢充
     */
    private void setChargeType(int type) {
        // Hidden first so that any type other than 1 or 2 leaves the label hidden.
        tvChargeType.setVisibility(View.GONE);
        if (type == 1) {
            tvChargeType.setText("直流快充");
            tvChargeType.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tvChargeType.setText("交流慢充");
            tvChargeType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置充电状态/目前系统返回的状态，
     * 0.故障
     * 1.空闲
     * 2.已插枪
     * 3、4.占用
     * 5.预留
     * 255.故障
     * 其他状态不显示
     */
    private void setDeviceState(int chargeStatus) {
        // Shows the label and sets deviceEnable per status; 3 and 4 look alike, as do 0 and 255.
        // Any other status hides the label and leaves deviceEnable at its previous value, false if
        // it was never set.
        tvChargeStatus.setVisibility(View.VISIBLE);
        switch (chargeStatus) {
            case 0:
                tvChargeStatus.setText("故障");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_FF7E70));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_EF9D9B));
                deviceEnable = false;
                break;
            case 1:
                tvChargeStatus.setText("空闲");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_4F6689));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_7991AA));
                deviceEnable = true;
                break;
            case 2:
                tvChargeStatus.setText("已插枪");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_F5B30C));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_F5B30C));
                deviceEnable = true;
                break;
            case 3:
                tvChargeStatus.setText("占用");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_FF6C1A));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_F2935E));
                deviceEnable = false;
                break;
            case 4:
                tvChargeStatus.setText("占用");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_FF6C1A));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_F2935E));
                deviceEnable = false;
                break;
            case 5:
                tvChargeStatus.setText("预留");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_517AF4));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_517AF4));
                deviceEnable = true;//充电状态为5时，代表预留状态
                break;
            case 255:
                tvChargeStatus.setText("故障");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_FF7E70));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_EF9D9B));
                deviceEnable = false;
                break;
            default:
                tvChargeStatus.setVisibility(View.GONE);
                break;
        }
    }

    //输入充电的按钮
    private boolean canStartCharge() {
        // Checks in order: device enabled (toast), car chosen, amount present and non-zero, amount
        // at most 1000; the first failure shows its message and returns false. "1000" passes and
        // "1001" is rejected. mInputMoney is refreshed along the way.
        mInputMoney = etOtherMoney.getEditableText().toString().trim();
        //设备当前不可用
        if (!deviceEnable) {
            showShortToast("设备当前不可用");
            return false;
        }
        //车牌号为空
        if (!isSelectCar()) {
            showStartConfirmDialog(R.mipmap.charge_start_error, "请选择充电车辆", null);
            return false;
        }
        //input为0
        if (TextUtils.isEmpty(mInputMoney) || Integer.parseInt(mInputMoney) == 0) {
            showStartConfirmDialog(R.mipmap.charge_start_error, "请选择充电金额", null);
            return false;
        }
        //输入大于1000快充限制
        if (Integer.parseInt(mInputMoney) > 1000) {
            showStartConfirmDialog(R.mipmap.charge_start_error, "请输入小于1000的金额", null);
            return false;
        }
        return true;
    }


    /**
     * tv_money_explain opens the fee details with both entities; the car row opens add-car while
     * the bind placeholder shows, otherwise the car chooser with the current plate; the timer
     * button validates as for a start and opens the start-time picker with any existing plan's
     * display time.
     */
    @OnClick({R2.id.btn_start_charge, R2.id.tv_money_explain, R2.id.tv_car_num, R2.id.btn_start_with_timer
            , R2.id.tv_input_money_tip})
    public void onViewClicked(View view) {
        // Fast double taps are ignored. After a payment-success event the device is started
        // directly; before that the input is validated and a pre-pay order placed.
        if (view.getId() == R.id.btn_start_charge) {
            if (AppUtils.isFastDoubleClick()) {
                return;
            }
            if (paySuccess) {
                showLoadingDialog("   正在开启充电   ");
                startChargeDevice();
            } else if (canStartCharge()) {
                chargePrePay();
            }
        } else if (view.getId() == R.id.tv_money_explain) {
            ARouterManager.ChargeComponent.skipToChargeFeeDetailsActivity(chargeDeviceEntity, feeDetailsEntity);
        } else if (view.getId() == R.id.tv_car_num) {
            if (tvCarNum.getText().toString().trim().contains("绑定车辆")) {
                ARouterManager.UserComponent.skipToAddCarActivity(3, 2);
            } else {
                ARouterManager.ChargeComponent.skipToChooseCarActivity(mActivity, plateNumber);
            }
        } else if (view.getId() == R.id.btn_start_with_timer) {
            if (canStartCharge()) {
                ARouterManager.ChargeComponent.skipToChargeStartTime(timerData != null ? timerData.displayTime : "", chargeDeviceEntity, feeDetailsEntity);
            }
        }
    }

    /**
     * Builds the pre-pay request from the connector, the chosen car, any plan time and the amount;
     * any parse failure prints its trace and sends nothing.
     */
    private void chargePrePay() {
        mInputMoney = etOtherMoney.getEditableText().toString().trim();
        final ChargeStartRequest request = new ChargeStartRequest();
        try {
            request.connectorId = Long.parseLong(chargeDeviceEntity.connectorId);
            request.stationId = Long.parseLong(chargeDeviceEntity.stationId);
            request.carId = Long.parseLong(carId);
            // scheduledTime is the plan's request time, or empty with no plan; the next line
            // converts whole yuan to fen, so "30" becomes 3000.
            request.scheduledTime = timerData != null ? timerData.selectTimeForRequest : "";
            //金额以分为单位
            request.money = Integer.parseInt(mInputMoney) * 100;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        RetrofitHttpRequestManager.getInstance().mHttpHelper.chargePrePay(request).enqueue(new CommonCallback<CommonResponse<ChargeStatusResponse>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeStatusResponse>> call, CommonResponse<ChargeStatusResponse> response) {

                // A usable response carries value and its result; it is kept in preOrderResponse,
                // and the payment dialog gets the same fen amount with the connector's operationId
                // and the result's paymentId as strings.
                if (response != null && response.value != null && response.value.result != null) {
                    preOrderResponse = response.value;
                    DialogPaymentUtils.showChargePayDialog(mActivity, request.money, chargeDeviceEntity.operationId + "", response.value.result.paymentId + "");
                } else {
                    ToastUtils.showShortToast(mActivity, "下单失败，请稍后重试");
                }
            }

            @Override
            public void onFail(Call<CommonResponse<ChargeStatusResponse>> call, int code, String message) {
                // A failure shows the server message in a tips dialog whose confirm does nothing
                // further.
                CommonDialog.showTips(mActivity, "下单失败",
                        "\n" + message,
                        getResources().getString(R.string.common_confirm)
                        , dialog -> {
                        });
            }
        });
    }

    /**
     * 开始充电
     */
    private void startChargeDevice() {
        // While a start or its polling is under way, a repeated start only shows a toast.
        if (starting) {
            showShortToast("正在开启充电，请稍后");
            return;
        }

        // Ids and the amount are parsed again from current state, the amount as the typed whole
        // number; a parse failure returns before starting is set.
        mInputMoney = etOtherMoney.getEditableText().toString().trim();
        long connectorId;
        long stationId;
        long carId;
        int money;
        try {
            connectorId = Long.parseLong(chargeDeviceEntity.connectorId);
            stationId = Long.parseLong(chargeDeviceEntity.stationId);
            carId = Long.parseLong(this.carId);
            money = Integer.parseInt(mInputMoney);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Set only after every parse succeeds. It is cleared on any result other than 0 and when
        // polling ends.
        starting = true;
        // ChargeController reports a result code and the loading dialog is hidden for every one: 0
        // means the start was accepted and polling begins, 64 shows a tip that the balance is too
        // low, and any other code only clears starting.
        ChargeController.getInstance(mActivity).getStartCharge(connectorId, stationId, carId, money, result -> {
            hideDialog();
            switch (result) {
                case 0:
                    // A failed earlier start shut the executor down; each accepted start polls
                    // afresh, with its own 60 seconds.
                    if (buzzerTimer.isShutdown()) {
                        buzzerTimer = ExecutorUtil.getInstance().newScheduledThreadPool(1);
                    }
                    // startTime 0 makes the next check open a fresh 60-second window; the start
                    // button stays selected during the start.
                    startTime = 0;
                    horizontalProgressDialog.showDialog("正在开启", "请确保车辆停放正确，并保证充电枪已插好");
                    btnStartCharge.setSelected(true);
                    checkStartChargeStatus();
                    break;
                case 64:
                    starting = false;
                    btnStartCharge.setPressed(false);
                    CommonDialog.showTips(mActivity, "您的账号余额不足，请充值后再开启充电", getResources().getString(R.string.common_confirm),
                            getResources().getString(R.string.common_cancel),
                            false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    break;
                default:
                    starting = false;
                    break;
            }
        });
    }

    private long startTime = 0;

    /**
     * 当前充电状态是否可以充电检测
     */
    private void checkStartChargeStatus() {
        // One status check: it closes the screen once the 60-second window has passed, otherwise
        // asks the server and acts on chargingStatus. The first call comes from a 0 result in
        // startChargeDevice, later ones from the scheduled task or onResume.
        final ChargeStartRequest request = new ChargeStartRequest();
        request.connectorId = Long.parseLong(chargeDeviceEntity.connectorId);
        request.stationId = Long.parseLong(chargeDeviceEntity.stationId);

        // The 60-second limit counts from the first status check of this start. If more than 60 s
        // have passed when the next check is due, the screen closes without another request.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        } else {
            // E.g. with startTime at 10 000 ms, a check due at 71 000 ms sees 61 000 ms elapsed
            // and finishes the screen.
            if (System.currentTimeMillis() - startTime > 60 * 1000) {
                finish();
                return;
            }
        }


        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStartChargeStatusCheck(request).enqueue(new CommonCallback<CommonResponse<ChargeStatusResponse>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeStatusResponse>> call, CommonResponse<ChargeStatusResponse> response) {
                final ChargeStatusResponse value = response.value;
                //状态为1时每2秒重新检测，状态为2或4时进入充电订单详情，其余视为开启失败
                final int chargeStatus = value.chargingStatus;
                final long chargingRecordId = value.chargingRecordId;
                // Status 1 means still starting: check again 2 seconds later on the executor's
                // single thread. Once the executor has been shut down it accepts no new tasks, so
                // a status of 1 only clears starting until the next accepted start replaces it.
                if (chargeStatus == 1) {
                    if (!buzzerTimer.isShutdown()) {
                        buzzerTimer.schedule(new Runnable() {
                            @Override
                            public void run() {
                                // A check that comes due while this screen is paused is deferred
                                // and runs again in onResume.
                                if (isCurrentPage) {
                                    checkStartChargeStatus();
                                } else {
                                    startPollPending = true;
                                }
                            }
                        }, 2, TimeUnit.SECONDS);
                    } else {
                        starting = false;
                    }
                } else if (chargeStatus == 2 || chargeStatus == 4) {
                    // Status 2 or 4 ends polling: the executor is shut down, the progress dialog
                    // closed, and the order detail opened once, through isSkiped, with the record
                    // id and status.
                    if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
                        buzzerTimer.shutdown();
                    }
                    horizontalProgressDialog.cancelWaiteDialog();
                    if (isSkiped) {
                        ARouterManager.ChargeComponent.skipToChargingOrderDetailActivity(chargingRecordId, chargeStatus, false);
                        isSkiped = false;
                    }
                    starting = false;
                } else {
                    // Any other status, like a failed request, goes through onStartDeviceFail,
                    // which also stops the executor, and then clears starting.
                    onStartDeviceFail("开始充电失败");
                    starting = false;
                }
            }

            @Override
            public void onFail(Call<CommonResponse<ChargeStatusResponse>> call, int code, String message) {
                onStartDeviceFail(message);
                starting = false;
            }
        });

    }

    /**
     * Stops polling, closes the progress dialog and toasts the tip; both the non-success status
     * and the request failure route here.
     */
    private void onStartDeviceFail(String tip) {
        if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
            buzzerTimer.shutdown();
        }
        horizontalProgressDialog.cancelWaiteDialog();
        ToastUtils.showShortToast(mActivity, tip);
    }

    /**
     * 判断是否选择车辆
     */
    private boolean isSelectCar() {
        // Decided from the shown text, not from carId: the placeholders "请绑定车辆" and "请选择车牌"
        // contain the checked phrases, and any other text counts as a chosen car.
        if (tvCarNum.getText().toString().trim().contains("绑定车辆"))
            return false;
        if (tvCarNum.getText().toString().trim().contains("选择车牌"))
            return false;

        return true;
    }

    //选择车牌返回判断
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request and result codes from Constants are handled; the returned UserCarVo
        // sets plate and car id, authStatus 1 shows the plate as is and any other value masks its
        // middle, then the start buttons are recomputed.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE && resultCode == Constants.RESULT_CODE) {
            UserCarVo userCarVo = (UserCarVo) data.getSerializableExtra("userCarVo");
            plateNumber = userCarVo.plateNumber;
            carId = userCarVo.carId;
            plateNumber = userCarVo.authStatus == 1 ? plateNumber : StringUtils.hideMiddlePlateString(plateNumber);
            tvCarNum.setText(plateNumber);
            refreshConfirmBtn(etOtherMoney.getTextEx().trim());
        }
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before this subscriber registers
     * is still received; events are told apart by class and type string.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        Log.e("ChargeDeviceDetail", "onMessageEvent:" + event.getType());
        if (event instanceof UserActivityAction) {
            if (event.getType().equals("bindCarSuccess")) {
                // The car list is reloaded only while this screen is not in front; with a single
                // car it is taken directly, otherwise setDefaultPlateNum chooses among them.
                if (!isCurrentPage) {
                    //绑定车辆成功，默认使用当前车辆车牌号
                    ChargeController.getInstance(mActivity).getCars(new CommonControllerCallBack() {
                        @Override
                        public void callBack(Object value) {
                            List<CarEntity> carList = (List<CarEntity>) value;
                            if (!carList.isEmpty()) {
                                if (carList.size() == 1) {
                                    plateNumber = carList.get(0).plateNumber;
                                    carId = carList.get(0).carId;
                                    // Plates with authStatus 1 are shown formatted; any other
                                    // value shows the plate with its middle hidden.
                                    plateNumber = 1 == carList.get(0).authStatus ? StringUtils.formatPlateNum(plateNumber) : StringUtils.hideMiddlePlateString(plateNumber);
                                    tvCarNum.setText(plateNumber);
                                } else {
                                    setDefaultPlateNum(carList);
                                }
                            }
                        }
                    });
                }
            } else if ("paymentSuccess".equals(event.getType())) {
                Log.e("ChargeDeviceDetail", "onMessageEvent-ACTION_PAYMENT_SUCCESS:" + event.getType());
                // With a plan that has a display time, the countdown UI is cleared but timerData
                // kept, and if a pre-pay result exists the order detail opens with it and the
                // screen finishes. Without a plan, unless this is a fast double trigger, the start
                // runs two seconds later on the main thread through the status label's
                // postDelayed.
                paySuccess = true;
                btnStartCharge.setText("开启充电");
                btnStartCharge.setPressed(true);
                if (timerData != null && !TextUtils.isEmpty(timerData.displayTime)) {//定时充电
                    clearChargeAppointPlanTimer(false);
                    if (preOrderResponse != null) {
                        ARouterManager.ChargeComponent.skipToChargingOrderDetailActivity(preOrderResponse.chargingRecordId, preOrderResponse.chargingStatus, true, true);
                        finish();
                    }
                } else {
                    if (!AppUtils.isFastDoubleClick()) {
                        showLoadingDialog("   正在开启充电   ");
                        tvChargeStatus.postDelayed(() -> startChargeDevice(), 2000);
                    }
                }
            }
        } else if (event instanceof ChargeAction && event.getType().equals("ACTION_CHARGE_RESERVATION_CANCEL")) {
            // Closes the existing-reservation dialog after a cancel, including the one posted by
            // cancelChargeReservation.
            if (reservationNoMyDialog != null)
                reservationNoMyDialog.cancelDialog();
        } else if ("action_charge_set_plan_start_time".equals(event.getType())) {
            // The set-plan event's data replaces timerData and restarts the payment countdown; the
            // cancel-plan event drops the plan entirely.
            timerData = (DateTimerPicker.TimeEventData) event.getData();
            startOrCancelChargeTask();
        } else if ("action_charge_cancel_plan_start_time".equals(event.getType())) {
            clearChargeAppointPlanTimer(true);
        }
    }

    /**
     * Syncs the timer button, tip and start button to whether a plan exists. With a plan the start
     * button shows a five-minute pay countdown whose end clears the plan UI; without one, any
     * running countdown is stopped.
     */
    private void startOrCancelChargeTask() {
        boolean hasPlan = timerData != null && !TextUtils.isEmpty(timerData.displayTime);
        btn_start_with_timer.setSelected(hasPlan);
        btn_start_with_timer.setText(getString(hasPlan ? R.string.common_charge_device_cancel_start_time : R.string.common_charge_device_start_on_time));
        tvChargeTip.setText(hasPlan ? getString(R.string.charge_start_timer_tip, DateUtil.getChineseTime(timerData.selectTimeForRequest)) : getString(R.string.charge_start_fail_tip));

        if (hasPlan) {
            btnStartCharge.setText("去支付\n(05:00)");
            // The timer is built once and reused; cancel then start restarts it from five minutes
            // each time a plan is set.
            if (chargePlanTimer == null) {
                chargePlanTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntil) {
                        // E.g. 299 000 ms left gives l 299, mm 4 and ss 59 before zero-filling;
                        // within five minutes l stays under 3600, so mm is the whole minutes.
                        long l = millisUntil / 1000;
                        long mm = (l % 3600) / 60;
                        long ss = (l - mm * 60);
                        btnStartCharge.setText(String.format("去支付\n(%s)", DateUtil.fillZeroStr(mm + "") + ":" + DateUtil.fillZeroStr(ss + "")));
                    }

                    @Override
                    public void onFinish() {
                        clearChargeAppointPlanTimer(false);
                    }
                };
            }
            chargePlanTimer.cancel();
            chargePlanTimer.start();

        } else {
            if (chargePlanTimer != null) {
                chargePlanTimer.cancel();
            }
        }
    }

    /**
     * Restores the start button, timer button and tip to their no-plan text and drops the
     * countdown. clearTimer true also drops timerData, so later pre-pays send an empty
     * scheduledTime; false keeps it, as on payment success or countdown end.
     */
    private void clearChargeAppointPlanTimer(boolean clearTimer) {
        if (clearTimer) {
            timerData = null;
        }
        btnStartCharge.setText("去支付");
        btn_start_with_timer.setSelected(false);
        btn_start_with_timer.setText(getString(R.string.common_charge_device_start_on_time));
        tvChargeTip.setText(getString(R.string.charge_start_fail_tip));
        if (chargePlanTimer != null)
            chargePlanTimer.cancel();
        chargePlanTimer = null;
    }

    private CountDownTimer chargePlanTimer;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Shuts down the polling executor so it accepts no new re-checks once the screen is
        // destroyed.
        if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
            buzzerTimer.shutdown();
        }
    }

    /**
     * 显示提示框
     */
    private void showStartConfirmDialog(int ivDrawableSrc, String tvTitle, View.OnClickListener confirmClickLis) {
        // Inflates a tip layout with an icon and text; tapping the icon dismisses the dialog and
        // then runs confirmClickLis when one is given. The three callers in canStartCharge pass
        // null.
        View dView = View.inflate(this, R.layout.charge_dialog_confirm, null);
        ImageView ivIcon = dView.findViewById(R.id.ivIcon);
        TextView tvTip = dView.findViewById(R.id.tvTip);
        ivIcon.setBackgroundResource(ivDrawableSrc);
        tvTip.setText(tvTitle);
        Dialog startDialog = CommonDialog.showCustomCanceldDialog(this, dView, null);
        ivIcon.setOnClickListener(v -> {
            startDialog.dismiss();
            if (confirmClickLis != null) confirmClickLis.onClick(v);
        });

    }
}
