/*
 * Loads and caches the user's parking records for three order tabs: debts to pay, not completed
 * and completed. It fills the caller's list adapter, refresh layout and state views from the
 * server replies. getOrderList checks login and hands off to loadOrderList, which guards each tab
 * with its own loading flag and sends that tab's request. In the callback it updates the tab's
 * cached list, passes it to the adapter and picks a content, empty, retry or error view. The
 * shared instance keeps the three caches between calls, so later pages append to them. Other
 * methods delete a record and show inner-payment details in a dialog.
 */
package com.melrario.aipark.ordercomponent.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.GetParkRecordRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.OrderPayDetailsRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetInnerPayMsgEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordGroupRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonTipDialog;
import com.melrario.aipark.componentlibrary.ui.view.stateview.StateView;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.ui.adapter.OrderListAdapter;
import com.melrario.aipark.ordercomponent.ui.adapter.OrderListMultipleAdapter;
import com.melrario.aipark.ordercomponent.ui.dialog.OrderInnerPayMsgDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderController {

    private static OrderController orderController;
    /**
     * Used only to read the empty-state strings in the reply handlers.
     */
    private Context mContext;
    private CommonTipDialog commonTipDialog;

    /**
     * Double-checked lazy creation: the Context from the first call is kept for the life of the
     * instance, and the Context passed to any later call is ignored.
     */
    public static OrderController getInstance(Context mContext) {
        if (orderController == null) {
            synchronized (OrderController.class) {
                if (orderController == null) {
                    orderController = new OrderController(mContext);
                }
            }
        }
        return orderController;
    }

    private OrderController(Context mContext) {
        this.mContext = mContext;
    }

    private static int CURRENT_ORDER_LIST_TYPE;
    /**
     * Tab codes; each one is both a case of the switch in loadOrderList and an index into
     * isLoading, so they must stay 0, 1 and 2.
     */
    private static final int ORDER_LIST_TYPE_NEED_PAY = 0;
    private static final int ORDER_LIST_TYPE_NOT_COMPLETED = 1;
    private static final int ORDER_LIST_TYPE_COMPLETED = 2;

    //未完成的订单列表
    private List<ParkRecordRespEntity> notCompletedOrderList = new ArrayList<>();

    //已完成订单列表
    private List<ParkRecordRespEntity> completedOrderList = new ArrayList<>();

    //需支付的订单列表
    private List<ParkRecordGroupRespEntity> needPayOrderList = new ArrayList<>();

    /**
     * Passed to every finishRefresh call; at 0 the refresh indicator closes with no delay once a
     * reply or the logged-out path reaches it.
     */
    private int delayMillis = 0;

    private void getParkHistoryList(){
        GetParkRecordRequest request = new GetParkRecordRequest();
        request.status = 1;
        request.pageNum = 1;
        request.pageSize = 10;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.gerParkRecordRequest(request).enqueue(new CommonCallback<CommonResponse<List<ParkRecordRespEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkRecordRespEntity>>> call, CommonResponse<List<ParkRecordRespEntity>> response) {

            }
        });
    }

    //每个标签页各自的加载中标记，防止重复请求
    private boolean[] isLoading = {false,false,false};

    /**
     * Entry point for loading a tab. The class lock, the same one getInstance uses, is released
     * once the request is queued, not when the reply arrives, so the per-tab loading flag is what
     * stops overlapping requests. When logged out, no request is sent: refresh and load-more are
     * stopped, the list goes into pure scroll mode, the no-login state is shown and the bottom
     * view is hidden.
     */
    public void getOrderList(BaseQuickAdapter mOrderBottomAdapter,StateView stateView,
                             View clBottomOrder, RefreshLayout refreshLayout,
                             FrameLayout stateViewOrder, int pageNum, int pageSize, int tabType){
        synchronized (OrderController.class){
            if (UserManager.isLogin()){
                loadOrderList(mOrderBottomAdapter,stateView,clBottomOrder,refreshLayout,stateViewOrder,pageNum,pageSize,tabType);
            }else {
                refreshLayout.finishRefresh(delayMillis);
                refreshLayout.finishLoadMore();
                stateViewOrder.setVisibility(View.VISIBLE);
                refreshLayout.setEnablePureScrollMode(true);
                stateView.showNoLogin();
                if (clBottomOrder.getVisibility() == View.VISIBLE){
                    clBottomOrder.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * After this, loadOrderList proceeds for every tab, even if an earlier request for that tab
     * has not returned yet.
     */
    public void setNotLoading(){
        isLoading[0] = false;
        isLoading[1] = false;
        isLoading[2] = false;
    }

    private void loadOrderList(BaseQuickAdapter mOrderBottomAdapter,StateView stateView,
                               View clBottomOrder, RefreshLayout refreshLayout,
                               FrameLayout stateViewOrder, int pageNum, int pageSize, int tabType){
        // tabType indexes isLoading, so it must be 0, 1 or 2. If a request for this tab is still
        // in flight, the call returns without touching any view.
        if(isLoading[tabType]){
            return;
        }
        // Every onSuccess and onFail below clears this flag again; if neither runs, the tab stays
        // blocked until setNotLoading is called.
        isLoading[tabType] = true;
        // The full-screen loading state appears only for the first page of an empty adapter, so a
        // pull-to-refresh over a filled list, or a load of page 2, keeps the rows on screen.
        // CURRENT_ORDER_LIST_TYPE is recorded only in this case.
        if (pageNum == 1 && mOrderBottomAdapter.getData().size() == 0){
            stateViewOrder.setVisibility(View.VISIBLE);
            stateView.showLoading();
            CURRENT_ORDER_LIST_TYPE = tabType;
        }
        // Each request re-enables the pull and load-more gestures and clears any no-more-data mark
        // left by an earlier last page, so a refreshed list can page again.
        refreshLayout.setEnablePureScrollMode(false);
        refreshLayout.resetNoMoreData();
        // The two paged tabs share one request object; the debt call takes no request and ignores
        // pageNum and pageSize when it is sent.
        GetParkRecordRequest request = new GetParkRecordRequest();
        switch (tabType){
            case ORDER_LIST_TYPE_NEED_PAY:
                RetrofitHttpRequestManager.getInstance().mHttpHelper.gerDebtParkRecord().enqueue(new CommonCallback<CommonResponse<List<ParkRecordGroupRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkRecordGroupRespEntity>>> call, CommonResponse<List<ParkRecordGroupRespEntity>> response) {
                        isLoading[tabType] = false;
                        refreshLayout.finishRefresh(delayMillis);
                        // The debt reply is not paged, so load-more is always marked as having no
                        // more data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        stateView.showContent();
                        stateViewOrder.setVisibility(View.GONE);
                        clBottomOrder.setVisibility(View.VISIBLE);
                        // For an empty or missing reply, the empty message and hidden bottom view
                        // appear only for page 1 or an empty cache. Otherwise the content view and
                        // bottom view set just above stay as they are.
                        if (response == null || response.value == null || response.value.size() <= 0){
                            if (pageNum == 1 || needPayOrderList.size() == 0){
                                stateViewOrder.setVisibility(View.VISIBLE);
                                clBottomOrder.setVisibility(View.GONE);
                                stateView.showEmpty(String.valueOf(mContext.getResources().getText(R.string.common_stateview_order_need_pay_empty)));
                            }
                        }else {
                            // Every reply holds the full debt list, so it replaces the cache. The adapter
                            // is given the same list instance each time.
                            needPayOrderList.clear();
                            needPayOrderList.addAll(response.value);
                            ((OrderListMultipleAdapter)mOrderBottomAdapter).setList(needPayOrderList,tabType);
                        }
                        // Runs after every successful debt reply, empty or not, and never after a
                        // failure.
                        UserManager.requestOrderNum();
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkRecordGroupRespEntity>>> call, int code, String msg) {
                        isLoading[tabType] = false;
                        refreshLayout.finishRefresh(delayMillis);
                        refreshLayout.finishLoadMore();
                        // A code of -1 shows the retry view, and any other failure code shows the
                        // error view; in both cases the cache and adapter are left unchanged.
                        if (code == -1){
                            stateViewOrder.setVisibility(View.VISIBLE);
                            stateView.showRetry();
                        }else {
                            stateViewOrder.setVisibility(View.VISIBLE);
                            stateView.showError();
                        }
                    }
                });
                break;
            case ORDER_LIST_TYPE_NOT_COMPLETED:
                // Not-completed records use status 2 with the caller's pageNum and pageSize and no
                // entry-time cursor.
                request.status = 2;
                request.pageNum = pageNum;
                request.pageSize = pageSize;
                RetrofitHttpRequestManager.getInstance().mHttpHelper.gerParkRecordRequest(request).enqueue(new CommonCallback<CommonResponse<List<ParkRecordRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkRecordRespEntity>>> call, CommonResponse<List<ParkRecordRespEntity>> response) {
                        isLoading[tabType] = false;
                        refreshLayout.finishRefresh(delayMillis);
                        refreshLayout.finishLoadMore();
                        stateView.showContent();
                        stateViewOrder.setVisibility(View.GONE);
                        // An empty page ends paging and hides the bottom view. The empty message
                        // appears only for page 1 or an empty cache, so an empty page 4 after
                        // three full pages just stops load-more and keeps the rows.
                        if (response == null || response.value == null || response.value.size() <= 0){
                            clBottomOrder.setVisibility(View.GONE);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (pageNum == 1 || notCompletedOrderList.size() == 0) {
                                stateViewOrder.setVisibility(View.VISIBLE);
                                stateView.showEmpty(String.valueOf(mContext.getResources().getText(R.string.common_stateview_order_not_complete_text_empty)));
                            }
                        }else {
                            // Page 1 replaces the cache and later pages append to it, and the
                            // whole cache is handed to the adapter each time. The cast requires
                            // the adapter for this tab to be an OrderListAdapter.
                            if (pageNum == 1){
                                notCompletedOrderList.clear();
                            }
                            notCompletedOrderList.addAll(response.value);
                            ((OrderListAdapter)mOrderBottomAdapter).setList(notCompletedOrderList,tabType);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkRecordRespEntity>>> call, int code, String msg) {
                        isLoading[tabType] = false;
                        refreshLayout.finishRefresh(delayMillis);
                        refreshLayout.finishLoadMore();
                        if (code == -1){
                            stateViewOrder.setVisibility(View.VISIBLE);
                            stateView.showRetry();
                        }else {
                            stateViewOrder.setVisibility(View.VISIBLE);
                            stateView.showError();
                        }
                    }
                });
                break;
            case ORDER_LIST_TYPE_COMPLETED:
                // Completed records use status 3, plus the entry-time cursor worked out below.
                request.status = 3;
                request.pageNum = pageNum;
                request.pageSize = pageSize;
                //翻页时以已加载列表最后一条的入场时间作为分页依据
                String entryTime = "";
                // With 20 cached records, a request for page 3 sends the entryTime of the 20th
                // record. Page 1, or any page while the cache is empty, sends an empty entryTime.
                if (pageNum > 1 && completedOrderList.size() > 0){
                    entryTime = completedOrderList.get(completedOrderList.size() - 1).entryTime;
                }else {
                    entryTime = "";
                }
                request.entryTime = entryTime;

                RetrofitHttpRequestManager.getInstance().mHttpHelper.gerParkRecordRequest(request).enqueue(new CommonCallback<CommonResponse<List<ParkRecordRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkRecordRespEntity>>> call, CommonResponse<List<ParkRecordRespEntity>> response) {
                        isLoading[tabType] = false;
                        refreshLayout.finishRefresh(delayMillis);
                        refreshLayout.finishLoadMore();
                        stateView.showContent();
                        stateViewOrder.setVisibility(View.GONE);
                        // Completed-tab replies always re-enable load-more and hide the bottom
                        // view, whether or not they carry records.
                        refreshLayout.setEnableLoadMore(true);
                        clBottomOrder.setVisibility(View.GONE);
                        if (response == null || response.value == null || response.value.size() <= 0){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (pageNum == 1 || completedOrderList.size() == 0) {
                                stateViewOrder.setVisibility(View.VISIBLE);
                                stateView.showEmpty(String.valueOf(mContext.getResources().getText(R.string.common_stateview_order_completed_text_empty)));
                            }
                        }else {
                            // Same replace-or-append rule as the not-completed tab. This cache is
                            // also what the next page's entryTime and parkRecordDelete by position
                            // read from.
                            if (pageNum == 1){
                                completedOrderList.clear();
                            }
                            completedOrderList.addAll(response.value);
                            ((OrderListAdapter)mOrderBottomAdapter).setList(completedOrderList,tabType);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkRecordRespEntity>>> call, int code, String msg) {
                        isLoading[tabType] = false;
                        refreshLayout.finishRefresh(delayMillis);
                        refreshLayout.finishLoadMore();
                        if (code == -1){
                            stateViewOrder.setVisibility(View.VISIBLE);
                            stateView.showRetry();
                        }else {
                            stateViewOrder.setVisibility(View.VISIBLE);
                            stateView.showError();
                        }
                    }
                });
                break;
        }
    }

    /**
     * position must be a valid index into the completed cache at call time, or get throws before
     * any request is sent. The record is captured now and removed by object in the reply, so rows
     * added or removed in the meantime do not change which one is dropped. The callback receives
     * the remaining count, and the adapter is not updated here.
     */
    public void parkRecordDelete(int position,CommonControllerCallBack callBack){
        OrderPayDetailsRequest request = new OrderPayDetailsRequest();
        ParkRecordRespEntity record = completedOrderList.get(position);
        request.parkRecordId = record.parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.parkRecordDelete(request).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                completedOrderList.remove(record);
                if (callBack != null){
                    callBack.callBack(completedOrderList.size());
                }
            }
        });
    }

    /**
     * Deletes by id without touching any cache and passes null to the callback on success.
     * callBack is called with no null check, so it must be non-null.
     */
    public void parkRecordDelete(String parkRecordId,CommonControllerCallBack callBack){
        OrderPayDetailsRequest request = new OrderPayDetailsRequest();
        request.parkRecordId = parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.parkRecordDelete(request).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                callBack.callBack(null);
            }
        });
    }

    /**
     * Called when the inner-payment flow started by getInnerPayMsg ends.
     */
    public interface CallBack{
        void Dismiss();
    }

    /**
     * Fetches payment details for one record and shows them in an OrderInnerPayMsgDialog. The
     * caller's Dismiss runs when that dialog reports dismissal or when the request fails. A
     * successful reply with no value shows nothing and does not call Dismiss.
     */
    public void getInnerPayMsg(Activity activity, String parkRecordId,CallBack callBack){
        OrderPayDetailsRequest request = new OrderPayDetailsRequest();
        request.parkRecordId = parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getInnerPayMsg(request).enqueue(new CommonCallback<CommonResponse<GetInnerPayMsgEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<GetInnerPayMsgEntity>> call, CommonResponse<GetInnerPayMsgEntity> response) {
                GetInnerPayMsgEntity value = response.value;
                if (value == null) return;
                new OrderInnerPayMsgDialog(activity).showDialog(value, new OrderInnerPayMsgDialog.CallBack() {
                    @Override
                    public void Dismiss() {
                        if (callBack != null){
                            callBack.Dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFail(Call<CommonResponse<GetInnerPayMsgEntity>> call, int code, String msg) {
                if (callBack != null){
                    callBack.Dismiss();
                }
            }
        });
    }
}
