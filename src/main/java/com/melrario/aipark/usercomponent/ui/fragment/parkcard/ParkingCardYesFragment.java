/*
 * Shows the full list returned by getMyParkCardList in the same layout with no paging:
 * pull-to-refresh reloads it and load-more is closed off at once. initData wires the listeners and
 * the adapter, then posts a message whose handler runs the first load only once. Event-bus actions
 * delivered on the main thread also trigger a reload. Each load replaces parkCardEntityList, which
 * the adapter and item clicks share.
 */
package com.melrario.aipark.usercomponent.ui.fragment.parkcard;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.parkcard.ParkingCardAdapter;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 已购买的停车卡
 */
@AIparkEventBus
public class ParkingCardYesFragment extends MVCBaseFragment {

    @BindView(R2.id.mLoading)
    LoadingLayout mLoading;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ParkingCardAdapter mParkInvoiceAdapter;

    /**
     * Replaced wholesale by each successful load and handed to the adapter, so a click position
     * indexes the list that is on screen.
     */
    private List<ParkCardEntity> parkCardEntityList = new ArrayList<>();

    public static ParkingCardYesFragment newInstance() {
        return new ParkingCardYesFragment();
    }

    /**
     * Lets only the first handled message trigger a load. Refresh, retry and events call
     * getParkCardList directly.
     */
    private boolean isClosed = false;

    /**
     * Bound to the Looper of the creating thread, so the first load runs only after the posting
     * code returns.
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
                //不允许上拉刷新
                mRefreshLayout.finishRefresh();
                // resetNoMoreData clears the flag, and finishLoadMoreWithNoMoreData ends the
                // gesture and sets it again, so the footer shows that nothing more can be loaded.
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads the whole list; no page state is kept.
                getParkCardList();
            }
        });
        mLoading.setRetryListener(view -> getParkCardList());
        mParkInvoiceAdapter = new ParkingCardAdapter(getActivity());
        mRecyclerView.setAdapter(mParkInvoiceAdapter);
        // Queues the first load, which runs after initData finishes wiring the adapter and click
        // listener.
        sendMessage();
        // Unlike the purchasable list, clicks go straight to the detail route with no
        // saleOffStatus check.
        mParkInvoiceAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouterManager.UserComponent.skipToParkingCardDetailActivity(parkCardEntityList.get(position)));
    }

    /**
     * 停车卡列表
     */
    private void getParkCardList() {
        // The request argument is null and no page number is tracked, so each success is taken as
        // the complete list.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getMyParkCardList(null).enqueue(new CommonCallback<CommonResponse<List<ParkCardEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkCardEntity>>> call, CommonResponse<List<ParkCardEntity>> response) {
                mLoading.showContent();
                parkCardEntityList = response.value;
                // Every success ends the refresh and sets the no-more-data state, since the list
                // is never paged.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                // A null value is handled like an empty list and shows the empty view.
                if (parkCardEntityList == null || parkCardEntityList.isEmpty()) {
                    mLoading.showEmpty();
                    mLoading.setEmptyText("暂无停车卡!");
                } else {
                    mParkInvoiceAdapter.setNewData(parkCardEntityList);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<List<ParkCardEntity>>> call, int code, String error) {
                // Only the refresh gesture is finished here. Code -1 shows the no-network view.
                // Other codes first run the base callback's own failure handling, then show the
                // error view.
                mRefreshLayout.finishRefresh();
                if (code == -1) {
                    mLoading.showNoNet();
                } else {
                    super.onFail(call, code, error);
                    mLoading.showError();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        // All three matching types take the same path: switch to the loading view and refetch the
        // whole list. Any other type or action class is ignored.
        if (action instanceof UserActivityAction) {
            if (action.getType().equals("paymentSuccess")) { //月卡支付成功 重新加载
                mLoading.showLoading();
                getParkCardList();
            } else if (action.getType().equals("parkCardDelete")) { //月卡删除成功 重新加载
                mLoading.showLoading();
                getParkCardList();
            } else if (action.getType().equals("bindCarLocalSuccess")) { //月卡绑车成功 重新加载
                mLoading.showLoading();
                getParkCardList();
            }
        }
    }


}
