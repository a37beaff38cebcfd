/*
 * Shows a paged list of park cards fetched with getParkCardDefaultList, ten per page, in a
 * pull-to-refresh RecyclerView. initData wires the refresh, load-more and retry listeners and the
 * adapter, then posts a message whose handler runs the first load once. Every load reads mPage, so
 * refresh resets it to mDefaultpage first and load-more increments it first. The callback replaces
 * the list for the first page and appends for later ones. Tapping a card opens its detail screen
 * unless its saleOffStatus is 1.
 */
package com.melrario.aipark.usercomponent.ui.fragment.parkcard;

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
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.parkcard.ParkingCardAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 可购买的停车卡
 */
public class ParkingCardNoFragment extends MVCBaseFragment {

    @BindView(R2.id.mLoading)
    LoadingLayout mLoading;
    private int mDefaultpage = 1;
    /**
     * Page sent by the next getParkCardList call. A failure leaves it unchanged, so retry asks for
     * that same page again.
     */
    private int mPage = mDefaultpage;
    /**
     * Page one replaces this reference with the response list, and the same reference goes to the
     * adapter, so item clicks can index it by adapter position.
     */
    private List<ParkCardEntity> mInvoiceList = new ArrayList<>();
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ParkingCardAdapter mParkInvoiceAdapter;

    public static ParkingCardNoFragment newInstance() {
        return new ParkingCardNoFragment();
    }

    /**
     * Set by the first handled message, so later sendMessage calls load nothing. Refresh,
     * load-more and retry call getParkCardList directly and ignore it.
     */
    private boolean isClosed = false;

    /**
     * Bound to the Looper of the thread that creates the fragment, so the load runs when the
     * queued message is dispatched, after the posting code has returned.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!isClosed) {
                isClosed = true;
                getParkCardList();
            }
            return false;
        }
    });

    /**
     * Public, so other code can request the initial load; only the first message reaches
     * getParkCardList.
     */
    public void sendMessage() {
        mHandler.obtainMessage().sendToTarget();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.user_fragment_park_card;
    }

    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances before loading, e.g. from 2 to 3, so the request carries pageNum 3 and
                // its result is appended.
                mPage++;
                getParkCardList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1, so the success callback takes the replace branch and clears the
                // no-more-data state.
                mPage = mDefaultpage;
                getParkCardList();
            }
        });
        // Retries with the current mPage rather than resetting it.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParkCardList();
            }
        });
        mParkInvoiceAdapter = new ParkingCardAdapter(getActivity());
        mRecyclerView.setAdapter(mParkInvoiceAdapter);
        // Queues the first load. It runs after initData returns, once the adapter and the click
        // listener below are in place.
        sendMessage();
        mParkInvoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ParkCardEntity mParkCardEntity = mInvoiceList.get(position);
                // A saleOffStatus of 1 only shows a toast. Any other value passes the card to the
                // detail route.
                if(mParkCardEntity.saleOffStatus ==1){
                    ToastUtils.showShortToast(mActivity,"月卡办理数量已达上线，请联系客服");
                }else{
                    ARouterManager.UserComponent.skipToParkingCardDetailActivity(mParkCardEntity);
                }
            }
        });
    }

    /**
     * 停车卡列表
     */
    private void getParkCardList() {
        ParkCardRequest mParkCardRequest = new ParkCardRequest();
        mParkCardRequest.pageNum = mPage;
        mParkCardRequest.pageSize = 10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardDefaultList(mParkCardRequest).enqueue(new CommonCallback<CommonResponse<List<ParkCardEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkCardEntity>>> call, CommonResponse<List<ParkCardEntity>> response) {
                // Content is shown first so the empty branch below can still switch to the empty
                // view.
                mLoading.showContent();
                List<ParkCardEntity> list = response.value;
                // Page one replaces the list and ends the refresh gesture. Later pages append to
                // what is already shown.
                if (mPage == mDefaultpage) {
                    mInvoiceList = list;
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.resetNoMoreData();
                } else {
                    mInvoiceList.addAll(list);
                }
                // Checks the accumulated list, so only a first page with no cards shows the empty
                // view. An empty later page keeps earlier cards on screen.
                if (mInvoiceList == null || mInvoiceList.isEmpty()) {
                    mLoading.showEmpty();
                    mLoading.setEmptyText("暂无停车卡!");
                } else {
                    mParkInvoiceAdapter.setNewData(mInvoiceList);
                    //判断是否还有更多数据
                    if (list.isEmpty()) {
                        // An empty page marks the end, e.g. page 4 returning nothing after three
                        // full pages disables further load-more.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail(Call<CommonResponse<List<ParkCardEntity>>> call, int code, String error) {
                // Both gestures are finished because the failed call may have come from either.
                // Code -1 selects the no-network view and any other code the generic error view.
                mLoading.showContent();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (code == -1) {
                    mLoading.showNoNet();
                }else{
                    mLoading.showError();
                }
            }
        });
    }


}
