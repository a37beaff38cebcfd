/*
 * Holds the app configuration as a singleton. requestAppConfig fetches it asynchronously and
 * replaces the held instance only when the response carries a value, then compares protocol
 * versions with those stored in AppShare. The caller's callback runs from onComplete, so a failed
 * request still hands back the config that was already held.
 */
package com.melrario.aipark.componentlibrary.manager;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.utils.AppShare;

import retrofit2.Call;

/**
 * App 配置：启动时向服务器请求一次并保留；请求失败时保留默认配置，getAppConfig 不会为 null
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * This reference is replaced as a whole on success and is never set to null, because onSuccess
     * checks the value first.
     */
    private AppConfigEntity mAppConfig = new AppConfigEntity();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public AppConfigEntity getAppConfig() {
        return mAppConfig;
    }

    /**
     * 成功或失败都会回调。登录或隐私协议版本高于上次记录的版本时，标记需要再次展示协议弹窗
     */
    public void requestAppConfig(final CommonControllerCallBack<AppConfigEntity> callBack) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getAppConfig().enqueue(new CommonCallback<CommonResponse<AppConfigEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<AppConfigEntity>> call, CommonResponse<AppConfigEntity> response) {
                // A null value keeps the previous config and also skips the version check.
                if (response.value != null) {
                    mAppConfig = response.value;
                    checkProtocolVersion();
                }
            }

            @Override
            public void onFail(Call<CommonResponse<AppConfigEntity>> call, int errorCode, String errorMsg) {
            }

            @Override
            public void onComplete() {
                // Delivered from onComplete rather than onSuccess, so the caller also hears back
                // after a failure, receiving whichever config is current.
                callBack.callBack(mAppConfig);
            }
        });
    }

    private void checkProtocolVersion() {
        AppShare share = AppShare.getInstance(BaseApp.getApplication());
        int loginVersion = mAppConfig.loginProtocol.loginProtocolVersion;
        int privacyVersion = mAppConfig.privacyProtocol.privacyProtocolVersion;
        // Example: stored login version 2 and privacy version 3, and the server sends 2 and 4.
        // Privacy rises, so the dialog flag is set and the stored versions become 2 and 4. Equal
        // or lower versions change nothing, and missing stored values read as 0.
        if (loginVersion > share.getInt("loginProtocolVersion", 0) || privacyVersion > share.getInt("privacyProtocolVersion", 0)) {
            share.putBooleanValue("isLoginProtocolDialogShow", true);
            share.putInt("loginProtocolVersion", loginVersion);
            share.putInt("privacyProtocolVersion", privacyVersion);
        }
    }
}
