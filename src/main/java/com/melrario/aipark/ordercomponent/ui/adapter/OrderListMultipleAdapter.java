/*
 * Renders each unpaid-order group as a card showing the order count and money total. Inside the
 * card, a nested list reuses OrderListAdapter with this adapter's tabType, so rows follow the same
 * status and park-name rules.
 */
package com.melrario.aipark.ordercomponent.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordGroupRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.ordercomponent.R;

import java.util.List;

/**
 * 待支付(欠费)订单: 每组一张卡片, 卡片内列出该组的欠费订单, 点击一条进入待支付详情
 */
public class OrderListMultipleAdapter extends BaseQuickAdapter<ParkRecordGroupRespEntity, BaseViewHolder> {

    private int tabType;

    public OrderListMultipleAdapter() {
        super(R.layout.order_item_order_group);
    }

    public void setList(List<ParkRecordGroupRespEntity> list, int tabType) {
        this.tabType = tabType;
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkRecordGroupRespEntity item) {
        List<ParkRecordRespEntity> orders = item.debtOrderVOS;
        // Sums order.money over the group as an int. For example, orders of 500 and 300 give 800,
        // shown after "共2笔待支付  ¥" in formatted form.
        int money = 0;
        for (ParkRecordRespEntity order : orders) {
            money += order.money;
        }
        helper.setText(R.id.tv_order_group_title, "共" + orders.size() + "笔待支付  ¥" + PriceUtils.formatFen2Yuan(money));

        // A new inner adapter is built on every bind. It takes orders itself, so the click
        // position indexes this same list.
        OrderListAdapter adapter = new OrderListAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            OrderPayVo orderPayVo = new OrderPayVo();
            // from and orderStatus are fixed at 1 for every order opened from this card.
            orderPayVo.from = 1;
            orderPayVo.orderStatus = 1;
            orderPayVo.parkRecordId = orders.get(position).parkRecordId;
            ARouterManager.OrderComponent.skipToOrderNeedPayDetailsActivity(orderPayVo);
        });
        RecyclerView rvOrders = helper.getView(R.id.rv_order_group);
        rvOrders.setAdapter(adapter);
        adapter.setList(orders, tabType);
    }
}
