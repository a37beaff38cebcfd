/*
 * Binds each of the user's parking appointment orders into a list row showing park name, plate
 * number, a start-time line and a colored state label chosen from orderState. BaseQuickAdapter
 * inflates the item layout passed to the constructor, builds the nested ViewHolder from it and
 * calls convert once per bound position.
 */
package com.melrario.aipark.homecomponent.ui.adapter.appointment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentOrderEntity;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;

public class MyParkingAppointmentAdapter extends BaseQuickAdapter<ParkingAppointmentOrderEntity, MyParkingAppointmentAdapter.ViewHolder> {
    public MyParkingAppointmentAdapter() {
        super(R.layout.home_item_my_parking_appointment);
    }

    @Override
    protected void convert(ViewHolder helper, ParkingAppointmentOrderEntity item) {
        helper.tvParkName.setText(item.parkName);
        helper.tvCarNumber.setText(item.plateNumber);
        // States 3 and 5 share one label. Any other value, such as 4, sets neither text nor color,
        // so the label keeps what the recycled row last showed.
        if (item.orderState == 0) {
            helper.tvOrderState.setText("待使用");
            helper.tvOrderState.setTextColor(mContext.getResources()
                    .getColor(R.color.common_color_FF9E0D));
        } else if (item.orderState == 1) {
            helper.tvOrderState.setText("已完成");
            helper.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.common_colorPrimary));
        } else if (item.orderState == 2) {
            helper.tvOrderState.setText("已失效");
            helper.tvOrderState.setTextColor(mContext.getResources()
                    .getColor(R.color.common_color_4F6689));

        } else if (item.orderState == 3 || item.orderState == 5) {
            helper.tvOrderState.setText("已取消");
            helper.tvOrderState.setTextColor(mContext.getResources()
                    .getColor(R.color.common_color_4F6689));
        }
        helper.tvStartTime.setText("预约时间：" + DateUtil.formatTimeByChargeReservation(item.startTime, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * BaseQuickAdapter creates this holder from the inflated item view, and ButterKnife.bind then
     * fills each annotated field from its R2 id. Each of these ids must exist in the item layout
     * or binding fails.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tvParkName)
        TextView tvParkName;
        @BindView(R2.id.tvCarNumber)
        TextView tvCarNumber;
        @BindView(R2.id.tvStartTime)
        TextView tvStartTime;
        @BindView(R2.id.tvOrderState)
        TextView tvOrderState;
        @BindView(R2.id.llItemContainer)
        LinearLayout llItemContainer;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
