/*
 * Receives WeChat's payment result intent and maps it to onPaySuccess, onCancel or onPayFail by
 * error code. The page closes on an intent the API cannot handle, on an incoming request, or on a
 * response of any other type. The three result callbacks do not close it, which leaves that to the
 * subclass.
 */
package com.melrario.aipark.aipark_pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页，把结果分发给子类
 */
public abstract class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    protected abstract String setWXAppId();

    protected abstract void onPaySuccess();

    protected abstract void onPayFail();

    protected abstract void onCancel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, setWXAppId(), false);
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        // The type check comes first, so a response that is not a payment is closed without
        // reading its error code. For example, a share response with code OK still just finishes
        // the page.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            onPaySuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onCancel();
        } else {
            onPayFail();
        }
    }
}
