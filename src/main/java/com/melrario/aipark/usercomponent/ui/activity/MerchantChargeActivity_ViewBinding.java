/*
 * Looks up each view of MerchantChargeActivity by resource id and assigns it to the matching
 * field, then nulls those fields again when unbound.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.NoLongClickEditText;
import com.melrario.aipark.usercomponent.R;

public class MerchantChargeActivity_ViewBinding implements Unbinder {
    private MerchantChargeActivity target;

    /**
     * Uses the window's decor view as the root that every lookup searches.
     */
    public MerchantChargeActivity_ViewBinding(MerchantChargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every view is required: a missing id or a view of the wrong type fails with an exception
     * that names the field.
     */
    public MerchantChargeActivity_ViewBinding(MerchantChargeActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_charge_back, "field 'ivBack'", ImageView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_charge_balance, "field 'tvBalance'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", NoLongClickEditText.class);
        target.llRootMyAccount = Utils.findRequiredViewAsType(source, R.id.ll_root_myaccount, "field 'llRootMyAccount'", ConstraintLayout.class);
        target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_recharge_remark_title, "field 'tvRemarkTitle'", TextView.class);
        target.rvRemark = Utils.findRequiredViewAsType(source, R.id.rv_recharge_remark, "field 'rvRemark'", RecyclerView.class);
        target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        target.ivChargeDetail = Utils.findRequiredViewAsType(source, R.id.iv_charge_detail, "field 'ivChargeDetail'", ImageView.class);
    }

    /**
     * A second unbind throws, because target is set to null before the fields are cleared.
     */
    @Override
    public void unbind() {
        MerchantChargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops every view reference so the activity stops holding views after unbinding.
        target.ivBack = null;
        target.tvBalance = null;
        target.recyclerView = null;
        target.etInputMoney = null;
        target.llRootMyAccount = null;
        target.tvRemarkTitle = null;
        target.rvRemark = null;
        target.btnRecharge = null;
        target.ivChargeDetail = null;
    }
}
