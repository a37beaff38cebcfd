/*
 * Shows each MerchantBalanceEntity as one row of the user_item_merchant_balance layout. Its money,
 * date and title strings are copied unchanged into the three text views, with no formatting or
 * sign handling.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantBalanceEntity;
import com.melrario.aipark.usercomponent.R;

public class BalanceAdapter extends BaseQuickAdapter<MerchantBalanceEntity, BaseViewHolder> {
    public BalanceAdapter(){
        super(R.layout.user_item_merchant_balance);
    }
    @Override
    protected void convert(BaseViewHolder helper, MerchantBalanceEntity item) {
        helper.setText(R.id.tv_money, item.money)
                .setText(R.id.tv_time, item.date)
                .setText(R.id.tv_type, item.title);
    }
}
