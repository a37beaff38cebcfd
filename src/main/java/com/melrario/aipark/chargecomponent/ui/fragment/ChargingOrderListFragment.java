/*
 * Shows a paged list of charge orders requested with the type value 2, and works like the
 * completed-order list. Loading, list filling and view state go through
 * ChargeController.getChargeOrderList, which receives the adapter, refresh layout and loading
 * view. The fragment keeps only the page counter mPage: load-more increments it, while refresh,
 * retry and onResume reset it to 1. Refresh and load-more wait 200 ms before they act. Tapping a
 * row opens the in-progress order detail screen for that row.
 */
package com.melrario.aipark.chargecomponent.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * 充电进行中订单fragment
 */

public class ChargingOrderListFragment extends MVCBaseFragment {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    private ChargeOrderListAdapter chargeListAdapter;
    private int mDefaultpage = 1;
    private int mPage = 1;

    public static ChargingOrderListFragment newInstance() {
        return new ChargingOrderListFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.charge_fragment_charging_order_list;
    }

    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The work is posted with a 200 ms delay, so the page counter changes and the
                // request goes out about 200 ms after the gesture.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // finishLoadMore(200) ends the footer animation 200 ms later instead of at
                        // once.
                        mRefreshLayout.finishLoadMore(200);
                        mPage++;
                        ChargeController.getInstance(mContext).getChargeOrderList(2, mPage, chargeListAdapter, mRefreshLayout, mLoading);
                    }
                }, 200);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finishRefresh(2200) keeps the header shown for 2200 ms, so with the 200
                        // ms post delay a refresh shows its animation for about 2.4 s whatever the
                        // response time.
                        mRefreshLayout.finishRefresh(2200);
                        mPage = mDefaultpage;
                        ChargeController.getInstance(mContext).getChargeOrderList(2, mPage, chargeListAdapter, mRefreshLayout, mLoading);
                    }
                }, 200);
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry always requests page 1, and load-more goes on from there.
                mPage = mDefaultpage;
                ChargeController.getInstance(mContext).getChargeOrderList(2, mDefaultpage, chargeListAdapter, mRefreshLayout, mLoading);
            }
        });
        // The same type value 2 goes to the adapter and to every request in this fragment.
        chargeListAdapter = new ChargeOrderListAdapter(getActivity(), 2);
        mRecyclerView.setAdapter(chargeListAdapter);
        chargeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //根据实体类中充电状态传送参数
                ChargeOrderListEntity chargeOrderListEntity = (ChargeOrderListEntity) baseQuickAdapter.getData().get(i);

                // The record id and charging status of the tapped row are passed on to the detail
                // screen.
                ARouterManager.ChargeComponent.skipToChargingOrderDetailActivity(Long.valueOf(chargeOrderListEntity.chargingRecordId), chargeOrderListEntity.chargingStatus,true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1, so a resumed fragment starts paging again
        // from the top.
        mPage = mDefaultpage;
        ChargeController.getInstance(mContext).getChargeOrderList(2, mDefaultpage, chargeListAdapter, mRefreshLayout, mLoading);
    }
}
