/*
 * Fills the home page order cards, all with one shared layout. convert works out a title, a
 * content line and a description from the RecordCardEntity and writes all three. The texts start
 * empty, so type 0, or a type that sets fewer fields, clears whatever a reused holder showed.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.RecordCardEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.homecomponent.R;

import java.util.List;

/**
 * 首页置顶订单卡片，按 itemType 填写：1 停车/欠费订单，4 未绑定车辆，5 车位预约，6 加载失败
 */
public class ScrollAdapter extends BaseMultiItemQuickAdapter<RecordCardEntity, BaseViewHolder> {

    public ScrollAdapter(List<RecordCardEntity> data) {
        super(data);
        // Types 0, 1, 4, 5 and 6 all use the same card layout, and only the texts differ in
        // convert.
        for (int type : new int[]{0, 1, 4, 5, 6}) {
            addItemType(type, R.layout.home_item_order_card);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordCardEntity item) {
        String title = "";
        String content = "";
        String desc = "";
        if (item.itemType == 1) {
            // A parking record wins over a debt order; when parkRecord is null the card shows
            // debtOrderVO, which must then be set.
            ParkRecordRespEntity record = item.parkRecord != null ? item.parkRecord : item.debtOrderVO;
            title = record.parkName;
            content = record.plateNumber + "  入场时间：" + record.entryTime;
            // The card shows arrears when only the debt order exists, parking when exitTime is
            // empty, and awaiting payment once exitTime is set; amounts come from shouldPay
            // through PriceUtils.formatFen2Yuan.
            if (item.parkRecord == null) {
                desc = "欠费 ¥" + PriceUtils.formatFen2Yuan(record.shouldPay);
            } else if (TextUtils.isEmpty(record.exitTime)) {
                desc = "停车中  已停" + record.parkTime;
            } else {
                desc = "待支付 ¥" + PriceUtils.formatFen2Yuan(record.shouldPay);
            }
        } else if (item.itemType == 4) {
            title = "您还没有绑定车辆";
            content = "添加车辆后可查看停车订单";
        } else if (item.itemType == 5) {
            title = item.appointment.parkName;
            content = item.appointment.plateNumber;
            desc = "预约时间：" + item.appointment.startTime;
        } else if (item.itemType == 6) {
            title = "订单加载失败";
        }
        helper.setText(R.id.tv_card_title, title)
                .setText(R.id.tv_card_content, content)
                .setText(R.id.tv_card_desc, desc);
    }
}
