/*
 * Shows a paged list of charge orders requested with the type value 4, with pull-to-refresh,
 * load-more and a retry button. All loading goes through ChargeController.getChargeOrderList. That
 * call is handed the adapter, refresh layout and loading view, so filling the list and switching
 * the view state happen there. The fragment keeps only the page counter mPage: load-more
 * increments it, while refresh, retry and each onResume reset it to 1. Tapping a row opens the
 * completed-order detail screen for that row's record.
 */
package com.melrario.aipark.chargecomponent.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeOrderListAdapter;
import com.melrario.aipark.chargecomponent.ui.controller.ChargeController;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;

/**
 * 充电已完成订单fragment
 */

public class ChargingCompletedOrderListFragment extends MVCBaseFragment {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    private ChargeOrderListAdapter chargeListAdapter;
    /**
     * Page that refresh, retry and onResume go back to.
     */
    private int mDefaultpage = 1;
    private int mPage = 1;

    public static ChargingCompletedOrderListFragment newInstance() {
        return new ChargingCompletedOrderListFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.charge_fragment_charging_completed_order_list;
    }

    @Override
    protected void initData() {
        // These listeners are set before chargeListAdapter is assigned below, which works because
        // they read the field only when they fire.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more indicator is ended at once, before the request is made, so it does
                // not wait for the response.
                mRefreshLayout.finishLoadMore();
                mPage++;
                ChargeController.getInstance(mContext).getChargeOrderList(4, mPage, chargeListAdapter, mRefreshLayout, mLoading);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh();
                mPage = mDefaultpage;
                ChargeController.getInstance(mContext).getChargeOrderList(4, mPage, chargeListAdapter, mRefreshLayout, mLoading);
            }
        });
        mLoading.setRetryListener(v -> {
            mPage = mDefaultpage;
            // Requests mDefaultpage directly after resetting mPage, so both hold 1 when the
            // request goes out.
            ChargeController.getInstance(mContext).getChargeOrderList(4, mDefaultpage, chargeListAdapter, mRefreshLayout, mLoading);
        });
        // The same type value 4 goes to the adapter and to every request in this fragment.
        chargeListAdapter = new ChargeOrderListAdapter(getActivity(), 4);
        mRecyclerView.setAdapter(chargeListAdapter);
        chargeListAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Position i indexes the adapter's current data, so the row that was tapped maps to
            // the entity shown there.
            ChargeOrderListEntity chargeOrderListEntity = (ChargeOrderListEntity) baseQuickAdapter.getData().get(i);

            ARouterManager.ChargeComponent.skipToChargeCompletedOrderDetailsActivity(Long.valueOf(chargeOrderListEntity.chargingRecordId)
                    , chargeOrderListEntity.chargingStatus,true);

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1, so the list is fresh again after coming
        // back from the detail screen.
        mPage = mDefaultpage;
        ChargeController.getInstance(mContext).getChargeOrderList(4, mDefaultpage, chargeListAdapter, mRefreshLayout, mLoading);
    }
}
