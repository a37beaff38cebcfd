/*
 * Binds each view field of the order-list row holder, text views and the layout sections whose
 * visibility the adapter toggles, to its view in the inflated row, and clears them on unbind. The
 * constructor resolves every field by resource id with Utils.findRequiredViewAsType, naming the
 * field for a failed lookup. unbind nulls the same fourteen fields and may succeed only once.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.chargecomponent.R;

public class ChargeOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; null after unbind, which is how a repeated unbind is detected.
   */
  private ChargeOrderListAdapter.ViewHolder target;

  public ChargeOrderListAdapter$ViewHolder_ViewBinding(ChargeOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so the row layout must contain all fourteen ids with matching view
    // types.
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvCompleteMoney = Utils.findRequiredViewAsType(source, R.id.tvCompleteMoney, "field 'tvCompleteMoney'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNum'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvChargeCount = Utils.findRequiredViewAsType(source, R.id.tv_charge_count, "field 'tvChargeCount'", TextView.class);
    target.tvChargeElectricPercent = Utils.findRequiredViewAsType(source, R.id.tv_charge_electric_percent, "field 'tvChargeElectricPercent'", TextView.class);
    target.tvChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'tvChargeMoney'", TextView.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'tvDurationTime'", TextView.class);
    target.rlChargeEndTime = Utils.findRequiredViewAsType(source, R.id.rl_charge_end_time, "field 'rlChargeEndTime'", RelativeLayout.class);
    target.rlChargePercent = Utils.findRequiredViewAsType(source, R.id.rl_charge_percent, "field 'rlChargePercent'", RelativeLayout.class);
    target.rlChargeMoney = Utils.findRequiredViewAsType(source, R.id.rl_charge_money, "field 'rlChargeMoney'", RelativeLayout.class);
    // The container is bound although convert never reads it.
    target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'llItemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChargeOrderListAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets so that any later unbind reaches the guard above.
    this.target = null;

    target.tvOrderState = null;
    target.tvCompleteMoney = null;
    target.tvCarNum = null;
    target.tvStationName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvChargeCount = null;
    target.tvChargeElectricPercent = null;
    target.tvChargeMoney = null;
    target.tvDurationTime = null;
    target.rlChargeEndTime = null;
    target.rlChargePercent = null;
    target.rlChargeMoney = null;
    target.llItemContainer = null;
  }
}
