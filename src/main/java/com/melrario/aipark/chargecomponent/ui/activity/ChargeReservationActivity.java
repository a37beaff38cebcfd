/*
 * Lets the user reserve charging at the station given by stationId. initData injects that id,
 * preselects the first saved car and loads the station's available fast and slow counts. The
 * reserve button validates input and sends a reservation request; only after that succeeds does it
 * send a make-order request built from the same fields. On order success an event is posted, the
 * result page opens with the returned order id, and this page closes. The car can be changed
 * through a chooser page whose result arrives in onActivityResult.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.chargecomponent.ChargeAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.constants.Constants;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeReservationMakeOrderRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeReservationRequest;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceInfo;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationMakeOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationOrderVo;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.UserCarVo;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.List;

import retrofit2.Call;

/**
 * 预约充电：选择快充/慢充、车辆和预充金额，校验后生成预约订单
 */
public class ChargeReservationActivity extends MVCBaseActivity {
    /**
     * Set by injection in initData; it stays 0 if the launch intent carries no stationId extra.
     */
    @Autowired
    long stationId;
    @BindView(R2.id.tv_reservation_num)
    TextView tvReservationNum;
    @BindView(R2.id.rb_fast)
    RadioButton rbFast;
    @BindView(R2.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R2.id.et_money)
    EditText etMoney;

    /**
     * Null until a car is preselected or chosen; reserve refuses to send while it is empty.
     */
    private String carId;

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_reservation;
    }

    @Override
    protected void initData() {
        // Injection must run before stationId is read below; without it the device-info request
        // and both later requests would use 0.
        ARouter.getInstance().inject(this);
        List<CarEntity> carList = UserManager.getCarList(mActivity);
        // With no saved cars, carId and the plate text stay unset until a car comes back from the
        // chooser.
        if (!carList.isEmpty()) {
            carId = carList.get(0).carId;
            tvCarNum.setText(carList.get(0).plateNumber);
        }
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeDeviceInfo(stationId).enqueue(new CommonCallback<CommonResponse<ChargeDeviceInfo>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeDeviceInfo>> call, CommonResponse<ChargeDeviceInfo> response) {
                // Only success is handled. For example, fastNum 3 and slowNum 5 display as
                // 可预约：快充3个，慢充5个.
                tvReservationNum.setText("可预约：快充" + response.value.fastNum + "个，慢充" + response.value.slowNum + "个");
            }
        });
    }

    @OnClick({R2.id.tv_car_num, R2.id.btn_reservation})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_car_num) {
            // The chooser receives the current plate text, and its choice comes back through
            // onActivityResult.
            ARouterManager.ChargeComponent.skipToChooseCarActivity(mActivity, tvCarNum.getText().toString());
        } else if (view.getId() == R.id.btn_reservation) {
            reserve();
        }
    }

    private void reserve() {
        String money = etMoney.getText().toString().trim();
        // The car is checked before the amount, so when both are missing only the car message
        // shows.
        if (TextUtils.isEmpty(carId)) {
            showShortToast("请选择充电车辆");
            return;
        }
        // An amount of 0 is refused in the same way as an empty field.
        if (TextUtils.isEmpty(money) || Integer.parseInt(money) == 0) {
            showShortToast("请输入预充金额");
            return;
        }
        ChargeReservationRequest request = new ChargeReservationRequest();
        request.stationId = stationId;
        request.carId = carId;
        // 1：快充，2：慢充
        request.chargeType = rbFast.isChecked() ? 1 : 2;
        //金额以分为单位
        request.money = Integer.parseInt(money) * 100;
        // makeOrder reuses this request object rather than anything in the response, and runs only
        // if this call succeeds. For example, entering 50 sends money 5000 in both calls.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.chargeReservation(request).enqueue(new CommonCallback<CommonResponse<ChargeReservationEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeReservationEntity>> call, CommonResponse<ChargeReservationEntity> response) {
                makeOrder(request);
            }
        });
    }

    /**
     * Copies the four validated fields, so both calls carry the same station, car, charge type and
     * amount.
     */
    private void makeOrder(ChargeReservationRequest checked) {
        ChargeReservationMakeOrderRequest request = new ChargeReservationMakeOrderRequest();
        request.stationId = checked.stationId;
        request.carId = checked.carId;
        request.chargeType = checked.chargeType;
        request.money = checked.money;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.chargeReservationMakeOrder(request).enqueue(new CommonCallback<CommonResponse<ChargeReservationMakeOrderEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeReservationMakeOrderEntity>> call, CommonResponse<ChargeReservationMakeOrderEntity> response) {
                AIparkEventBusManager.getInstance().sendMessage(new ChargeAction(ChargeAction.ACTION_CHARGE_RESERVATION_SUCCESSL, null));
                ChargeReservationOrderVo vo = new ChargeReservationOrderVo();
                // The order id returned by the server is the only value passed to the result page.
                vo.reservationId = response.value.elecAppointmentOrderId;
                ARouterManager.ChargeComponent.skipToChargeReservationOrderResultActivity(vo);
                finish();
            }
        });
    }

    //选择车牌返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With matching codes, the chooser must return an intent holding a UserCarVo under
        // userCarVo, since data and the extra are used without null checks. The chosen car
        // replaces the first-car default set in initData.
        if (requestCode == Constants.REQUEST_CODE && resultCode == Constants.RESULT_CODE) {
            UserCarVo userCarVo = (UserCarVo) data.getSerializableExtra("userCarVo");
            carId = userCarVo.carId;
            tvCarNum.setText(userCarVo.plateNumber);
        }
    }
}
