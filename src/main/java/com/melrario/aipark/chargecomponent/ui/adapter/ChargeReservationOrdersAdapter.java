/*
 * Lists charging reservations, each row showing the plate, the station, a time range built from
 * start and end times, and a coloured status; tapping the row opens the reservation result screen.
 * convert sets the texts and installs a new ClickListener carrying a ChargeReservationOrderVo with
 * only the reservation id. Colours come from BaseQuickAdapter's own mContext, because this adapter
 * takes no context.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationOrderEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationOrderVo;
import com.melrario.aipark.componentlibrary.utils.DateUtil;

public class ChargeReservationOrdersAdapter extends BaseQuickAdapter<ChargeReservationOrderEntity, ChargeReservationOrdersAdapter.ChargeYueYueViewHolder> {


    public ChargeReservationOrdersAdapter() {
        super(R.layout.charge_adapter_reservation_order);
    }


    @Override
    protected void convert(ChargeYueYueViewHolder helper, ChargeReservationOrderEntity item) {
        helper.tv_carNum.setText(item.plateNumber);
        helper.tv_charge_park_name.setText(item.stationName);
        // Both times and the pattern string go to DateUtil, and its result is shown unchanged.
        String str = DateUtil.formateTimeByChargeReservation(item.startTime, item.endTime, "yyyy-MM-dd HH:mm:ss");
        helper.tv_time.setText(str);
        // Codes 0 to 3 give booked, completed, cancelled and expired labels with their colours;
        // any other code leaves the recycled row's previous label.
        if (item.appointmentStatus == 0) {
            helper.tv_state.setText("已预约 >");
            helper.tv_state.setTextColor(mContext.getResources().getColor(R.color.common_color_517AF4));
        } else if (item.appointmentStatus == 1) {
            helper.tv_state.setText("已完成 >");
            helper.tv_state.setTextColor(mContext.getResources().getColor(R.color.common_color_FA1E55));
        } else if (item.appointmentStatus == 2) {
            helper.tv_state.setText("已取消 >");
            helper.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_333));
        } else if (item.appointmentStatus == 3) {
            helper.tv_state.setText("已失效 >");
            helper.tv_state.setTextColor(mContext.getResources().getColor(R.color.common_color_919191));
        }

        // A new value object is built on every bind, with only reservationId set, so the listener
        // always refers to the item now shown in the row.
        ChargeReservationOrderVo vo = new ChargeReservationOrderVo();
        vo.reservationId = item.elecAppointmentOrderId;
        // Setting a new listener replaces the one from the row's earlier item.
        helper.rlRoot.setOnClickListener(new ClickListener(vo));
    }

    /**
     * Row holder filled by ButterKnife from charge_adapter_reservation_order.
     */
    class ChargeYueYueViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_carNum)
        TextView tv_carNum;
        @BindView(R2.id.tv_charge_park_name)
        TextView tv_charge_park_name;
        @BindView(R2.id.tv_tag)
        TextView tv_tag;
        @BindView(R2.id.tv_time)
        TextView tv_time;
        @BindView(R2.id.tv_state)
        TextView tv_state;
        @BindView(R2.id.rl_root)
        RelativeLayout rlRoot;

        public ChargeYueYueViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the value object captured at bind time and passes it to the router on tap.
     */
    private class ClickListener implements View.OnClickListener {
        public ClickListener(ChargeReservationOrderVo vo) {
            this.vo = vo;
        }

        ChargeReservationOrderVo vo;

        @Override
        public void onClick(View view) {
            // Opens the reservation result screen for this row's reservation id.
            ARouterManager.ChargeComponent.skipToChargeReservationOrderResultActivity(vo);
        }
    }
}
