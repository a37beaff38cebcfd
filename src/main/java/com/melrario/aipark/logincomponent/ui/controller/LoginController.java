/*
 * Runs the login flow shared by the login pages. It sends the SMS code, falling back to a
 * picture-code dialog when the server answers with STATE_NEED_PICTURE_CODE. It then submits code
 * or password login. On a non-empty session id it stores the mobile number and session, fetches
 * the car list and routes onward. The target page is static state: LoginActivity sets it before
 * any login finishes, loginSuccess reads it later, and a later LoginActivity overwrites it. All
 * network calls are asynchronous and report back through CommonCallback.
 */
package com.melrario.aipark.logincomponent.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.GetPassCodeRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.PassCodeLoginRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.PassWordLoginRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonTipDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.VerifyInputDialog;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.List;

import retrofit2.Call;

/**
 * 登录页和验证码页共用: 发送登录短信验证码, 验证码/密码登录, 登录成功后的处理(同 BindPhoneActivity.processData)
 */
public class LoginController {

    /**
     * 获取短信验证码时服务器返回此 state 表示需要先输入图形验证码
     */
    public static final int STATE_NEED_PICTURE_CODE = 8;

    // 被拦截的目标页面及其参数, 由 LoginActivity 记下, 登录成功后打开
    private static String targetRouterPath;
    /**
     * Holds every extra of the login intent, targetRouterPath included, and is passed whole to the
     * target page. Intent.getExtras returns null when the intent has no extras.
     */
    private static Bundle targetBundle;

    /**
     * Values stay until the next call, even after the login page has closed, so a later success
     * can still navigate to an old target.
     */
    public static void setTarget(Intent intent) {
        targetRouterPath = intent.getStringExtra("targetRouterPath");
        targetBundle = intent.getExtras();
    }

    public static String getTargetRouterPath() {
        return targetRouterPath;
    }

    /**
     * 发送登录短信验证码, 成功后执行 onSent; verifyCode 为图形验证码, 服务器要求时才有
     */
    public static void sendSmsCode(Activity activity, String mobile, String verifyCode, Runnable onSent) {
        GetPassCodeRequest request = new GetPassCodeRequest();
        request.mobile = mobile;
        request.codetype = "login";
        request.verifyCode = verifyCode;
        // onSent runs only on success. The caller hears of failures only through the picture-code
        // path.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getPassCodeRequest(request).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                onSent.run();
            }

            @Override
            public void onFail(Call<CommonResponse> call, int errorCode, String errorMsg) {
                // CommonCallback's own failure handling runs first for every error, state 8
                // included.
                super.onFail(call, errorCode, errorMsg);
                if (errorCode == STATE_NEED_PICTURE_CODE) {
                    // The dialog's callback calls sendSmsCode again with the picture code and the
                    // same onSent. If the server answers 8 again, yet another dialog opens.
                    new PictureCodeCallBack(activity, mobile, onSent);
                }
            }
        });
    }

    public static void codeLogin(Activity activity, String mobile, String smsCode) {
        PassCodeLoginRequest request = new PassCodeLoginRequest();
        request.mobile = mobile;
        request.smscode = smsCode;
        login(activity, RetrofitHttpRequestManager.getInstance().mHttpHelper.passCodeLoginRequest(request), mobile);
    }

    /**
     * 密码以 MD5(十六进制小写)作为 credential 提交
     */
    public static void passwordLogin(Activity activity, String mobile, String password) {
        // An empty or null password is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(activity, "请输入密码");
            return;
        }
        PassWordLoginRequest request = new PassWordLoginRequest();
        request.mobile = mobile;
        request.credential = StringUtils.encodeMD5(password);
        login(activity, RetrofitHttpRequestManager.getInstance().mHttpHelper.passWordLoginRequest(request), mobile);
    }

    /**
     * 登录接口的返回值为 sessionId; 失败时提示服务器的消息
     */
    private static void login(Activity activity, Call<CommonResponse<String>> call, String mobile) {
        // The progress dialog is shown before the request and closed in onComplete, whether the
        // call succeeds or fails.
        CommonTipDialog dialog = CommonDialog.showProgress(activity, "登录中...");
        dialog.show();
        call.enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                // A successful response with an empty value is ignored. No session is stored, the
                // page stays, and only the progress dialog closes.
                if (!TextUtils.isEmpty(response.value)) {
                    loginSuccess(activity, mobile, response.value);
                }
            }

            @Override
            public void onComplete() {
                dialog.dismiss();
            }
        });
    }

    private static void loginSuccess(Activity activity, String mobile, String sessionId) {
        // 先缓存用户数据，再根据车辆列表跳转
        UserManager.saveMobile(mobile);
        UserManager.saveSessionId(sessionId);
        UserManager.requestCarList(activity, new CommonControllerCallBack<List<CarEntity>>() {
            @Override
            public void callBack(List<CarEntity> dataList) {
                // The success event is sent for every car-list result, before the activity stack
                // is popped and before any navigation.
                AIparkEventBusManager.getInstance().sendMessage(new LoginActivityAction(LoginActivityAction.ACTION_LOGIN_SUCCESS, true));
                // 关闭登录相关页面, 无车时去添加车辆, 有车时打开被拦截的目标页面
                ActivityStackManager.getInstance().popAllActivityExceptOne("HomeActivity");
                // An empty car list always leads to adding a car, whatever the target. With cars,
                // the target opens only if it is set and is not the add-car or user-info path. For
                // example, a target of "/usercomponent/UserInfoActivity" with cars leaves the user
                // on HomeActivity.
                if (dataList.isEmpty()) {
                    ARouterManager.UserComponent.skipToAddCarActivity(1);
                } else if (!TextUtils.isEmpty(targetRouterPath)
                        && !TextUtils.equals("/usercomponent/AddCarActivity", targetRouterPath)
                        && !TextUtils.equals("/usercomponent/UserInfoActivity", targetRouterPath)) {
                    ARouterManager.LoginComponent.skipToTargetActivity(targetRouterPath, targetBundle);
                }
            }
        });
    }

    /**
     * 图形验证码输入框, 输入后带图形验证码重新获取短信验证码
     */
    private static class PictureCodeCallBack implements VerifyInputDialog.CallBack {
        private final Activity activity;
        private final String mobile;
        private final Runnable onSent;
        private final VerifyInputDialog dialog;

        /**
         * The dialog is shown from the constructor, so creating the object is enough. The new
         * object is not stored by the caller; the dialog receives it as its callback.
         */
        PictureCodeCallBack(Activity activity, String mobile, Runnable onSent) {
            this.activity = activity;
            this.mobile = mobile;
            this.onSent = onSent;
            dialog = new VerifyInputDialog(activity, this);
            dialog.showVerifyDialog(mobile);
        }

        @Override
        public void clickCallBack(String picCode) {
            // The current dialog is closed before resending, so a repeat state 8 opens a fresh
            // dialog.
            dialog.cancelDialog();
            sendSmsCode(activity, mobile, picCode, onSent);
        }
    }
}
