/*
 * Lists the orders for the plate number and plate color given in its arguments, so they can be
 * paid on that car's behalf. getOrderList asks the server for the first ten records and rebuilds
 * the whole list each time. In-lot orders come first, then the debt orders flattened out of their
 * groups, while the debt ids, the total and the operation id are gathered for the pay-all button.
 * It runs on every resume, on pull-to-refresh, on retry and after a paymentSuccess event, with
 * load-more disabled. Tapping an order opens the pay-pending detail page.
 */
package com.melrario.aipark.ordercomponent.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.CarDebtListRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordGroupRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplaceParkRecordEntity;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.stateview.StateView;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.R2;
import com.melrario.aipark.ordercomponent.ui.adapter.OrderListAdapter;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 代缴费订单列表: 参数中车牌的在场订单和欠费订单, 欠费可一次全部支付, 点击订单进入待支付详情
 */
@AIparkEventBus
public class ReplacePayOrderListFragment extends MVCBaseFragment {

    @BindView(R2.id.refresh_replace_pay)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rv_replace_pay)
    RecyclerView rvReplacePay;
    @BindView(R2.id.state_view_replace_pay)
    StateView mStateView;
    @BindView(R2.id.cl_bottom_replace_pay)
    View clBottomReplacePay;
    @BindView(R2.id.tv_replace_pay_total_money)
    TextView tvReplacePayTotalMoney;

    /**
     * Single adapter; setList is given the replace-pay display type.
     */
    private OrderListAdapter mAdapter;
    /**
     * Debt order ids from the latest successful response, cleared and refilled on each success and
     * read by the pay-all button.
     */
    private final List<String> debtOrderIds = new ArrayList<>();
    /**
     * Operation id passed to the payment dialog. Each debt order overwrites it, so it keeps the
     * last one, and a response without debt orders leaves the previous value.
     */
    private String operationId = "";

    /**
     * Arguments must be set here, since getOrderList reads plateNumber and plateColor from them
     * and would throw on a fragment created without newInstance.
     */
    public static ReplacePayOrderListFragment newInstance(int type, int plateColor, String plateNumber) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("plateColor", plateColor);
        args.putString("plateNumber", plateNumber);
        ReplacePayOrderListFragment fragment = new ReplacePayOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.order_fragment_replace_pay_list;
    }

    @Override
    protected void initData() {
        mAdapter = new OrderListAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ParkRecordRespEntity item = mAdapter.getItem(position);
            OrderPayVo orderPayVo = new OrderPayVo();
            // from 4: 代缴他人车牌, 详情页隐藏车场名称和车牌中间几位
            orderPayVo.from = 4;
            // No exit time means the car is still parked (status 2); otherwise the status is 1.
            orderPayVo.orderStatus = TextUtils.isEmpty(item.exitTime) ? 2 : 1;
            orderPayVo.parkRecordId = item.parkRecordId;
            ARouterManager.OrderComponent.skipToOrderNeedPayDetailsActivity(orderPayVo);
        });
        rvReplacePay.setAdapter(mAdapter);
        // Only page 1 is ever requested, so load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getOrderList());
        mStateView.setOnRetryClickListener(this::getOrderList);
        // initData starts no request itself; the first load comes from onResume, and this loading
        // state shows until it answers.
        mStateView.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到本页都重新查询, 支付后列表随之更新
        getOrderList();
    }

    private void getOrderList() {
        CarDebtListRequest request = new CarDebtListRequest();
        request.plateNumber = getArguments().getString("plateNumber");
        request.plateColor = getArguments().getInt("plateColor");
        request.pageNum = 1;
        request.pageSize = 10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getCarPlateArrearsRecord(request).enqueue(new CommonCallback<CommonResponse<ReplaceParkRecordEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ReplaceParkRecordEntity>> call, CommonResponse<ReplaceParkRecordEntity> response) {
                // The refresh indicator is stopped on both success and failure.
                mRefreshLayout.finishRefresh();
                List<ParkRecordRespEntity> orders = new ArrayList<>();
                int debtMoney = 0;
                // Ids are cleared before refilling so repeated loads don't pile up duplicates, and
                // debtMoney starts at 0 for the same reason.
                debtOrderIds.clear();
                ReplaceParkRecordEntity value = response.value;
                // A null value or a null part is treated as empty. Example: one in-lot order plus
                // a group with debts of 500 and 300 gives three rows, two ids, debtMoney 800 and a
                // visible bottom bar.
                if (value != null && value.innerOrder != null) {
                    orders.addAll(value.innerOrder);
                }
                if (value != null && value.debtOrder != null) {
                    for (ParkRecordGroupRespEntity group : value.debtOrder) {
                        for (ParkRecordRespEntity order : group.debtOrderVOS) {
                            orders.add(order);
                            debtOrderIds.add(order.debtOrderId);
                            debtMoney += order.money;
                            operationId = order.operationId;
                        }
                    }
                }
                mAdapter.setList(orders, OrderListAdapter.TYPE_REPLACE_PAY);
                tvReplacePayTotalMoney.setText("欠费合计：¥" + PriceUtils.formatFen2Yuan(debtMoney));
                // The pay-all bar appears only when there is at least one debt order; in-lot
                // orders alone do not show it.
                clBottomReplacePay.setVisibility(debtOrderIds.isEmpty() ? View.GONE : View.VISIBLE);
                if (orders.isEmpty()) {
                    mStateView.showEmpty("该车牌暂无待缴费订单");
                } else {
                    mStateView.showContent();
                }
            }

            @Override
            public void onFail(Call<CommonResponse<ReplaceParkRecordEntity>> call, int code, String msg) {
                mRefreshLayout.finishRefresh();
                // Code -1 shows the retry view, and any other failure shows the error view.
                if (code == -1) {
                    mStateView.showRetry();
                } else {
                    mStateView.showError();
                }
            }
        });
    }

    /**
     * 在本页支付(付款弹框不离开本页)后重新查询
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof UserActivityAction && action.getType().equals("paymentSuccess")) {
            getOrderList();
        }
    }

    /**
     * 一次支付该车牌的全部欠费订单
     */
    @OnClick(R2.id.tv_replace_pay_all)
    public void onViewClicked(View view) {
        // A copy of the ids is handed to the dialog, so a later response clearing debtOrderIds
        // does not change that list.
        DialogPaymentUtils.showPayDialog(mActivity, new ArrayList<>(debtOrderIds), "", operationId, "", "");
    }
}
