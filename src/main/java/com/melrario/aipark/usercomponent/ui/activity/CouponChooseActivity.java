/*
 * Lets the user pick a coupon for the parking record named in the couponInfoVo extra, or choose
 * none. The list is fetched for that record and the stored location, and fetched again on refresh
 * or retry. Picking an available coupon marks it checked; a type 3 coupon first asks the server
 * for its deduction. Every choice ends in sendCoupon, which posts a couponUse event with the
 * chosen entity and closes the page.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.CouponRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CouponEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.CouponInfoVo;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.CouponChooseAdapter;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.List;

import retrofit2.Call;

/**
 * 选择停车订单可用的优惠券, 选择结果以 couponUse 事件返回订单页
 */
public class CouponChooseActivity extends MVCBaseActivity {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rv_content)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    private CouponChooseAdapter mAdapter;
    private CouponInfoVo couponInfoVo;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_feed_list;
    }

    @Override
    protected void initData() {
        // The extra is required: its parkRecordId drives both requests, and isUseCoupon with
        // couponId preselects the current choice.
        couponInfoVo = (CouponInfoVo) getIntent().getSerializableExtra("couponInfoVo");
        mTitleBar.setTitle("选择优惠券");
        mTitleBar.setRightText("不使用");
        mTitleBar.setRightTextViewVisible(true);
        mTitleBar.setRightTextViewClickListener(v -> {
            //不使用优惠券: 抵扣金额为0
            CouponEntity entity = new CouponEntity();
            entity.isUseCoupon = false;
            sendCoupon(entity);
        });
        mAdapter = new CouponChooseAdapter();
        if (couponInfoVo.isUseCoupon) {
            // Marks again the coupon already applied to the order, if there is one.
            mAdapter.setChecked(couponInfoVo.couponId);
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CouponEntity entity = mAdapter.getItem(position);
            //0为可用
            if (entity.available != 0) {
                // Unavailable coupons ignore taps, leaving the current selection unchanged.
                return;
            }
            entity.isUseCoupon = true;
            // Marked checked before any request, so the row shows as selected while a type 3
            // deduction loads.
            mAdapter.setChecked(entity.couponId);
            // Type 3 needs an order-specific amount from the server; other types are sent as they
            // are.
            if (entity.couponType == 3) {
                getHourCouponMoney(entity);
            } else {
                sendCoupon(entity);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getCouponList());
        mLoading.setRetryListener(v -> getCouponList());
        getCouponList();
    }

    private void getCouponList() {
        CouponRequest request = new CouponRequest();
        request.parkRecordId = couponInfoVo.parkRecordId;
        request.latitude = MapUtil.transToMyLnglat(UserManager.getLocation(this).currentLatitude);
        request.longitude = MapUtil.transToMyLnglat(UserManager.getLocation(this).currentLongtitude);
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getCouponByParkRecordId(request).enqueue(new CommonCallback<CommonResponse<List<CouponEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<CouponEntity>>> call, CommonResponse<List<CouponEntity>> response) {
                // The content view is shown first and then replaced by the empty view when the
                // list is null or empty. In that case setNewData is not called, so the adapter
                // keeps whatever it held before.
                mLoading.showContent();
                mRefreshLayout.finishRefresh();
                if (response.value == null || response.value.isEmpty()) {
                    mLoading.setEmptyText("暂无可用优惠券!");
                    mLoading.showEmpty();
                } else {
                    mAdapter.setNewData(response.value);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<List<CouponEntity>>> call, int code, String msg) {
                mRefreshLayout.finishRefresh();
                // Code -1 shows the no-network view, and any other failure shows the error view.
                if (code == -1) {
                    mLoading.showNoNet();
                } else {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * 点时券按本订单计算抵扣金额(分)
     */
    private void getHourCouponMoney(CouponEntity entity) {
        CouponRequest request = new CouponRequest();
        request.parkRecordId = couponInfoVo.parkRecordId;
        request.couponId = entity.couponId;
        showLoadingDialog();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getHourCouponMoney(request).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                hideDialog();
                // The value is parsed as an int amount; a null or non-numeric value throws
                // NumberFormatException here, before sendCoupon runs.
                entity.hourPrice = Integer.parseInt(response.value);
                sendCoupon(entity);
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int code, String msg) {
                super.onFail(call, code, msg);
                // On failure the dialog closes and the page stays open, so another coupon can be
                // picked.
                hideDialog();
            }
        });
    }

    private void sendCoupon(CouponEntity entity) {
        // The event is posted before finish(), so the receiving page gets the entity with
        // isUseCoupon set and, for type 3, hourPrice filled in.
        AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("couponUse", entity));
        finish();
    }
}
