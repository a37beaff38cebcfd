/*
 * Binds each ParkCardPayRecordEntity to an order-record row. A non-zero refundMoney turns the row
 * into a refund entry with refund date, refund channel and amount in one color; otherwise it shows
 * the payment date, payment method and paid amount in another color.
 */
package com.melrario.aipark.usercomponent.ui.adapter.parkcard;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardPayRecordEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

/***
 * @desc: 我的卡订单记录
 */
public class ParkingCardPayRecordListAdapter extends BaseQuickAdapter<ParkCardPayRecordEntity, ParkingCardPayRecordListAdapter.ViewHolder> {


    /**
     * Used to resolve the amount colors, so it must be non-null for every bind.
     */
    private Activity mActivity;

    public ParkingCardPayRecordListAdapter(Activity activity) {
        super(R.layout.user_item_park_card_record);
        this.mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ParkCardPayRecordEntity entity) {
        holder.tvParkCardRecordPayTitle.setText(entity.parkCardTitle);
        // Any non-zero refund amount, including a negative one, selects the refund layout. Amounts
        // are in fen and are converted to yuan for display.
        if (entity.refundMoney != 0) {
            holder.tvParkCardRecordDate.setText("退款日期：" + entity.refundTime);
            holder.tvParkCardRecordPayType.setText("退款去向：" + entity.refundChannelTypeDesc);
            holder.tvParkCardRecordMoney.setText("¥" + PriceUtils.formatFen2Yuan(entity.refundMoney));
            holder.tvParkCardRecordMoney.setTextColor(mActivity.getResources().getColor(R.color.color_d15964));
        } else {
            holder.tvParkCardRecordDate.setText("支付日期：" + entity.payTime);
            holder.tvParkCardRecordPayType.setText("支付方式：" + entity.payTypeDesc);
            holder.tvParkCardRecordMoney.setText("¥" + PriceUtils.formatFen2Yuan(entity.actualAmount));
            holder.tvParkCardRecordMoney.setTextColor(mActivity.getResources().getColor(R.color.common_color_001a42));
        }

    }

    /**
     * ButterKnife fills these four fields from the item view in the constructor, before convert
     * uses them.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_park_card_record_pay_title)
        TextView tvParkCardRecordPayTitle;
        @BindView(R2.id.tv_park_card_record_date)
        TextView tvParkCardRecordDate;
        @BindView(R2.id.tv_park_card_record_pay_type)
        TextView tvParkCardRecordPayType;
        @BindView(R2.id.tv_park_card_record_money)
        TextView tvParkCardRecordMoney;




        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
