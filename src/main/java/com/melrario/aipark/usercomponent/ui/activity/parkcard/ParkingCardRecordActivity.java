/*
 * Lists the member's parking-card purchases ten per page. Refresh, load-more and retry all go
 * through getRecordList, which sends only the page number and size. mPage is the shared counter:
 * load-more raises it, refresh resets it to 1, and a failed page lowers it again through
 * onPageFailed.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.PageListCallback;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.parkcard.ParkingCardPayRecordListAdapter;

/**
 * 停车卡购买记录
 */
public class ParkingCardRecordActivity extends MVCBaseActivity {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    private ParkingCardPayRecordListAdapter mAdapter;
    private int mDefaultpage = 1;
    /**
     * Pages are counted from 1.
     */
    private int mPage = mDefaultpage;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_feed_list;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("购买记录");
        mAdapter = new ParkingCardPayRecordListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised first so the request below asks for the next page.
                mPage++;
                getRecordList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = mDefaultpage;
                getRecordList();
            }
        });
        mLoading.setEmptyText("暂无购买记录!");
        // Retry repeats the page that mPage holds, which may be past the first.
        mLoading.setRetryListener(v -> getRecordList());
        getRecordList();
    }

    private void getRecordList() {
        ParkCardRequest request = new ParkCardRequest();
        request.pageNum = mPage;
        request.pageSize = 10;
        // Example of the rollback: if load-more raised mPage to 4 and the hook is handed 4, mPage
        // becomes min(4, 3) = 3 and the next load-more asks for page 4 again. A counter that a
        // refresh already set to 1 stays at 1.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardBuyRecordList(request).enqueue(new PageListCallback<>(mPage, mAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
    }
}
