/*
 * Shows charging orders as cards in a delegate adapter: setNewData swaps in a list, and each bind
 * fills one card with plate, duration, start time, electricity fee, charge percent and station
 * name, or hides the card root when there is no usable data. Tapping the card's detail area routes
 * to the charging order detail screen.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.homecomponent.R;

import java.util.ArrayList;
import java.util.List;

public class HomeChargeOrderAdapter extends BaseDelegateAdapter {


    public HomeChargeOrderAdapter(Activity mContext, LayoutHelper layoutHelper, int count) {
        super(mContext, layoutHelper, count, 1, 10);
        this.mContext = mContext;
    }

    private List<ChargeOrderListEntity> mDataList = new ArrayList<>();

    public void setNewData(List<ChargeOrderListEntity> data) {
      // The list is held by reference, not copied; null is accepted because binding checks for it.
      mDataList = data;
      notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
      // Only the first element is checked for null; a null or empty list hides the card instead of
      // binding.
      if (mDataList == null || mDataList.size() == 0 || mDataList.get(0) == null) {
        holder.getView(R.id.chargeRoot).setVisibility(View.GONE);
        return;
      } else {
        holder.getView(R.id.chargeRoot).setVisibility(View.VISIBLE);
      }

      ChargeOrderListEntity orderListEntity = mDataList.get(position);
      // Missing fee or current info falls back to "0"; the state of charge is cast to int, so 57.8
      // shows as 57.
      String money = orderListEntity.feeDetails != null ? PriceUtils.formatFen2Yuan(orderListEntity.feeDetails.elecMoney) : "0";
      String chargePercent = orderListEntity.currentInfo != null ? (int) orderListEntity.currentInfo.soc + "" : "0";
      holder.setText(R.id.tv_car_num, orderListEntity.plateNumber)
          .setText(R.id.tv_park_period, orderListEntity.chargeLast)
          .setText(R.id.tv_start_time, "开始时间：" + orderListEntity.startTime)
          .setText(R.id.tv_pay_money_num, "¥ " + money)
          .setText(R.id.tvChargeProgress, chargePercent)
          .setText(R.id.tv_park_name, orderListEntity.stationName);
      holder.getView(R.id.rlGoDetail).setOnClickListener(v -> {
        long chargeRecordId = 0;
        try {
          // A null or non-numeric id is caught and leaves chargeRecordId at 0, and navigation
          // still happens with that value.
          chargeRecordId = Long.parseLong(orderListEntity.chargingRecordId);
        } catch (Exception e) {
          e.printStackTrace();
        }

        ARouterManager.ChargeComponent.skipToChargingOrderDetailActivity(chargeRecordId, orderListEntity.chargingStatus, true);
      });
    }
}
