/*
 * Connects MyAccountActivity's view fields to the views in its layout, connects its recharge
 * button to recharge(), and can undo this wiring. The constructor looks up each id under the
 * source view and fails with the quoted field description if a view is missing or of the wrong
 * type. It also keeps the button so that unbind can detach its listener. unbind clears every bound
 * field and may run only once per binding.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melrario.aipark.usercomponent.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
    private MyAccountActivity target;

    private View viewBtnRecharge;

    public MyAccountActivity_ViewBinding(MyAccountActivity target) {
        // The one-argument form searches the whole window through its decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
        this.target = target;

        View view;
        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
        target.mRechargeItemsRecyclerview = Utils.findRequiredViewAsType(source, R.id.rechargeItems, "field 'mRechargeItemsRecyclerview'", RecyclerView.class);
        target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
        target.llRootMyAccount = Utils.findRequiredViewAsType(source, R.id.ll_root_myaccount, "field 'llRootMyAccount'", ConstraintLayout.class);
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
        target.tv_recharge_remark_title = Utils.findRequiredViewAsType(source, R.id.tv_recharge_remark_title, "field 'tv_recharge_remark_title'", TextView.class);
        target.ll_recharge_introduce_content = Utils.findRequiredViewAsType(source, R.id.ll_recharge_introduce_content, "field 'll_recharge_introduce_content'", LinearLayout.class);
        // The button is looked up once and used both for the field and for the click handler.
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'recharge'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        viewBtnRecharge = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // rapid taps call recharge() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recharge();
            }
        });
        target.llMiddlePageBtn = Utils.findRequiredViewAsType(source, R.id.llMiddlePageBtn, "field 'llMiddlePageBtn'", LinearLayout.class);
        target.stvAccountRecharge = Utils.findRequiredViewAsType(source, R.id.stvAccountRecharge, "field 'stvAccountRecharge'", SuperTextView.class);
        target.stvBalanceDetail = Utils.findRequiredViewAsType(source, R.id.stvBalanceDetail, "field 'stvBalanceDetail'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        MyAccountActivity target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccountMoney = null;
        target.mRechargeItemsRecyclerview = null;
        target.etInputMoney = null;
        target.llRootMyAccount = null;
        target.clRoot = null;
        target.tv_recharge_remark_title = null;
        target.ll_recharge_introduce_content = null;
        target.btnRecharge = null;
        target.llMiddlePageBtn = null;
        target.stvAccountRecharge = null;
        target.stvBalanceDetail = null;

        // Detaching the listener drops its reference to target along with the stored button.
        viewBtnRecharge.setOnClickListener(null);
        viewBtnRecharge = null;
    }
}
