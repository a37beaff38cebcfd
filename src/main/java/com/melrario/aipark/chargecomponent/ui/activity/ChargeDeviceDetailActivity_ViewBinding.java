/*
 * Binds the device-detail activity's views to its fields and routes five clickable views to one
 * click handler. The constructor looks up each view by id under a root and assigns the fields. For
 * each clickable view it also keeps the View in a private field and attaches a
 * DebouncingOnClickListener that forwards to target.onViewClicked(v), so that handler must tell
 * the buttons apart by the view it receives. unbind nulls the activity's fields, then removes each
 * listener through the stored views and drops them. It works once only and throws if the target
 * has already been cleared.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.XEditText;

public class ChargeDeviceDetailActivity_ViewBinding implements Unbinder {
  private ChargeDeviceDetailActivity target;

  /**
   * Kept only so unbind can remove the refresh listener; this view has no field on the activity.
   */
  private View viewRefreshBluetooth;

  private View viewCarNum;

  /**
   * Like the other stored views, this is set once in the constructor and read in unbind to detach
   * its click listener.
   */
  private View viewStartCharge;

  private View viewStartWithTimer;

  private View viewMoneyExplain;

  public ChargeDeviceDetailActivity_ViewBinding(ChargeDeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it. They call the activity directly,
   * not this.target, so they keep working until unbind detaches them.
   */
  public ChargeDeviceDetailActivity_ViewBinding(final ChargeDeviceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mTitleBar'", CommonTitleBar.class);
    target.etOtherMoney = Utils.findRequiredViewAsType(source, R.id.et_other_money, "field 'etOtherMoney'", XEditText.class);
    target.tvChargeStatus = Utils.findRequiredViewAsType(source, R.id.tv_charge_status, "field 'tvChargeStatus'", SuperTextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvParkNum = Utils.findRequiredViewAsType(source, R.id.tv_park_num, "field 'tvParkNum'", TextView.class);
    target.tvChargePower = Utils.findRequiredViewAsType(source, R.id.tv_charge_power, "field 'tvChargePower'", TextView.class);
    target.tvChargeInterface = Utils.findRequiredViewAsType(source, R.id.tv_charge_interface, "field 'tvChargeInterface'", TextView.class);
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", TextView.class);
    target.tvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'tvChargeMoney'", TextView.class);
    target.tvElectricMoney = Utils.findRequiredViewAsType(source, R.id.tv_electric_money, "field 'tvElectricMoney'", TextView.class);
    // findRequiredView followed by castView splits the lookup from the type check, so the same
    // View can both fill the field and receive the listener. The quoted text names the field and
    // method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_money_explain, "field 'tvMoneyExplain' and method 'onViewClicked'");
    target.tvMoneyExplain = Utils.castView(view, R.id.tv_money_explain, "field 'tvMoneyExplain'", TextView.class);
    viewMoneyExplain = view;
    // The debouncing listener ignores further clicks, on any debounced view, until the main thread
    // has moved past the one just handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum' and method 'onViewClicked'");
    target.tvCarNum = Utils.castView(view, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    viewCarNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_with_timer, "field 'btn_start_with_timer' and method 'onViewClicked'");
    target.btn_start_with_timer = Utils.castView(view, R.id.btn_start_with_timer, "field 'btn_start_with_timer'", TextView.class);
    viewStartWithTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_charge, "field 'btnStartCharge' and method 'onViewClicked'");
    target.btnStartCharge = Utils.castView(view, R.id.btn_start_charge, "field 'btnStartCharge'", TextView.class);
    viewStartCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // et30, et50 and et100 are typed as TextView and get no listener from this binding.
    target.et30 = Utils.findRequiredViewAsType(source, R.id.et30, "field 'et30'", TextView.class);
    target.et50 = Utils.findRequiredViewAsType(source, R.id.et50, "field 'et50'", TextView.class);
    target.et100 = Utils.findRequiredViewAsType(source, R.id.et100, "field 'et100'", TextView.class);
    target.tvChargeTip = Utils.findRequiredViewAsType(source, R.id.tvChargeTip, "field 'tvChargeTip'", TextView.class);
    // Bound only for its click; the description mentions just the method because no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_refresh_bluetooth, "method 'onViewClicked'");
    viewRefreshBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeDeviceDetailActivity target = this.target;
    // The first call nulls this.target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etOtherMoney = null;
    target.tvChargeStatus = null;
    target.tvDeviceName = null;
    target.tvParkNum = null;
    target.tvChargePower = null;
    target.tvChargeInterface = null;
    target.tvChargeType = null;
    target.tvChargeMoney = null;
    target.tvElectricMoney = null;
    target.tvMoneyExplain = null;
    target.tvCarNum = null;
    target.btn_start_with_timer = null;
    target.btnStartCharge = null;
    target.et30 = null;
    target.et50 = null;
    target.et100 = null;
    target.tvChargeTip = null;

    // Listeners are removed after the fields are cleared. The stored views are still set from the
    // constructor, so these calls cannot meet null on the first unbind.
    viewMoneyExplain.setOnClickListener(null);
    viewMoneyExplain = null;
    viewCarNum.setOnClickListener(null);
    viewCarNum = null;
    viewStartWithTimer.setOnClickListener(null);
    viewStartWithTimer = null;
    viewStartCharge.setOnClickListener(null);
    viewStartCharge = null;
    viewRefreshBluetooth.setOnClickListener(null);
    viewRefreshBluetooth = null;
  }
}
