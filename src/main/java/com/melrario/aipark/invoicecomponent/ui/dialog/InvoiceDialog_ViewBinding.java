/*
 * Binds views for InvoiceDialog in the ButterKnife style. The constructor looks up each annotated
 * view in the inflated layout and stores it in the dialog's fields. It also attaches debouncing
 * click listeners to the cancel and confirm buttons, and both route to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it may be called only once.
 */
package com.melrario.aipark.invoicecomponent.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.flyco.roundview.RoundTextView;
import com.melrario.aipark.invoicecomponent.R;

public class InvoiceDialog_ViewBinding implements Unbinder {
  private InvoiceDialog target;

  private View viewCancel;
  private View viewConfirm;

  public InvoiceDialog_ViewBinding(final InvoiceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and its
    // message names the field.
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.tvInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.tv_invoice_header, "field 'tvInvoiceHeader'", TextView.class);
    target.tvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'tvInvoiceNum'", TextView.class);
    target.llTaxpayerNum = Utils.findRequiredViewAsType(source, R.id.ll_taxpayer_num, "field 'llTaxpayerNum'", LinearLayout.class);
    target.tvInvoiceEmail = Utils.findRequiredViewAsType(source, R.id.tv_invoice_email, "field 'tvInvoiceEmail'", TextView.class);
    // The cancel and confirm views are kept so unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", RoundTextView.class);
    viewCancel = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", RoundTextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceType = null;
    target.tvInvoiceHeader = null;
    target.tvInvoiceNum = null;
    target.llTaxpayerNum = null;
    target.tvInvoiceEmail = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Removing the listeners releases the references to target that the anonymous listeners hold.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
