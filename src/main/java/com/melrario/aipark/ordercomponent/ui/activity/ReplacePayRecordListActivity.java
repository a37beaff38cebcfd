/*
 * Shows the paged list of replace-pay records. initData wires pull-to-refresh and load-more, the
 * loading layout's retry and empty text, and item clicks that open the detail page by
 * assistPayOrderId, then loads page 1. Each load requests mPage with a page size of 10 and passes
 * the response to PageListCallback together with the adapter, the refresh layout and the loading
 * layout.
 */
package com.melrario.aipark.ordercomponent.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.PageListCallback;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ReplacePayRecordRequest;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.R2;
import com.melrario.aipark.ordercomponent.ui.adapter.ReplacePayRecordListAdapter;

/**
 * 代缴费记录：为他人车牌缴过的停车费，点击进入代缴记录详情
 */
public class ReplacePayRecordListActivity extends MVCBaseActivity {
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    private final ReplacePayRecordListAdapter mAdapter = new ReplacePayRecordListAdapter();
    /**
     * The page last requested. Refresh resets it to 1, and load-more increments it before the
     * request goes out.
     */
    private int mPage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.order_activity_replace_pay_record_list;
    }

    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getList();
            }
        });
        // Retry reloads whatever page mPage currently holds, which is not always page 1.
        mLoading.setRetryListener(v -> getList());
        mLoading.setEmptyText("暂无缴费记录");
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouterManager.OrderComponent.skipToReplacePayRecordDetailsActivity(mAdapter.getItem(position).assistPayOrderId));
        mRecyclerView.setAdapter(mAdapter);
        getList();
    }

    private void getList() {
        ReplacePayRecordRequest request = new ReplacePayRecordRequest();
        request.pageNum = mPage;
        request.pageSize = 10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getReplacePayRecordList(request)
                .enqueue(new PageListCallback<>(mPage, mAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
    }
}
