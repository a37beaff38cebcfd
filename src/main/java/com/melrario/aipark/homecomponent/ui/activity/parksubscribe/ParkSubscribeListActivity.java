/*
 * Manages the user's park subscriptions, each a park plus one daily time. getList loads the whole
 * list into a BRVAH adapter and shows hint texts when it is empty. Each row offers update, which
 * picks a new time, and cancel, which asks for confirmation. add opens a bottom sheet to pick a
 * park, then a time. All writes go through submit, which toasts and reloads the list on success,
 * so the list shows the server's state.
 */
package com.melrario.aipark.homecomponent.ui.activity.parksubscribe;

import android.app.TimePickerDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkListByPositionRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkSubscribeEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.map.ParkSubscribeAdapter;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * 停车订阅列表：添加（选车场、选时间）、修改时间、取消订阅。
 * 订阅时间 time 为 "HH:mm"，timeJson 为时间的 JSON 数组，如 ["08:30"]
 */
public class ParkSubscribeListActivity extends MVCBaseActivity {

    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.tv_tips1)
    TextView tvTips1;
    @BindView(R2.id.tv_tips2)
    TextView tvTips2;
    @BindView(R2.id.tv_bottom_add)
    TextView tvBottomAdd;

    /**
     * Built in initData because its rows reference this activity's pickTime, submit and mActivity.
     */
    private BaseQuickAdapter<ParkSubscribeEntity, BaseViewHolder> mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_park_subscribe_list;
    }

    @Override
    protected void initData() {
        mAdapter = new BaseQuickAdapter<ParkSubscribeEntity, BaseViewHolder>(R.layout.home_item_park_subscribe) {
            @Override
            protected void convert(BaseViewHolder helper, ParkSubscribeEntity item) {
                // Only parkName and time are shown; the stored subscription id is used solely by
                // the row's buttons.
                helper.setText(R.id.tv_park_name, item.parkName)
                        .setText(R.id.tv_time, "订阅时间：" + item.time);
                // Listeners are set on every bind and capture the current item, so a recycled row
                // always acts on the subscription it now shows.
                helper.getView(R.id.tv_update).setOnClickListener(v -> pickTime(time -> {
                    ParkListByPositionRequest request = new ParkListByPositionRequest();
                    request.parkSubscribeId = item.parkSubscribeId;
                    request.time = time;
                    // Update sends the time both as plain text and wrapped in a one-element JSON
                    // array, e.g. "07:45" and ["07:45"].
                    request.timeJson = JSONArray.toJSONString(Collections.singletonList(time));
                    submit(RetrofitHttpRequestManager.getInstance().mHttpHelper.parkSubscribeUpdate(request), "修改成功");
                }));
                // The confirm callback sends the cancel request; pressing 取消 just closes the
                // dialog.
                helper.getView(R.id.tv_cancel).setOnClickListener(v -> CommonDialog.showTips(mActivity, "确定取消订阅该车场吗？", "确定", "取消", false,
                        (dialog, which) -> {
                            ParkListByPositionRequest request = new ParkListByPositionRequest();
                            request.parkSubscribeId = item.parkSubscribeId;
                            submit(RetrofitHttpRequestManager.getInstance().mHttpHelper.parkSubscribeCancel(request), "已取消订阅");
                        }));
            }
        };
        mRecyclerview.setAdapter(mAdapter);
        mLoading.setRetryListener(v -> getList());
        getList();
    }

    private void getList() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.parkSubscribeList()
                .enqueue(new CommonCallback<CommonResponse<List<ParkSubscribeEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkSubscribeEntity>>> call, CommonResponse<List<ParkSubscribeEntity>> response) {
                        // Content is shown before data is set so an empty list appears with the
                        // hint texts rather than an empty loading state.
                        mLoading.showContent();
                        mAdapter.setNewData(response.value);
                        // Emptiness is read back from the adapter after setNewData rather than
                        // from response.value.
                        boolean isEmpty = mAdapter.getData().isEmpty();
                        tvTips1.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                        tvTips2.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkSubscribeEntity>>> call, int errorCode, String errorMsg) {
                        // The base handling runs first, then the page switches to its error state,
                        // where the retry button calls getList.
                        super.onFail(call, errorCode, errorMsg);
                        mLoading.showError();
                    }
                });
    }

    /**
     * 添加订阅：先从附近车场（或按名称搜索）中选一个，再选时间
     */
    public void add() {
        // A fresh bottom sheet and adapter are made on every call, so a previous search never
        // carries over.
        BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        dialog.setContentView(R.layout.home_dialog_park_subscribe);
        EditText etKeyword = dialog.findViewById(R.id.et_keyword);
        LoadingLayout loading = dialog.findViewById(R.id.loading_park);
        RecyclerView rvPark = dialog.findViewById(R.id.rv_park);
        ParkSubscribeAdapter parkAdapter = new ParkSubscribeAdapter(mActivity);
        rvPark.setAdapter(parkAdapter);
        // Location is read once when the sheet opens and reused for both the initial list and
        // every name search.
        MapVo location = UserManager.getLocation(mContext);
        parkAdapter.setOnItemClickListener((adapter, view, position) -> {
            ParkListEntity park = parkAdapter.getItem(position);
            // The park is captured at the moment of the click; the subscription is only sent after
            // a time is chosen, and cancelling the time picker leaves the sheet open.
            pickTime(time -> {
                ParkListByPositionRequest request = new ParkListByPositionRequest();
                request.parkId = park.parkId;
                // Add sends only parkId and the JSON array of the chosen time.
                request.timeJson = JSONArray.toJSONString(Collections.singletonList(time));
                submit(RetrofitHttpRequestManager.getInstance().mHttpHelper.parkSubscribeAdd(request), "订阅成功");
                // The sheet closes as soon as the request is queued, not when it succeeds.
                dialog.dismiss();
            });
        });
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action triggers a query; returning true consumes it,
            // other actions go to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loading.showLoading();
                HomeController.getInstance().getParksByName(parkAdapter, loading, location.latitude, location.longtitude, v.getText().toString().trim());
                return true;
            }
            return false;
        });
        // The sheet first shows parks from getSubscribeParks around the user's location, with its
        // own loading layout in the loading state.
        loading.showLoading();
        HomeController.getInstance().getSubscribeParks(parkAdapter, loading, location.latitude, location.longtitude);
        dialog.show();
    }

    private void pickTime(TimeCallBack callBack) {
        // The picker starts at 08:00 in 24-hour mode; the choice is zero-padded to "HH:mm", e.g. 7
        // and 5 become "07:05".
        new TimePickerDialog(mActivity, (view, hourOfDay, minute) ->
                callBack.onTime(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute)), 8, 0, true).show();
    }

    /**
     * Shared by add, update and cancel; the reload after success keeps the list in line with the
     * server.
     */
    private void submit(Call<CommonResponse> call, String successTips) {
        call.enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                ToastUtils.showShortToast(mActivity, successTips);
                getList();
            }
        });
    }

    /**
     * Receives the picked time already formatted as "HH:mm".
     */
    private interface TimeCallBack {
        void onTime(String time);
    }
}
