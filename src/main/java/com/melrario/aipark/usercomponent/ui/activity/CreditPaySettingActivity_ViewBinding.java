/*
 * Binds CreditPaySettingActivity's four views for ButterKnife. It looks each view up by id in a
 * source view and assigns it to the matching activity field, using the window's decor view when no
 * source is given. unbind sets those fields back to null and can succeed only once.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.usercomponent.R;

public class CreditPaySettingActivity_ViewBinding implements Unbinder {
  private CreditPaySettingActivity target;

  public CreditPaySettingActivity_ViewBinding(CreditPaySettingActivity target) {
    // Without an explicit source, the lookup covers the activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public CreditPaySettingActivity_ViewBinding(CreditPaySettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain all four views.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.commomtitlebar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    CreditPaySettingActivity target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoading = null;
  }
}
