/*
 * Renders payment records into rows of the home_item_message_pay layout, with one convert call per
 * bound position. Both amounts go through PriceUtils.formatFen2Yuan and get a yuan suffix.
 * getPayType turns the numeric pay type into a display label.
 */
package com.melrario.aipark.homecomponent.ui.adapter.message;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.PayMessageEntity;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.homecomponent.R;

public class PayMsgAdapter extends BaseQuickAdapter<PayMessageEntity, PayMsgAdapter.ViewHolder> {

    public PayMsgAdapter() {
        super(R.layout.home_item_message_pay);
    }

    @Override
    protected void convert(final ViewHolder helper, final PayMessageEntity item) {

        // The header date reformats payTime through DateUtil, while tvPayTime below shows the same
        // payTime string unchanged.
        helper.tvDate.setText(DateUtil.getDateFromMillisecondWithtime(DateUtil.parseTimeToLong(item.payTime)));
        helper.tvRealMoney.setText(PriceUtils.formatFen2Yuan(item.money) + "元");
        helper.tvTotalMoney.setText(PriceUtils.formatFen2Yuan(item.totalMoney) + "元");
        helper.tvPayMethod.setText(getPayType(item.payType));
        helper.tvPayTime.setText(item.payTime);
    }

    /**
     * Maps a payment code to one of four labels and falls back to a generic account label for any
     * unlisted code. Code 1 and code 2 each have their own label. Code 3 and the even codes 4 to
     * 12 share a third label, and the odd codes 5 to 11 share a fourth. For example, 7 lands in
     * the odd group, while 0 or 13 reach default.
     */
    private String getPayType(int payType) {
        String payTypeName;
        switch (payType) {
            case 1:
                payTypeName = "余额支付";
                break;
            case 2:
                payTypeName = "现金支付";
                break;
            case 3:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
                payTypeName = "微信支付";
                break;
            case 5:
            case 7:
            case 9:
            case 11:
                payTypeName = "支付宝支付";
                break;
            default:
                payTypeName = "支付帐户";
                break;

        }
        return payTypeName;
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(4634)
        TextView tvDate;
        @BindView(4640)
        TextView tvPayTime;
        @BindView(4641)
        TextView tvRealMoney;
        @BindView(4639)
        TextView tvPayMethod;
        @BindView(4704)
        TextView tvTotalMoney;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
