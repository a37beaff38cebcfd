/*
 * Connects DebtOrderMoneyMsgDialog to its inflated layout; ButterKnife.bind finds this class by
 * the dialog's class name. The constructor assigns the two text view fields and attaches click
 * listeners that forward to the dialog's onClick. unbind reverses this, clearing the fields and
 * listeners so the views no longer reference the dialog.
 */
package com.melrario.aipark.homecomponent.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.homecomponent.R;

public class DebtOrderMoneyMsgDialog_ViewBinding implements Unbinder {
  private DebtOrderMoneyMsgDialog target;

  private View tvCloseView;
  private View cancelView;
  private View sureView;

  public DebtOrderMoneyMsgDialog_ViewBinding(final DebtOrderMoneyMsgDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain tv_close, tv_tips
    // and both button ids.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // DebouncingOnClickListener drops rapid repeat taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel_text, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sure_text, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DebtOrderMoneyMsgDialog target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.tvTips = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
