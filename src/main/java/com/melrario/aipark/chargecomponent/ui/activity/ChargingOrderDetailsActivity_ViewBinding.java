/*
 * Binds the views of ChargingOrderDetailsActivity, wires its two click targets and later releases
 * them. The constructor looks up each required view under a root view and assigns it to the
 * activity's fields. It also attaches debouncing listeners that forward clicks on the
 * parking-order text and the stop button to the activity's onClick. unbind nulls those fields,
 * detaches both listeners and may run only once.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.view.ProgressView;

public class ChargingOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; the null state is what rejects a second unbind.
     */
    private ChargingOrderDetailsActivity target;

    /**
     * Both click views are kept only so that unbind can remove the listeners set on them.
     */
    private View tvLookParkingOrderClickView;
    private View btnStopChargingClickView;

    public ChargingOrderDetailsActivity_ViewBinding(ChargingOrderDetailsActivity target) {
        // Searches from the window's decor view, so every bound id must be present in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public ChargingOrderDetailsActivity_ViewBinding(final ChargingOrderDetailsActivity target, View source) {
        this.target = target;

        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", CommonTitleBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
        target.tvVolt = Utils.findRequiredViewAsType(source, R.id.tv_volt, "field 'tvVolt'", TextView.class);
        target.tvChargePower = Utils.findRequiredViewAsType(source, R.id.tv_charge_power, "field 'tvChargePower'", TextView.class);
        target.tvTotalChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_charge_money, "field 'tvTotalChargeMoney'", TextView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressView.class);
        target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
        target.tvChargeBerth = Utils.findRequiredViewAsType(source, R.id.tv_charge_berth, "field 'tvChargeBerth'", TextView.class);
        target.tvChargeDevice = Utils.findRequiredViewAsType(source, R.id.tv_charge_device, "field 'tvChargeDevice'", TextView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_charge_car_num, "field 'tvCarNum'", TextView.class);
        target.tvAmp = Utils.findRequiredViewAsType(source, R.id.tv_amp, "field 'tvAmp'", TextView.class);
        target.tvPreChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_pre_charge_money, "field 'tvPreChargeMoney'", TextView.class);
        View view;
        // findRequiredView throws when the id is missing. The view is cast separately because it
        // serves both as a field and as a click target.
        view = Utils.findRequiredView(source, R.id.tv_look_parking_order, "field 'tv_look_parking_order' and method 'onClick'");
        target.tv_look_parking_order = Utils.castView(view, R.id.tv_look_parking_order, "field 'tv_look_parking_order'", TextView.class);
        tvLookParkingOrderClickView = view;
        // DebouncingOnClickListener ignores further clicks for a short moment after it accepts
        // one. This works together with the activity's own fast double-click check on the stop
        // button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The stop button has no field in the activity. It is looked up only to attach the
        // listener, and onClick tells the two views apart by their ids.
        view = Utils.findRequiredView(source, R.id.btn_stop_charging, "method 'onClick'");
        btnStopChargingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChargingOrderDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.mRefreshLayout = null;
        target.mLoading = null;
        target.tvStartTime = null;
        target.tvChargeTime = null;
        target.tvVolt = null;
        target.tvChargePower = null;
        target.tvTotalChargeMoney = null;
        target.mProgressView = null;
        target.tvParkName = null;
        target.tvChargeBerth = null;
        target.tvChargeDevice = null;
        target.tvCarNum = null;
        target.tvAmp = null;
        target.tvPreChargeMoney = null;
        target.tv_look_parking_order = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity after unbind.
        tvLookParkingOrderClickView.setOnClickListener(null);
        tvLookParkingOrderClickView = null;
        btnStopChargingClickView.setOnClickListener(null);
        btnStopChargingClickView = null;
    }
}
