/*
 * Hosts the login screen. Each initData stores the launching intent's target page in
 * LoginController, then adds a LoginFragment to fl_login_content unless a fragment is already
 * there.
 */
package com.melrario.aipark.logincomponent.ui.activity;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.logincomponent.R;
import com.melrario.aipark.logincomponent.ui.controller.LoginController;
import com.melrario.aipark.logincomponent.ui.fragment.LoginFragment;

/**
 * 登录页: 承载 LoginFragment; 记下被拦截的目标页面(targetRouterPath 及其参数), 登录成功后打开
 */
public class LoginActivity extends MVCBaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void initData() {
        LoginController.setTarget(getIntent());
        // After the activity is recreated, the FragmentManager restores the old fragment, so this
        // check keeps a second LoginFragment from being stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_login_content) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_login_content, LoginFragment.newInstance())
                    .commit();
        }
    }
}
