/*
 * Lists the user's parking appointments ten per page, with pull-to-refresh and load-more, and lets
 * the user cancel one that is still pending. mPage is the shared page cursor: refresh resets it to
 * 1, and load-more increments it. PageListCallback receives the requested page together with the
 * adapter, the refresh layout and the loading view. A successful cancel reloads the list from page
 * 1.
 */
package com.melrario.aipark.homecomponent.ui.activity.appointment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkingAppointmentRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentOrderEntity;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.appointment.MyParkingAppointmentAdapter;
import com.melrario.aipark.componentlibrary.http.base.PageListCallback;

import retrofit2.Call;

/**
 * 我的预约：点击待使用（orderState 0）的预约可取消
 */
public class MyParkingAppointmentActivity extends MVCBaseActivity {

    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    private final MyParkingAppointmentAdapter mAdapter = new MyParkingAppointmentAdapter();
    /**
     * Starts at 1. Holds the page of the latest request, not of the last success.
     */
    private int mPage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_my_parking_appointment;
    }

    @Override
    protected void initData() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so that getList asks for the next page; a failure
                // rolls it back through onPageFailed.
                mPage++;
                getList();
            }
        });
        // Retry reloads whichever page mPage currently points at.
        mLoading.setRetryListener(v -> getList());
        mLoading.setEmptyText("暂无预约记录");
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ParkingAppointmentOrderEntity item = mAdapter.getItem(position);
            // Only orderState 0 can be cancelled; taps on other rows or on null items do nothing.
            if (item != null && item.orderState == 0) {
                CommonDialog.showTips(mActivity, "确定取消该预约吗？", "确定", "取消", false,
                        (dialog, which) -> cancelAppointment(item.appointmentOrderId));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        getList();
    }

    private void getList() {
        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        request.pageNum = mPage;
        // Fixed at 10 rows per request.
        request.pageSize = 10;
        // onPageFailed caps mPage at the failed page minus 1: a failed page 3 leaves the cursor at
        // 2, so the next load-more asks for 3 again. The min keeps a cursor that a refresh has
        // already lowered from being raised.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getMyParkingAppointmentParkList(request)
                .enqueue(new PageListCallback<>(mPage, mAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
    }

    private void cancelAppointment(String appointmentOrderId) {
        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        request.appointmentOrderId = appointmentOrderId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.cancelParkingAppointment(request)
                .enqueue(new CommonCallback<CommonResponse<Object>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<Object>> call, CommonResponse<Object> response) {
                        ToastUtils.showShortToast(mActivity, "预约已取消");
                        // Reload from the first page so the cancelled appointment's new state is
                        // fetched along with the rest.
                        mPage = 1;
                        getList();
                    }
                });
    }
}
