/*
 * Lists the member's parking records ten at a time so that one can be linked to feedback. Tapping
 * a row posts a UserActivityAction carrying that record and closes the screen, and
 * FeedBackActivity's sticky subscriber receives it. Refresh, load-more and retry all call
 * getOrderList. It sends the page number held in mPage and, after the first page, the entry time
 * of the last loaded record as a cursor. A failed page lowers mPage again through onPageFailed.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.PageListCallback;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.GetParkRecordRequest;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.FeedBackOrderListAdapter;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

/**
 * 意见反馈选择订单: 选中的停车记录以 selectedOrder 事件返回
 */
public class FeedBackSelectedOrderListActivity extends MVCBaseActivity {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    private FeedBackOrderListAdapter mAdapter;
    private int mDefaultpage = 1;
    private int mPage = mDefaultpage;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_feed_list;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("选择订单");
        mAdapter = new FeedBackOrderListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // FeedBackActivity only handles events whose type equals
            // UserActivityAction.ACTION_SELECTED_ORDER, so this literal has to stay equal to that
            // constant.
            AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("selectedOrder", mAdapter.getItem(position)));
            // Closing right after posting brings the user back to the feedback form.
            finish();
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getOrderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = mDefaultpage;
                getOrderList();
            }
        });
        mLoading.setEmptyText("暂无停车订单!");
        mLoading.setRetryListener(v -> getOrderList());
        getOrderList();
    }

    /**
     * 全部停车记录（5：更多停车记录页面，各种状态）, 翻页时以已加载列表最后一条的入场时间作为分页依据
     */
    private void getOrderList() {
        GetParkRecordRequest request = new GetParkRecordRequest();
        request.status = 5;
        request.pageNum = mPage;
        request.pageSize = 10;
        // Page 1 sends "", and later pages send the last loaded item's entryTime. Example: with
        // ten records loaded, load-more raises mPage to 2 and the tenth record's entryTime goes
        // out. An empty list also sends "", so get(size - 1) never runs on an empty list.
        request.entryTime = mPage > mDefaultpage && !mAdapter.getData().isEmpty() ? mAdapter.getData().get(mAdapter.getData().size() - 1).entryTime : "";
        // The failure hook only lowers mPage. If it is handed 2 while mPage is 2, mPage drops to 1
        // and the next load-more asks for page 2 again.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.gerParkRecordRequest(request).enqueue(new PageListCallback<>(mPage, mAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
    }
}
