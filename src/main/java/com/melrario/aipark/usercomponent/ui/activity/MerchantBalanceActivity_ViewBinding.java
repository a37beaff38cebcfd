/*
 * Finds the balance screen's back button and RecyclerView in a view tree and assigns them to the
 * activity's fields, then sets those fields to null again on unbind. The one-argument constructor
 * uses the window's decor view as that tree.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

public class MerchantBalanceActivity_ViewBinding implements Unbinder {
  private MerchantBalanceActivity target;

  public MerchantBalanceActivity_ViewBinding(MerchantBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantBalanceActivity_ViewBinding(MerchantBalanceActivity target, View source) {
    this.target = target;

    // The quoted field description names the field in the error raised when the id is missing or
    // the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_balance_back, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_balance, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantBalanceActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.recyclerView = null;
  }
}
