/*
 * Binds InnerPayMsgDialog's four text view fields from the inflated layout and forwards taps on
 * btn_close to the dialog's onClick; ButterKnife.bind locates this class by name. unbind clears
 * those fields and the close listener, and it may run only once.
 */
package com.melrario.aipark.homecomponent.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.homecomponent.R;

public class InnerPayMsgDialog_ViewBinding implements Unbinder {
  private InnerPayMsgDialog target;

  private View closeButtonView;

  public InnerPayMsgDialog_ViewBinding(final InnerPayMsgDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or if the view is not a
    // TextView.
    target.tvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_plateNum, "field 'tvPlateNum'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvInnerPay = Utils.findRequiredViewAsType(source, R.id.tv_inner_pay, "field 'tvInnerPay'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeButtonView = view;
    // Only the close button gets a listener; the four text views have none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InnerPayMsgDialog target = this.target;
    // This throws on a repeated unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlateNum = null;
    target.tvParkName = null;
    target.tvInnerPay = null;
    target.tvTips = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
