/*
 * Connects the view fields of MerchantManageMentActivity to the views in its layout, and clears
 * them again later. The constructor looks up each id under a root view and assigns the typed view
 * to the matching field. unbind sets the same fields to null, so the activity no longer holds
 * those views. Each instance binds one activity and can be unbound only once.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

public class MerchantManageMentActivity_ViewBinding implements Unbinder {
  private MerchantManageMentActivity target;

  @UiThread
  public MerchantManageMentActivity_ViewBinding(MerchantManageMentActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantManageMentActivity_ViewBinding(MerchantManageMentActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted field name
    // appears in the error raised when it does not.
    target.ivMerchantBack = Utils.findRequiredViewAsType(source, R.id.iv_merchant_back, "field 'ivMerchantBack'", ImageView.class);
    target.rvMerchantBalance = Utils.findRequiredViewAsType(source, R.id.rv_merchant_balance, "field 'rvMerchantBalance'", RecyclerView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.ivMerchantQuestion = Utils.findRequiredViewAsType(source, R.id.iv_merchant_question, "field 'ivMerchantQuestion'", ImageView.class);
    target.tvMerchantBalance = Utils.findRequiredViewAsType(source, R.id.tv_merchant_balance, "field 'tvMerchantBalance'", TextView.class);
    target.ivMerchantCharge = Utils.findRequiredViewAsType(source, R.id.iv_merchant_charge, "field 'ivMerchantCharge'", ImageView.class);
    target.ivMerchantManagement = Utils.findRequiredViewAsType(source, R.id.iv_merchant_management, "field 'ivMerchantManagement'", ImageView.class);
    target.ivMerchantSetting = Utils.findRequiredViewAsType(source, R.id.iv_merchant_setting, "field 'ivMerchantSetting'", ImageView.class);
    target.clBalance = Utils.findRequiredViewAsType(source, R.id.cl_merchant_balance, "field 'clBalance'", ConstraintLayout.class);
    target.clBalanceDetail = Utils.findRequiredViewAsType(source, R.id.cl_merchant_balance_detail, "field 'clBalanceDetail'", ConstraintLayout.class);
    target.btnQrcode = Utils.findRequiredViewAsType(source, R.id.btn_qrcode, "field 'btnQrcode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantManageMentActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMerchantBack = null;
    target.rvMerchantBalance = null;
    target.tvMerchantName = null;
    target.ivMerchantQuestion = null;
    target.tvMerchantBalance = null;
    target.ivMerchantCharge = null;
    target.ivMerchantManagement = null;
    target.ivMerchantSetting = null;
    target.clBalance = null;
    target.clBalanceDetail = null;
    target.btnQrcode = null;
  }
}
