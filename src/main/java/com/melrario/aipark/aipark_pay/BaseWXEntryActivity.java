/*
 * Receives the intent WeChat sends back to the app and turns its response into one of the subclass
 * callbacks. onCreate and onNewIntent hand each intent to a WeChat API built with the subclass's
 * app id. The page closes on an intent the API cannot handle, on an incoming request, or on a
 * response of an unlisted type. Login and share results split three ways on the error code, while
 * mini-program results are passed to the subclass whole.
 */
package com.melrario.aipark.aipark_pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录、分享、拉起小程序的结果页，按结果类型分发给子类
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    protected abstract String setWXAppId();

    protected abstract void onLoginSuccess(String code);

    protected abstract void onLoginFail();

    protected abstract void onLoginCancel();

    protected abstract void onShareSuccess();

    protected abstract void onShareFail();

    protected abstract void onShareCancel();

    protected abstract void onWXLaunchCallBack(WXLaunchMiniProgram.Resp resp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mApi must be set here before handleIntent, since onNewIntent reuses it. As a result,
        // setWXAppId is called once per activity instance.
        mApi = WXAPIFactory.createWXAPI(this, setWXAppId(), false);
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest WeChat callback rather than at the one
        // that first started the page.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // Only the SendAuth response carries the authorization code, so the cast is made
                // only in the success branch. Any error code other than OK or user cancel counts
                // as a login failure.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    onLoginSuccess(((SendAuth.Resp) resp).code);
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    onLoginCancel();
                } else {
                    onLoginFail();
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    onShareSuccess();
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    onShareCancel();
                } else {
                    onShareFail();
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                // The handled cases do not call finish, so closing the page after login, share or
                // mini-program results is left to the subclass callback.
                onWXLaunchCallBack((WXLaunchMiniProgram.Resp) resp);
                break;
            default:
                finish();
                break;
        }
    }
}
