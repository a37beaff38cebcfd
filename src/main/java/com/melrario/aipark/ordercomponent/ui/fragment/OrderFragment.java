/*
 * Shows orders under three tabs. Each tab has its own adapter and page counter, held in arrays
 * indexed by the tab position, and that position is also passed to OrderController as the tab
 * type. Every load goes through loadOrderList, which records the page for the current tab and
 * hands the current adapter and all status views to OrderController.getOrderList. Pull-to-refresh,
 * retry, tab switches, becoming visible again and several bus events all restart at page 1. The
 * pay-pending tab's grouped data drives a bottom bar with the debt total and a pay-all button,
 * item clicks open detail pages, and completed orders can be deleted after confirmation.
 */
package com.melrario.aipark.ordercomponent.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordGroupRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.CommonTabLayout;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.CustomTabEntity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;
import com.melrario.aipark.componentlibrary.ui.view.stateview.StateView;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.R2;
import com.melrario.aipark.ordercomponent.ui.adapter.OrderListAdapter;
import com.melrario.aipark.ordercomponent.ui.adapter.OrderListMultipleAdapter;
import com.melrario.aipark.ordercomponent.ui.controller.OrderController;
import com.melrario.aipark.ordercomponent.ui.entity.TabEntity;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单页(首页的订单标签): 待支付 / 进行中 / 已完成 三个标签, 标签下标即 OrderController 的 tabType
 */
@AIparkEventBus
public class OrderFragment extends MVCBaseFragment {

    /**
     * Rows requested per page; load-more asks for the next page number of the current tab with
     * this same size.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R2.id.tab_order)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.refresh_order)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R2.id.fl_state_order)
    FrameLayout flStateOrder;
    @BindView(R2.id.state_view_order)
    StateView mStateView;
    @BindView(R2.id.cl_bottom_order)
    View clBottomOrder;
    @BindView(R2.id.tv_order_total_money)
    TextView tvOrderTotalMoney;

    /**
     * Tab titles in the order that makes index 0 pay-pending, 1 in-progress and 2 completed;
     * mAdapters and mPages use the same indices.
     */
    private final String[] mTitles = {"待支付", "进行中", "已完成"};
    private OrderListMultipleAdapter mNeedPayAdapter;
    private OrderListAdapter mNotCompletedAdapter;
    private OrderListAdapter mCompletedAdapter;
    private BaseQuickAdapter[] mAdapters;
    /**
     * Last page requested per tab, starting at 1. It is written when a request is sent, so
     * load-more on a tab that has requested pages 1 and 2 asks for page 3.
     */
    private final int[] mPages = {1, 1, 1};
    /**
     * Index of the selected tab; it picks the adapter and page slot every load uses, so it must be
     * set before loadOrderList runs, as switchTab does.
     */
    private int mTabType = 0;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.order_fragment_order;
    }

    @Override
    protected void initData() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title));
        }
        mTabLayout.setTabData(tabEntities);
        // Selecting a tab swaps the list adapter and reloads page 1; reselecting the current tab
        // does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mNeedPayAdapter = new OrderListMultipleAdapter();
        // 待支付列表每次更新后重算底部合计
        mNeedPayAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshBottom();
            }
        });
        mNotCompletedAdapter = new OrderListAdapter();
        // In-progress orders open the pay-pending detail page with from set to 1, and the order
        // status is derived from whether the record has an exit time.
        mNotCompletedAdapter.setOnItemClickListener((adapter, view, position) -> {
            ParkRecordRespEntity item = mNotCompletedAdapter.getItem(position);
            OrderPayVo orderPayVo = new OrderPayVo();
            orderPayVo.from = 1;
            // 未离场为在场订单(2), 已离场未支付为 1
            orderPayVo.orderStatus = TextUtils.isEmpty(item.exitTime) ? 2 : 1;
            orderPayVo.parkRecordId = item.parkRecordId;
            ARouterManager.OrderComponent.skipToOrderNeedPayDetailsActivity(orderPayVo);
        });
        mCompletedAdapter = new OrderListAdapter();
        mCompletedAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("parkRecordId", mCompletedAdapter.getItem(position).parkRecordId);
            // The list position is sent as a string extra alongside the record id.
            bundle.putString("position", String.valueOf(position));
            ARouterManager.OrderComponent.skipToOrderCompletedDetailsActivity(bundle);
        });
        // Deleting a completed order asks for confirmation first. Only the confirm button starts
        // the controller's delete call, whose callback reports the remaining size.
        mCompletedAdapter.setOnDeleteClickListener(position ->
                CommonDialog.showTips(mActivity, "确认删除此订单？", "删除", "取消", false, (dialog, which) ->
                        OrderController.getInstance(mContext).parkRecordDelete(position, size -> {
                            // 服务器确认后 OrderController 已从列表中移除该条
                            mCompletedAdapter.notifyDataSetChanged();
                            // When the last item shown was removed, page 1 is reloaded, so the tab
                            // is refilled from the server rather than left blank.
                            if ((int) size == 0) {
                                loadOrderList(1);
                            }
                        })));
        // Array order must match the tab indices of mTitles, since mTabType indexes it directly.
        mAdapters = new BaseQuickAdapter[]{mNeedPayAdapter, mNotCompletedAdapter, mCompletedAdapter};

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrderList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Next page of the current tab only; the other tabs keep their own counters.
                loadOrderList(mPages[mTabType] + 1);
            }
        });
        mStateView.setOnRetryClickListener(() -> loadOrderList(1));
        // The pay-pending list is attached first because mTabType starts at 0.
        rvOrder.setAdapter(mNeedPayAdapter);
        loadOrderList(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切换到订单标签时刷新当前列表(视图建立之前不处理)
        if (!hidden && mAdapters != null) {
            loadOrderList(1);
        }
    }

    private void switchTab(int tabType) {
        mTabType = tabType;
        // The RecyclerView holds one adapter at a time, so switching tabs replaces it; the old
        // adapter keeps its data for when that tab is shown again.
        rvOrder.setAdapter(mAdapters[tabType]);
        // 先按本标签已有的数据复位底部栏和状态页, 再加载第一页
        refreshBottom();
        // Example: switching to the completed tab before it has ever loaded finds an empty
        // adapter, so the state frame is made visible until the reload answers.
        flStateOrder.setVisibility(mAdapters[tabType].getData().isEmpty() ? View.VISIBLE : View.GONE);
        loadOrderList(1);
    }

    private void loadOrderList(int pageNum) {
        // The page is stored before the request is made, so a later load-more continues from this
        // value.
        mPages[mTabType] = pageNum;
        OrderController.getInstance(mContext).getOrderList(mAdapters[mTabType], mStateView, clBottomOrder,
                mRefreshLayout, flStateOrder, pageNum, PAGE_SIZE, mTabType);
    }

    /**
     * 底部栏只在待支付标签且有欠费时显示, 合计所有欠费订单的金额
     */
    private void refreshBottom() {
        int money = 0;
        // Sums money over every debt order of every group. For example, groups holding orders of
        // 300 and 200 give 500 before formatting.
        for (ParkRecordGroupRespEntity group : mNeedPayAdapter.getData()) {
            for (ParkRecordRespEntity order : group.debtOrderVOS) {
                money += order.money;
            }
        }
        tvOrderTotalMoney.setText("合计：¥" + PriceUtils.formatFen2Yuan(money));
        // Shown only on the pay-pending tab when it has at least one group; on the other tabs the
        // total text is still updated, but the bar stays hidden.
        clBottomOrder.setVisibility(mTabType == 0 && !mNeedPayAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 全部支付: 一次提交所有欠费订单
     */
    @OnClick(R2.id.tv_order_pay_all)
    public void onViewClicked(View view) {
        List<String> debtOrderIds = new ArrayList<>();
        // Collects every debt order id. operationId ends as the last debt order's value and stays
        // empty when there are no debt orders.
        String operationId = "";
        for (ParkRecordGroupRespEntity group : mNeedPayAdapter.getData()) {
            for (ParkRecordRespEntity order : group.debtOrderVOS) {
                debtOrderIds.add(order.debtOrderId);
                operationId = order.operationId;
            }
        }
        DialogPaymentUtils.showPayDialog(mActivity, debtOrderIds, "", operationId, "", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof HomeActivityAction) {
            if (action.getType().equals("OrderPage")) {
                // true 进行中, false 待支付, 其他("") 已完成
                Object data = action.getData();
                int tabType = Boolean.TRUE.equals(data) ? 1 : Boolean.FALSE.equals(data) ? 0 : 2;
                // Both the tab indicator and the list are updated, because switchTab alone would
                // leave the indicator on the old tab.
                mTabLayout.setCurrentTab(tabType);
                switchTab(tabType);
            } else if (action.getType().equals("OrderToTopAction")) {
                rvOrder.scrollToPosition(0);
            } else if (action.getType().equals("orderNumTips")) {
                // 有欠费订单时在待支付标签上显示红点
                String orderNum = (String) action.getData();
                // The data is cast to String, so a count sent as another type throws
                // ClassCastException; null, empty or "0" clears the dot.
                if (!TextUtils.isEmpty(orderNum) && !"0".equals(orderNum)) {
                    mTabLayout.showDot(0);
                } else {
                    mTabLayout.hideMsg(0);
                }
            }
        } else if (action instanceof LoginActivityAction) {
            // 登录或退出后按新的登录状态重新加载
            if (action.getType().equals("loginSuccess") || action.getType().equals("logOut")) {
                // 换了账号, 之前未返回的请求作废
                OrderController.getInstance(mContext).setNotLoading();
                loadOrderList(1);
            }
        } else if (action instanceof UserActivityAction) {
            // Each of these three changes can add or remove orders, so the current tab reloads
            // from page 1.
            if (action.getType().equals("paymentSuccess") || action.getType().equals("parkRecordDelete")
                    || action.getType().equals("parkRecordApply")) {
                loadOrderList(1);
            }
        }
    }
}
