/*
 * Screen that confirms cancelling a charging reservation. initData has ARouter inject the vo
 * passed in by the caller, and the confirm button sends a cancel request for that order. On
 * success it shows a toast, sends a reservation-cancel ChargeAction over the app event bus and
 * finishes. The detail screen then re-fetches its state in its own onResume.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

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
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeReservationCancelRequest;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationCancelVo;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import retrofit2.Call;

/**
 * 取消充电预约订单
 */
public class ChargeReservationCancelActivity extends MVCBaseActivity {
    @Autowired
    ChargeReservationCancelVo vo;

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_reservation_cancel;
    }

    @Override
    protected void initData() {
        // Must have filled vo before the confirm button is pressed, since onClick reads
        // vo.elecAppointmentOrderId.
        ARouter.getInstance().inject(this);
    }

    @OnClick(R2.id.btn_confirm_cancel)
    public void onClick() {
        ChargeReservationCancelRequest request = new ChargeReservationCancelRequest();
        request.appointmentOrderId = vo.elecAppointmentOrderId;
        request.cancelType = 3;//固定字段
        // Only success is handled here. A failed request leaves the screen open, and the failure
        // goes to CommonCallback's own onFail handling.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.cancelChargeReservation(request).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                showShortToast("取消成功");
                // Listeners for ACTION_CHARGE_RESERVATION_CANCEL are told through the event bus,
                // with a null payload.
                AIparkEventBusManager.getInstance().sendMessage(new ChargeAction(ChargeAction.ACTION_CHARGE_RESERVATION_CANCEL, null));
                finish();
            }
        });
    }
}
