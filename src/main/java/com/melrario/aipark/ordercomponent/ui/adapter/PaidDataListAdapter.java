/*
 * Binds each PayOrder of a parking record to a row showing its payChannel text and its money,
 * formatted by PriceUtils.formatFen2Yuan after a ¥ sign.
 */
package com.melrario.aipark.ordercomponent.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.ordercomponent.R;

/**
 * 订单详情中的已支付明细: 支付方式和金额
 */
public class PaidDataListAdapter extends BaseQuickAdapter<ParkRecordRespEntity.PayOrder, BaseViewHolder> {

    public PaidDataListAdapter() {
        super(R.layout.order_item_paid_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkRecordRespEntity.PayOrder item) {
        helper.setText(R.id.tv_paid_type, item.payChannel)
                .setText(R.id.tv_paid_money, "¥" + PriceUtils.formatFen2Yuan(item.money));
    }
}
