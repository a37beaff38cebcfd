/*
 * Binds each view field of the device-list row holder to its view in the inflated row, and clears
 * those fields again on unbind. The constructor looks up every view by resource id with
 * Utils.findRequiredViewAsType, passing the field name so a failed lookup can say which field it
 * was. unbind nulls the same eight fields, and a second unbind call is rejected.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melrario.aipark.chargecomponent.R;

public class ChargeDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value marks that the bindings are already cleared.
   */
  private ChargeDeviceListAdapter.ViewHolder target;

  public ChargeDeviceListAdapter$ViewHolder_ViewBinding(ChargeDeviceListAdapter.ViewHolder target,
      View source) {
    // Stored first so that unbind can reach the same holder later.
    this.target = target;

    target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvChargeName'", TextView.class);
    target.tvChargeState = Utils.findRequiredViewAsType(source, R.id.tv_charge_status, "field 'tvChargeState'", SuperTextView.class);
    target.tvParkNum = Utils.findRequiredViewAsType(source, R.id.tv_park_num, "field 'tvParkNum'", TextView.class);
    target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", TextView.class);
    target.tvNationalStandard = Utils.findRequiredViewAsType(source, R.id.tv_national_standard, "field 'tvNationalStandard'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", SuperTextView.class);
    target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'ivDeviceType'", ImageView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeDeviceListAdapter.ViewHolder target = this.target;
    // Guards against double unbind: the second call throws instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later unbind on this object hits the guard
    // above.
    this.target = null;

    target.tvChargeName = null;
    target.tvChargeState = null;
    target.tvParkNum = null;
    target.tvChargeType = null;
    target.tvNationalStandard = null;
    target.tvLock = null;
    target.ivDeviceType = null;
    target.tvDeviceType = null;
  }
}
