/*
 * Binds OrderCompletedDetailsActivity's annotated fields to the views of its layout and routes
 * four clickable views to the activity's onViewClicked, following ButterKnife's Unbinder contract.
 * The constructor looks up each required view by id and stores it in the matching activity field.
 * The refund price, photo info, delete order and comment views also get a
 * DebouncingOnClickListener. unbind clears every field and then detaches those listeners through
 * separately saved references. The binding must be made after the layout is in place, and unbind
 * may be called at most once.
 */
package com.melrario.aipark.ordercomponent.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.melrario.aipark.componentlibrary.ui.view.CommentStar;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.stateview.StateView;
import com.melrario.aipark.ordercomponent.R;

public class OrderCompletedDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected and rejected.
     */
    private OrderCompletedDetailsActivity target;

    /**
     * Each clickable view is kept here as well as in the activity's field, because unbind nulls
     * the activity fields before it removes the listeners and still needs these references.
     */
    private View viewRefundPrice;
    private View viewPhotoInfo;
    private View viewDelOrder;
    private View viewComment;

    /**
     * Searches from the window's decor view, so every view in the activity's window can be found.
     * The activity's content view must already be set, or the required lookups will throw.
     */
    public OrderCompletedDetailsActivity_ViewBinding(OrderCompletedDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in the listed order. The first missing id or mismatched type throws, which
     * leaves the fields after it unassigned.
     */
    public OrderCompletedDetailsActivity_ViewBinding(final OrderCompletedDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error that quotes the field description string if
        // the id is missing or the view has a different class.
        target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
        target.tvParkNameOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_park_name_order_details, "field 'tvParkNameOrderDetails'", TextView.class);
        target.tvPlateNumOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_plate_num_order_details, "field 'tvPlateNumOrderDetails'", TextView.class);
        target.tvEntryTimeOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_entry_time_order_details, "field 'tvEntryTimeOrderDetails'", TextView.class);
        target.tvEntryTimeContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_entry_time_content_order_details, "field 'tvEntryTimeContentOrderDetails'", TextView.class);
        target.tvExitTimeOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_exit_time_order_details, "field 'tvExitTimeOrderDetails'", TextView.class);
        target.tvExitTimeContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_exit_time_content_order_details, "field 'tvExitTimeContentOrderDetails'", TextView.class);
        target.tvDurationOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_duration_order_details, "field 'tvDurationOrderDetails'", TextView.class);
        // Uses findRequiredView with no type check, because this field is a plain View and needs
        // no cast.
        target.vFeeDesc = Utils.findRequiredView(source, R.id.v_fee_desc, "field 'vFeeDesc'");
        target.llFeeDesc = Utils.findRequiredViewAsType(source, R.id.ll_fee_desc, "field 'llFeeDesc'", LinearLayout.class);
        target.tvFeeDesc = Utils.findRequiredViewAsType(source, R.id.tv_fee_desc, "field 'tvFeeDesc'", TextView.class);
        target.tvDurationContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_duration_content_order_details, "field 'tvDurationContentOrderDetails'", TextView.class);
        // The dotted line is also bound as a plain View without a cast.
        target.vDottedLineOrderDetails = Utils.findRequiredView(source, R.id.v_dotted_line_order_details, "field 'vDottedLineOrderDetails'");
        target.tvSumPriceOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_sum_price_order_details, "field 'tvSumPriceOrderDetails'", TextView.class);
        target.tvSumPriceContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_sum_price_content_order_details, "field 'tvSumPriceContentOrderDetails'", TextView.class);
        target.tvRealPriceOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_real_price_order_details, "field 'tvRealPriceOrderDetails'", TextView.class);
        target.tvRealPriceContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_real_price_content_order_details, "field 'tvRealPriceContentOrderDetails'", TextView.class);
        // Clickable views are found once, cast into their field, saved for unbind, and then given
        // a listener.
        view = Utils.findRequiredView(source, R.id.tv_refund_price_content_order_details, "field 'tvRefundPriceContentOrderDetails' and method 'onViewClicked'");
        target.tvRefundPriceContentOrderDetails = Utils.castView(view, R.id.tv_refund_price_content_order_details, "field 'tvRefundPriceContentOrderDetails'", TextView.class);
        viewRefundPrice = view;
        // The debouncing listener ignores clicks that follow too closely after a previous one. It
        // passes the view to onViewClicked, which must branch on the view id because all four
        // views share that one method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The photo info view is bound the same way as the refund view and shares the same click
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_photo_info_order_details, "field 'tvPhotoInfoOrderDetails' and method 'onViewClicked'");
        target.tvPhotoInfoOrderDetails = Utils.castView(view, R.id.tv_photo_info_order_details, "field 'tvPhotoInfoOrderDetails'", TextView.class);
        viewPhotoInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The coupon, park discount and park card labels are display-only, so they get a field but
        // no listener.
        target.tvCouponOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_coupon_order_details, "field 'tvCouponOrderDetails'", TextView.class);
        target.tvCouponContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content_order_details, "field 'tvCouponContentOrderDetails'", TextView.class);
        target.tvParkDiscountOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_park_discount_order_details, "field 'tvParkDiscountOrderDetails'", TextView.class);
        target.tvParkDiscountContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_park_discount_content_order_details, "field 'tvParkDiscountContentOrderDetails'", TextView.class);
        target.tvParkCardContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_park_card_content_order_details, "field 'tvParkCardContentOrderDetails'", TextView.class);
        // The field llPrePriceContentOrderDetails takes the view with id
        // ll_pre_price_order_details. Renaming either the field or the id must keep this pairing.
        target.llPrePriceContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.ll_pre_price_order_details, "field 'llPrePriceContentOrderDetails'", LinearLayout.class);
        target.tvPrePriceContentOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_pre_price_content_order_details, "field 'tvPrePriceContentOrderDetails'", TextView.class);
        // The prepaid type row and its text are bound separately from the prepaid amount row
        // above.
        target.llPrePriceType = Utils.findRequiredViewAsType(source, R.id.ll_pre_price_type, "field 'llPrePriceType'", LinearLayout.class);
        target.tvPrePriceTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_pre_price_type_content, "field 'tvPrePriceTypeContent'", TextView.class);
        target.tvParkCardOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_park_card_order_details, "field 'tvParkCardOrderDetails'", TextView.class);
        // The delete order view is the third clickable view. It is routed to onViewClicked like
        // the others.
        view = Utils.findRequiredView(source, R.id.tv_del_order_details, "field 'tvDelOrderDetails' and method 'onViewClicked'");
        target.tvDelOrderDetails = Utils.castView(view, R.id.tv_del_order_details, "field 'tvDelOrderDetails'", TextView.class);
        viewDelOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The RecyclerView only receives its view reference here, and no adapter is set in this
        // class.
        target.rvPaidMoneyType = Utils.findRequiredViewAsType(source, R.id.rv_paid_money_type, "field 'rvPaidMoneyType'", RecyclerView.class);
        target.svContentOrder = Utils.findRequiredViewAsType(source, R.id.sv_content_order, "field 'svContentOrder'", NestedScrollView.class);
        // ShadowLayout comes from the com.lihang library. It is bound by type like any other view.
        target.slComment = Utils.findRequiredViewAsType(source, R.id.sl_comment, "field 'slComment'", ShadowLayout.class);
        target.commentStar = Utils.findRequiredViewAsType(source, R.id.comment_star, "field 'commentStar'", CommentStar.class);
        target.tvCommentScore = Utils.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'tvCommentScore'", TextView.class);
        // The comment view is the last clickable view, so viewComment is the fourth reference that
        // unbind must clear.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mStateView is bound to the id state_view_order.
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view_order, "field 'mStateView'", StateView.class);
    }

    @Override
    public void unbind() {
        // Copies the target and clears the field before doing anything else, so a second call
        // throws IllegalStateException.
        OrderCompletedDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity holds no references to the bound views.
        target.commonTitleBar = null;
        target.tvParkNameOrderDetails = null;
        target.tvPlateNumOrderDetails = null;
        target.tvEntryTimeOrderDetails = null;
        target.tvEntryTimeContentOrderDetails = null;
        target.tvExitTimeOrderDetails = null;
        target.tvExitTimeContentOrderDetails = null;
        target.tvDurationOrderDetails = null;
        target.vFeeDesc = null;
        target.llFeeDesc = null;
        target.tvFeeDesc = null;
        target.tvDurationContentOrderDetails = null;
        target.vDottedLineOrderDetails = null;
        target.tvSumPriceOrderDetails = null;
        target.tvSumPriceContentOrderDetails = null;
        target.tvRealPriceOrderDetails = null;
        target.tvRealPriceContentOrderDetails = null;
        target.tvRefundPriceContentOrderDetails = null;
        target.tvPhotoInfoOrderDetails = null;
        target.tvCouponOrderDetails = null;
        target.tvCouponContentOrderDetails = null;
        target.tvParkDiscountOrderDetails = null;
        target.tvParkDiscountContentOrderDetails = null;
        target.tvParkCardContentOrderDetails = null;
        target.llPrePriceContentOrderDetails = null;
        target.tvPrePriceContentOrderDetails = null;
        target.llPrePriceType = null;
        target.tvPrePriceTypeContent = null;
        target.tvParkCardOrderDetails = null;
        target.tvDelOrderDetails = null;
        target.rvPaidMoneyType = null;
        target.svContentOrder = null;
        target.slComment = null;
        target.commentStar = null;
        target.tvCommentScore = null;
        target.tvComment = null;
        target.mStateView = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // activity, so the views no longer keep it reachable. Each saved reference is then
        // cleared.
        viewRefundPrice.setOnClickListener(null);
        viewRefundPrice = null;
        viewPhotoInfo.setOnClickListener(null);
        viewPhotoInfo = null;
        viewDelOrder.setOnClickListener(null);
        viewDelOrder = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
    }
}
