/*
 * Ties AddSpecialCarActivity's seven view fields to views found by id in a source view, which is
 * the window's decor view by default. It also wires the query button's clicks to onViewClicked.
 * Each lookup throws if a required view is missing or has the wrong type. unbind reverses all of
 * this and may be called only once.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.usercomponent.R;

public class AddSpecialCarActivity_ViewBinding implements Unbinder {
  private AddSpecialCarActivity target;

  /**
   * Holds the query button so that unbind can remove the click listener set on it.
   */
  private View vieweab;

  @UiThread
  public AddSpecialCarActivity_ViewBinding(AddSpecialCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSpecialCarActivity_ViewBinding(final AddSpecialCarActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
    target.llLicenseView = Utils.findRequiredViewAsType(source, R.id.ll_license_view, "field 'llLicenseView'", LinearLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_number_input, "field 'etInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    vieweab = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
            target.onViewClicked(p0);

      }
    });
    target.clSpecial = Utils.findRequiredViewAsType(source, R.id.cl_special, "field 'clSpecial'", ConstraintLayout.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpecialCarActivity target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.mTitleBar = null;
    target.llLicenseView = null;
    target.etInput = null;
    target.btnSure = null;
    target.clSpecial = null;
    target.tvSpecial = null;

    // Removing the listener drops its reference to the activity, which it holds through the final
    // target parameter.
    vieweab.setOnClickListener(null);
    vieweab = null;
  }
}
