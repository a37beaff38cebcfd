/*
 * Holds one shared instance whose methods each build a WeChat API object per call and send a
 * single request. No request state is kept between calls, so outcomes are not returned here but
 * arrive through the entry activities.
 */
package com.melrario.aipark.aipark_pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方支付入口。微信支付与小程序结果由 WXPayEntryActivity / WXEntryActivity 返回；
 * 应用内未集成支付宝 SDK，支付宝支付直接以失败回调
 */
public class AIparkPay {
    private static final AIparkPay INSTANCE = new AIparkPay();

    public static AIparkPay getInstance() {
        return INSTANCE;
    }

    /**
     * @param payData 服务器返回的微信支付参数 JSON：appid、partnerid、prepayid、package、noncestr、timestamp、sign
     */
    public void weChatPay(Activity activity, String payData) {
        try {
            // Missing keys do not throw, because optString yields an empty string for them. Only
            // JSON that cannot be parsed reaches the catch and its toast; a payload with absent
            // fields is still sent.
            JSONObject json = new JSONObject(payData);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            // The API object is created with the appid taken from the payload and registered
            // before sendReq. The payload therefore decides which app id the request is sent
            // under.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            Toast.makeText(activity, "支付参数错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 没有可用的支付宝客户端，按支付失败回调
     */
    public void alipay(Activity activity, String orderInfo, OnPayResultListener listener) {
        // The listener is called at once on the caller's thread and must not be null; activity and
        // orderInfo are not read.
        listener.onPayFail();
    }

    public void appToWXLaunchMiniProgram(Activity activity, String appId, WXLaunchMiniProgram.Req req) {
        // The caller supplies both the app id and the prepared mini-program request; this method
        // only sends the request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.sendReq(req);
    }
}
