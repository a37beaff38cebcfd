/*
 * Shows the detail page for a parking record that still owes money: either the car has left and
 * owes a fee (status 1) or it is still parked and can pay inside the lot (status 2). initData
 * reads the OrderPayVo extra and calls getOrderDetails. On success that call either forwards to
 * the completed-order screen, or chains getOrderDiscounts, then useCoupon, then loadData, which
 * fills the views from the shared parkRecordRespEntity and re-wires the pay and coupon buttons.
 * originMoney keeps the undiscounted fee so each coupon recalculation starts from the same base.
 * Sticky EventBus events (car authentication, payment success, comment, coupon choice, QR data)
 * re-enter this flow. Payment and exit-application results pass through processNext, which opens
 * the completed screen or reloads after one second.
 */
package com.melrario.aipark.ordercomponent.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lihang.ShadowLayout;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkCollectCommentRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.SelfEntryRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.OrderPayDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkHisDetailRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.CouponRequest;
import com.melrario.aipark.componentlibrary.http.response.common.QrcodeDataEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkCollectionCommentRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.ApplyExitEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.ParkHisPhotoEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CouponEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.OrderDiscountEntity;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.controller.BottomSheetDialogController;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonTipDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommentStar;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.imagewatcher.GlideImageWatcherLoader;
import com.melrario.aipark.componentlibrary.ui.view.imagewatcher.ImageWatcherHelper;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.ui.view.stateview.StateView;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.CouponInfoVo;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.R2;
import com.melrario.aipark.ordercomponent.ui.adapter.PaidDataListAdapter;
import com.melrario.aipark.ordercomponent.ui.controller.OrderController;
import com.melrario.aipark.ordercomponent.ui.fragment.OrderCommentFragment;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 待支付详情页面
 */
@AIparkEventBus
public class OrderNeedPayDetailsActivity extends MVCBaseActivity {

    @BindView(R2.id.tv_duration_needpay_order_details)
    TextView tvDurationNeedpayOrderDetails;
    @BindView(R2.id.tv_duration_content_needpay_order_details)
    TextView tvDurationContentNeedpayOrderDetails;
    @BindView(R2.id.v_dotted_line_needpay_order_details)
    View vDottedLineNeedpayOrderDetails;
    /**
     * Read from the "orderPayVo" intent extra. getOrderDetails overwrites its orderStatus from the
     * server's recordState, and processNext may set it to 1. Nearly every branch in this class
     * reads it, and it is treated as non-null once initData has passed its null check.
     */
    private OrderPayVo orderPayVo;
    @BindView(R2.id.tv_park_name_needpay_order_details_left)
    TextView tvParkNameNeedpayOrderDetailsLeft;
    @BindView(R2.id.tv_park_name_needpay_order_details)
    TextView tvParkNameNeedpayOrderDetails;
    @BindView(R2.id.tv_plate_num_content_needpay_order_details)
    TextView tvPlateNumContentNeedpayOrderDetails;
    @BindView(R2.id.tv_entry_time_needpay_order_details)
    TextView tvEntryTimeNeedpayOrderDetails;
    @BindView(R2.id.tv_entry_time_content_needpay_order_details)
    TextView tvEntryTimeContentNeedpayOrderDetails;
    @BindView(R2.id.tv_photo_info_order_details)
    TextView tvPhotoInfoOrderDetails;
    @BindView(R2.id.tv_price_needpay_order_details)
    TextView tvPriceNeedpayOrderDetails;
    @BindView(R2.id.tv_price_unit_needpay_order_details)
    TextView tvPriceUnitNeedpayOrderDetails;
    @BindView(R2.id.tv_park_discount_money)
    TextView tvParkDiscountMoney;
    @BindView(R2.id.tv_park_discount_money_left)
    TextView tvParkDiscountMoneyLeft;
    @BindView(R2.id.tv_coupon_money_left)
    TextView tvCouponMoneyLeft;
    @BindView(R2.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R2.id.tv_park_card_pay_money_left)
    TextView tvParkCardPayMoneyLeft;
    @BindView(R2.id.tv_park_card_pay_money)
    TextView tvParkCardPayMoney;
    @BindView(R2.id.tv_sum_price_content_needpay_order_details)
    TextView tvSumPriceContentNeedpayOrderDetails;
    @BindView(R2.id.tv_sum_price_needpay_order_details)
    TextView tvSumPriceNeedpayOrderDetails;
    @BindView(R2.id.tv_pre_price_type_content)
    TextView tvPrePriceTypeContent;
    @BindView(R2.id.tv_pre_price_content_order_details)
    TextView tvPrePriceContentOrderDetails;
    @BindView(R2.id.tv_exit_time_content_needpay_order_details)
    TextView tvExitTimeContentNeedpayOrderDetails;
    @BindView(R2.id.tv_refund_money_order_detail)
    TextView tvRefundMoneyOrderDetail;
    @BindView(R2.id.ll_refund_money_order_detail)
    LinearLayout llRefundMoneyOrderDetail;
    @BindView(R2.id.tv_pay_info_order_details)
    TextView tvPayInfoOrderDetails;
    @BindView(R2.id.v_pay_info_order_details_container)
    View vPayInfoOrderDetailsContainer;
    @BindView(R2.id.tv_confirm_needpay_order_details)
    TextView tvConfirmNeedpayOrderDetails;
    @BindView(R2.id.ll_bottom_details)
    LinearLayout llBottomDetails;
    @BindView(R2.id.ll_out)
    LinearLayout llOut;
    @BindView(R2.id.tv_find_car_detail)
    TextView tvFindCarDetail;
    @BindView(R2.id.tv_pay_detail)
    TextView tvPayDetail;
    @BindView(R2.id.common_title_bar)
    CommonTitleBar commonTitleBar;
    /**
     * Last successful discount response; it is null until getOrderDiscounts first succeeds.
     * useCoupon reads couponNum from it when a chosen coupon is switched off, and treats null the
     * same as zero coupons.
     */
    private OrderDiscountEntity orderDiscountEntity;
    /**
     * Coupon delivered by a "couponUse" event; while it is null, useCoupon leaves money and the
     * coupon row as getOrderDiscounts set them.
     */
    private CouponEntity couponEntity;
    /**
     * Passed to the coupon chooser so it knows whether a coupon is currently applied; updated from
     * each coupon that arrives through useCoupon.
     */
    private boolean isUseCoupon = true;
    @BindView(R2.id.tv_exit_time_needpay_order_details)
    TextView tvExitTimeNeedpayOrderDetails;
    @BindView(R2.id.slComment)
    ShadowLayout slComment;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.tvCommentScore)
    TextView tvCommentScore;
    @BindView(R2.id.commentStar)
    CommentStar commentStar;
    @BindView(R2.id.llPrePriceContentOrderDetails)
    LinearLayout llPrePriceContentOrderDetails;
    @BindView(R2.id.llPrePriceType)
    LinearLayout llPrePriceType;
    @BindView(R2.id.llTopMoneyContainer)
    LinearLayout llTopMoneyContainer;
    @BindView(R2.id.tvCalculating)
    TextView tvCalculating;
    /**
     * Undiscounted fee, in the unit PriceUtils.formatFen2Yuan formats, captured on every detail
     * load before any coupon is subtracted. Coupon math always starts from this value rather than
     * from parkRecordRespEntity.money, so coupons do not stack: with 1000 here, a 300 coupon gives
     * money 700, and switching to a 500 coupon later gives 500, not 200.
     */
    private int originMoney = 0;
    /**
     * -1 until an exit application or the self-pay callback reports a confirmStatus; processNext
     * handles 0 and 1 specially and treats anything else, -1 included, as the plain reload case.
     */
    private int mConfirmStatus = -1;
    @BindView(R2.id.rvPaidMoneyType)
    RecyclerView rvPaidMoneyType;
    @BindView(R2.id.svContentOrder)
    NestedScrollView svContentOrder;
    @BindView(R2.id.mStateView)
    StateView mStateView;

    /**
     * pdaManagerId and qrType come from a "QrcodeData" event and are passed to each payment
     * dialog; they stay empty strings until such an event arrives.
     */
    private String pdaManagerId = "";
    private String qrType = "";
    private String plateNumber = "";
    private String parkRecordId = "";
    private int plateColor;
    @BindView(R2.id.tvShouldPayMoney)
    TextView tvShouldPayMoney;
    @BindView(R2.id.llFeeDesc)
    LinearLayout llFeeDesc;
    @BindView(R2.id.vFeeDesc)
    View vFeeDesc;
    @BindView(R2.id.tvFeeDesc)
    TextView tvFeeDesc;
    @BindView(R2.id.tv_find_car_detail_self)
    TextView tvFindCarDetailSelf;
    @BindView(R2.id.llBottomDetails_self)
    LinearLayout llBottomDetailsSelf;
    @BindView(R2.id.tv_pay_detail_self_apply)
    TextView tvPayDetailSelfApply;
    @BindView(R2.id.tv_pay_detail_self_pay)
    TextView tvPayDetailSelfPay;

    /**
     * Record currently shown, replaced on each successful load. Coupon handling mutates its money
     * and couponId in place, and the payment dialogs read those mutated values.
     */
    private ParkRecordRespEntity parkRecordRespEntity;
    /**
     * Latest comment sheet opened from this page, kept so onActivityResult can forward results to
     * it.
     */
    private OrderCommentFragment orderCommentFragment;
    /**
     * getCouponMoney writes its result here as well as returning it; the locals at the coupon call
     * sites hide this field.
     */
    private int couponMoney = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.order_needpay_details_fragment;
    }

    @Override
    protected void initImmersionBar() {
        // The status bar is transparent and the window is not fitted to it, so content draws
        // beneath it; the navigation bar uses common_color_F7.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_transparent)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    /**
     * Entry point for the first load and for every reload: retry, car authentication, a paid
     * self-pay dialog and the delayed reloads in processNext all call it. It re-reads the intent
     * extra and reinstalls the title bar and retry listeners on each call.
     */
    @Override
    protected void initData() {
        orderPayVo = (OrderPayVo) getIntent().getSerializableExtra("orderPayVo");
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry re-runs the whole initialisation, including reading the extra again, not
                // just the network request.
                initData();
            }
        });
        commonTitleBar.getTitleTextView().setTypeface(null, Typeface.NORMAL);
        // The help icon sits left of the title bar's right text; the padding is converted from 3dp
        // to pixels so the gap scales with screen density.
        Drawable kefu = getResources().getDrawable(R.drawable.order_help);
        commonTitleBar.getRightTextView().setTextSize(12);
        commonTitleBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(kefu, null, null, null);
        commonTitleBar.getRightTextView().setCompoundDrawablePadding(ScreenUtil.dp2px(this, 3));
        commonTitleBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens feedback for the current record, or with an empty id when no OrderPayVo
                // was passed.
                ARouterManager.UserComponent.skipToFeedBackActivity(orderPayVo != null ? orderPayVo.parkRecordId : "");
            }
        });
        // Loading shows before the request; only getOrderDetails' success switches the state view
        // back to content.
        mStateView.showLoading();
        if (orderPayVo != null) {
            getOrderDetails();
        } else {
            // Without the extra there is nothing to load, so the page shows the error state and
            // returns before the statistics below could read orderPayVo.
            mStateView.showError();
            return;
        }
        // The request above is still pending here, so this tag reflects the status held in
        // orderPayVo at this moment, not the one the response will set.
        if (orderPayVo.orderStatus == 1) {
            StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("order_paid"));
        } else if (orderPayVo.orderStatus == 2) {
            StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("order_parking"));
        }
    }

    /**
     * Fetches the record by the parkRecordId from the extra. The response decides whether this
     * page stays open at all, and it starts the discount request that leads to rendering.
     */
    private void getOrderDetails() {
        OrderPayDetailsRequest orderPayDetailsRequest = new OrderPayDetailsRequest();
        orderPayDetailsRequest.parkRecordId = orderPayVo.parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkHisDetail(orderPayDetailsRequest).enqueue(new CommonCallback<CommonResponse<ParkRecordRespEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ParkRecordRespEntity>> call, CommonResponse<ParkRecordRespEntity> response) {
                mStateView.showContent();
                parkRecordRespEntity = response.value;
                // Captured before getOrderDiscounts or useCoupon change money, so a reload resets
                // the coupon base to the server's amount.
                originMoney = parkRecordRespEntity.money;
                // No debt and recordState 0 means nothing is owed, so the completed-details screen
                // opens with position "0" and this one finishes without rendering.
                if (parkRecordRespEntity.hasDept == 0 && parkRecordRespEntity.recordState == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("parkRecordId", parkRecordRespEntity.parkRecordId);
                    bundle.putString("position", "0");
                    bundle.putString("from", "OrderNeedPayDetailsActivity");
                    ARouterManager.OrderComponent.skipToOrderCompletedDetailsActivity(bundle);
                    finish();
                } else {
                    // Views are not filled here: the discount callback ends in useCoupon and then
                    // loadData, so the page renders only after the discount request succeeds or
                    // fails.
                    getOrderDiscounts(parkRecordRespEntity);
                    // recordState 1 maps to status 2 (still parked) and any other value to status
                    // 1; for example, recordState 0 with hasDept 1 becomes status 1, a departed
                    // car that owes money.
                    orderPayVo.orderStatus = parkRecordRespEntity.recordState == 1 ? 2 : 1;
                    // Only parked records query the comment settings; departed records hide the
                    // comment card.
                    if (orderPayVo.orderStatus == 2) {
                        getParkGradeByParkId();
                    } else {
                        slComment.setVisibility(View.GONE);
                    }
                    svContentOrder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<ParkRecordRespEntity>> call, int requestCode, String message) {
                super.onFail(call, requestCode, message);
                // Every failure code leads to the same error state with retry; the content scroll
                // view is hidden so stale data is not left visible.
                svContentOrder.setVisibility(View.GONE);
                if (requestCode == -1) {
                    mStateView.showError();
                } else {
                    mStateView.showError();
                }
            }
        });
    }

    /**
     * Type 1 shows a park discount line; type 2 works out the coupon line and may lower
     * parkRecordRespEntity.money. Both paths, and a failure, end in useCoupon so the page always
     * renders.
     */
    private void getOrderDiscounts(ParkRecordRespEntity parkRecordRespEntity) {
        CouponRequest couponRequest = new CouponRequest();
        couponRequest.parkRecordId = orderPayVo.parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getDiscountByParkRecordId(couponRequest).enqueue(new CommonCallback<CommonResponse<OrderDiscountEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<OrderDiscountEntity>> call, CommonResponse<OrderDiscountEntity> response) {
                orderDiscountEntity = response.value;
                if (orderDiscountEntity.type == 1) {
                    // Park-discount type: the coupon row is hidden, and the discount row appears
                    // only for a positive discountMoney, prefixed with a minus sign.
                    tvCouponMoneyLeft.setVisibility(View.GONE);
                    tvCouponMoney.setVisibility(View.GONE);
                    if (orderDiscountEntity.discountMoney > 0) {
                        tvParkDiscountMoneyLeft.setVisibility(View.VISIBLE);
                        tvParkDiscountMoney.setVisibility(View.VISIBLE);
                        tvParkDiscountMoney.setText("-" + "¥" + PriceUtils.formatFen2Yuan(orderDiscountEntity.discountMoney));
                    } else {
                        tvParkDiscountMoneyLeft.setVisibility(View.GONE);
                        tvParkDiscountMoney.setVisibility(View.GONE);
                    }
                } else if (orderDiscountEntity.type == 2) {
                    // Coupon type hides the park-discount and park-card rows; loadData later shows
                    // the park-card row again whenever parkCardMoney is positive, so that part of
                    // the hiding lasts only until rendering.
                    tvParkDiscountMoneyLeft.setVisibility(View.GONE);
                    tvParkDiscountMoney.setVisibility(View.GONE);
                    tvParkCardPayMoneyLeft.setVisibility(View.GONE);
                    tvParkCardPayMoney.setVisibility(View.GONE);
                    if (orderDiscountEntity.bestCoupon != null) {
                        // available equal to 0 is the case where the suggested best coupon is
                        // applied straight away; any other value hides the coupon row.
                        if (orderDiscountEntity.bestCoupon.available == 0) {
                            tvCouponMoneyLeft.setVisibility(View.VISIBLE);
                            tvCouponMoney.setVisibility(View.VISIBLE);
                            // Worked example: originMoney 800 with a full-free coupon gives
                            // couponMoney 800 and money 0; a 1000 face-value coupon against 800
                            // also gives 0, because Math.max clamps the negative 200.
                            int couponMoney = getCouponMoney(originMoney, orderDiscountEntity.bestCoupon);
                            parkRecordRespEntity.money = Math.max((originMoney - couponMoney), 0);
                            if (couponMoney > 0) {
                                tvCouponMoney.setText("-" + "¥" + PriceUtils.formatFen2Yuan(couponMoney));
                            } else {
                                // A zero-value best coupon still shows the row, but with the
                                // no-coupon text instead of a minus amount.
                                tvCouponMoney.setText("无可用优惠券");
                            }
                            // Stored on the record because both payment dialogs and the coupon
                            // chooser read couponId from it.
                            parkRecordRespEntity.couponId = orderDiscountEntity.bestCoupon.couponId;
                        } else {
                            tvCouponMoneyLeft.setVisibility(View.GONE);
                            tvCouponMoney.setVisibility(View.GONE);
                        }
                    } else {
                        // No best coupon: the row shows either the count of usable coupons or the
                        // no-coupon text when couponNum is zero or negative.
                        tvCouponMoneyLeft.setVisibility(View.VISIBLE);
                        tvCouponMoney.setVisibility(View.VISIBLE);
                        if (orderDiscountEntity.couponNum <= 0) {
                            tvCouponMoney.setText("无可用优惠券");
                        } else {
                            tvCouponMoney.setText(orderDiscountEntity.couponNum + "张优惠券可用");
                        }
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.common_svg_arrow_right_gray);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without this the arrow would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCouponMoney.setCompoundDrawables(null, null, drawable, null);
                    // A positive couponMoney already on the record replaces whatever the branches
                    // above wrote: it shows that amount, disables the row so its click listener no
                    // longer fires, and removes the arrow.
                    if (parkRecordRespEntity.couponMoney > 0) {
                        tvCouponMoneyLeft.setVisibility(View.VISIBLE);
                        tvCouponMoney.setVisibility(View.VISIBLE);
                        tvCouponMoney.setText("-" + "¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.couponMoney));
                        tvCouponMoney.setEnabled(false);
                        tvCouponMoney.setCompoundDrawables(null, null, null, null);
                    }
                }
                // Runs after both discount types and after an unknown type, so loadData always
                // follows a successful discount response.
                useCoupon();
            }

            @Override
            public void onFail(Call<CommonResponse<OrderDiscountEntity>> call, int requestCode, String message) {
                // Failure still renders the page; orderDiscountEntity keeps its previous value,
                // which is null on the first load.
                useCoupon();
            }
        });
    }

    /**
     * 获取可用优惠券金额
     */
    private int getCouponMoney(int originMoney, CouponEntity couponEntity) {
        // Converts a coupon into an amount in the same unit as originMoney: face value, the
        // discount cap, the whole fee, or the hour price by couponType, and 0 for a null coupon or
        // an unknown type. The result can exceed originMoney (a cap of 500 against a 300 fee
        // returns 500), so callers clamp the remaining fee with Math.max.
        couponMoney = 0;
        if (couponEntity != null) {
            if (couponEntity.couponType == 0) { //满减券
                couponMoney = couponEntity.faceValue;
            } else if (couponEntity.couponType == 1) { //折扣券
                couponMoney = couponEntity.maxDiscount;
            } else if (couponEntity.couponType == 2) { //全免券
                couponMoney = originMoney;
            } else if (couponEntity.couponType == 3) { //点时券
                couponMoney = couponEntity.hourPrice;
            }
        }
        return couponMoney;
    }

    private void loadData(ParkRecordRespEntity parkRecordRespEntity) {
        // Called only from useCoupon, so money already includes any coupon deduction. Each call
        // re-sets visibility, texts and click listeners from the record.
        tvDurationContentNeedpayOrderDetails.setText(parkRecordRespEntity.parkTime);
        // from equal to 4 masks the park name and the middle of the plate, removes the name icon,
        // disables the name tap and hides the photo link, whatever the authentication status.
        if (orderPayVo.from == 4) {
            tvParkNameNeedpayOrderDetails.setText("*****停车场");
            tvPlateNumContentNeedpayOrderDetails.setText(StringUtils.hideMiddlePlateString(parkRecordRespEntity.plateNumber));
            tvParkNameNeedpayOrderDetailsLeft.setCompoundDrawables(null, null, null, null);
            tvParkNameNeedpayOrderDetailsLeft.setEnabled(false);
            tvPhotoInfoOrderDetails.setVisibility(View.GONE);
            //增加 authStatus==1 显示我的车位， 其他情况隐藏我的车位
            if (parkRecordRespEntity.authStatus == 1) {
                tvFindCarDetail.setVisibility(View.VISIBLE);
                tvFindCarDetailSelf.setVisibility(View.VISIBLE);
            } else {
                tvFindCarDetail.setVisibility(View.GONE);
                tvFindCarDetailSelf.setVisibility(View.GONE);
            }
        } else {
            if (parkRecordRespEntity.authStatus == 1) {//增加 authStatus==1 显示真实停车场名称，和小icon 我的车位
                // The icon is removed only for authStatus 1; for 2 and other values the name's
                // drawables keep whatever they already had.
                tvParkNameNeedpayOrderDetailsLeft.setCompoundDrawables(null, null, null, null);
                tvPhotoInfoOrderDetails.setVisibility(View.VISIBLE);
                tvParkNameNeedpayOrderDetails.setText(parkRecordRespEntity.parkName);
                tvFindCarDetail.setVisibility(View.VISIBLE);
                tvFindCarDetailSelf.setVisibility(View.VISIBLE);
            } else if (parkRecordRespEntity.authStatus == 2) {//其他情况是 显示假的停车场名称 没有小icon和 我的车位导航信息
                // authStatus 2 and any other value render the same way: masked name, photo link
                // shown and the find-car buttons hidden.
                tvPhotoInfoOrderDetails.setVisibility(View.VISIBLE);
                tvParkNameNeedpayOrderDetails.setText("*****停车场");
                tvFindCarDetail.setVisibility(View.GONE);
                tvFindCarDetailSelf.setVisibility(View.GONE);
            } else {
                tvPhotoInfoOrderDetails.setVisibility(View.VISIBLE);
                tvParkNameNeedpayOrderDetails.setText("*****停车场");
                tvFindCarDetail.setVisibility(View.GONE);
                tvFindCarDetailSelf.setVisibility(View.GONE);
            }
            // Outside from 4 the plate is shown in full and the name row is enabled, so tapping it
            // can prompt authentication when authStatus is 0.
            tvPlateNumContentNeedpayOrderDetails.setText(parkRecordRespEntity.plateNumber);
            tvParkNameNeedpayOrderDetailsLeft.setEnabled(true);
        }
        tvEntryTimeContentNeedpayOrderDetails.setText(parkRecordRespEntity.entryTime);
        tvPriceUnitNeedpayOrderDetails.setText("¥");
        // The large amount and the should-pay amount use money after coupon math, while the sum
        // line uses totalMoney, which coupon handling never changes.
        tvPriceNeedpayOrderDetails.setText(PriceUtils.formatFen2Yuan(parkRecordRespEntity.money) + "");
        tvSumPriceContentNeedpayOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.totalMoney));
        tvShouldPayMoney.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.money));

        //判断车辆在离场过程中是否需要进行"计算中"加载动画操作
        boolean isCalculate = false;
        // preOcrType 1 or 2 marks a car being settled on exit; only then does the calculating
        // label appear.
        if (parkRecordRespEntity.preOcrType == 1 || parkRecordRespEntity.preOcrType == 2) {
            isCalculate = true;
        }

        // Top padding stays 28dp; the bottom padding shrinks to 10 pixels when the calculating
        // label is shown.
        llTopMoneyContainer.setPadding(0, ScreenUtil.dp2px(mActivity, 28), 0, isCalculate ? 10 : ScreenUtil.dp2px(mActivity, 28));
        tvCalculating.setVisibility(isCalculate ? View.VISIBLE : View.GONE);
        // Tapping the calculating label explains that settlement uses the actual exit time.
        tvCalculating.setOnClickListener(v -> CommonDialog.showTips(v.getContext(), "若您已离场请耐心等待系统结算。系统结算以实际出场时间进行结算，请放心离场", "知道了", null));
        // The fee description row and its divider appear only for a non-empty feeDesc; null counts
        // as empty for TextUtils.isEmpty.
        if (!TextUtils.isEmpty(parkRecordRespEntity.feeDesc)) {
            vFeeDesc.setVisibility(View.VISIBLE);
            llFeeDesc.setVisibility(View.VISIBLE);
            tvFeeDesc.setText(parkRecordRespEntity.feeDesc);
        } else {
            vFeeDesc.setVisibility(View.GONE);
            llFeeDesc.setVisibility(View.GONE);
        }
        // The refund row appears only for a positive refundMoney.
        if (parkRecordRespEntity.refundMoney > 0) {
            llRefundMoneyOrderDetail.setVisibility(View.VISIBLE);
            tvRefundMoneyOrderDetail.setText(PriceUtils.formatFen2Yuan(parkRecordRespEntity.refundMoney) + "");
        } else {
            llRefundMoneyOrderDetail.setVisibility(View.GONE);
        }
        // The paid-orders list gets a new adapter on each render; a null or empty payOrders hides
        // the list.
        if (parkRecordRespEntity.payOrders != null && parkRecordRespEntity.payOrders.size() > 0) {
            rvPaidMoneyType.setVisibility(View.VISIBLE);
            PaidDataListAdapter paidDataListAdapter = new PaidDataListAdapter();
            rvPaidMoneyType.setAdapter(paidDataListAdapter);
            paidDataListAdapter.replaceData(parkRecordRespEntity.payOrders);
        } else {
            rvPaidMoneyType.setVisibility(View.GONE);
        }
        // Re-decides park-card visibility on every render, overriding the hiding done for
        // coupon-type discounts.
        if (parkRecordRespEntity.parkCardMoney > 0) {
            tvParkCardPayMoneyLeft.setVisibility(View.VISIBLE);
            tvParkCardPayMoney.setVisibility(View.VISIBLE);
            tvParkCardPayMoney.setText("-" + "¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.parkCardMoney));
        } else {
            tvParkCardPayMoneyLeft.setVisibility(View.GONE);
            tvParkCardPayMoney.setVisibility(View.GONE);
        }
        //vip预约费
        if (parkRecordRespEntity.preOrderMoney > 0) {
            // The pre-order fee rows appear only for a positive preOrderMoney, together with its
            // pay type text.
            llPrePriceContentOrderDetails.setVisibility(View.VISIBLE);
            llPrePriceType.setVisibility(View.VISIBLE);
            tvPrePriceContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.preOrderMoney));
            tvPrePriceTypeContent.setText(parkRecordRespEntity.preOrderPayType);
        } else {
            llPrePriceContentOrderDetails.setVisibility(View.GONE);
            llPrePriceType.setVisibility(View.GONE);
        }
        //去支付
        tvConfirmNeedpayOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 1 pays the single debt order wrapped in a one-element list; status 2 pays
                // the parking record up to its endTime. Both pass the couponId left by coupon
                // handling, and any other status does nothing.
                if (orderPayVo.orderStatus == 1) {
                    List<String> debtOrderIds = new ArrayList<>();
                    debtOrderIds.add(parkRecordRespEntity.debtOrderId);
                    DialogPaymentUtils.showPayDialog(mActivity, debtOrderIds, parkRecordRespEntity.couponId, parkRecordRespEntity.operationId, pdaManagerId, qrType);
                } else if (orderPayVo.orderStatus == 2) {
                    DialogPaymentUtils.showPayDialog(mActivity, parkRecordRespEntity.parkRecordId, parkRecordRespEntity.couponId, parkRecordRespEntity.endTime, parkRecordRespEntity.operationId, pdaManagerId, qrType);
                }
            }
        });

        tvParkNameNeedpayOrderDetailsLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("park_eye"));
                // Tapping the park name acts only for authStatus 0, offering a jump to car
                // authentication; other statuses ignore the tap.
                if (parkRecordRespEntity.authStatus == 0) {
                    CommonDialog.showTips(OrderNeedPayDetailsActivity.this, "车辆认证成功后，可查看车场名称", "去认证", "取消", false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ARouterManager.UserComponent.skipToCarAuthActivity(parkRecordRespEntity.plateNumber, parkRecordRespEntity.carId, 0, 1, false, true);
                            StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("park_auth"));
                        }
                    });
                }
            }
        });
        tvCouponMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current couponId and use flag to the coupon chooser. A later
                // "couponUse" event carrying a CouponEntity is what applies a coupon on this page.
                CouponInfoVo couponInfoVo = new CouponInfoVo();
                couponInfoVo.parkRecordId = parkRecordRespEntity.parkRecordId;
                couponInfoVo.couponId = parkRecordRespEntity.couponId;
                couponInfoVo.isUseCoupon = isUseCoupon;
                ARouterManager.UserComponent.skipToCouponChooseActivity(couponInfoVo);
            }
        });
        // Departed and owing: the main pay button, the exit time and the departed-car prompt are
        // shown, and the self-service bar is hidden.
        if (orderPayVo.orderStatus == 1) {
            tvConfirmNeedpayOrderDetails.setVisibility(View.VISIBLE);
            tvExitTimeContentNeedpayOrderDetails.setText(parkRecordRespEntity.exitTime);
            vPayInfoOrderDetailsContainer.setVisibility(View.VISIBLE);
            llBottomDetailsSelf.setVisibility(View.GONE);
            tvPayInfoOrderDetails.setText("您的车辆已经离场，请及时支付车费");
            llOut.setVisibility(View.VISIBLE);
            tvConfirmNeedpayOrderDetails.setEnabled(true);
            tvPayDetail.setEnabled(true);
        } else if (orderPayVo.orderStatus == 2) {
            vPayInfoOrderDetailsContainer.setVisibility(View.VISIBLE);
            // Parked: the prompt states the deadline formatted by DateUtil.format2hm, or a general
            // warning that in-lot payment expires when innerPayEndTime is null.
            if (parkRecordRespEntity.innerPayEndTime != null) {
                //请在4月月13日  20:42前离场，超时离场将继续计费
                tvPayInfoOrderDetails.setText("请在" + DateUtil.format2hm(parkRecordRespEntity.innerPayEndTime) + "前离场，超时离场将继续计费");
            } else {
                tvPayInfoOrderDetails.setText("场内支付结果具有时效性，超时离场将继续计费");
            }
            llOut.setVisibility(View.GONE);
            llBottomDetails.setVisibility(View.VISIBLE);
            // The main pay button is hidden for every parked record; innerPayable then decides
            // which bottom bar and buttons appear.
            tvConfirmNeedpayOrderDetails.setVisibility(View.GONE);
            // innerPayable 1 shows the bottom pay action, 2 reports that in-lot payment is
            // unsupported, and 3 switches to the self-service bar; other values keep the bottom
            // bar with its pay action unchanged.
            if (parkRecordRespEntity.innerPayable == 1) {
                tvPayDetail.setVisibility(View.VISIBLE);
                tvConfirmNeedpayOrderDetails.setEnabled(true);
            } else if (parkRecordRespEntity.innerPayable == 2) {
                tvConfirmNeedpayOrderDetails.setVisibility(View.GONE);
                vPayInfoOrderDetailsContainer.setVisibility(View.VISIBLE);
                tvPayInfoOrderDetails.setText("该订单不支持场中支付");
                tvPayDetail.setVisibility(View.GONE);
            } else if (parkRecordRespEntity.innerPayable == 3) {
                //自助设备订单
                tvConfirmNeedpayOrderDetails.setVisibility(View.GONE);
                // Self-service device order: the regular bottom bar is replaced by the
                // self-service bar, and canPayExit with selfExitType pick its button.
                vPayInfoOrderDetailsContainer.setVisibility(View.VISIBLE);
                llBottomDetails.setVisibility(View.GONE);
                llBottomDetailsSelf.setVisibility(View.VISIBLE);
                if (parkRecordRespEntity.canPayExit == 1) {
                    //可支付可驶离
                    if (parkRecordRespEntity.selfExitType == 1) {
                        // canPayExit 1: selfExitType 1 offers pay-and-leave, 2 offers the exit
                        // application, and any other value shows neither.
                        tvPayDetailSelfPay.setVisibility(View.VISIBLE);
                        tvPayDetailSelfApply.setVisibility(View.GONE);
                    } else if (parkRecordRespEntity.selfExitType == 2) {
                        tvPayDetailSelfPay.setVisibility(View.GONE);
                        tvPayDetailSelfApply.setVisibility(View.VISIBLE);
                    } else {
                        tvPayDetailSelfPay.setVisibility(View.GONE);
                        tvPayDetailSelfApply.setVisibility(View.GONE);
                    }
                } else {
                    //不可支付可驶离
                    if (parkRecordRespEntity.selfExitType == 1) {
                        // canPayExit other than 1 keeps the matching button visible but disabled;
                        // for example, selfExitType 2 shows the apply button greyed out and a
                        // message that the application is being processed.
                        tvPayDetailSelfPay.setVisibility(View.VISIBLE);
                        tvPayDetailSelfPay.setEnabled(false);
                        tvPayDetailSelfApply.setVisibility(View.GONE);
                    } else if (parkRecordRespEntity.selfExitType == 2) {
                        tvPayInfoOrderDetails.setText("申请驶离成功，订单处理中，将以实际离场时间进行结算");
                        tvPayDetailSelfPay.setVisibility(View.GONE);
                        tvPayDetailSelfApply.setVisibility(View.VISIBLE);
                        tvPayDetailSelfApply.setEnabled(false);
                    } else {
                        tvPayDetailSelfPay.setVisibility(View.GONE);
                        tvPayDetailSelfApply.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // A status other than 1 or 2 hides the bottom bar and shows the main pay button, whose
            // listener does nothing for such a status.
            llBottomDetails.setVisibility(View.GONE);
            tvConfirmNeedpayOrderDetails.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.tv_photo_info_order_details,
            R2.id.tv_find_car_detail,
            R2.id.tv_find_car_detail_self,
            R2.id.tv_pay_detail_self_pay, R2.id.tv_pay_detail_self_apply,
            R2.id.tv_pay_detail,
            R2.id.tv_comment
    })
    public void onViewClicked(View view) {
        // The ids are compared with R.id in an if-chain because library-module R ids are not
        // compile-time constants; R2 ids serve only the annotations. Every branch reads
        // parkRecordRespEntity.
        int id = view.getId();
        if (id == R.id.tv_photo_info_order_details) {
            // Unauthenticated cars are offered authentication instead of photos; any other
            // authStatus fetches the entry and exit photos.
            if (parkRecordRespEntity.authStatus == 0) {
                CommonDialog.showTips(OrderNeedPayDetailsActivity.this, "车辆认证成功后，可查看出入场照片", "去认证", "取消", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ARouterManager.UserComponent.skipToCarAuthActivity(parkRecordRespEntity.plateNumber, parkRecordRespEntity.carId, 0, 1, false, true);
                        StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("park_auth"));
                    }
                });
            } else {
                getParkHisPhoto(parkRecordRespEntity.parkRecordId);
            }
        } else if (id == R.id.tv_find_car_detail) {
            BerthVo berthVo = new BerthVo();
            // The record's coordinates are truncated to int before MapUtil converts them for the
            // find-car map.
            berthVo.latitude = MapUtil.transToGaodeLatlog((int) parkRecordRespEntity.latitude);
            berthVo.longitude = MapUtil.transToGaodeLatlog((int) parkRecordRespEntity.longitude);
            berthVo.berthCode = parkRecordRespEntity.berthCode;
            berthVo.parkName = parkRecordRespEntity.parkName;
            berthVo.parkAddress = parkRecordRespEntity.parkAddress;
            ARouterManager.HomeComponent.skipToMapFindCarActivity(berthVo);
        } else if (id == R.id.tv_find_car_detail_self) {
            // Same navigation as the regular find-car button, for the self-service bar.
            BerthVo berthVo = new BerthVo();
            berthVo.latitude = MapUtil.transToGaodeLatlog((int) parkRecordRespEntity.latitude);
            berthVo.longitude = MapUtil.transToGaodeLatlog((int) parkRecordRespEntity.longitude);
            berthVo.berthCode = parkRecordRespEntity.berthCode;
            berthVo.parkName = parkRecordRespEntity.parkName;
            berthVo.parkAddress = parkRecordRespEntity.parkAddress;
            ARouterManager.HomeComponent.skipToMapFindCarActivity(berthVo);
        } else if (id == R.id.tv_pay_detail) {
            // Same payment routing as the main pay button, so both buttons open the same dialog
            // for the same status.
            if (orderPayVo.orderStatus == 1) {
                List<String> debtOrderIds = new ArrayList<>();
                debtOrderIds.add(parkRecordRespEntity.debtOrderId);
                DialogPaymentUtils.showPayDialog(mActivity, debtOrderIds, parkRecordRespEntity.couponId, parkRecordRespEntity.operationId, pdaManagerId, qrType);
            } else if (orderPayVo.orderStatus == 2) {
                DialogPaymentUtils.showPayDialog(mActivity, parkRecordRespEntity.parkRecordId, parkRecordRespEntity.couponId, parkRecordRespEntity.endTime, parkRecordRespEntity.operationId, pdaManagerId, qrType);
            }
        } else if (id == R.id.tv_pay_detail_self_apply) {
            //申请驶离
            if (orderPayVo.orderStatus == 2) {
                //申请驶离
                CommonDialog.showTips(mActivity, "确认对" + parkRecordRespEntity.plateNumber + "申请驶离", "确认", "取消", false, new DialogInterface.OnClickListener() {
                    // The exit application is sent only after the user confirms the dialog naming
                    // the plate.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelfEntryRequest request = new SelfEntryRequest();
                        request.parkRecordId = parkRecordRespEntity.parkRecordId;
                        request.parkId = parkRecordRespEntity.parkId;
                        RetrofitHttpRequestManager.getInstance().mHttpHelper.applyExit(request).enqueue(new CommonCallback<CommonResponse<ApplyExitEntity>>() {
                            @Override
                            public void onSuccess(Call<CommonResponse<ApplyExitEntity>> call, CommonResponse<ApplyExitEntity> response) {
                                if (response.value != null) {
                                    // A null value leaves mConfirmStatus unchanged and passes -1
                                    // to processNext. With confirmStatus 0, -1 is neither 0 nor
                                    // positive, so status stays 2 and the page reloads.
                                    mConfirmStatus = response.value.confirmStatus;
                                }
                                tvPayDetailSelfApply.setEnabled(false);
                                showLongToast("申请驶离成功");
                                processNext(response.value != null ? response.value.money : -1);
                                // Broadcasts a delayed "parkRecordApply" action so other screens
                                // can react to the application.
                                AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("parkRecordApply", true));
                            }
                        });
                    }
                });
            }
        } else if (id == R.id.tv_pay_detail_self_pay) {
            //缴费驶离
            if (orderPayVo.orderStatus == 2) {
                // The self-pay dialog reports a confirmStatus and whether payment happened; the
                // page reloads only when isPay is true, but the status is stored either way.
                DialogPaymentUtils.showPayDialogSelf(mActivity,
                        parkRecordRespEntity.parkRecordId,
                        parkRecordRespEntity.couponId,
                        parkRecordRespEntity.parkId,
                        parkRecordRespEntity.operationId,
                        pdaManagerId, qrType, new DialogPaymentUtils.CallBack() {
                            @Override
                            public void CallBack(int confirmStatus, boolean isPay) {
                                mConfirmStatus = confirmStatus;
                                if (isPay) {
                                    initData();
                                }
                            }
                        });
            }
        } else if (id == R.id.tv_comment) {
            // 去评价
            Bundle bundle = new Bundle();
            // Opens the comment sheet with the star mark currently shown on the card.
            bundle.putString("parkId", parkRecordRespEntity.parkId);
            bundle.putString("parkName", parkRecordRespEntity.parkName);
            bundle.putString("parkRecordId", parkRecordRespEntity.parkRecordId);
            bundle.putFloat("mark", commentStar.getMark());
            orderCommentFragment = OrderCommentFragment.newInstance(bundle);
            orderCommentFragment.show(getSupportFragmentManager(), "OrderNeedPayDetailsActivity");
        }
    }

    /**
     * displayEvaluation 0 shows the comment card, and popWindow 0 additionally opens the rating
     * sheet. A non-null memberParkEvaluationId switches the card to a read-only view of the
     * existing review.
     */
    private void getParkGradeByParkId() {
        ParkCollectCommentRequest parkCollectCommentRequest = new ParkCollectCommentRequest();
        parkCollectCommentRequest.parkId = parkRecordRespEntity.parkId;
        parkCollectCommentRequest.parkRecordId = parkRecordRespEntity.parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.parkGradeByParkId(parkCollectCommentRequest).enqueue(new CommonCallback<CommonResponse<ParkCollectionCommentRespEntity>>() {

            @Override
            public void onSuccess(Call<CommonResponse<ParkCollectionCommentRespEntity>> call, CommonResponse<ParkCollectionCommentRespEntity> response) {
                if (response.value != null && response.value.displayEvaluation == 0) {//是
                    if (response.value.popWindow == 0) {
                        showCommentAlertDialog();
                    }
                    slComment.setVisibility(View.VISIBLE);
                } else {
                    slComment.setVisibility(View.GONE);
                }

                if (response.value != null && response.value.memberParkEvaluationId != null) {//不可以点击
                    commentStar.setStarClickable(false);
                    commentStar.setStarScoreAble(false);
                    tvCommentScore.setVisibility(View.VISIBLE);
                    // The score is halved onto the star scale: score 8 gives mark 4 and the text
                    // for good. A non-whole mark such as 3.5 (score 7) matches no branch and
                    // leaves the label empty.
                    commentStar.setMark(response.value.score / 2f);
                    tvComment.setText("评价详情");
                    float mark = commentStar.getMark();
                    String markText = "";
                    if (mark == 1) {
                        markText = "非常差";
                    } else if (mark == 2) {
                        markText = "差";
                    } else if (mark == 3) {
                        markText = "一般";
                    } else if (mark == 4) {
                        markText = "好";
                    } else if (mark == 5) {
                        markText = "非常好";
                    }
                    tvCommentScore.setText(markText);
                } else {
                    // No review yet: the stars become editable and a star change opens the comment
                    // sheet.
                    commentStar.setStarClickable(true);
                    commentStar.setStarScoreAble(true);
                    tvComment.setText("去评价");
                    tvCommentScore.setVisibility(View.GONE);
                    //点击去评价
                    commentStar.setStarChangeLister(new CommentStar.OnStarChangeListener() {
                        @Override
                        public void onStarChange(Float mark) {
                            // Ignores star changes within 300 ms of the last one, so a single tap
                            // cannot open two comment sheets.
                            if (AppUtils.isFastDoubleClick(300)) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("parkId", parkRecordRespEntity.parkId);
                            bundle.putString("parkName", parkRecordRespEntity.parkName);
                            bundle.putString("parkRecordId", parkRecordRespEntity.parkRecordId);
                            bundle.putFloat("mark", commentStar.getMark());
                            orderCommentFragment = OrderCommentFragment.newInstance(bundle);
                            orderCommentFragment.show(getSupportFragmentManager(), "OrderNeedPayDetailsActivity");
                        }
                    });
                }
            }
        });

    }

    private void showCommentAlertDialog() {
        // Builds the rating bottom sheet. Picking a star closes it and opens the comment sheet
        // with that mark. The sheet's Dismiss callback reports the cancellation to the server, and
        // both result callbacks of that request are empty.
        BottomSheetDialogController.showCommentAlertDialog(this, new BottomSheetDialogController.CallBack() {
            @Override
            public void CallBack(BottomSheetDialog mBottomSheetDialog) {
                CommonTitleBar commonTitleBar = mBottomSheetDialog.findViewById(R.id.titlebar);
                // The title bar's right icon closes the sheet.
                commonTitleBar.setRightIconOnCLickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });
                CommentStar commonStar = mBottomSheetDialog.findViewById(R.id.comment_star);
                commonStar.setStarClickable(true);
                commonStar.setStarScoreAble(true);
                commonStar.setStarChangeLister(new CommentStar.OnStarChangeListener() {
                    @Override
                    public void onStarChange(Float mark) {
                        if (AppUtils.isFastDoubleClick(300)) {
                            return;
                        }
                        mBottomSheetDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("parkId", parkRecordRespEntity.parkId);
                        bundle.putString("parkName", parkRecordRespEntity.parkName);
                        bundle.putString("parkRecordId", parkRecordRespEntity.parkRecordId);
                        bundle.putFloat("mark", commonStar.getMark());
                        orderCommentFragment = OrderCommentFragment.newInstance(bundle);
                        orderCommentFragment.show(getSupportFragmentManager(), "OrderNeedPayDetailsActivity");
                    }
                });
            }

            @Override
            public void Dismiss() {
                ParkCollectCommentRequest parkCollectCommentRequest = new ParkCollectCommentRequest();
                parkCollectCommentRequest.parkId = parkRecordRespEntity.parkId;
                parkCollectCommentRequest.parkRecordId = parkRecordRespEntity.parkRecordId;
                // The cancel-evaluation outcome is neither shown nor retried.
                RetrofitHttpRequestManager.getInstance().mHttpHelper.cancelEvaluation(parkCollectCommentRequest).enqueue(new CommonCallback<CommonResponse>() {
                    @Override
                    public void onFail(Call<CommonResponse> call, int requestCode, String message) {

                    }

                    @Override
                    public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                    }
                });
            }
        });
    }

    private void getParkHisPhoto(String parkRecordId) {
        // The progress dialog is closed in onComplete rather than in onSuccess.
        CommonTipDialog commonTipDialog = CommonDialog.showProgress(mActivity, "获取中，请稍候...");
        commonTipDialog.show();
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.recordId = parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.gerParkHisPhoto(request).enqueue(new CommonCallback<CommonResponse<ParkHisPhotoEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ParkHisPhotoEntity>> call, CommonResponse<ParkHisPhotoEntity> response) {
                List<String> photoPaths = new ArrayList<>();
                // Entry photo first and exit photo second, so the viewer opens on the entry photo
                // at index 0.
                photoPaths.add(response.value.enterFeatureUrl);
                photoPaths.add(response.value.exitFeatureUrl);
                showBigPic(photoPaths);
            }

            @Override
            public void onComplete() {
                commonTipDialog.dismiss();
            }
        });
    }

    private void showBigPic(List<String> photoPaths) {

        // Each path is parsed into a Uri and shown with the Glide-backed loader.
        ImageWatcherHelper iwHelper = ImageWatcherHelper.with(this, new GlideImageWatcherLoader());

        // 加载数据
        List<Uri> datas = new ArrayList<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            datas.add(Uri.parse(photoPaths.get(i)));
        }
        iwHelper.show(datas, 0);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        if (event instanceof UserActivityAction) {
            if (event.getType().equals("carAuthSuccess")) {
                // Authentication changes which names, photos and buttons may be shown, so the
                // whole page reloads.
                initData();
            } else if (event.getType().equals("paymentSuccess")) {
                // 0 means nothing remains: a parked record with mConfirmStatus 0, or any departed
                // record, goes to the completed screen.
                processNext(0);
            } else if (event.getType().equals("commentSuccess")) {
                // Comment data is reloaded only for parked records, the only ones that show the
                // comment card.
                if (orderPayVo.orderStatus == 2) {
                    getParkGradeByParkId();
                }
            } else if (event.getType().equals("couponUse")) {
                couponEntity = (CouponEntity) event.getData();
                useCoupon();
            }
        } else if (event.getType().equals("QrcodeData")) {
            // Stores the scanned identifiers; pdaManagerId and qrType then go into later payment
            // dialogs.
            QrcodeDataEntity qrcodeDataEntity = (QrcodeDataEntity) event.getData();
            pdaManagerId = qrcodeDataEntity.pdaManagerId;
            qrType = qrcodeDataEntity.qrType;
            plateNumber = qrcodeDataEntity.plateNumber;
            parkRecordId = qrcodeDataEntity.parkRecordId;
            plateColor = qrcodeDataEntity.plateColor;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void useCoupon() {
        // A chosen coupon recomputes money from originMoney and stores its couponId and use flag;
        // without one, money keeps whatever getOrderDiscounts left. Either way the page is
        // re-rendered.
        if (couponEntity != null) {
            int couponMoney = getCouponMoney(originMoney, couponEntity);
            // money is reduced here whether or not isUseCoupon is set; only the row text depends
            // on that flag.
            parkRecordRespEntity.money = Math.max((originMoney - couponMoney), 0);
            if (couponEntity.isUseCoupon) { //是否使用
                tvCouponMoney.setText("-" + "¥" + PriceUtils.formatFen2Yuan(couponMoney));
            } else {
                // With the coupon switched off, the row falls back to the available count, or to
                // grey no-coupon text with an arrow when there is no discount data or the count is
                // zero.
                if (orderDiscountEntity == null || orderDiscountEntity.couponNum <= 0) {
                    tvCouponMoney.setText("无可用优惠券");
                    tvCouponMoney.setTextColor(ContextCompat.getColor(this, R.color.common_color_808080));
                    Drawable drawable = getResources().getDrawable(R.drawable.common_svg_arrow_right_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCouponMoney.setCompoundDrawables(null, null, drawable, null);
                } else {
                    tvCouponMoney.setText(orderDiscountEntity.couponNum + "张优惠券可用");
                }
            }
            parkRecordRespEntity.couponId = couponEntity.couponId;
            isUseCoupon = couponEntity.isUseCoupon;
        }
        loadData(parkRecordRespEntity);
    }

    private void processNext(int restMoney) {
        // Parked records first show the in-lot payment message from OrderController and decide on
        // its Dismiss; departed records go straight to the completed screen.
        if (orderPayVo.orderStatus == 2) {
            OrderController.getInstance(this).getInnerPayMsg(this, parkRecordRespEntity.parkRecordId, new OrderController.CallBack() {
                @Override
                public void Dismiss() {
                    // A confirmed pay-and-exit with restMoney 0 is finished. A positive remainder
                    // sets status 1 before reloading, although the reload's getOrderDetails then
                    // sets status again from recordState.
                    if (mConfirmStatus == 0) {//支付驶离
                        if (restMoney == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("parkRecordId", parkRecordRespEntity.parkRecordId);
                            bundle.putString("position", "0");
                            bundle.putString("from", "OrderNeedPayDetailsActivity");
                            ARouterManager.OrderComponent.skipToOrderCompletedDetailsActivity(bundle);
                            finish();
                        } else {
                            if (restMoney > 0) {
                                orderPayVo.orderStatus = 1;
                            }
                            mStateView.showLoading();
                            svContentOrder.setVisibility(View.GONE);
                            // The reload waits 1000 ms after loading is shown, posted through the
                            // state view; the content stays hidden until the new response arrives.
                            mStateView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            }, 1000);
                            OneKeyBindUtil.getOneKeyBindCarData(parkRecordRespEntity.carId);
                        }
                    } else if (mConfirmStatus == 1) {//已提交离场申请
                        // An already submitted exit application reloads the same way.
                        mStateView.showLoading();
                        svContentOrder.setVisibility(View.GONE);
                        mStateView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        }, 1000);
                        OneKeyBindUtil.getOneKeyBindCarData(parkRecordRespEntity.carId);
                    } else {
                        // Any other confirm status, including -1, also reloads after the delay.
                        mStateView.showLoading();
                        svContentOrder.setVisibility(View.GONE);
                        mStateView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        }, 1000);
                        OneKeyBindUtil.getOneKeyBindCarData(parkRecordRespEntity.carId);
                    }
                }
            });
        } else {
            // Departed-record payments always end on the completed screen, using the same bundle
            // keys as the redirect in getOrderDetails.
            Bundle bundle = new Bundle();
            bundle.putString("parkRecordId", parkRecordRespEntity.parkRecordId);
            bundle.putString("position", "0");
            bundle.putString("from", "OrderNeedPayDetailsActivity");
            ARouterManager.OrderComponent.skipToOrderCompletedDetailsActivity(bundle);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded to the last comment sheet, if any was opened, since a sheet
        // created from this activity is not given them by this code.
        if (orderCommentFragment != null) {
            orderCommentFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

}
