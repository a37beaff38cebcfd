/*
 * Connects AddCarSuccessActivity's four view fields to views found by id in a source view, which
 * is the window's decor view by default. unbind clears them again. Each lookup throws an exception
 * if the id is absent or the view has the wrong type.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.usercomponent.R;

public class AddCarSuccessActivity_ViewBinding implements Unbinder {
  private AddCarSuccessActivity target;

  @UiThread
  public AddCarSuccessActivity_ViewBinding(AddCarSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarSuccessActivity_ViewBinding(AddCarSuccessActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", CommonTitleBar.class);
    target.btnFix = Utils.findRequiredViewAsType(source, R.id.btn_fix, "field 'btnFix'", Button.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarSuccessActivity target = this.target;
    // Unbind works once: target is cleared first, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.btnFix = null;
    target.tv_content = null;
    target.tvEndTime = null;
  }
}
