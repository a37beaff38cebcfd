/*
 * Binds the success activity's four view fields to views found under a root view, and routes
 * clicks on the completed button to onViewClicked through a debouncing listener. unbind clears the
 * fields and that listener, and it may run only once, because the cleared target doubles as the
 * "already unbound" marker.
 */
package com.melrario.aipark.componentlibrary.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already gone.
   */
  private PaymentSuccessActivity target;

  /**
   * Keeps the clickable view so unbind can detach its listener after the field on the target is
   * cleared.
   */
  private View view1091;

  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target) {
    // The window's decor view is used as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.commonTitleBarPaySuccess = Utils.findRequiredViewAsType(source, R.id.common_title_bar_pay_success, "field 'commonTitleBarPaySuccess'", CommonTitleBar.class);
    target.ivPaySuccessIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_success_icon, "field 'ivPaySuccessIcon'", ImageView.class);
    target.tvPaySuccessPay = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_pay, "field 'tvPaySuccessPay'", TextView.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_completed_payment_success, "field 'tvCompletedPaymentSuccess' and method 'onViewClicked'");
    target.tvCompletedPaymentSuccess = Utils.castView(view, R.id.tv_completed_payment_success, "field 'tvCompletedPaymentSuccess'", TextView.class);
    view1091 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBarPaySuccess = null;
    target.ivPaySuccessIcon = null;
    target.tvPaySuccessPay = null;
    target.tvCompletedPaymentSuccess = null;

    view1091.setOnClickListener(null);
    view1091 = null;
  }
}
