/*
 * Fills one list row per park that offers appointments: a remote image, name, address, a distance
 * line, an optional ground-type tag, a booking-state tag, and two tags for the cancellation and
 * deposit terms. Tag text and colors are chosen from entity fields by fixed values, such as 0
 * bookable berths, -1 deposit and -1 cancel time. Rows are recycled, so the branches set text,
 * colors and visibility side by side rather than relying on layout defaults.
 */
package com.melrario.aipark.homecomponent.ui.adapter.appointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentEntity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.roundview.RoundTextView;
import com.melrario.aipark.componentlibrary.utils.GlideUtils;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;

import java.text.DecimalFormat;

public class ParkingAppointmentAdapter extends BaseQuickAdapter<ParkingAppointmentEntity, ParkingAppointmentAdapter.ViewHolder> {


    public ParkingAppointmentAdapter() {
        super(R.layout.home_item_parking_appointment);
    }

    @Override
    protected void convert(ViewHolder helper, ParkingAppointmentEntity item) {
        GlideUtils.loadImage(mContext,
                item.imageUrl,
                helper.ivParkingAppointmentLeftImg);
        helper.tvParkingAppointmentTitle.setText(item.parkName);
        helper.tvParkingAppointmentAdrress.setText(item.parkAddress);
        // Distances of 1000 and up are shown in km with two decimals: 1234 becomes 1.234f, which
        // formats as "1.23", giving 距离1.23km. Smaller values are printed as they are with an m
        // suffix, so 850 gives 距离850m.
        if (item.distance >= 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String format = decimalFormat.format(item.distance / 1000f);
            helper.tvParkingAppointmentViceTitle.setText("距离" + format + "km");
        } else {
            helper.tvParkingAppointmentViceTitle.setText("距离" + item.distance + "m");
        }
        // The ground-type tag appears only for parkType 3 or 4. A closedParkType outside 1 to 3
        // leaves the tag visible with whatever text it had before.
        if (item.parkType == 3 || item.parkType == 4) {
            helper.tvParkingAppointmentType.setVisibility(View.VISIBLE);
            if (item.closedParkType == 1) {
                helper.tvParkingAppointmentType.setText("地上");
            } else if (item.closedParkType == 2) {
                helper.tvParkingAppointmentType.setText("地下");
            } else if (item.closedParkType == 3) {
                helper.tvParkingAppointmentType.setText("地上+地下");
            }
        } else {
            helper.tvParkingAppointmentType.setVisibility(View.GONE);
        }
        // Zero bookable berths shows the tag with the fully-booked label and its colors. Otherwise
        // the tag is hidden, but it is still restyled with the available label and colors.
        if (item.appointmentBerthNumber == 0) {
            helper.tvParkingAppointmentState.setVisibility(View.VISIBLE);
            helper.tvParkingAppointmentState.setText("已约满");
            // The background is set through the RoundTextView's delegate, which holds the round
            // view's background color, rather than through View.setBackgroundColor.
            helper.tvParkingAppointmentState.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_36FFEAE8));
            helper.tvParkingAppointmentState.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF7E70));
        } else {
            helper.tvParkingAppointmentState.setVisibility(View.GONE);
            helper.tvParkingAppointmentState.setText("可预约");
            helper.tvParkingAppointmentState.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_DBE9FF));
            helper.tvParkingAppointmentState.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_0F6EFF));
        }
        // A depositMoney of -1 switches both tags to the free-cancel and no-deposit labels with
        // one shared color pair, and cancellTime is not consulted.
        if (item.depositMoney == -1) {
            helper.ivCancel.setText("免费取消");
            helper.ivCancel.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_DBE9FF));
            helper.ivCancel.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_0F6EFF));
            helper.tvMoney.setText("免押金");
            helper.tvMoney.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_DBE9FF));
            helper.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_0F6EFF));
        } else {
            // When there is a deposit, a cancellTime of -1 selects the not-cancellable label and
            // any other value selects the time-limited label. The deposit text, formatted by
            // PriceUtils.formatFen2Yuan, and the colors are identical in both branches.
            if (item.cancellTime == -1) {
                helper.ivCancel.setText("不可取消");
                helper.ivCancel.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_F4F6FA));
                helper.ivCancel.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_4F6689));
                helper.tvMoney.setText("押金¥" + PriceUtils.formatFen2Yuan(item.depositMoney));
                helper.tvMoney.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_F4F6FA));
                helper.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_4F6689));
            } else {
                helper.ivCancel.setText("限时取消");
                helper.ivCancel.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_F4F6FA));
                helper.ivCancel.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_4F6689));
                helper.tvMoney.setText("押金¥" + PriceUtils.formatFen2Yuan(item.depositMoney));
                helper.tvMoney.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_F4F6FA));
                helper.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_4F6689));
            }
        }
    }

    /**
     * Built by BaseQuickAdapter from the inflated row, with ButterKnife.bind filling each
     * annotated field from its R2 id. The three tags whose backgrounds change are RoundTextViews
     * because convert sets their backgrounds through getDelegate().
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.ivParkingAppointmentLeftImg)
        ImageView ivParkingAppointmentLeftImg;
        @BindView(R2.id.tvParkingAppointmentTitle)
        TextView tvParkingAppointmentTitle;
        @BindView(R2.id.tvParkingAppointmentViceTitle)
        TextView tvParkingAppointmentViceTitle;
        @BindView(R2.id.tvParkingAppointmentType)
        TextView tvParkingAppointmentType;
        @BindView(R2.id.tvParkingAppointmentAdrress)
        TextView tvParkingAppointmentAdrress;
        @BindView(R2.id.tvParkingAppointmentState)
        RoundTextView tvParkingAppointmentState;
        @BindView(R2.id.ivCancel)
        RoundTextView ivCancel;
        @BindView(R2.id.tvMoney)
        RoundTextView tvMoney;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
