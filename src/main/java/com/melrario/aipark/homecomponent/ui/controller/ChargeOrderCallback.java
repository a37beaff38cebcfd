/*
 * Fills the home charge-order adapter from an asynchronous charge-order list request. On success
 * the adapter receives the response list, and on failure the adapter is cleared.
 * HomeController.getHomeChargeOrderCard creates one instance per request.
 */
package com.melrario.aipark.homecomponent.ui.controller;

import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderListEntity;
import com.melrario.aipark.homecomponent.ui.adapter.HomeChargeOrderAdapter;

import java.util.List;

import retrofit2.Call;

class ChargeOrderCallback extends CommonCallback<CommonResponse<List<ChargeOrderListEntity>>> {

    final HomeController homeController;
    final HomeChargeOrderAdapter chargeOrderAdapter;

    ChargeOrderCallback(HomeController homeController, HomeChargeOrderAdapter chargeOrderAdapter) {
        this.homeController = homeController;
        this.chargeOrderAdapter = chargeOrderAdapter;
    }

    @Override
    public void onSuccess(Call<CommonResponse<List<ChargeOrderListEntity>>> call, CommonResponse<List<ChargeOrderListEntity>> response) {
        // The response value is passed through as is, so the adapter shows whatever the server
        // returned, including an empty list.
        chargeOrderAdapter.setNewData(response.value);
    }

    @Override
    public void onFail(Call<CommonResponse<List<ChargeOrderListEntity>>> call, int errorCode, String errorMsg) {
        // The base class handles the failure first. The adapter is then given null, so a stale
        // charging order is not left on screen.
        super.onFail(call, errorCode, errorMsg);
       chargeOrderAdapter.setNewData(null);
    }
}
