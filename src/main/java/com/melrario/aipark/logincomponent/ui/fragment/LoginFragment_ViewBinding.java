/*
 * Binds LoginFragment's annotated fields to views under a source view and wires clicks to the
 * fragment, following ButterKnife's Unbinder contract. The constructor looks up each required view
 * and assigns it to the fragment. Four of those views also get a DebouncingOnClickListener that
 * forwards to LoginFragment.onClick. unbind reverses this: it nulls the fragment's fields and
 * detaches the listeners through its own saved view references. The constructor must run before
 * the fragment touches its views, and unbind may run only once.
 */
package com.melrario.aipark.logincomponent.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.XEditText;
import com.melrario.aipark.logincomponent.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind. That null is how a second unbind call is detected and rejected.
     */
    private LoginFragment target;

    /**
     * Kept separately from the fragment's fields because unbind nulls those fields first and still
     * needs these references to clear the listeners.
     */
    private View viewBtnLogin;
    private View viewProtocolRight;
    private View viewLoginAccount;
    private View viewRegister;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view has a
        // different type. The quoted text names the field in that error message.
        target.tvWelcomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcomeTitle'", TextView.class);
        target.tvProtocolLeft = Utils.findRequiredViewAsType(source, R.id.tv_protocol_left, "field 'tvProtocolLeft'", TextView.class);
        // Views that serve both as a field and as a click target are found once, cast into the
        // field, saved for unbind, and then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_protocol_right, "field 'tvProtocolRight' and method 'onClick'");
        target.tvProtocolRight = Utils.castView(view, R.id.tv_protocol_right, "field 'tvProtocolRight'", TextView.class);
        viewProtocolRight = view;
        // The debouncing listener drops clicks that come too quickly after a previous one. It
        // passes the clicked view to onClick, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", XEditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_account, "field 'tvLoginAccount' and method 'onClick'");
        target.tvLoginAccount = Utils.castView(view, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
        viewLoginAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target and clears the field first, so any later unbind call fails with
        // IllegalStateException instead of running twice.
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelcomeTitle = null;
        target.tvProtocolLeft = null;
        target.tvProtocolRight = null;
        target.etPhoneNum = null;
        target.etPwd = null;
        target.btnLogin = null;
        target.tvLoginAccount = null;
        target.tvRegister = null;

        // Removing each listener drops the anonymous listener, which holds a reference to the
        // fragment, so the view no longer keeps the fragment reachable.
        viewProtocolRight.setOnClickListener(null);
        viewProtocolRight = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewLoginAccount.setOnClickListener(null);
        viewLoginAccount = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
