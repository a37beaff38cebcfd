/*
 * Implements ButterKnife's Unbinder for FeeDetailActivity. The constructors find each bound view
 * by id under a root view and assign it to the activity's field. unbind() drops the activity
 * reference and nulls those fields.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;

public class FeeDetailActivity_ViewBinding implements Unbinder {
    private FeeDetailActivity target;

    public FeeDetailActivity_ViewBinding(FeeDetailActivity target) {
        // Uses the window's decor view as root, so the whole window is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public FeeDetailActivity_ViewBinding(FeeDetailActivity target, View source) {
        this.target = target;
        // Each lookup fails with an error if the view is missing or of the wrong type; the quoted
        // text names the field in that message.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", CommonTitleBar.class);
        target.tvChargeStatus = Utils.findRequiredViewAsType(source, R.id.tv_charge_status, "field 'tvChargeStatus'", SuperTextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvSamePrice = Utils.findRequiredViewAsType(source, R.id.tv_same_price, "field 'tvSamePrice'", TextView.class);
        target.llPriceList = Utils.findRequiredViewAsType(source, R.id.ll_rv_price, "field 'llPriceList'", LinearLayout.class);
        target.rvFeeDetails = Utils.findRequiredViewAsType(source, R.id.rv_fee_details, "field 'rvFeeDetails'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FeeDetailActivity target = this.target;
        // Unbinding is allowed once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.tvChargeStatus = null;
        target.tvDeviceName = null;
        target.tvSamePrice = null;
        target.llPriceList = null;
        target.rvFeeDetails = null;
    }
}
