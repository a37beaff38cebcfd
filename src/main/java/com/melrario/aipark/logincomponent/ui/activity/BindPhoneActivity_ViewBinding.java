/*
 * Binds BindPhoneActivity's two input fields, its submit button and its countdown view, and sends
 * clicks on both buttons through debounced listeners to the activity's onClick. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. unbind
 * clears the fields and listeners once; a second call throws.
 */
package com.melrario.aipark.logincomponent.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.CountDownTextView;
import com.melrario.aipark.componentlibrary.ui.view.XEditText;
import com.melrario.aipark.logincomponent.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Held so that unbind can remove the listener from the same view after the activity's field is
   * cleared.
   */
  private View btnLoginView;

  private View btnGetCodeView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the whole window as the search root, so any id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", XEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", XEditText.class);
    View view;
    // One lookup serves both the btnLogin field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The countdown view is bound under the btn_get_code id, so its clicks also reach onClick,
    // which checks that id.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mCountDownView' and method 'onClick'");
    target.mCountDownView = Utils.castView(view, R.id.btn_get_code, "field 'mCountDownView'", CountDownTextView.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A null target means the bindings were already released. Stopping here avoids calling methods
    // on the view fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    target.etCode = null;
    target.btnLogin = null;
    target.mCountDownView = null;

    // The listeners are removed because each one holds the activity through target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}
