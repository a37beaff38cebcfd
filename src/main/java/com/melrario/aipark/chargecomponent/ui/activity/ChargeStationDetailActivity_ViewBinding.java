/*
 * Binds ChargeStationDetailActivity's annotated fields to views found in a given root view and
 * routes the back and scan buttons to the activity's onClick. Those click listeners drop clicks
 * that arrive in quick succession. unbind clears the fields and listeners, and it may run only
 * once.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ContentRecyclerView;

public class ChargeStationDetailActivity_ViewBinding implements Unbinder {
  private ChargeStationDetailActivity target;

  private View scanDetailsView;

  private View ivBackView;

  public ChargeStationDetailActivity_ViewBinding(ChargeStationDetailActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeStationDetailActivity_ViewBinding(
      final ChargeStationDetailActivity target, View view) {
    this.target = target;

    View source;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has a different type.
    target.rvChargeDeviceList = Utils.findRequiredViewAsType(view, R.id.rv_charge_device_list, "field 'rvChargeDeviceList'", ContentRecyclerView.class);
    target.ivChargeStationImg = Utils.findRequiredViewAsType(view, R.id.iv_charge_station_img, "field 'ivChargeStationImg'", ImageView.class);
    source = Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = source;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not call onClick twice.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appBar = Utils.findRequiredViewAsType(view, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(view, R.id.commomTitleBar, "field 'titleBar'", CommonTitleBar.class);
    target.toolBar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // The scan icon has no field, so only its view is kept, for unbind to detach the listener.
    source = Utils.findRequiredView(view, R.id.iv_scan_details, "method 'onClick'");
    scanDetailsView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeStationDetailActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChargeDeviceList = null;
    target.ivChargeStationImg = null;
    target.ivBack = null;
    target.appBar = null;
    target.titleBar = null;
    target.toolBar = null;

    // Removing the listeners lets the views drop their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    scanDetailsView.setOnClickListener(null);
    scanDetailsView = null;
  }
}
