/*
 * Binds the views of a ChargeTimerTaskActivity by looking them up by id, and later releases them.
 * The constructor finds seven required views under a root view and assigns them to the activity's
 * fields. unbind clears the same seven fields and may run only once for each binding.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.chargecomponent.R;

public class ChargeTimerTaskActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs. Null afterwards marks the binding as cleared, which is
     * how a second unbind is detected.
     */
    private ChargeTimerTaskActivity target;

    public ChargeTimerTaskActivity_ViewBinding(ChargeTimerTaskActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public ChargeTimerTaskActivity_ViewBinding(ChargeTimerTaskActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view is not of the given class.
        // The quoted text names the field in that error.
        target.tvSamePrice = Utils.findRequiredViewAsType(source, R.id.tvSamePrice, "field 'tvSamePrice'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.tvPlanStartTime = Utils.findRequiredViewAsType(source, R.id.tvPlanStartTime, "field 'tvPlanStartTime'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.llFeeItemList = Utils.findRequiredViewAsType(source, R.id.llFeeItemList, "field 'llFeeItemList'", LinearLayout.class);
        target.llChargeFeeItemContent = Utils.findRequiredViewAsType(source, R.id.llChargeFeeItemContent, "field 'llChargeFeeItemContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChargeTimerTaskActivity target = this.target;
        // A second call fails here instead of doing nothing, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSamePrice = null;
        target.tvDeviceName = null;
        target.tvPlanStartTime = null;
        target.tvConfirm = null;
        target.tvCancel = null;
        target.llFeeItemList = null;
        target.llChargeFeeItemContent = null;
    }
}
