/*
 * Lists the member's bound cars and lets each one be deleted. The list always comes from
 * UserManager.requestCarList, whose callback replaces the adapter data, and it is requested on
 * start, after a bindCarSuccess event and after a delete succeeds. Deleting asks for confirmation,
 * sends the delete request with the car id under a loading dialog, then broadcasts an unbind event
 * carrying the removed car before fetching the list again.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.DeleteCarRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 车辆列表: 会员绑定的车辆, 添加(AddCarActivity)和删除, 列表经 UserManager 缓存
 */
@AIparkEventBus
public class CarsActivity extends MVCBaseActivity {
    @BindView(R2.id.rv_cars)
    RecyclerView rvCars;
    @BindView(R2.id.btn_add_car)
    Button btnAddCar;

    private CarAdapter mCarAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_cars;
    }

    @Override
    protected void initData() {
        mCarAdapter = new CarAdapter();
        rvCars.setAdapter(mCarAdapter);
        // Opens the add-car page; the list refreshes when that page reports bindCarSuccess.
        btnAddCar.setOnClickListener(v -> ARouterManager.UserComponent.skipToAddCarActivity(0));
        getCarList();
    }

    /**
     * 添加车辆成功(bindCarSuccess)后重新请求车辆列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof UserActivityAction && action.getType().equals("bindCarSuccess")) {
            getCarList();
        }
    }

    private void getCarList() {
        // replaceData swaps in the whole list, so a refetch never duplicates rows.
        UserManager.requestCarList(this, carList -> mCarAdapter.replaceData(carList));
    }

    private void deleteCar(CarEntity car) {
        // The dialog shows the plate text built the same way as the rows, and nothing is sent
        // unless the confirm button is pressed.
        CommonDialog.showTips(this, "确定删除该车辆吗？", AddCarActivity.getCarInfo(car.plateNumber, car.plateColor), "确定", "取消", false, (dialog, which) -> {
            DeleteCarRequest request = new DeleteCarRequest();
            request.id = car.carId;
            showLoadingDialog();
            RetrofitHttpRequestManager.getInstance().mHttpHelper.deleteCarRequest(request).enqueue(new CommonCallback<CommonResponse>() {
                @Override
                public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                    // Other pages learn of the removal from this event, which carries the deleted
                    // CarEntity.
                    AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(UserActivityAction.ACTION_UNBIND_CAR_SUCCESS, car));
                    getCarList();
                }

                @Override
                public void onComplete() {
                    // Closes the loading dialog opened before the request.
                    hideDialog();
                }
            });
        });
    }

    /**
     * Inner class, so rows can call deleteCar on this activity.
     */
    class CarAdapter extends BaseQuickAdapter<CarEntity, BaseViewHolder> {

        public CarAdapter() {
            super(R.layout.user_item_car);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarEntity car) {
            helper.setText(R.id.tv_plate, AddCarActivity.getCarInfo(car.plateNumber, car.plateColor));
            // The listener is set on each bind and captures that row's car, so a recycled row
            // deletes the car it currently shows.
            helper.getView(R.id.tv_delete).setOnClickListener(v -> deleteCar(car));
        }
    }
}
