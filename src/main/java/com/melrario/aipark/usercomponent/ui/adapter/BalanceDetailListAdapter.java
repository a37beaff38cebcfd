/*
 * Renders one balance entry per row in one of two modes chosen by isNormalBalance. Normal entries
 * show a formatted, signed amount with their createdTime and balanceBusiTypeDesc. All other
 * entries show money, date and title exactly as given, in the default color.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantBalanceEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;

public class BalanceDetailListAdapter extends BaseQuickAdapter<MerchantBalanceEntity, BaseViewHolder> {
    public BalanceDetailListAdapter() {
        super(R.layout.user_item_balance_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantBalanceEntity item) {
        TextView view=helper.getView(R.id.tv_money);
        if(item.isNormalBalance){
            // In normal mode money must be a numeric string; parseLong throws otherwise.
            long balanceDateAmont = Long.parseLong(item.money);
            String balanceMoneyStr = PriceUtils.formatFen2Yuan(balanceDateAmont);
            int balanceMoneyTextColorId = R.color.common_color_001A42;
            // Only amounts above zero get a "+" prefix and the FF9E0D color. Zero and negative
            // amounts keep formatFen2Yuan's own output in 001A42, so "1500" shows "+" followed by
            // formatFen2Yuan(1500).
            if (balanceDateAmont > 0) {
                balanceMoneyStr = "+" + balanceMoneyStr;
                balanceMoneyTextColorId = R.color.common_color_FF9E0D;
            }
            view.setText(balanceMoneyStr);
            view.setTextColor(mContext.getResources().getColor(balanceMoneyTextColorId));
        }else{
            view.setText(item.money);
            view.setTextColor(mContext.getResources().getColor(R.color.common_color_001A42));
        }

        helper.setText(R.id.tv_time, item.isNormalBalance?item.createdTime:item.date)
                .setText(R.id.tv_type, item.isNormalBalance?item.balanceBusiTypeDesc:item.title);
    }
}
