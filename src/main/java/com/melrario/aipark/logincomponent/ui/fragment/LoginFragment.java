/*
 * Runs a login screen with two modes, tracked in loginViewType: 1 is quick login by SMS code and 2
 * is password login. initData starts in quick mode. Quick mode attaches the shared TextWatcher to
 * the phone field, and that watcher calls refreshButton, which enables the login button only for
 * an 11-character number. One onClick method handles the four clickable views. It switches modes,
 * opens the protocol page, and either sends an SMS code through LoginController or calls
 * LoginController.passwordLogin. What each click does depends on the current value of
 * loginViewType.
 */
package com.melrario.aipark.logincomponent.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.XEditText;
import com.melrario.aipark.logincomponent.R;
import com.melrario.aipark.logincomponent.R2;
import com.melrario.aipark.logincomponent.ui.controller.LoginController;

public class LoginFragment extends MVCBaseFragment {
    /**
     * Holds 1 for quick (SMS code) mode and 2 for password mode. Only showQuickLoginView and
     * showPwdLoginView set it. Every branch in onClick tests it, and any other value makes those
     * branches do nothing.
     */
    private int loginViewType;

    /**
     * Attaches an empty Bundle, so the fragment has arguments but no values in them.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These fields are package-private so that LoginFragment_ViewBinding, in the same package, can
     * assign them and later null them. They are null until that binding runs and again after it
     * unbinds.
     */
    @BindView(R2.id.tv_welcome)
    TextView tvWelcomeTitle;
    @BindView(R2.id.tv_protocol_left)
    TextView tvProtocolLeft;
    @BindView(R2.id.tv_protocol_right)
    TextView tvProtocolRight;
    @BindView(R2.id.et_phone_num)
    XEditText etPhoneNum;
    @BindView(R2.id.et_pwd)
    XEditText etPwd;
    @BindView(R2.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R2.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R2.id.tv_register)
    TextView tvRegister;

    @Override
    protected int setLayoutId() {
        return R.layout.login_fragment_login;
    }

    /**
     * The screen always opens in quick mode, which is also where the phone watcher first gets
     * attached.
     */
    @Override
    protected void initData() {
        showQuickLoginView();
    }

    /**
     * Only onTextChanged does any work, so the button state is rechecked on every edit of the
     * phone field.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The password field is made INVISIBLE rather than GONE, so it keeps its space in the layout
     * and the other views do not shift when modes switch.
     */
    private void showQuickLoginView() {
        loginViewType = 1;
        tvProtocolRight.setVisibility(View.VISIBLE);
        tvProtocolLeft.setVisibility(View.VISIBLE);
        etPwd.setVisibility(View.INVISIBLE);
        btnLogin.setText(getResources().getString(R.string.common_login_get_code));
        tvLoginAccount.setText(getResources().getString(R.string.common_login_pwd));
        tvRegister.setText(getResources().getString(R.string.common_login_register));
        etPhoneNum.addTextChangedListener(watcher);
    }

    /**
     * The phone watcher is never removed here, so the 11-character rule for the button still
     * applies in password mode.
     */
    private void showPwdLoginView() {
        loginViewType = 2;
        tvProtocolRight.setVisibility(View.INVISIBLE);
        tvProtocolLeft.setVisibility(View.INVISIBLE);
        etPwd.setVisibility(View.VISIBLE);
        btnLogin.setText(getResources().getString(R.string.common_login_btn_login));
        tvLoginAccount.setText(getResources().getString(R.string.common_login_quick));
        tvRegister.setText(getResources().getString(R.string.common_login_forgot_pwd));
    }

    /**
     * Uses the raw, untrimmed text. For example, 10 digits plus a trailing space is 11 characters
     * and enables the button, while the login branch trims that same text to 10 digits. The
     * button's enabled state changes only after a first edit.
     */
    private void refreshButton() {
        String phoneNum = etPhoneNum.getEditableText().toString();
        if (phoneNum.length() != 11) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    /**
     * Clicks arrive through the debouncing listeners set up in LoginFragment_ViewBinding, so this
     * method has to tell the views apart by their ids.
     */
    @OnClick({R2.id.btn_login, R2.id.tv_login_account, R2.id.tv_register, R2.id.tv_protocol_right})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_protocol_right) {
            ARouterManager.CommonComponent.skipToCommonH5Activity(AppManager.getInstance().getAppConfig().loginProtocol.loginProtocolUrl);
        } else if (viewId == R.id.tv_login_account) {
            // Toggles between the two modes. The button text and link labels are swapped to match
            // the new mode.
            if (loginViewType == 1) {
                showPwdLoginView();
            } else if (loginViewType == 2) {
                showQuickLoginView();
            }

        } else if (viewId == R.id.btn_login) {
            // Trims the phone number before it is used by either the SMS or the password branch.
            String phoneNum = etPhoneNum.getEditableText().toString().trim();
            if (loginViewType == 1) {
                // The code entry page opens once the SMS code has been sent
                LoginController.sendSmsCode(getActivity(), phoneNum, null, () ->
                        ARouterManager.LoginComponent.skipToVarifyCodeActivity(LoginController.getTargetRouterPath(), phoneNum, 0));
            } else if (loginViewType == 2) {
                showShortToast("登录中...");
                // Sends the raw password text from etPwd.getTextEx() without checking whether it
                // is empty.
                LoginController.passwordLogin(getActivity(), phoneNum, etPwd.getTextEx());
            }
        } else if (viewId == R.id.tv_register) {
            // Both modes only show a toast here and do not navigate.
            if (loginViewType == 1) {
                showShortToast("注册新账号");
            } else if (loginViewType == 2) {
                showShortToast("忘记密码");

            }
        }

    }
}
