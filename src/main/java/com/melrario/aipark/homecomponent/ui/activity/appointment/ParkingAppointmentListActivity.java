/*
 * Lists nearby parks that accept parking appointments, ten per page, in a pull-to-refresh list.
 * Refresh, load-more and the loading layout's retry button all call getList. getList builds the
 * request from the user's stored location and the shared page counter mPage. A PageListCallback
 * puts each page into the adapter, and on failure it rolls mPage back. Tapping a park opens its
 * appointment detail by appointmentGoodId. The title bar's right text opens the user's own
 * appointments.
 */
package com.melrario.aipark.homecomponent.ui.activity.appointment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkingAppointmentRequest;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.appointment.ParkingAppointmentAdapter;
import com.melrario.aipark.componentlibrary.http.base.PageListCallback;

/**
 * 车位预约专区：当前位置附近可预约的停车场，点击进入预约详情，标题栏右侧进入"我的预约"
 */
public class ParkingAppointmentListActivity extends MVCBaseActivity {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * One adapter instance lives for the whole activity; PageListCallback is handed this same
     * adapter for every page, so pages accumulate in it.
     */
    private final ParkingAppointmentAdapter mAdapter = new ParkingAppointmentAdapter();
    /**
     * 1-based page number sent as pageNum; refresh resets it, load-more increments it, and a
     * failed page rolls it back.
     */
    private int mPage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_parking_appointment_list;
    }

    @Override
    protected void initData() {
        // The right-side text of the title bar opens the list of the user's existing appointments.
        mTitleBar.setRightTextViewClickListener(v -> ARouterManager.HomeComponent.skipToMyParkingAppointmentActivity());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 so the callback replaces rather than
                // appends.
                mPage = 1;
                getList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is bumped before the request; if that page fails, the onPageFailed
                // handler in getList undoes the bump.
                mPage++;
                getList();
            }
        });
        // Retry reuses the current mPage instead of resetting it, so a failed later page is
        // retried at the page the rollback left.
        mLoading.setRetryListener(v -> getList());
        mLoading.setEmptyText("附近暂无可预约车场");
        // The clicked item's appointmentGoodId is the only value passed to the detail screen,
        // which reads it back as the "appointmentGoodId" extra.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouterManager.HomeComponent.skipToParkingAppointmentListDetailActivity(mAdapter.getItem(position).appointmentGoodId));
        mRecyclerView.setAdapter(mAdapter);
        getList();
    }

    private void getList() {
        // Location is read on each call, so a refresh after the user moves queries around the new
        // position.
        MapVo location = UserManager.getLocation(mContext);
        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        // Both coordinates go through MapUtil.transToMyLnglat before being sent; the longitude
        // comes from the MapVo field spelled longtitude.
        request.latitude = MapUtil.transToMyLnglat(location.latitude);
        request.longitude = MapUtil.transToMyLnglat(location.longtitude);
        request.pageNum = mPage;
        // Page size is fixed at 10 and must match what PageListCallback is built around for its
        // paging.
        request.pageSize = 10;
        // On a failed page, mPage becomes min(mPage, page - 1): if page 3 fails while mPage is 3
        // it drops to 2, but if a refresh already set mPage to 1 the min keeps 1.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkingAppointmentParkList(request)
                .enqueue(new PageListCallback<>(mPage, mAdapter, mRefreshLayout, mLoading).onPageFailed(page -> mPage = Math.min(mPage, page - 1)));
    }
}
