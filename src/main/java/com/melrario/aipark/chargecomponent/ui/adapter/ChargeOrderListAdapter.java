/*
 * Renders charging orders in one of two modes chosen for the whole list at construction: status 2
 * shows in-progress orders, any other value completed ones. convert first fills the fields both
 * modes share (station, energy, start time, duration), then toggles the layout sections for the
 * mode and fills its own fields. The nested order data, currentInfo and feeDetails, may be null
 * and fall back to placeholder text.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderListEntity;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;

public class ChargeOrderListAdapter extends BaseQuickAdapter<ChargeOrderListEntity, ChargeOrderListAdapter.ViewHolder> {
    /**
     * Used to resolve drawables and colours for each row.
     */
    private Activity mContext;
    /**
     * Set once in the constructor and read on every bind, so one adapter never mixes in-progress
     * and completed rows.
     */
    private int chargeStatus; // 2：正在充电，其他：充电完成
    public ChargeOrderListAdapter(Activity context,int status) {
        super(R.layout.charge_order_complete_item);
        this.mContext = context;
        this.chargeStatus = status;
    }

    @Override
    protected void convert(final ViewHolder helper, ChargeOrderListEntity item) {
        helper.tvStationName.setText(TextUtils.isEmpty(item.stationName)?"--":item.stationName);
        // A null currentInfo shows "--"; otherwise the total is followed by "度", e.g. 12.5 becomes
        // "12.5度".
        helper.tvChargeCount.setText(item.currentInfo == null?"--":item.currentInfo.totalPower+"度");
        // The start time is passed to DateUtil.format2yMdhm only when non-empty; otherwise "--" is
        // shown.
        helper.tvStartTime.setText(TextUtils.isEmpty(item.startTime)?"--":DateUtil.format2yMdhm(item.startTime));
        helper.tvDurationTime.setText(TextUtils.isEmpty(item.chargeLast)?"--":item.chargeLast);
        // Both branches set the visibility of the same five views, so a recycled row always
        // matches the current mode.
        if(chargeStatus == 2) {// 正在充电
            helper.rlChargeEndTime.setVisibility(View.VISIBLE);
            helper.rlChargePercent.setVisibility(View.VISIBLE);
            helper.rlChargeMoney.setVisibility(View.GONE);
            helper.tvCompleteMoney.setVisibility(View.GONE);
            helper.tvOrderState.setVisibility(View.VISIBLE);

            helper.tvCarNum.setText(item.plateNumber);
            // The fast-charge icon is placed to the right of the plate number in this mode only.
            Drawable ic_charge_type = mContext.getResources().getDrawable(R.mipmap.common_iv_fast_charge);
            helper.tvCarNum.setCompoundDrawablesWithIntrinsicBounds(null,null,ic_charge_type,null);
            // setCompoundDrawablePadding takes pixels, so this gap is 4 px on every screen
            // density.
            helper.tvCarNum.setCompoundDrawablePadding(4);

            Drawable ic_navi = mContext.getResources().getDrawable(R.mipmap.common_iv_fast_arrow);
            helper.tvOrderState.setText("正在充电");
            helper.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.common_color_27C5CD));
            helper.tvOrderState.setCompoundDrawablesWithIntrinsicBounds(null,null,ic_navi,null);
            helper.tvOrderState.setCompoundDrawablePadding(4);
            // Shows the state of charge with a percent sign, e.g. 80 becomes "80%", or "--"
            // without currentInfo.
            helper.tvChargeElectricPercent.setText(item.currentInfo == null?"--":item.currentInfo.soc+"%");
            helper.tvDurationTime.setVisibility(View.VISIBLE);

        } else{ // 充电完成
            helper.rlChargePercent.setVisibility(View.GONE);
            helper.rlChargeEndTime.setVisibility(View.VISIBLE);

            // The electricity fee goes through PriceUtils.formatFen2Yuan before "元" is added; a
            // null feeDetails shows "0元".
            helper.tvCompleteMoney.setText((item.feeDetails == null?"0":PriceUtils.formatFen2Yuan(item.feeDetails.elecMoney))+"元");
            helper.tvCompleteMoney.setVisibility(View.VISIBLE);
            helper.tvOrderState.setVisibility(View.GONE);
            helper.rlChargeMoney.setVisibility(View.GONE);
            helper.tvOrderState.setTextColor(mContext.getResources().getColor(R.color.common_color_B3B3B3));
            Drawable ic_arrow_right = mContext.getResources().getDrawable(R.drawable.common_svg_arrow_right_gray);
            helper.tvOrderState.setCompoundDrawablesWithIntrinsicBounds(null,null,ic_arrow_right,null);// 右箭头

            helper.tvCarNum.setText(item.plateNumber);
            // Clears the right-hand icon, which a recycled row might otherwise still carry.
            helper.tvCarNum.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            // The end time is filled only in the completed mode.
            helper.tvEndTime.setText(DateUtil.format2yMdhm(item.endTime));
            helper.tvDurationTime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Row holder filled by ButterKnife; every field must exist in charge_order_complete_item for
     * binding to succeed.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R2.id.tvCompleteMoney)
        TextView tvCompleteMoney;
        @BindView(R2.id.tv_car_number)
        TextView tvCarNum;
        @BindView(R2.id.tv_station_name)
        TextView tvStationName;
        @BindView(R2.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R2.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R2.id.tv_charge_count)
        TextView tvChargeCount;
        @BindView(R2.id.tv_charge_electric_percent)
        TextView tvChargeElectricPercent;
        @BindView(R2.id.tv_charge_money)
        TextView tvChargeMoney;
        @BindView(R2.id.tv_duration_time)
        TextView tvDurationTime;
        @BindView(R2.id.rl_charge_end_time)
        RelativeLayout rlChargeEndTime;
        @BindView(R2.id.rl_charge_percent)
        RelativeLayout rlChargePercent;
        @BindView(R2.id.rl_charge_money)
        RelativeLayout rlChargeMoney;
        @BindView(R2.id.ll_item_container)
        LinearLayout llItemContainer;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
