/*
 * Shows the coupon list requested with status 2, ten per page, with pull-to-refresh and load-more.
 * The first load goes through mHandler, whose isClosed flag lets only the first message start a
 * request, so initData and any outside call to sendMessage together fetch the list once. Refresh
 * and load-more change mPage after a one-second delay and call getCouponList. onSuccess replaces
 * or extends mCouponEntityList depending on whether mPage is the first page, and both callbacks
 * end the refresh and load-more states.
 */
package com.melrario.aipark.usercomponent.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.CouponRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CouponEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CouponInvalidFragment extends MVCBaseFragment {
    private CouponAdapter mCouponAdapter;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.loadingLayout)
    LoadingLayout mLoading;
    private int mDefaultpage = 1;
    private int mPage = 1;
    private List<CouponEntity> mCouponEntityList = new ArrayList<>();
    /**
     * Set by the first handled message and never reset here, so mHandler starts at most one
     * request.
     */
    private boolean isClosed = false;

    public static CouponInvalidFragment newInstance() {
        return new CouponInvalidFragment();
    }

    /**
     * 首次加载只请求一次列表
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isClosed) {
                // 必须为一次请求
                isClosed = true;
                getCouponList();
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Public so another class can ask for the first load; every call after the first is ignored by
     * the isClosed check.
     */
    public void sendMessage() {
        mHandler.obtainMessage().sendToTarget();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.user_fragment_coupon;
    }

    @Override
    protected void initData() {
        // Reports one event with this fragment's key to the statistics agent each time initData
        // runs.
        StatisticsAgent.getInstance(mContext).analysis(new AgentBean("conpon_lost"));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page changes only when the delayed runnable runs, one second after the
                // gesture, not at the gesture itself.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage++;
                        getCouponList();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = mDefaultpage;
                        getCouponList();
                    }
                }, 1000);
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls getCouponList directly, bypassing the isClosed check, so it can run
                // any number of times.
                getCouponList();
            }
        });
        mCouponAdapter = new CouponAdapter();
        // Same value as request.status in getCouponList, so the adapter draws rows for the state
        // that was requested.
        mCouponAdapter.setCouponState(2);
        mRecyclerView.setAdapter(mCouponAdapter);

        // Posting through mHandler makes this first request run after initData returns.
        sendMessage();

        mCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }


    private void getCouponList() {
        CouponRequest request = new CouponRequest();
        // Latitude and longitude come from the stored user location, each passed through
        // MapUtil.transToMyLnglat.
        request.status = 2;
        request.latitude=MapUtil.transToMyLnglat(UserManager.getLocation(mContext).currentLatitude);
        request.longitude=MapUtil.transToMyLnglat(UserManager.getLocation(mContext).currentLongtitude);
        request.pageNum = mPage;
        request.pageSize = 10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.
                getMyCouponList(request).enqueue(
                new CommonCallback<CommonResponse<List<CouponEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<CouponEntity>>> call, CommonResponse<List<CouponEntity>> response) {
                        mLoading.showContent();
                        List<CouponEntity> data = response.value;
                        // A null value is treated as an empty page.
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (mPage == mDefaultpage) {
                            // On the first page the reply list itself becomes mCouponEntityList,
                            // so later pages are appended to that same list object.
                            mCouponEntityList = data;
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.resetNoMoreData();
                        } else {

                            mCouponEntityList.addAll(data);

                        }
                    // Example: page 1 with 10 coupons, then page 2 with none, keeps the 10 shown
                    // and marks no more data; page 1 with none shows the empty view with its text.
                    if (mCouponEntityList != null && mCouponEntityList.isEmpty()) {
                        //没有数据
                        mLoading.showEmpty();
                        mLoading.setEmptyText("暂无优惠券!");
                    } else {
                        mCouponAdapter.setNewData(mCouponEntityList);
                        // Judged by this page alone: an empty page ends paging, a non-empty one
                        // leaves load-more open.
                        if (data.isEmpty()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }

                    }
            }

            @Override
            public void onFail(Call<CommonResponse<List<CouponEntity>>> call, int code, String msg) {
                // Both the refresh and the load-more state are ended, whichever one started the
                // request; code -1 picks the no-network view, any other code the general error
                // view.
                mLoading.showContent();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (code == -1) {
                    mLoading.showNoNet();
                } else {
                    mLoading.showError();
                }
            }
        }

        );

    }


}
