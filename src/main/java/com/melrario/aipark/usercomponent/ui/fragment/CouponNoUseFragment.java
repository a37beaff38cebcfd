/*
 * Shows the coupon list requested with status 0, ten per page, with pull-to-refresh and load-more.
 * The first fetch is started through mHandler, whose isClosed flag lets only the first message
 * call getCouponList, so initData and outside calls to sendMessage together cause one initial
 * request. Refresh and load-more set mPage one second after the gesture and request again.
 * onSuccess either swaps in the reply as the whole list or appends it, depending on whether mPage
 * is the first page, and both callbacks end the refresh and load-more states.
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

public class CouponNoUseFragment extends MVCBaseFragment {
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
     * Turned on by the first handled message and never turned off here, so the handler triggers at
     * most one request.
     */
    private boolean isClosed = false;
    public static CouponNoUseFragment newInstance() {
        return new CouponNoUseFragment();
    }
    /**
     * 首次加载只请求一次列表
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isClosed) {
                //只在第一次时请求
                isClosed = true;
                getCouponList();
            }
            // Returning false also lets the Handler's own handleMessage run, which is empty for a
            // plain Handler.
            return false;
        }
    });
    /**
     * Open to other classes so they can ask for the first load; only the first call has any
     * effect.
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
        // Sends one statistics event with this fragment's key on every initData.
        StatisticsAgent.getInstance(mContext).analysis(new AgentBean("conpon_unused"));
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage is raised only when the runnable fires, one second after the load-more
                // gesture.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage++;
                        getCouponList();
                    }
                },1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage=mDefaultpage;
                        getCouponList();
                    }
                },1000);

            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes straight to getCouponList, bypassing the isClosed check, so it can
                // repeat.
                getCouponList();
            }
        });

        mCouponAdapter=new CouponAdapter();
        // Matches request.status in getCouponList, so rows are drawn for the same coupon state
        // that is requested.
        mCouponAdapter.setCouponState(0);

        mRecyclerView.setAdapter(mCouponAdapter);

        // Sending a message instead of calling getCouponList here defers the first request until
        // after initData returns.
        sendMessage();

        mCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }


    private void getCouponList(){
        CouponRequest request= new CouponRequest();
        // The location fields are filled from the stored user location, each converted by
        // MapUtil.transToMyLnglat.
        request.status=0;
        request.latitude=MapUtil.transToMyLnglat(UserManager.getLocation(mContext).currentLatitude);
        request.longitude=MapUtil.transToMyLnglat(UserManager.getLocation(mContext).currentLongtitude);
        request.pageNum=mPage;
        request.pageSize=10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.
                getMyCouponList(request).enqueue(
                new CommonCallback<CommonResponse<List<CouponEntity>>>(){
                    @Override
                    public void onSuccess(Call<CommonResponse<List<CouponEntity>>> call, CommonResponse<List<CouponEntity>> response) {
                        mLoading.showContent();
                        List<CouponEntity> data = response.value;
                        // A null value counts as an empty page.
                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        if(mPage==mDefaultpage){
                            // The reply list itself becomes mCouponEntityList on the first page,
                            // so later pages are added to that same list object.
                            mCouponEntityList=data;
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.resetNoMoreData();
                        }else{
                            mCouponEntityList.addAll(data);
                        }


                        // Example: page 1 with none shows the empty view and its text; page 1 with
                        // 10 then page 2 with 4 shows 14 and keeps load-more open.
                        if(mCouponEntityList != null && mCouponEntityList.isEmpty()){
                            //没有数据
                            mLoading.showEmpty();
                            mLoading.setEmptyText("暂无优惠券!");
                        }else{
                            mCouponAdapter.setNewData(mCouponEntityList);
                            // Only this page decides: an empty reply ends paging, even when
                            // earlier pages filled the list.
                            if(data.isEmpty()){
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                mRefreshLayout.finishLoadMore();
                            }


                        }

                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<CouponEntity>>> call, int code, String msg) {
                        // Ends both the refresh and the load-more state, whichever started the
                        // request; code -1 picks the no-network view, any other code the general
                        // error view.
                        mLoading.showContent();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if(code==-1){
                            mLoading.showNoNet();
                        }else{
                            mLoading.showError();
                        }
                    }
                }

        );

    }


}
