/*
 * Binds InvoiceRecordActivity's tab layout and view pager by id, using the decor view as the root
 * when only the activity is given. Both lookups throw if the id is missing or the view has the
 * wrong type. unbind() nulls both fields and throws if called a second time.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.CommonTabLayout;
import com.melrario.aipark.invoicecomponent.R;

public class InvoiceRecordActivity_ViewBinding implements Unbinder  {
  private InvoiceRecordActivity target;

  public InvoiceRecordActivity_ViewBinding(InvoiceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceRecordActivity_ViewBinding(InvoiceRecordActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    InvoiceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
