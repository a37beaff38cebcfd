/*
 * Binds the RecyclerView with id recyclerview into MakeInvoiceSettingActivity, searching the decor
 * view when only the activity is given. It throws if the view is missing or is not a RecyclerView.
 * unbind() clears the field and throws on a second call.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.invoicecomponent.R;

public class MakeInvoiceSettingActivity_ViewBinding implements Unbinder  {
  private MakeInvoiceSettingActivity target;

  public MakeInvoiceSettingActivity_ViewBinding(MakeInvoiceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeInvoiceSettingActivity_ViewBinding(MakeInvoiceSettingActivity target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MakeInvoiceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
