/*
 * Inflates the order row layout into itself and fills it from one parking record in processData.
 * Entry time, exit time and duration are shown after their labels exactly as received. The amount
 * goes through PriceUtils.formatFen2Yuan with a ¥ prefix, and the status label shows or hides on
 * the caller's flag.
 */
package com.melrario.aipark.usercomponent.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;

/**
 * 停车订单信息: 车场、车牌、出入场时间、时长和金额
 */
public class OrderInfoView extends FrameLayout {

    public OrderInfoView(Context context) {
        this(context, null);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views under this FrameLayout, which is how
        // processData finds them by id.
        LayoutInflater.from(context).inflate(R.layout.user_layout_order_list, this, true);
    }

    /**
     * @param showStatus 是否显示订单状态
     */
    public void processData(ParkRecordRespEntity entity, boolean showStatus) {
        ((TextView) findViewById(R.id.tv_name_title_item_order)).setText(entity.parkName);
        ((TextView) findViewById(R.id.tv_num_title_item_order)).setText(entity.plateNumber);
        ((TextView) findViewById(R.id.tv_date_in_item_order)).setText("入场时间：" + entity.entryTime);
        ((TextView) findViewById(R.id.tv_date_out_item_order)).setText("离场时间：" + entity.exitTime);
        ((TextView) findViewById(R.id.tv_duration_title_item_order)).setText("停车时长：" + entity.parkTime);
        ((TextView) findViewById(R.id.tv_right_bottom_title_item_order)).setText("¥" + PriceUtils.formatFen2Yuan(entity.money));
        // Visibility and text are set separately; a payStatus outside 1 to 4 leaves the previous
        // text, so a reused view can keep an earlier order's status.
        TextView tvStatus = findViewById(R.id.tv_right_title_item_order);
        tvStatus.setVisibility(showStatus ? VISIBLE : GONE);
        if (entity.payStatus == 1) {
            tvStatus.setText("待支付");
        } else if (entity.payStatus == 2) {
            tvStatus.setText("停车中");
        } else if (entity.payStatus == 3) {
            tvStatus.setText("已完成");
        } else if (entity.payStatus == 4) {
            tvStatus.setText("退款成功");
        }
    }
}
