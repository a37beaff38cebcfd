/*
 * Shows the user's charge reservation orders as a paged list with pull-to-refresh, load-more and a
 * loading view that switches between content, empty and error states. initData creates the
 * adapter, fetches the first page and wires the refresh, load-more and retry listeners. Every one
 * of these paths calls getChargeOrder with the shared page counter mPageNum. Load-more advances
 * the counter before its request, and refresh resets it to 1. Each response then replaces the list
 * for page 1 or appends to it for later pages.
 */
package com.melrario.aipark.chargecomponent.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeReservationOrdersAdapter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationOrderEntity;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;

import java.util.List;

import retrofit2.Call;

public class ChargeReservationOrderListFragment extends MVCBaseFragment {

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;

    /**
     * Created in initData before the first request is sent, so the response callback always has an
     * adapter to fill.
     */
    private ChargeReservationOrdersAdapter mAdapter;
    /**
     * The first page; getChargeOrder compares the requested page with it to choose between
     * replacing and appending the list.
     */
    private final int defaultPageNum = 1;
    /**
     * Page to request next; two load-more gestures after the first load raise it from 1 to 3. A
     * failed request leaves it unchanged, so the retry button asks for the same page again.
     */
    private int mPageNum = defaultPageNum;

    public ChargeReservationOrderListFragment() {

    }

    public static ChargeReservationOrderListFragment newInstance() {
        ChargeReservationOrderListFragment fragment = new ChargeReservationOrderListFragment();
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.charge_fragment_reservation_order;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(view);
    }

    @Override
    protected void initData() {

        mAdapter = new ChargeReservationOrdersAdapter();
        // The adapter is attached before the first fetch so that results have a list to show in.
        recyclerView.setAdapter(mAdapter);

        getChargeOrder(mPageNum);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the call, so the request asks for the page after
                // the last one loaded.
                mPageNum++;
                getChargeOrder(mPageNum);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = defaultPageNum;
                getChargeOrder(mPageNum);
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries whatever page was last asked for, which may be a later page if a
                // load-more failed.
                getChargeOrder(mPageNum);
            }
        });
    }

    /**
     * The request runs asynchronously through enqueue, and pageNum is captured per call, so a
     * reply is judged by the page it asked for even if mPageNum changed meanwhile.
     */
    private void getChargeOrder(int pageNum) {

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeReservationOrderList(pageNum).
                enqueue(new CommonCallback<CommonResponse<List<ChargeReservationOrderEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ChargeReservationOrderEntity>>> call, CommonResponse<List<ChargeReservationOrderEntity>> response) {

                        List<ChargeReservationOrderEntity> value = response.value;

                        // Both indicators are ended because the same callback serves refresh,
                        // load-more and retry and does not know which one started it.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();

                        // Page 1 with at least one item replaces the list; a null or empty page 1
                        // shows the empty state instead. Any later page is appended as received
                        // and keeps the content shown.
                        if (pageNum == defaultPageNum) {
                            if (value != null && value.size() != 0 ) {
                                mAdapter.setNewData(value);
                                mLoading.showContent();
                            }else {
                                mLoading.showEmpty();
                            }
                        } else {
                            mAdapter.addData(value);
                            mLoading.showContent();
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ChargeReservationOrderEntity>>> call, int errorCode, String errorMessage) {
                        // After the base handling, the indicators are stopped and the error view
                        // is shown, whose retry button calls getChargeOrder again.
                        super.onFail(call, errorCode, errorMessage);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mLoading.showError();
                    }
                });
    }
}
