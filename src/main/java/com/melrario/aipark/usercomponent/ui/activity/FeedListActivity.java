/*
 * Shows a paged list of feed entries with pull-to-refresh and load-more. initData wires the
 * refresh layout, the loading layout's retry button and item clicks, then requests the first page.
 * getList asks the server for page mPage with 10 items. Its callback either replaces the list
 * (when mPage equals mDefaultpage) or appends to it, then updates the adapter, the refresh state
 * and the loading layout. mPage is shared state: load-more increments it, refresh resets it and
 * retry reuses it, and each then calls getList.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.view.OrderInfoView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FeedListActivity extends MVCBaseActivity {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rv_content)
    RecyclerView mRecyclerview;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    /**
     * First page number; getList compares mPage with it to decide between replacing and appending
     * the loaded items.
     */
    private int mDefaultpage = 1;
    private int mPage = mDefaultpage;
    private FeedAdapter mFeedAdapter;

    /**
     * Holds every item loaded so far; after a first-page success it refers to the list returned in
     * the response.
     */
    private List<FeedEntity> mFeedList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_feed_list;
    }

    @Override
    protected void initData() {
        // Both handlers wait 1000 ms on the layout view before changing mPage and calling getList,
        // so the page change and the request run together after the delay.
        mRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page moves forward before the request; with pages 1 and 2 loaded, a
                        // load-more asks for page 3.
                        mPage++;
                        getList();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = mDefaultpage;
                        getList();
                    }
                }, 1000);
            }
        });

        // Retry requests whatever mPage currently holds, so after a failed load-more it asks for
        // that same next page again.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });

        mFeedAdapter = new FeedAdapter();
        mFeedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FeedEntity feedEntity = mFeedAdapter.getItem(position);
                if (null == feedEntity) {
                    return;
                }
                // convert shows the orange dot only for readType 3, so setting 2 and redrawing
                // this row clears its dot before the detail screen opens.
                feedEntity.readType = 2;
                mFeedAdapter.notifyItemChanged(position);
                ARouterManager.UserComponent.skipToFeedDetailActivity(feedEntity.memberAdviseId);
            }
        });

        mRecyclerview.setAdapter(mFeedAdapter);

        getList();

    }

    private void getList() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getFeedList(mPage, 10).enqueue(new CommonCallback<CommonResponse<List<FeedEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<FeedEntity>>> call, CommonResponse<List<FeedEntity>> response) {
                if (null != mLoading) {
                    mLoading.showContent();
                }
                List<FeedEntity> resultList = response.value;
                // A first-page result ends the refresh animation and clears any no-more-data flag
                // left by an earlier load-more.
                if (mPage == mDefaultpage) {
                    mFeedList = resultList;
                    mRefreshlayout.finishRefresh();
                    mRefreshlayout.resetNoMoreData();
                } else {
                    mFeedList.addAll(resultList);
                }

                // An empty combined list shows the empty view; otherwise loading stops only when
                // the returned page itself is empty, e.g. page 3 with 0 items marks no more data
                // while pages 1 and 2 stay shown.
                if (mFeedList.isEmpty()) {
                    mLoading.showEmpty();
                } else {
                    mFeedAdapter.replaceData(mFeedList);
                    if (resultList.isEmpty()) {
                        mRefreshlayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshlayout.finishLoadMore();
                    }
                }

            }

            @Override
            public void onFail(Call<CommonResponse<List<FeedEntity>>> call, int code, String message) {
                // Both finish calls pass false whichever action started the request, so a running
                // refresh or load-more ends as failed.
                mRefreshlayout.finishRefresh(false);
                mRefreshlayout.finishLoadMore(false);
                // Code -1 shows the no-network view without the base failure handling; any other
                // code goes through super.onFail before the error view.
                if (code == -1) {
                    /**  无网状态 **/
                    mLoading.showNoNet();
                } else {
                    super.onFail(call, code, message);
                    /**  错误 **/
                    mLoading.showError();
                }

            }
        });
    }

    /**
     * Binds each FeedEntity to a user_item_feed_list row.
     */
    class FeedAdapter extends BaseQuickAdapter<FeedEntity, BaseViewHolder> {

        public FeedAdapter() {
            super(R.layout.user_item_feed_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedEntity feedEntity) {
            helper.setText(R.id.tv_content, feedEntity.adviseTypeStr)
                    .setText(R.id.tv_time, feedEntity.createdTime);

            // The left compound drawable marks an entry: an orange dot for readType 3, otherwise
            // null, which also clears a dot left on a recycled row.
            TextView tv_type = helper.getView(R.id.tv_type);
            Drawable background = null;
            if (feedEntity.readType == 3) {
                background = ContextCompat.getDrawable(mActivity, R.drawable.common_point_orange_bg);
            }

            tv_type.setCompoundDrawablesWithIntrinsicBounds(background, null, null, null);

            OrderInfoView orderInfoView = helper.getView(R.id.order_info_view);

            // The order view is shown only when the entry carries a parkRecordVO and is set to
            // GONE otherwise, so a recycled row never keeps an earlier entry's order.
            if (null != feedEntity.parkRecordVO) {
                orderInfoView.setVisibility(View.VISIBLE);
                orderInfoView.processData(feedEntity.parkRecordVO, false);
            } else {
                orderInfoView.setVisibility(View.GONE);
            }

        }
    }

}
