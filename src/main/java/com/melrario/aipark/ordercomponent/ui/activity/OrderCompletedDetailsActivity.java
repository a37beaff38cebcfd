/*
 * Shows the details of one finished parking record and lets the user view its photos, open refund
 * details, delete it and rate the car park. initData reads the record id from the intent extras
 * and calls getData. On success getData stores the response in parkRecordRespEntity, fills the
 * views through showData and then calls getParkGradeByParkId to set up the rating card. The click
 * handlers and the rating flow all read that shared entity, so they depend on a load having
 * succeeded first. Event-bus messages reload the page after car verification or refresh the rating
 * after a comment is posted, and a delete posts a message carrying the list position before the
 * screen closes.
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
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.OrderPayDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkHisDetailRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkCollectionCommentRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.ParkHisPhotoEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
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
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Carries the AIparkEventBus marker and receives UserActivityAction messages in onMessageEvent at
 * the bottom of the class.
 */
@AIparkEventBus
public class OrderCompletedDetailsActivity extends MVCBaseActivity {

    @BindView(R2.id.commonTitleBar)
    CommonTitleBar commonTitleBar;
    @BindView(R2.id.mStateView)
    StateView mStateView;
    @BindView(R2.id.tv_park_name_order_details)
    TextView tvParkNameOrderDetails;//停车场名称
    @BindView(R2.id.tv_photo_info_order_details)
    TextView tvPhotoInfoOrderDetails;//照片
    @BindView(R2.id.tv_del_order_details)
    TextView tvDelOrderDetails;//删除
    @BindView(R2.id.tv_plate_num_order_details)
    TextView tvPlateNumOrderDetails;//车牌号
    @BindView(R2.id.tv_entry_time_content_order_details)
    TextView tvEntryTimeContentOrderDetails;//入场时间
    @BindView(R2.id.tv_exit_time_content_order_details)
    TextView tvExitTimeContentOrderDetails;//离场时间
    @BindView(R2.id.tv_duration_content_order_details)
    TextView tvDurationContentOrderDetails;//停车时长
    @BindView(R2.id.tv_sum_price_content_order_details)
    TextView tvSumPriceContentOrderDetails;//停车费用
    @BindView(R2.id.tv_real_price_content_order_details)
    TextView tvRealPriceContentOrderDetails;//应付费用
    @BindView(R2.id.tv_coupon_content_order_details)
    TextView tvCouponContentOrderDetails;//优惠券折抵
    @BindView(R2.id.tv_park_discount_content_order_details)
    TextView tvParkDiscountContentOrderDetails;//停车券折抵
    @BindView(R2.id.tv_park_card_content_order_details)
    TextView tvParkCardContentOrderDetails;//月卡折抵
    @BindView(R2.id.tv_refund_price_content_order_details)
    TextView tvRefundPriceContentOrderDetails;//查看退款金额
    @BindView(R2.id.sv_content_order)
    NestedScrollView svContentOrder;
    @BindView(R2.id.tv_coupon_order_details)
    TextView tvCouponOrderDetails;//优惠券
    @BindView(R2.id.tv_parkDiscount_order_details)
    TextView tvParkDiscountOrderDetails;//停车券
    @BindView(R2.id.tv_parkCard_order_details)
    TextView tvParkCardOrderDetails;//月卡
    @BindView(R2.id.tv_duration_order_details)
    TextView tvDurationOrderDetails;//停车时长
    @BindView(R2.id.tv_price_title_order_details)
    TextView tvSumPriceOrderDetails;//停车费用
    @BindView(R2.id.tv_real_price_order_details)
    TextView tvRealPriceOrderDetails;//应付费用
    @BindView(R2.id.tv_exit_time_order_details)
    TextView tvExitTimeOrderDetails;//离场时间
    @BindView(R2.id.tv_entry_time_order_details)
    TextView tvEntryTimeOrderDetails;//入场时间
    @BindView(R2.id.v_dotted_line_order_details)
    View vDottedLineOrderDetails;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.tv_comment_score)
    TextView tvCommentScore;
    @BindView(R2.id.comment_star)
    CommentStar commentStar;
    @BindView(R2.id.sl_comment)
    ShadowLayout slComment;


    /**
     * Record id from the "parkRecordId" extra. getData sends it, and the feedback link and the
     * delete request use it; when the extra is missing it stays null and getData sends nothing.
     */
    String parkRecordId;
    /**
     * Position string from the "position" extra. It is passed unchanged in the parkRecordDelete
     * message and is not read anywhere else in this class.
     */
    String position;
    /**
     * Latest detail response, null until the first successful load. showData, the click handlers,
     * the rating requests and every comment bundle read it.
     */
    ParkRecordRespEntity parkRecordRespEntity;
    /**
     * Last comment sheet that was opened, replaced each time a new one opens. It is kept so a
     * commentSuccess event can dismiss it and onActivityResult can forward results to it.
     */
    private OrderCommentFragment orderCommentFragment;
    /**
     * Set to true only when the "from" extra equals "OrderNeedPayDetailsActivity"; showData then
     * passes the car id to OneKeyBindUtil.getOneKeyBindCarData.
     */
    boolean isFromOrderNeedPay;
    @BindView(R2.id.ll_prePrice_content_order_details)
    LinearLayout llPrePriceContentOrderDetails;
    @BindView(R2.id.tv_prePrice_content_order_details)
    TextView tvPrePriceContentOrderDetails;
    @BindView(R2.id.ll_prePrice_type)
    LinearLayout llPrePriceType;
    @BindView(R2.id.tv_prePrice_type_content)
    TextView tvPrePriceTypeContent;

    /**
     * Lists the entries of payOrders and is shown only when that list is non-null and non-empty.
     */
    @BindView(R2.id.rv_paidMoney_type)
    RecyclerView rvPaidMoneyType;

    @BindView(R2.id.v_fee_desc)
    View vFeeDesc;
    @BindView(R2.id.ll_fee_desc)
    LinearLayout llFeeDesc;
    @BindView(R2.id.tv_fee_desc)
    TextView tvFeeDesc;

    @Override
    protected int setLayoutId() {
        return R.layout.order_completed_details_fragment;
    }

    @Override
    protected void initImmersionBar() {
        // Content is drawn behind a transparent status bar (fitsSystemWindows false), with
        // keyboard handling on and a fixed navigation bar color.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .statusBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_transparent)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    /**
     * Besides the base class calling this hook, onMessageEvent calls it again after car
     * verification. In that case every step repeats: the page statistic is sent again, listeners
     * are rebound, loading is shown and the record is reloaded from the intent extras.
     */
    @Override
    protected void initData() {
        //页面统计
        StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("order_plete"));

        // Retry reissues the request with the parkRecordId already stored; the extras are not read
        // again.
        mStateView.setOnRetryClickListener(() -> {
            getData();
        });

        // A null typeface with NORMAL style keeps the default font and clears any bold style on
        // the title.
        commonTitleBar.getTitleTextView().setTypeface(null, Typeface.NORMAL);
        findViewById(R.id.commonTitleBar).setVisibility(View.GONE);   // the shared layout's other bar serves the pay-for-others record

        // The help icon sits to the left of the right-hand text with a 3 dp gap; ScreenUtil.dp2px
        // turns that gap into pixels for this screen.
        Drawable drawable = getResources().getDrawable(R.drawable.order_help);
        commonTitleBar.getRightTextView().setTextSize(12);
        commonTitleBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        commonTitleBar.getRightTextView().setCompoundDrawablePadding(ScreenUtil.dp2px(this, 3));
        // Opens feedback with the current record id, or with an empty string when the id is null
        // or empty, so the router never receives null.
        commonTitleBar.setRightTextViewClickListener(view ->
                ARouterManager.UserComponent.skipToFeedBackActivity((!TextUtils.isEmpty(parkRecordId) ? parkRecordId : "")));

        // Loading is shown before the extras are checked. With no extras the page switches
        // straight to the error state; otherwise loading stays until getData's callback replaces
        // it.
        mStateView.showLoading();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parkRecordId = bundle.getString("parkRecordId");//停车记录id
            position = bundle.getString("position");
            // Only the exact value "OrderNeedPayDetailsActivity" sets the flag. Any other or
            // missing "from" leaves it unchanged, so after a rerun it keeps its earlier value.
            String action = bundle.getString("from");
            if (!TextUtils.isEmpty(action) && "OrderNeedPayDetailsActivity".equals(action))
                isFromOrderNeedPay = true;
            // getData is called even when the "parkRecordId" extra is absent; in that case it
            // sends nothing and the view stays in loading.
            getData();
        } else mStateView.showError();
    }

    /**
     * Loads the record detail asynchronously. On success the scroll content is shown, the response
     * is stored and rendered, and then the rating lookup starts. On failure the content is hidden
     * and the retryable error state is shown for every code.
     */
    private void getData() {
        if (parkRecordId != null) {
            OrderPayDetailsRequest request = new OrderPayDetailsRequest();
            request.parkRecordId = parkRecordId;
            RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkHisDetail(request).enqueue(new CommonCallback<CommonResponse<ParkRecordRespEntity>>() {
                @Override
                public void onSuccess(Call<CommonResponse<ParkRecordRespEntity>> call, CommonResponse<ParkRecordRespEntity> response) {
                    svContentOrder.setVisibility(View.VISIBLE);
                    mStateView.showContent();
                    parkRecordRespEntity = response.value;
                    // A rendering error, for example on a null value, switches to the error state
                    // so the user can retry; the rating request below then does not run.
                    try {
                        showData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mStateView.showError();
                        return;
                    }
                    // Runs only after showData succeeds, because it reads parkId and parkRecordId
                    // from the freshly stored entity.
                    getParkGradeByParkId();
                }
                @Override
                public void onFail(Call<CommonResponse<ParkRecordRespEntity>> call, int code, String message) {
                    // The base callback's onFail runs first; this override only adds the view
                    // changes.
                    super.onFail(call, code, message);
                    svContentOrder.setVisibility(View.GONE);
                    if (code == -1) {
                        mStateView.showError();
                    } else {
                        mStateView.showError();
                    }
                }
            });
        }
    }

    /**
     * Renders the stored entity into the views. Text fields are always set. The fee description,
     * pre-order amount, paid-order list and refund link are shown or hidden in both directions.
     * The coupon, parking-discount and monthly-card rows are only ever made visible here, so a
     * zero amount leaves them as the layout or an earlier render left them.
     */
    private void showData() {
        if (isFromOrderNeedPay)
            OneKeyBindUtil.getOneKeyBindCarData(parkRecordRespEntity.carId);

        // Both verified statuses (1 and 2) clear the name's compound drawables. For status 0 they
        // are left in place, and the name's click listener below offers verification.
        if (parkRecordRespEntity.authStatus == 1) {
            tvParkNameOrderDetails.setCompoundDrawables(null, null, null, null);
        } else if (parkRecordRespEntity.authStatus == 2) {
            tvParkNameOrderDetails.setCompoundDrawables(null, null, null, null);
        }
        // Name, photo and delete controls are made visible here, after the entity is stored,
        // because their handlers read it.
        tvParkNameOrderDetails.setVisibility(View.VISIBLE);
        tvPhotoInfoOrderDetails.setVisibility(View.VISIBLE);
        tvDelOrderDetails.setVisibility(View.VISIBLE);

        tvParkNameOrderDetails.setText(parkRecordRespEntity.parkName);
        tvPlateNumOrderDetails.setText(parkRecordRespEntity.plateNumber);
        tvEntryTimeContentOrderDetails.setText(parkRecordRespEntity.entryTime);
        tvExitTimeContentOrderDetails.setText(parkRecordRespEntity.exitTime);
        tvDurationContentOrderDetails.setText(parkRecordRespEntity.parkTime);
        // Amounts are passed through PriceUtils.formatFen2Yuan and given a "¥" prefix. totalMoney
        // fills the parking-fee field and exitPayMoney fills the payable field.
        tvSumPriceContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.totalMoney));
        tvRealPriceContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.exitPayMoney));
        // A null or empty feeDesc hides both the divider and the description row.
        if (!TextUtils.isEmpty(parkRecordRespEntity.feeDesc)) {
            vFeeDesc.setVisibility(View.VISIBLE);
            llFeeDesc.setVisibility(View.VISIBLE);
            tvFeeDesc.setText(parkRecordRespEntity.feeDesc);
        } else {
            vFeeDesc.setVisibility(View.GONE);
            llFeeDesc.setVisibility(View.GONE);
        }

        // Only a positive couponMoney changes anything. A zero or negative amount leaves the label
        // and value untouched, so on a reload they keep their previous visibility; the two rows
        // below follow the same rule.
        if (parkRecordRespEntity.couponMoney > 0) {
            tvCouponOrderDetails.setVisibility(View.VISIBLE);
            tvCouponContentOrderDetails.setVisibility(View.VISIBLE);
            tvCouponContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.couponMoney));
        }
        if (parkRecordRespEntity.parkDiscountMoney > 0) {
            tvParkDiscountOrderDetails.setVisibility(View.VISIBLE);
            tvParkDiscountContentOrderDetails.setVisibility(View.VISIBLE);
            tvParkDiscountContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.parkDiscountMoney));
        }
        if (parkRecordRespEntity.parkCardMoney > 0) {
            tvParkCardOrderDetails.setVisibility(View.VISIBLE);
            tvParkCardContentOrderDetails.setVisibility(View.VISIBLE);
            tvParkCardContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.parkCardMoney));
        }
        // The prepaid amount and its pay type are shown or hidden together; preOrderPayType is
        // displayed exactly as the server sent it.
        if (parkRecordRespEntity.preOrderMoney > 0) {
            llPrePriceContentOrderDetails.setVisibility(View.VISIBLE);
            llPrePriceType.setVisibility(View.VISIBLE);
            tvPrePriceContentOrderDetails.setText("¥" + PriceUtils.formatFen2Yuan(parkRecordRespEntity.preOrderMoney));
            tvPrePriceTypeContent.setText(parkRecordRespEntity.preOrderPayType);
        } else {
            llPrePriceContentOrderDetails.setVisibility(View.GONE);
            llPrePriceType.setVisibility(View.GONE);
        }

        // A fresh adapter is attached on each render, so a reload replaces the paid-order rows
        // instead of appending to them.
        if (parkRecordRespEntity.payOrders != null && parkRecordRespEntity.payOrders.size() > 0) {
            rvPaidMoneyType.setVisibility(View.VISIBLE);
            PaidDataListAdapter mAdapter = new PaidDataListAdapter();
            rvPaidMoneyType.setAdapter(mAdapter);
            mAdapter.replaceData(parkRecordRespEntity.payOrders);
        } else
            rvPaidMoneyType.setVisibility(View.GONE);

        // Only refundStatus 0 hides the refund link; every other value shows it.
        if (parkRecordRespEntity.refundStatus == 0) {
            tvRefundPriceContentOrderDetails.setVisibility(View.GONE);
        } else {
            tvRefundPriceContentOrderDetails.setVisibility(View.VISIBLE);
        }

        // Only records with authStatus 0 react to a tap on the name. The tap opens a tip dialog
        // whose confirm button routes to car verification with the plate and car id. The listener
        // reads the entity at tap time, so it follows the latest load.
        tvParkNameOrderDetails.setOnClickListener(view -> {
            if (parkRecordRespEntity.authStatus == 0) {
                CommonDialog.showTips(this, "车辆认证成功后，可查看车场名称", "去认证", "取消", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ARouterManager.UserComponent.skipToCarAuthActivity(parkRecordRespEntity.plateNumber, parkRecordRespEntity.carId, 0, 1, false, true);
                    }
                });
            }
        });
    }

    /**
     * One handler serves four views and dispatches on the view id. The R2 ids in the annotation
     * and the R ids in the comparisons name the same views. Every branch reads
     * parkRecordRespEntity, which is set by the first successful load.
     */
    @OnClick({R2.id.tv_refund_price_content_order_details, R2.id.tv_photo_info_order_details, R2.id.tv_del_order_details, R2.id.tv_comment})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_refund_price_content_order_details) {//退款详情
            Bundle bundle = new Bundle();
            // Refund details receive both id strings in a Bundle that is routed to the refund
            // activity.
            bundle.putSerializable("refundPaymentIdStr", parkRecordRespEntity.refundPaymentIdStr);
            bundle.putSerializable("payOrderIdStr", parkRecordRespEntity.payOrderIdStr);
            ARouterManager.OrderComponent.skipToOrderRefundDetailsActivity(bundle);
        } else if (id == R.id.tv_photo_info_order_details) {//查看照片
            // Uses the id from the loaded entity, not the parkRecordId taken from the intent.
            getParkHisPhoto(parkRecordRespEntity.parkRecordId);
        } else if (id == R.id.tv_del_order_details) {//删除
            CommonDialog.showTips(mActivity, "确认删除此订单？", "删除", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Delete uses the intent's parkRecordId. The controller callback sends the
                    // parkRecordDelete message with position and then closes this screen.
                    OrderController.getInstance(OrderCompletedDetailsActivity.this).parkRecordDelete(parkRecordId, new CommonControllerCallBack() {
                        @Override
                        public void callBack(Object object) {
                            AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction("parkRecordDelete", position));
                            finish();
                        }
                    });
                }
            });
        } else if (id == R.id.tv_comment) {//去评论
            // Opens the comment sheet seeded with the page's current star mark; this is the same
            // bundle the star listener builds.
            Bundle bundle = new Bundle();
            bundle.putString("parkId", parkRecordRespEntity.parkId);
            bundle.putString("parkName", parkRecordRespEntity.parkName);
            bundle.putString("parkRecordId", parkRecordRespEntity.parkRecordId);
            bundle.putFloat("mark", commentStar.getMark());
            orderCommentFragment = OrderCommentFragment.newInstance(bundle);
            orderCommentFragment.show(getSupportFragmentManager(), "OrderCompletedDetailsActivity");
        }
    }

    /**
     * Asks the server how rating should appear for this park and record. A popWindow of 0 opens
     * the prompt sheet. A displayEvaluation of 0 shows the rating card, and any other value hides
     * it. A non-null memberParkEvaluationId makes the card read-only with the saved score;
     * otherwise the stars become tappable.
     */
    private void getParkGradeByParkId() {
        ParkCollectCommentRequest request = new ParkCollectCommentRequest();
        request.parkId = parkRecordRespEntity.parkId;
        request.parkRecordId = parkRecordRespEntity.parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.parkGradeByParkId(request).enqueue(new CommonCallback<CommonResponse<ParkCollectionCommentRespEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ParkCollectionCommentRespEntity>> call, CommonResponse<ParkCollectionCommentRespEntity> response) {
                // A null value skips the prompt, hides the card and falls through to the tappable
                // branch.
                if (response.value != null && response.value.popWindow == 0) {
                    showCommentAlertDialog();
                }
                if (response.value != null && response.value.displayEvaluation == 0) {
                    slComment.setVisibility(View.VISIBLE);
                } else {
                    slComment.setVisibility(View.GONE);
                }
                if (response.value != null && response.value.memberParkEvaluationId != null) {
                    commentStar.setStarClickable(false);
                    commentStar.setStarScoreAble(false);
                    tvCommentScore.setVisibility(View.VISIBLE);
                    // The server score is halved for the five-star widget; for example, a score of
                    // 8 sets a mark of 4, which is labelled "好".
                    commentStar.setMark(response.value.score / 2f);
                    tvComment.setText("评价详情");
                    String scoreStr = "";
                    float mark = commentStar.getMark();
                    // Only whole marks 1 to 5 get a label; any other value returned by getMark
                    // leaves the label empty.
                    if (mark == 1) scoreStr = "非常差";
                    else if (mark == 2) scoreStr = "差";
                    else if (mark == 3) scoreStr = "一般";
                    else if (mark == 4) scoreStr = "好";
                    else if (mark == 5) scoreStr = "非常好";
                    tvCommentScore.setText(scoreStr);
                } else {
                    // Not yet rated: the stars become tappable, and a star change opens the
                    // comment sheet with the chosen mark.
                    commentStar.setStarClickable(true);
                    commentStar.setStarScoreAble(true);
                    tvComment.setText("去评价");
                    tvCommentScore.setVisibility(View.GONE);
                    commentStar.setStarChangeLister(new CommentStar.OnStarChangeListener() {
                        @Override
                        public void onStarChange(Float grade) {
                            // Returns early when AppUtils.isFastDoubleClick(300) is true, so a
                            // quick burst of star changes does not open one sheet for each change.
                            if (AppUtils.isFastDoubleClick(300)) return;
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

    /**
     * Shows the rating prompt through BottomSheetDialogController and wires the sheet in CallBack.
     * The close icon dismisses the sheet. A star change dismisses it and opens the comment sheet
     * with that mark.
     */
    private void showCommentAlertDialog() {
        BottomSheetDialogController.showCommentAlertDialog(this, new BottomSheetDialogController.CallBack() {
            @Override
            public void CallBack(BottomSheetDialog mBottomSheetDialog) {
                CommonTitleBar commonTitleBar = mBottomSheetDialog.findViewById(R.id.titlebar);
                commonTitleBar.setRightIconOnCLickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                // This local commentStar is the sheet's own widget and shadows the page field, so
                // the mark passed on is the one chosen in the sheet.
                CommentStar commentStar = mBottomSheetDialog.findViewById(R.id.comment_star);
                commentStar.setStarClickable(true);
                commentStar.setStarScoreAble(true);
                commentStar.setStarChangeLister(new CommentStar.OnStarChangeListener() {
                    @Override
                    public void onStarChange(Float grade) {
                        if (AppUtils.isFastDoubleClick(300)) return;
                        mBottomSheetDialog.dismiss();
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

            // When the sheet is dismissed, cancelEvaluation is sent for this park and record. Both
            // result handlers are empty, so the outcome changes nothing on screen.
            @Override
            public void Dismiss() {
                ParkCollectCommentRequest request = new ParkCollectCommentRequest();
                request.parkId = parkRecordRespEntity.parkId;
                request.parkRecordId = parkRecordRespEntity.parkRecordId;
                RetrofitHttpRequestManager.getInstance().mHttpHelper.cancelEvaluation(request).enqueue(new CommonCallback<CommonResponse>() {
                    @Override
                    public void onFail(Call<CommonResponse> call, int code, String message) {

                    }

                    @Override
                    public void onSuccess(Call<CommonResponse> call, CommonResponse response) {

                    }
                });
            }
        });
    }

    /**
     * Fetches the entry and exit photo URLs for the record and opens them in the image viewer.
     */
    private void getParkHisPhoto(String parkRecordId) {
        // The progress dialog is shown before the request and is dismissed in onComplete.
        CommonTipDialog dialog = CommonDialog.showProgress(mActivity, "获取中，请稍候...");
        dialog.show();
        ParkHisDetailRequest request = new ParkHisDetailRequest();
        request.recordId = parkRecordId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.gerParkHisPhoto(request).enqueue(new CommonCallback<CommonResponse<ParkHisPhotoEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ParkHisPhotoEntity>> call, CommonResponse<ParkHisPhotoEntity> response) {
                // Entry photo first, exit photo second. showBigPic opens at index 0, so the viewer
                // starts on the entry photo.
                List<String> picList = new ArrayList<>();
                picList.add(response.value.enterFeatureUrl);
                picList.add(response.value.exitFeatureUrl);
                showBigPic(picList);
            }

            @Override
            public void onComplete() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each call builds a new ImageWatcherHelper with a Glide loader and converts every URL string
     * to a Uri with Uri.parse, keeping the order.
     */
    private void showBigPic(List<String> picList) {
        ImageWatcherHelper iwHelper = ImageWatcherHelper.with(this, new GlideImageWatcherLoader());
        List<Uri> pictureUrls = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            pictureUrls.add(Uri.parse(picList.get(i)));
        }
        iwHelper.show(pictureUrls, 0);
    }

    /**
     * Delivered on the main thread because both branches touch views. carAuthSuccess reruns
     * initData, so the reloaded record reflects the new verification status. commentSuccess closes
     * the open comment sheet and refreshes the rating card so it can show the saved score.
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof UserActivityAction) {
            if (action.getType().equals("carAuthSuccess")) {
                initData();
            } else if (action.getType().equals("commentSuccess")) {
                if (orderCommentFragment != null) orderCommentFragment.dismiss();
                getParkGradeByParkId();
            }
        }
    }

    /**
     * Forwards every result to the comment sheet once one has been created, so that fragment
     * receives results delivered to this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (orderCommentFragment != null) {
            orderCommentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
