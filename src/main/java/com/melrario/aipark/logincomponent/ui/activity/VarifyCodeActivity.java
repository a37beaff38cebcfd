/*
 * Handles the SMS-code step of login. It reads phoneNum from the intent, shows it masked, keeps
 * the login button enabled only while the code field has text, and starts a 60-second count-down
 * on open. Login passes the trimmed code to LoginController.codeLogin. Resend calls
 * LoginController.sendSmsCode again, and the count-down restarts only once that send succeeds.
 */
package com.melrario.aipark.logincomponent.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.view.CountDownTextView;
import com.melrario.aipark.componentlibrary.ui.view.XEditText;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.logincomponent.R;
import com.melrario.aipark.logincomponent.R2;
import com.melrario.aipark.logincomponent.ui.controller.LoginController;

/**
 * 登录验证码输入页: 验证码已发往 phoneNum, 输入后用 passCodeLoginRequest 登录, 倒计时结束后可重新获取
 */
public class VarifyCodeActivity extends MVCBaseActivity {

    @BindView(R2.id.tv_varify_phone)
    TextView tvVarifyPhone;
    @BindView(R2.id.et_code)
    XEditText etCode;
    @BindView(R2.id.btn_get_code)
    CountDownTextView mCountDownView;
    @BindView(R2.id.btn_login)
    AppCompatButton btnLogin;

    private String phoneNum;

    @Override
    protected int setLayoutId() {
        return R.layout.login_activity_varify_code;
    }

    @Override
    protected void initData() {
        // phoneNum is read once here. A missing extra leaves it null, and that null is passed to
        // hidePhoneNum and to every request.
        phoneNum = getIntent().getStringExtra("phoneNum");
        tvVarifyPhone.setText("验证码已发送至 " + StringUtils.hidePhoneNum(phoneNum));
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every edit, so clearing the field disables login again.
                btnLogin.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCountDownView.setNormalText("重新获取验证码").setCountDownText("", "s后可重新获取");
        startCountDown();
    }

    private void startCountDown() {
        mCountDownView.startCountDown(60);
    }

    @OnClick({R2.id.btn_login, R2.id.btn_get_code})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_login) {
            LoginController.codeLogin(this, phoneNum, etCode.getTextEx().trim());
        } else if (id == R.id.btn_get_code) {
            // Resend passes no picture code. If the server asks for one, LoginController shows its
            // dialog, and startCountDown still runs only after a send succeeds.
            LoginController.sendSmsCode(this, phoneNum, null, this::startCountDown);
        }
    }
}
