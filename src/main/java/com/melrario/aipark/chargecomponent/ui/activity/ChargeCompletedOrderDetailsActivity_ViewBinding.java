/*
 * Wires each view field of the completed-order details activity to its view in the layout, and
 * later clears those references. A constructor looks up every view by id under a root view and
 * assigns it to the activity's field with its expected type. The one-argument form uses the
 * window's decor view as that root. unbind then nulls all of those fields and the stored target.
 * The calls must run as construct, then unbind exactly once, because a second unbind finds the
 * target already null and throws.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;

public class ChargeCompletedOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ChargeCompletedOrderDetailsActivity target;

  public ChargeCompletedOrderDetailsActivity_ViewBinding(
      ChargeCompletedOrderDetailsActivity target) {
    // Uses the window's decor view as the search root so that any view in the activity's content,
    // including the title bar, can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeCompletedOrderDetailsActivity_ViewBinding(ChargeCompletedOrderDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent under
    // source or the view isn't of the given class. A layout edit that drops one of these ids
    // therefore breaks construction rather than leaving a null field.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", CommonTitleBar.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkPlace = Utils.findRequiredViewAsType(source, R.id.tv_park_place, "field 'tvParkPlace'", TextView.class);
    target.tvChargeDevice = Utils.findRequiredViewAsType(source, R.id.tv_charge_device, "field 'tvChargeDevice'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
    // The field tvChargePower is fed from the id tv_charge_count, not from a power id; renaming
    // either side must keep this pairing.
    target.tvChargePower = Utils.findRequiredViewAsType(source, R.id.tv_charge_count, "field 'tvChargePower'", TextView.class);
    target.tvFrozenMoney = Utils.findRequiredViewAsType(source, R.id.tv_frozen_money, "field 'tvFrozenMoney'", TextView.class);
    target.tvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'tvChargeMoney'", TextView.class);
    target.tvReturnFrozenMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_frozen_money, "field 'tvReturnFrozenMoney'", TextView.class);
    target.tvChargeElectricPercent = Utils.findRequiredViewAsType(source, R.id.tv_charge_electric_percent, "field 'tvChargeElectricPercent'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.tv_look_parking_order = Utils.findRequiredViewAsType(source, R.id.tv_look_parking_order, "field 'tv_look_parking_order'", TextView.class);
    target.tvInvoiced = Utils.findRequiredViewAsType(source, R.id.tvInvoiced, "field 'tvInvoiced'", TextView.class);
    target.llFeeList = Utils.findRequiredViewAsType(source, R.id.llFeeList, "field 'llFeeList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChargeCompletedOrderDetailsActivity target = this.target;
    // The first call nulls the target, so calling unbind again throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once the binding ends; any
    // access to them afterwards gets null.
    target.actionBar = null;
    target.tvParkName = null;
    target.tvParkPlace = null;
    target.tvChargeDevice = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvChargeTime = null;
    target.tvChargePower = null;
    target.tvFrozenMoney = null;
    target.tvChargeMoney = null;
    target.tvReturnFrozenMoney = null;
    target.tvChargeElectricPercent = null;
    target.tvCarNum = null;
    target.tvRealMoney = null;
    target.tv_look_parking_order = null;
    target.tvInvoiced = null;
    target.llFeeList = null;
  }
}
