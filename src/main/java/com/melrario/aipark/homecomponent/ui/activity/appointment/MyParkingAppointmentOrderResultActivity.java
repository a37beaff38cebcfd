/*
 * Shows the outcome of one parking appointment. initData reads an order id from the launching
 * intent and requests that order's detail. When the response arrives, it fills the park name,
 * plate and start-time views. The "my appointment" link opens the appointment list and closes this
 * page.
 */
package com.melrario.aipark.homecomponent.ui.activity.appointment;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkingAppointmentRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentOrderEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;

import retrofit2.Call;

/**
 * 预约结果：按 appointmentOrderId 查询预约单并显示
 */
public class MyParkingAppointmentOrderResultActivity extends MVCBaseActivity {

    @BindView(R2.id.tv_park_name)
    TextView tvParkName;
    @BindView(R2.id.tv_plate_number)
    TextView tvPlateNumber;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_appointment_result;
    }

    @Override
    protected void initData() {
        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        // The detail screen passes the order id through
        // skipToMyParkingAppointmentOrderResultActivity after its payment dialog returns one; a
        // missing extra leaves the request field null.
        request.appointmentOrderId = getIntent().getStringExtra("appointmentOrderId");
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkingAppointmentOrderDetail(request)
                .enqueue(new CommonCallback<CommonResponse<ParkingAppointmentOrderEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<ParkingAppointmentOrderEntity>> call, CommonResponse<ParkingAppointmentOrderEntity> response) {
                        ParkingAppointmentOrderEntity entity = response.value;
                        // With no order in the response, the three views keep their layout texts.
                        if (entity == null) {
                            return;
                        }
                        tvParkName.setText(entity.parkName);
                        tvPlateNumber.setText("预约车辆：" + entity.plateNumber);
                        tvStartTime.setText("预约时间：" + entity.startTime);
                    }
                });
    }

    @OnClick(R2.id.tv_my_appointment)
    public void onClick() {
        // finish() after navigating removes this result page from the back stack, so backing out
        // of the appointment list does not land here again.
        ARouterManager.HomeComponent.skipToMyParkingAppointmentActivity();
        finish();
    }
}
