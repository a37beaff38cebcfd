/*
 * Attaches LocationDialog to its inflated layout; ButterKnife.bind locates this class by name. It
 * fills the city label and both round text buttons, and routes taps on the switch, stay and close
 * views to the dialog's onClick. The three click views are kept in fields so unbind can detach
 * their listeners.
 */
package com.melrario.aipark.homecomponent.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.flyco.roundview.RoundTextView;
import com.melrario.aipark.homecomponent.R;

public class LocationDialog_ViewBinding implements Unbinder {
  private LocationDialog target;

  private View tvSwitchView;
  private View tvStayView;
  private View closeView;

  public LocationDialog_ViewBinding(final LocationDialog target, View source) {
    this.target = target;

    View view;
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_location_city, "field 'tvCity'", TextView.class);
    // tv_switch is both a field and a click target, so one lookup serves both the cast to
    // RoundTextView and the listener.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onClick'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", RoundTextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stay, "field 'tvStay' and method 'onClick'");
    target.tvStay = Utils.castView(view, R.id.tv_stay, "field 'tvStay'", RoundTextView.class);
    tvStayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    // iv_close gets only a listener and no dialog field; its view is kept so that unbind can clear
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocationDialog target = this.target;
    // unbind is single-use: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvSwitch = null;
    target.tvStay = null;

    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    tvStayView.setOnClickListener(null);
    tvStayView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
