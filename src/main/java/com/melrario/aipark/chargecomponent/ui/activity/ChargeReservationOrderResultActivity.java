/*
 * Shows one charging reservation's details, and offers cancelling while it is still booked.
 * ARouter injects vo in initData, and every onResume re-fetches the detail by vo.reservationId.
 * Because of that re-fetch, the state shown is current again after returning from the cancel
 * screen. The response fills the text views and decides whether the cancel button shows. The
 * button opens the cancel screen with the same reservation id.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationOrderDetailEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationCancelVo;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationOrderVo;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;

import retrofit2.Call;

/**
 * 充电预约订单详情，已预约的订单可取消
 */
public class ChargeReservationOrderResultActivity extends MVCBaseActivity {
    @Autowired
    ChargeReservationOrderVo vo;
    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.tv_station_name)
    TextView tvStationName;
    @BindView(R2.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.btn_cancel_reservation)
    TextView btnCancelReservation;

    /**
     * Indexed by appointmentStatus: 0 booked, 1 completed, 2 cancelled, 3 expired. The status must
     * lie in 0 to 3, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] STATES = {"已预约", "已完成", "已取消", "已失效"};

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_reservation_result;
    }

    @Override
    protected void initData() {
        // Must fill vo before onResume reads vo.reservationId.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从取消页面返回时刷新状态
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeReservationOrderDetail(vo.reservationId).enqueue(new CommonCallback<CommonResponse<ChargeReservationOrderDetailEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ChargeReservationOrderDetailEntity>> call, CommonResponse<ChargeReservationOrderDetailEntity> response) {
                ChargeReservationOrderDetailEntity entity = response.value;
                // The server status picks the label directly. For example, 2 shows the cancelled
                // label.
                tvState.setText(STATES[entity.appointmentStatus]);
                tvStationName.setText(entity.stationName);
                tvCarNum.setText(entity.plateNumber);
                // Start and end times are formatted together by DateUtil, which is given the
                // pattern the times are parsed with.
                tvTime.setText(DateUtil.formateTimeByChargeReservation(entity.startTime, entity.endTime, "yyyy-MM-dd HH:mm:ss"));
                // The amount is formatted by PriceUtils.formatFen2Yuan, then the 元 suffix is
                // appended.
                tvMoney.setText(PriceUtils.formatFen2Yuan(entity.money) + "元");
                // 0：已预约
                btnCancelReservation.setVisibility(entity.appointmentStatus == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R2.id.btn_cancel_reservation)
    public void onClick() {
        ChargeReservationCancelVo cancelVo = new ChargeReservationCancelVo();
        // The reservation id travels as elecAppointmentOrderId, which the cancel screen sends to
        // the server as appointmentOrderId.
        cancelVo.elecAppointmentOrderId = vo.reservationId;
        ARouterManager.ChargeComponent.skipToChargeReservationOrderCancelActivity(cancelVo);
    }
}
