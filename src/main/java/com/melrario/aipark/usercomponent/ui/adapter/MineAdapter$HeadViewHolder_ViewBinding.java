/*
 * Connects a MineAdapter.HeadViewHolder to the views of its header layout, then releases them. The
 * constructor looks up each view in the source view by resource id and stores it in the matching
 * holder field, and unbind later clears those same fields. The constructor must run first, and
 * unbind may run once per binding. ButterKnife's findRequired helpers fail the bind at once if the
 * layout lacks one of these ids or holds a view of another type.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

public class MineAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it is set to null by unbind so that a second unbind can be
   * detected.
   */
  private MineAdapter.HeadViewHolder target;

  /**
   * Assigns all nineteen header fields; vHeadUser is the only one looked up as a plain View with
   * no type cast.
   */
  public MineAdapter$HeadViewHolder_ViewBinding(MineAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.ivHeadUser = Utils.findRequiredViewAsType(source, R.id.iv_head_user, "field 'ivHeadUser'", ImageView.class);
    target.tvPhoneUser = Utils.findRequiredViewAsType(source, R.id.tv_phone_user, "field 'tvPhoneUser'", TextView.class);
    target.tvEditUser = Utils.findRequiredViewAsType(source, R.id.tv_edit_user, "field 'tvEditUser'", TextView.class);
    target.tvSignUser = Utils.findRequiredViewAsType(source, R.id.tv_sign_user, "field 'tvSignUser'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.tvParkCard = Utils.findRequiredViewAsType(source, R.id.tv_park_card, "field 'tvParkCard'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvCouponExpire = Utils.findRequiredViewAsType(source, R.id.tv_coupon_expire, "field 'tvCouponExpire'", TextView.class);
    target.vHeadUser = Utils.findRequiredView(source, R.id.v_head_user, "field 'vHeadUser'");
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.rlParkCard = Utils.findRequiredViewAsType(source, R.id.rl_park_card, "field 'rlParkCard'", RelativeLayout.class);
    target.tv_account_charge = Utils.findRequiredViewAsType(source, R.id.tv_account_charge, "field 'tv_account_charge'", TextView.class);
    target.rlParkPeakCard = Utils.findRequiredViewAsType(source, R.id.rl_park_peak_card, "field 'rlParkPeakCard'", RelativeLayout.class);
    target.tvParkPeakCard = Utils.findRequiredViewAsType(source, R.id.tv_park_peak_card, "field 'tvParkPeakCard'", TextView.class);
    target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", TextView.class);
    target.tvCreditLevel = Utils.findRequiredViewAsType(source, R.id.tv_credit_level, "field 'tvCreditLevel'", TextView.class);
    target.llVipLevel = Utils.findRequiredViewAsType(source, R.id.ll_vip_level, "field 'llVipLevel'", LinearLayout.class);
    target.llCreditLevel = Utils.findRequiredViewAsType(source, R.id.ll_credit_level, "field 'llCreditLevel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Takes a local copy before clearing the field, so the reference drops first and the fields
    // can still be cleared through the copy.
    MineAdapter.HeadViewHolder target = this.target;
    // A repeat call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadUser = null;
    target.tvPhoneUser = null;
    target.tvEditUser = null;
    target.tvSignUser = null;
    target.tvAccount = null;
    target.rlAccount = null;
    target.tvParkCard = null;
    target.tvCoupon = null;
    target.tvCouponExpire = null;
    target.vHeadUser = null;
    target.rlCoupon = null;
    target.rlParkCard = null;
    target.tv_account_charge = null;
    target.rlParkPeakCard = null;
    target.tvParkPeakCard = null;
    target.tvVipLevel = null;
    target.tvCreditLevel = null;
    target.llVipLevel = null;
    target.llCreditLevel = null;
  }
}
