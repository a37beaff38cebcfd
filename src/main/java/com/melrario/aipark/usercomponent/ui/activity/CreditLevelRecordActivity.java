/*
 * Shows a member's credit-value changes as a list loaded ten records per page. initData takes
 * GrowthLevelInfo from the intent, wires pull-to-refresh, load-more and the retry button to
 * getRecordList, and then asks for the first page. All three triggers share mPage: load-more
 * raises it before the request, refresh puts it back to mDefaultpage, and the failure hook on
 * PageListCallback lowers it so the same page can be asked for again.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.PageListCallback;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.CreditLevelRecordRequest;
import com.melrario.aipark.componentlibrary.http.vo.usercomponent.GrowthLevelInfo;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.CreditLevelDetailListAdapter;

/**
 * 信用值变动记录
 */
public class CreditLevelRecordActivity extends MVCBaseActivity {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    private CreditLevelDetailListAdapter mAdapter;
    /**
     * Read once from the "growthLevelInfo" extra. getRecordList takes memberId from it on every
     * request, so the screen has to be opened with that extra.
     */
    private GrowthLevelInfo growthLevelInfo;
    private int mDefaultpage = 1;
    /**
     * Pages are counted from 1, the value that refresh returns to.
     */
    private int mPage = mDefaultpage;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_feed_list;
    }

    @Override
    protected void initData() {
        growthLevelInfo = (GrowthLevelInfo) getIntent().getSerializableExtra("growthLevelInfo");
        mTitleBar.setTitle("信用记录");
        mAdapter = new CreditLevelDetailListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so the request and the PageListCallback built in
                // getRecordList both see the next page number.
                mPage++;
                getRecordList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = mDefaultpage;
                getRecordList();
            }
        });
        mLoading.setEmptyText("暂无信用记录!");
        // Retry repeats whatever page mPage holds, which is not necessarily the first.
        mLoading.setRetryListener(v -> getRecordList());
        getRecordList();
    }

    private void getRecordList() {
        CreditLevelRecordRequest request = new CreditLevelRecordRequest();
        request.memberId = growthLevelInfo.memberId;
        request.pageNum = mPage;
        request.pageSize = 10;
        // The callback is built with the current mPage. On failure, mPage becomes the smaller of
        // itself and the hook's page minus one, so it can only go down. Example: if mPage is 3 and
        // the hook is handed 3, min(3, 2) = 2, and the next load-more asks for page 3 again. If a
        // refresh had already reset mPage to 1, min(1, 2) keeps it at 1.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getCreditList(request).enqueue(new PageListCallback<>(mPage, mAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
    }
}
