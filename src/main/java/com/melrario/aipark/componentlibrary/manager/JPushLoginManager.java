/*
 * Runs one-tap login through the JVerification SDK. login opens the auth page and routes its
 * result code to a server login, a cancel callback or a fallback to other login. On success,
 * quickLogin exchanges the token for a session, saves it, refreshes the car list, posts a
 * login-success event and navigates. setRouterPath should come before login, because the path and
 * bundle it stores on the singleton are read only after the server replies, and they stay set for
 * later logins.
 */
package com.melrario.aipark.componentlibrary.manager;

import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.PassCodeLoginRequest;
import com.melrario.aipark.componentlibrary.http.response.common.ThirdLoginEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import retrofit2.Call;

/**
 * 极光一键登录：授权页取得 loginToken 后向服务器登录，成功后打开目标页（无车时去添加车辆）
 */
public class JPushLoginManager {
    /**
     * 授权成功
     */
    private static final int CODE_LOGIN_SUCCESS = 6000;
    /**
     * 用户关闭了授权页
     */
    private static final int CODE_LOGIN_CANCEL = 6002;

    private static final JPushLoginManager INSTANCE = new JPushLoginManager();
    /**
     * Read once the car list arrives; an empty or null path means a user who already has cars is
     * not navigated anywhere.
     */
    private String mTargetRouterPath;
    private Bundle mBundle;

    public interface JPushLoginCallBack {
        /**
         * 一键登录不可用或失败，改用其他方式登录
         */
        void toOtherLogin(boolean canGetMobile);

        void onCancel();
    }

    public static JPushLoginManager getInstance() {
        return INSTANCE;
    }

    public JPushLoginManager setRouterPath(String targetRouterPath, Bundle bundle) {
        mTargetRouterPath = targetRouterPath;
        mBundle = bundle;
        return this;
    }

    /**
     * 授权页使用 SDK 自带的进入动画
     */
    public JPushLoginManager setEnterAnim(boolean enterAnim) {
        return this;
    }

    public void login(final JPushLoginCallBack callBack) {
        JVerificationInterface.loginAuth(BaseApp.getApplication(), true, (code, content, operator) -> {
            if (code == CODE_LOGIN_SUCCESS) {
                // On success the content argument is the login token that is passed to the server.
                quickLogin(content, callBack);
            } else if (code == CODE_LOGIN_CANCEL) {
                callBack.onCancel();
            } else {
                // For any other code, the flag passed on is checkVerifyEnable's answer for this
                // device, whereas the server-side failures below always pass false.
                callBack.toOtherLogin(JVerificationInterface.checkVerifyEnable(BaseApp.getApplication()));
            }
        });
    }

    private void quickLogin(String loginToken, final JPushLoginCallBack callBack) {
        PassCodeLoginRequest request = new PassCodeLoginRequest();
        request.loginToken = loginToken;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.quickLogin(request).enqueue(new CommonCallback<CommonResponse<ThirdLoginEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ThirdLoginEntity>> call, CommonResponse<ThirdLoginEntity> response) {
                // A reply without a sessionId is treated like a failure, so nothing is saved and
                // the caller falls back.
                if (response.value == null || TextUtils.isEmpty(response.value.sessionId)) {
                    callBack.toOtherLogin(false);
                    return;
                }
                // Saved first, so isLogin already returns true by the time the car list callback
                // runs.
                UserManager.saveSessionId(response.value.sessionId);
                // requestCarList also calls back on failure, with the cached list, so the login
                // event and navigation still happen if this request fails.
                UserManager.requestCarList(BaseApp.getApplication(), dataList -> {
                    AIparkEventBusManager.getInstance().sendMessage(new LoginActivityAction(LoginActivityAction.ACTION_LOGIN_SUCCESS, true));
                    // Having no cars takes priority over the stored target path, so the user goes
                    // to add a car instead.
                    if (dataList.isEmpty()) {
                        ARouterManager.UserComponent.skipToAddCarActivity(1);
                    } else if (!TextUtils.isEmpty(mTargetRouterPath)) {
                        ARouterManager.LoginComponent.skipToTargetActivity(mTargetRouterPath, mBundle);
                    }
                });
            }

            @Override
            public void onFail(Call<CommonResponse<ThirdLoginEntity>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                callBack.toOtherLogin(false);
            }
        });
    }
}
