/*
 * Binds each ReplacePayRecordEntity to a row. Money goes through PriceUtils.formatFen2Yuan with a
 * ¥ prefix, and payTime gets a label. Plate and park name appear as received.
 * ReplacePayRecordListActivity reads assistPayOrderId from the clicked item.
 */
package com.melrario.aipark.ordercomponent.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplacePayRecordEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.ordercomponent.R;

/**
 * 代缴费记录：车牌、实付金额、车场和缴费时间
 */
public class ReplacePayRecordListAdapter extends BaseQuickAdapter<ReplacePayRecordEntity, BaseViewHolder> {

    public ReplacePayRecordListAdapter() {
        super(R.layout.order_item_replace_pay_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplacePayRecordEntity item) {
        helper.setText(R.id.tv_plate_number, item.plateNumber)
                .setText(R.id.tv_money, "¥" + PriceUtils.formatFen2Yuan(item.money))
                .setText(R.id.tv_park_name, item.parkName)
                .setText(R.id.tv_pay_time, "缴费时间：" + item.payTime);
    }
}
