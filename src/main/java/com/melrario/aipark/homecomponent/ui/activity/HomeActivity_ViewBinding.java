/*
 * Binds HomeActivity's tab layout and browse-only overlay. The constructor looks both views up in
 * the given source view, or the window's decor view by default, and throws if either is missing.
 * unbind nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.melrario.aipark.homecomponent.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.CommonTabLayout;
import com.melrario.aipark.homecomponent.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", CommonTabLayout.class);
    target.flBrowseOnly = Utils.findRequiredViewAsType(source, R.id.fl_Browse_only, "field 'flBrowseOnly'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.flBrowseOnly = null;
  }
}
