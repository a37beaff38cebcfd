/*
 * Applies the outcome of one page request to a quick adapter, a pull-to-refresh layout and a
 * LoadingLayout. The page number is fixed per instance, so callers create a new callback for each
 * request. Failure shows a no-network or error view for page 1. For later pages, failure is
 * reported through the optional PageFailed hook.
 */
package com.melrario.aipark.componentlibrary.http.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 分页列表的回调：第 1 页替换列表，之后的页追加；返回空页时不再加载更多
 */
public class PageListCallback<T> extends CommonCallback<CommonResponse<List<T>>> {

    private final int mPage;
    private final BaseQuickAdapter<T, ?> mAdapter;
    private final SmartRefreshLayout mRefreshLayout;
    private final LoadingLayout mLoading;
    private PageFailed mPageFailed;

    public PageListCallback(int page, BaseQuickAdapter<T, ?> adapter, SmartRefreshLayout refreshLayout, LoadingLayout loading) {
        mPage = page;
        mAdapter = adapter;
        mRefreshLayout = refreshLayout;
        mLoading = loading;
    }

    /**
     * A later page that fails is handed to this, so that the screen steps its page counter back
     * and its next load-more asks for that page again.
     */
    public PageListCallback<T> onPageFailed(PageFailed pageFailed) {
        mPageFailed = pageFailed;
        return this;
    }

    @Override
    public void onSuccess(Call<CommonResponse<List<T>>> call, CommonResponse<List<T>> response) {
        // A null value is treated as an empty page, so the empty-view and no-more-data paths below
        // also handle it.
        List<T> list = response.value == null ? new ArrayList<>() : response.value;
        // Content is shown first. On an empty page 1 it is replaced right away by the empty view.
        mLoading.showContent();
        if (mPage == 1) {
            mAdapter.setNewData(list);
            mRefreshLayout.finishRefresh();
            // Clearing the no-more-data flag on page 1 lets load-more work again after a refresh
            // that follows an exhausted list.
            mRefreshLayout.resetNoMoreData();
            if (list.isEmpty()) {
                mLoading.showEmpty();
            }
        } else {
            mAdapter.addData(list);
        }
        // Page 1 also reaches this check. For example, a first page with 0 items both shows the
        // empty view and disables load-more.
        if (list.isEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFail(Call<CommonResponse<List<T>>> call, int errorCode, String errorMsg) {
        super.onFail(call, errorCode, errorMsg);
        // Both refresh and load-more are finished as failed, because the callback does not track
        // which gesture started the request.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        // For pages after the first, no LoadingLayout state changes, and with no PageFailed set
        // only the toast from super appears.
        if (mPage == 1) {
            // -1 is the code CommonCallback uses for transport failures, so it selects the
            // no-network view. Any server state or HTTP code selects the error view.
            if (errorCode == -1) {
                mLoading.showNoNet();
            } else {
                mLoading.showError();
            }
        } else if (mPageFailed != null) {
            mPageFailed.onPageFailed(mPage);
        }
    }

    public interface PageFailed {
        void onPageFailed(int page);
    }
}
