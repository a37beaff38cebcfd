/*
 * Hands server-issued signing parameters to the WeChat app as an open-business-view request of
 * type wxpayScoreEnable. signData is serialized to JSON with Gson and sent as the request query.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信免密支付（支付分）签约授权：把服务器返回的签约参数交给微信
 */
public class AIparkAuth {
    private static final AIparkAuth INSTANCE = new AIparkAuth();

    public static AIparkAuth getInstance() {
        return INSTANCE;
    }

    public void weChatAuth(Activity activity, Object signData) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        // Without the client installed, nothing is sent; only a toast is shown.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(activity, "您还未安装微信客户端");
            return;
        }
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        req.businessType = "wxpayScoreEnable";
        req.query = new Gson().toJson(signData);
        api.sendReq(req);
    }
}
