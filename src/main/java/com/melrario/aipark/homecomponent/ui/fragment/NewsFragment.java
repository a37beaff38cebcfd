/*
 * Shows the current city's news as a paged list. initData builds a virtual layout with a single
 * adapter, hooks up pull-to-refresh and load-more, and loads page 1. Both gestures, and becoming
 * visible again, call getNews, which requests 10 items for the current city's area. Results are
 * appended to mNewsList and passed to HomeNewsAdapter, and a failed load-more steps mPage back. A
 * HomeActivityAction news-to-top event scrolls to the top.
 */
package com.melrario.aipark.homecomponent.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.NewsRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsInfo;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.VirtualLayoutManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LinearLayoutHelper;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.HomeNewsAdapter;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 资讯页签：当前城市的资讯列表，下拉刷新、上拉加载，每页 10 条
 */
@AIparkEventBus
public class NewsFragment extends MVCBaseFragment {

    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    private HomeNewsAdapter mNewsAdapter;
    /**
     * Holds all loaded pages. It is cleared only when a page 1 reply arrives, so a refresh keeps
     * the old rows until the new ones come.
     */
    private final List<NewsInfo> mNewsList = new ArrayList<>();
    /**
     * The page to request next: reset to 1 on refresh and increased before each load-more request.
     */
    private int mPage = 1;

    public static NewsFragment getInstance() {
        return new NewsFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.home_fragment_news;
    }

    @Override
    protected void initData() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        mNewsAdapter = new HomeNewsAdapter(mActivity, new LinearLayoutHelper(), R.layout.home_item_news_03pic);
        // The delegate adapter holds only the news adapter, so list positions are the same as news
        // positions.
        delegateAdapter.setAdapters(Collections.singletonList(mNewsAdapter));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(delegateAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getNews();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onFail undoes it if that page fails.
                mPage++;
                getNews();
            }
        });
        getNews();
    }

    /**
     * 切到资讯页签时按当前城市重新加载（城市可能在首页定位后才确定）
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mNewsAdapter is null until initData runs, so a visibility change before setup sends no
        // request.
        if (!hidden && mNewsAdapter != null) {
            mPage = 1;
            getNews();
        }
    }

    private void getNews() {
        // Captures the page at call time, because mPage can change while the request is in flight;
        // both callbacks use this copy.
        final int page = mPage;
        NewsRequest request = new NewsRequest();
        String areaId = UserManager.getCurrentCity().areaId;
        // An empty areaId sends area 0; a non-numeric one makes Long.parseLong throw
        // NumberFormatException.
        request.areaId = TextUtils.isEmpty(areaId) ? 0 : Long.parseLong(areaId);
        request.pageNum = page;
        request.pageSize = 10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getNews(request)
                .enqueue(new CommonCallback<CommonResponse<List<NewsInfo>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<NewsInfo>>> call, CommonResponse<List<NewsInfo>> response) {
                        // A null value counts as an empty page.
                        List<NewsInfo> list = response.value == null ? new ArrayList<>() : response.value;
                        // Only a page 1 reply clears the list and ends the refresh;
                        // resetNoMoreData lets load-more run again after an earlier end of data.
                        if (page == 1) {
                            mNewsList.clear();
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.resetNoMoreData();
                        }
                        for (NewsInfo newsInfo : list) {
                            // HomeController sets each item's itemType before binding, and that
                            // decides how many cover images show.
                            HomeController.setNewsItemType(newsInfo);
                        }
                        mNewsList.addAll(list);
                        mNewsAdapter.setData(mNewsList);
                        // An empty page marks the end, so load-more stays off until a page 1 reply
                        // resets it. For example, an empty page 3 after two full pages leaves 20
                        // rows and ends loading.
                        if (list.isEmpty()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<NewsInfo>>> call, int errorCode, String errorMsg) {
                        super.onFail(call, errorCode, errorMsg);
                        // Steps back only for a failed later page that is still the latest. For
                        // example, if page 3 fails while mPage is 3, mPage becomes 2 and the next
                        // load-more asks for 3 again.
                        if (page > 1 && mPage == page) {
                            mPage = page - 1;
                        }
                        // Both indicators are stopped because the failed call may have come from
                        // either gesture.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Runs on the main thread because it scrolls the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof HomeActivityAction && HomeActivityAction.ACTION_NEWS_TO_TOP.equals(action.getType())) {
            mRecyclerView.scrollToPosition(0);
        }
    }
}
