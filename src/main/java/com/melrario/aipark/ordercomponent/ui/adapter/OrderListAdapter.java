/*
 * Binds each parking record into one order card. The card's status, park name, amount and delete
 * control depend on the tabType given to setList. Delete clicks reach the OnDeleteClickListener as
 * data positions.
 */
package com.melrario.aipark.ordercomponent.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.ordercomponent.R;

import java.util.List;

/**
 * 停车订单列表: tabType 0 待支付, 1 进行中, 2 已完成(可删除), 3 代缴车牌的订单(不显示车场名称)
 */
public class OrderListAdapter extends BaseQuickAdapter<ParkRecordRespEntity, BaseViewHolder> {

    public static final int TYPE_REPLACE_PAY = 3;

    private int tabType;
    private OnDeleteClickListener onDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public OrderListAdapter() {
        super(R.layout.order_item_order);
    }

    /**
     * list 作为适配器的数据直接使用, 不复制
     */
    public void setList(List<ParkRecordRespEntity> list, int tabType) {
        this.tabType = tabType;
        setNewData(list);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkRecordRespEntity item) {
        String status;
        // Tab 2 always shows 已完成. Every other tab shows 停车中 while exitTime is empty and 待支付 once
        // it is set.
        if (tabType == 2) {
            status = "已完成";
        } else {
            status = TextUtils.isEmpty(item.exitTime) ? "停车中" : "待支付";
        }
        // The amount is exitPayMoney on tab 2 and money on every other tab. The park name is
        // masked only on tab 3. The delete view's visibility is switched by whether tabType is 2.
        helper.setText(R.id.tv_order_plate, item.plateNumber)
                .setText(R.id.tv_order_status, status)
                .setText(R.id.tv_order_park, tabType == TYPE_REPLACE_PAY ? "*****停车场" : item.parkName)
                .setText(R.id.tv_order_entry_time, "入场时间：" + item.entryTime)
                .setText(R.id.tv_order_duration, "停车时长：" + item.parkTime)
                .setText(R.id.tv_order_money, "¥" + PriceUtils.formatFen2Yuan(tabType == 2 ? item.exitPayMoney : item.money))
                .setGone(R.id.tv_order_delete, tabType == 2);
        // The listener is set again on each bind, so it reads this holder's current position.
        // Subtracting the header count turns a layout position into a data index: with one header,
        // layout position 3 is item 2.
        helper.getView(R.id.tv_order_delete).setOnClickListener(v -> {
            if (onDeleteClickListener != null) {
                onDeleteClickListener.onDeleteClick(helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
}
