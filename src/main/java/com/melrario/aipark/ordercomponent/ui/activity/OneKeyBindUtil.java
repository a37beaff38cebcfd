/*
 * Offers to bind the cars that an order's server response lists as bindable, and then performs
 * that bind. getOneKeyBindCarData first checks the show_one_key_bind_car preference, which
 * defaults to true. If it is still true, the method fetches the car list for the order. A
 * non-empty list opens a two-button dialog on the current top activity. Confirming converts each
 * CarEntity into a CarRequest, posts them in one request, and on success shows a toast and opens
 * the cars screen. Ticking the dialog's checkbox stores false in that same preference, which makes
 * later calls return early.
 */
package com.melrario.aipark.ordercomponent.ui.activity;

import android.app.Activity;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarRequest;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.ordercomponent.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OneKeyBindUtil {
    public static void getOneKeyBindCarData(String orderId){
        // The preference defaults to true, so the prompt appears until the user ticks the dialog's
        // checkbox.
        if (!AppShare.getInstance(BaseApp.getApplication()).getBoolean("show_one_key_bind_car", true)) {
            return;
        }

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getCanBindCarList(orderId).enqueue(new CommonCallback<CommonResponse<List<CarEntity>>>(){


            @Override
            public void onSuccess(Call<CommonResponse<List<CarEntity>>> call, CommonResponse<List<CarEntity>> response) {
                // A null or empty list ends the flow silently and no dialog is shown.
                if(response.value!=null&&response.value.size()>0){
                    showOneKeyBindCarDialog(response.value);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<List<CarEntity>>> call, int s, String err) {
                super.onFail(call, s, err);
            }
        });

    }


    private static void showOneKeyBindCarDialog(List<CarEntity> value) {
        // The dialog is attached to whichever activity is on top when the response arrives, not to
        // the one that made the call.
        Activity context = ActivityStackManager.getInstance().currentActivity();
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                // Cancel only closes the dialog and binds nothing.
                commonDialog.cancelDialog();
            }

            @Override
            public void rightCallBack() {
                commonDialog.cancelDialog();
                oneKeyBindCar(value);
            }
        });
        // The checkbox callback stores the inverse of its state. Ticking it saves false, so the
        // next getOneKeyBindCarData returns before any request. Unticking it again saves true.
        commonDialog.showTwoButtonDialog(context.getString(R.string.common_one_key_bind_car), context.getString(R.string.common_bind_car_tip), context.getString(R.string.cancel), context.getString(R.string.common_one_key_bind), (button, isChecked) -> AppShare.getInstance(button.getContext()).putBooleanValue("show_one_key_bind_car", !isChecked));
    }


    /**
     * Copies carId, plateColor and plateNumber as they are, and turns carType into text with
     * String.valueOf.
     */
    private static void oneKeyBindCar(List<CarEntity> list){
        ArrayList<CarRequest> carList=new ArrayList<>();
        for (CarEntity carEntity : list) {
            CarRequest carRequest=new CarRequest();
            carRequest.carId=carEntity.carId;
            carRequest.carType= String.valueOf(carEntity.carType);
            carRequest.plateColor=carEntity.plateColor;
            carRequest.plateNumber=carEntity.plateNumber;
            carList.add(carRequest);
        }


        // An empty list shows a toast and sends no request.
        if(carList.size()==0){
            ToastUtils.showShortToast(BaseApp.getApplication(),"请选择车牌号");
            return;
        }
        // All converted cars are sent in a single request.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.onKeyBindCar(carList).enqueue(new CommonCallback<CommonResponse>(){

            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                // On success, a toast is shown and the cars screen opens.
                ToastUtils.showShortToast(BaseApp.getApplication(),"绑定成功");
                ARouterManager.UserComponent.skipToCarsActivity();
            }

            @Override
            public void onFail(Call<CommonResponse> call, int s, String err) {
                super.onFail(call, s, err);
            }
        });

    }
}
