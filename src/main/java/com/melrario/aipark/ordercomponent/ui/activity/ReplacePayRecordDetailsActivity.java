/*
 * Shows the details of one assisted-payment parking record, identified by the assistPayOrderId
 * Intent extra. initData resets the page, puts the StateView into its loading state and calls
 * getDetails, which fetches the record and hands it to loadData to fill in names, times and
 * amounts. Any failure, including an exception while filling views, ends in the StateView error
 * state. The same initData runs again from the retry button and when a UserActivityAction of type
 * carAuthSuccess arrives on the main thread, so every reload repeats the full setup.
 * getParkHisPhoto and showBigPic fetch a record's entry and exit photos and open them in a
 * full-screen image viewer.
 */
package com.melrario.aipark.ordercomponent.ui.activity;

import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lihang.ShadowLayout;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkHisDetailRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplacePayRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.ParkHisPhotoEntity;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonTipDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.imagewatcher.GlideImageWatcherLoader;
import com.melrario.aipark.componentlibrary.ui.view.imagewatcher.ImageWatcherHelper;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.ui.view.stateview.StateView;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 订单列表详情
 */
@AIparkEventBus
public class ReplacePayRecordDetailsActivity extends MVCBaseActivity {
    // 停车支付订单id
    private String assistPayOrderId;
    /**
     * Label and value views from the shared details layout; loadData writes text only into the
     * views named with Content, and the paired views are only made visible alongside them.
     */
    @BindView(R2.id.tv_parkName_order_details)
    TextView tvParkNameOrderDetails;
    @BindView(R2.id.tv_plateNum_order_details)
    TextView tvPlateNumOrderDetails;
    @BindView(R2.id.tv_entryTime_order_details)
    TextView tvEntryTimeOrderDetails;
    @BindView(R2.id.tv_entryTime_content_order_details)
    TextView tvEntryTimeContentOrderDetails;
    @BindView(R2.id.tv_exitTime_order_details)
    TextView tvExitTimeOrderDetails;
    @BindView(R2.id.tv_exitTime_content_order_details)
    TextView tvExitTimeContentOrderDetails;
    @BindView(R2.id.tv_duration_order_details)
    TextView tvDurationOrderDetails;
    @BindView(R2.id.tv_duration_content_order_details)
    TextView tvDurationContentOrderDetails;
    @BindView(R2.id.tv_sumPrice_order_details)
    TextView tvSumPriceOrderDetails;
    @BindView(R2.id.tv_sumPrice_content_order_details)
    TextView tvSumPriceContentOrderDetails;
    @BindView(R2.id.tv_coupon_order_details)
    TextView tvCouponOrderDetails;
    @BindView(R2.id.tv_coupon_content_order_details)
    TextView tvCouponContentOrderDetails;
    @BindView(R2.id.tv_park_discount_order_details)
    TextView tvParkDiscountOrderDetails;
    @BindView(R2.id.tv_park_discount_content_order_details)
    TextView tvParkDiscountContentOrderDetails;
    @BindView(R2.id.tv_park_card_order_details)
    TextView tvParkCardOrderDetails;
    @BindView(R2.id.tv_park_card_content_order_details)
    TextView tvParkCardContentOrderDetails;
    @BindView(R2.id.tv_realPrice_order_details)
    TextView tvRealPriceOrderDetails;
    @BindView(R2.id.tv_realPrice_content_order_details)
    TextView tvRealPriceContentOrderDetails;
    @BindView(R2.id.vDottedLine_order_details)
    View vDottedLineOrderDetails;
    @BindView(R2.id.tv_photo_info_order_details)
    TextView tvPhotoInfoOrderDetails;
    @BindView(R2.id.tv_delete_order)
    TextView tvDeleteOrder;
    /**
     * Switches the page between loading, content and error; its retry button re-runs initData.
     */
    @BindView(R2.id.iv_retry_empty_state_view)
    StateView mStateView;
    @BindView(R2.id.ll_pay_time_container)
    LinearLayout llPayTimeContainer;
    @BindView(R2.id.tv_payTime)
    TextView tvPayTime;
    /**
     * The comment panel and both pre-price rows below are hidden on every initData run.
     */
    @BindView(R2.id.sl_comment)
    ShadowLayout slComment;
    @BindView(R2.id.tv_prePrice_type_content)
    TextView tvPrePriceTypeContent;
    @BindView(R2.id.ll_prePrice_type)
    LinearLayout llPrePriceType;
    @BindView(R2.id.ll_prePrice_content_order_details)
    LinearLayout llPrePriceContentOrderDetails;
    @BindView(R2.id.tv_prePrice_content_order_details)
    TextView tvPrePriceContentOrderDetails;
    /**
     * Title bar for this page; initData removes bold from its title and hides its right text.
     */
    @BindView(R2.id.commonTitleBar)
    CommonTitleBar commonTitleBar;

    /**
     * Latest record from getDetails; it is assigned before loadData reads it and is replaced on
     * every successful fetch.
     */
    private ReplacePayRecordEntity parkRecordRespEntity;

    @Override
    protected int setLayoutId() {
        return R.layout.order_completed_details_fragment;
    }

    @Override
    protected void initImmersionBar() {
        // Transparent status bar with fitsSystemWindows off, so content draws beneath it; the
        // navigation bar gets the F7 color and switches to dark icons at the 0.2 threshold.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_transparent)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void initData() {
        // Logs an order_plete statistics event each time initData runs, so retries and
        // carAuthSuccess reloads are counted again.
        StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("order_plete"));
        slComment.setVisibility(View.GONE);
        llPrePriceType.setVisibility(View.GONE);
        llPrePriceContentOrderDetails.setVisibility(View.GONE);
        // 获取实例并重新刷新页面
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {

            @Override
            public void onRetryClick() {
                initData();
            }
        });
        // Loading is shown before the request is queued; the getDetails callbacks replace it with
        // content or error.
        mStateView.showLoading();
        // Re-read from the Intent on every run, before getDetails uses it.
        assistPayOrderId = getIntent().getStringExtra("assistPayOrderId");
        getDetails();
        // The pay time row is always shown on this page, and the delete action is hidden.
        llPayTimeContainer.setVisibility(View.VISIBLE);
        tvDeleteOrder.setVisibility(View.GONE);
        // A null typeface with NORMAL drops any bold style the title bar applied.
        commonTitleBar.getTitleTextView().setTypeface(null, Typeface.NORMAL);
        commonTitleBar.setRightTextViewVisible(false);
        findViewById(R.id.common_title_bar).setVisibility(View.GONE);   // the shared layout's other bar serves the stay's detail
    }

    /**
     * 获取详情
     */
    private void getDetails() {
        // Looks up the record by assistPayOrderId; onSuccess ends in content or error, and onFail
        // ends in error.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getReplacePayRecordDetail(assistPayOrderId)
                .enqueue(new CommonCallback<CommonResponse<ReplacePayRecordEntity>>() {

                    @Override
                    public void onSuccess(Call<CommonResponse<ReplacePayRecordEntity>> call, CommonResponse<ReplacePayRecordEntity> response) {
                        mStateView.showContent();
                        // The entity is stored before loadData reads it. If loadData throws, for
                        // example on a null value, the error is printed and the page switches to
                        // the error state so the user can retry.
                        parkRecordRespEntity = response.value;
                        try {
                            loadData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mStateView.showError();
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<ReplacePayRecordEntity>> call, int code, String msg) {
                        // After the base callback's own handling, the page shows the error state
                        // for network failure (code -1) and for every other code alike, leaving
                        // retry to the user.
                        super.onFail(call, code, msg);
                        //如果关闭网络或者网络错误
                        if (code == -1) {
                            mStateView.showError();
                        } else {
                            // 其他错误
                            mStateView.showError();
                        }

                    }
                });
    }

    /**
     * Fills the views from parkRecordRespEntity, so it must run only after that field is set;
     * getDetails catches any exception it throws. Park name and photo info first lose their
     * compound drawables, and the photo info text is cleared.
     */
    private void loadData() {
        tvParkNameOrderDetails.setVisibility(View.VISIBLE);
        tvParkNameOrderDetails.setCompoundDrawables(null, null, null, null);
        tvPhotoInfoOrderDetails.setVisibility(View.VISIBLE);
        tvPhotoInfoOrderDetails.setCompoundDrawables(null, null, null, null);
        tvPhotoInfoOrderDetails.setText("");
        tvParkNameOrderDetails.setText(parkRecordRespEntity.parkName);
        tvPlateNumOrderDetails.setText(parkRecordRespEntity.plateNumber);
        tvEntryTimeContentOrderDetails.setText(parkRecordRespEntity.entryTime);
        tvExitTimeContentOrderDetails.setText(parkRecordRespEntity.exitTime);
        tvDurationContentOrderDetails.setText(parkRecordRespEntity.parkTime);
        // Both amounts go through PriceUtils.formatFen2Yuan with a ¥ prefix, as do the three
        // optional rows below.
        tvSumPriceContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.totalMoney));
        tvRealPriceContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.money));
        tvPayTime.setText(parkRecordRespEntity.payTime);
        //优惠券
        if (parkRecordRespEntity.couponMoney > 0) {
            // Label and value are revealed together only when the amount is above zero; the park
            // discount and park card rows follow the same rule.
            tvCouponOrderDetails.setVisibility(View.VISIBLE);
            tvCouponContentOrderDetails.setVisibility(View.VISIBLE);
            tvCouponContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.couponMoney));
        }
        //停车场优惠费
        if (parkRecordRespEntity.parkDiscountMoney > 0) {
            tvParkDiscountOrderDetails.setVisibility(View.VISIBLE);
            tvParkDiscountContentOrderDetails.setVisibility(View.VISIBLE);
            tvParkDiscountContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.parkDiscountMoney));
        }
        //停车卡费
        if (parkRecordRespEntity.parkCardMoney > 0) {
            tvParkCardOrderDetails.setVisibility(View.VISIBLE);
            tvParkCardContentOrderDetails.setVisibility(View.VISIBLE);
            tvParkCardContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.parkCardMoney));
        }
        tvParkNameOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * ButterKnife routes clicks on the photo info view here, and the id check selects that view.
     */
    @OnClick({R2.id.tv_photo_info_order_details})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_photo_info_order_details) {
        }
    }

    /**
     * 停车历史缩略图URL获取
     */
    private void getParkHisPhoto(String recordId) {
        // The progress dialog is shown before the request and is closed in onComplete, not in
        // onSuccess.
        CommonTipDialog commonTipDialog = CommonDialog.showProgress(mActivity, "获取中，请稍候...");
        commonTipDialog.show();

        ParkHisDetailRequest request = new ParkHisDetailRequest();
        // recordId is the only request field that is set.
        request.recordId = recordId;

        RetrofitHttpRequestManager.getInstance().mHttpHelper.gerParkHisPhoto(request)
                .enqueue(new CommonCallback<CommonResponse<ParkHisPhotoEntity>>() {

                    @Override
                    public void onSuccess(Call<CommonResponse<ParkHisPhotoEntity>> call, CommonResponse<ParkHisPhotoEntity> response) {
                        // Order matters: the entry photo goes first and the exit photo second, and
                        // showBigPic opens at index 0, so the viewer starts on the entry photo.
                        List<String> urls = new ArrayList<>();
                        urls.add(response.value.enterFeatureUrl);
                        urls.add(response.value.exitFeatureUrl);
                        showBigPic(urls);
                    }

                    @Override
                    public void onComplete() {
                        commonTipDialog.dismiss();
                    }

                });
    }

    private void showBigPic(List<String> urls) {
        // Converts each URL with Uri.parse, keeping list order, then opens the viewer on the first
        // image.
        ImageWatcherHelper iwHelper = ImageWatcherHelper.with(this, new GlideImageWatcherLoader());
        List<Uri> uriList = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            uriList.add(Uri.parse(urls.get(i)));
        }
        iwHelper.show(uriList, 0);
    }

    /**
     * Runs on the main thread, so initData can touch views directly; only UserActivityAction
     * events of type carAuthSuccess trigger the reload, and any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction AIparkEventAction) {
        // 车牌认证成功之后，重新加载详情
        if (AIparkEventAction instanceof UserActivityAction) {
            if (AIparkEventAction.getType().equals("carAuthSuccess")) {
                initData();
            }
        }
    }
}
