/*
 * Logs the member out from a single button. logout shows a loading dialog and calls the server.
 * Only after success does it clear the local session through UserManager, post the logout event
 * and close the screen, while the onComplete hook hides the dialog.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.widget.Button;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import retrofit2.Call;

/**
 * 设置: 退出登录
 */
public class SettingActivity extends MVCBaseActivity {
    @BindView(R2.id.btn_logout)
    Button btnLogout;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_setting;
    }

    @Override
    protected void initData() {
        btnLogout.setOnClickListener(v -> logout());
    }

    /**
     * 服务器结束会话后清除本地会话, 发出 logOut 事件(首页和我的刷新为未登录), 关闭本页
     */
    private void logout() {
        showLoadingDialog();
        RetrofitHttpRequestManager.getInstance().mHttpHelper.logoutRequest().enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                // The local session is cleared only once the server call has succeeded; otherwise
                // the member stays logged in on the device.
                UserManager.logout();
                // Posted after UserManager.logout, so any subscriber that reads UserManager
                // already sees the session gone.
                AIparkEventBusManager.getInstance().sendMessage(new LoginActivityAction(LoginActivityAction.ACTION_LOGOUT, true));
                finish();
            }

            @Override
            public void onComplete() {
                // onSuccess leaves dismissing the dialog to this hook.
                hideDialog();
            }
        });
    }
}
