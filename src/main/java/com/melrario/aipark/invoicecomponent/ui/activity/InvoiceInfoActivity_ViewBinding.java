/*
 * Connects the invoice info screen's views to an InvoiceInfoActivity. The constructor finds each
 * view by id under a root view, stores it in the activity's fields, and sends clicks on four views
 * to the activity's single onViewClicked(View) handler. unbind() undoes this by clearing the
 * fields and detaching the click listeners, and it may run only once per instance.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melrario.aipark.invoicecomponent.R;

/**
 * 开票信息页
 */
public class InvoiceInfoActivity_ViewBinding implements Unbinder  {
  private InvoiceInfoActivity target;

  /**
   * Each view that gets a click listener is also kept here, so unbind() can still detach the
   * listener after the activity's fields are cleared.
   */
  private View viewTvCompany;

  private View viewTvPerson;

  private View viewBtnSubmit;

  private View viewTvInfo;

  /**
   * The window's decor view is the search root, so every id below must exist somewhere in the
   * activity's content.
   */
  public InvoiceInfoActivity_ViewBinding(InvoiceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceInfoActivity_ViewBinding(final InvoiceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // SuperTextView, so a layout mismatch fails here at bind time rather than later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", SuperTextView.class);
    viewTvCompany = view;
    // The debouncing listener ignores rapid repeat taps. All four clickable views call the same
    // onViewClicked, which gets the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'tvPerson' and method 'onViewClicked'");
    target.tvPerson = Utils.castView(view, R.id.tv_person, "field 'tvPerson'", SuperTextView.class);
    viewTvPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.et_invoice_header, "field 'etInvoiceHeader'", EditText.class);
    target.etInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.et_invoice_number, "field 'etInvoiceNumber'", EditText.class);
    target.llInvoiceTaxpayer = Utils.findRequiredViewAsType(source, R.id.ll_invoice_taxpayer, "field 'llInvoiceTaxpayer'", LinearLayout.class);
    target.tvInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_amount, "field 'tvInvoiceAmount'", TextView.class);
    target.tvInvoiceCount = Utils.findRequiredViewAsType(source, R.id.tv_invoice_count, "field 'tvInvoiceCount'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tvInvoiceContent, "field 'tvInvoiceContent'", TextView.class);
    // tv_info is only clicked and never stored on the activity, so viewTvInfo is the only
    // reference unbind() has to it.
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onViewClicked'");
    viewTvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceInfoActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompany = null;
    target.tvPerson = null;
    target.etInvoiceHeader = null;
    target.etInvoiceNumber = null;
    target.llInvoiceTaxpayer = null;
    target.tvInvoiceAmount = null;
    target.tvInvoiceCount = null;
    target.etEmail = null;
    target.btnSubmit = null;
    target.tvInvoiceContent = null;

    // The listener objects capture target, so they are removed to stop the views from holding on
    // to the activity.
    viewTvCompany.setOnClickListener(null);
    viewTvCompany = null;
    viewTvPerson.setOnClickListener(null);
    viewTvPerson = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvInfo.setOnClickListener(null);
    viewTvInfo = null;
  }
}
