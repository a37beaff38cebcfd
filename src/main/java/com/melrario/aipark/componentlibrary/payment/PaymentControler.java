/*
 * Starts in-app payment flows: account recharges, order payments, charges, park-card orders and
 * store recharges. Each public goTo method registers the singleton on the event bus, fills the
 * shared payOrderRequest or rechargeRequest, shows a progress dialog, and switches on the payType
 * string to a private method. That method asks the server for pay data and hands it to AIparkPay,
 * UnifyPayPlugin, BankABCCaller or the WeChat mini program launcher. Results that arrive later
 * reach onMessageEvent, which reports them and unregisters. The request objects, dialog and
 * paymentId live on one instance, so starting a second flow overwrites the first one's state.
 */
package com.melrario.aipark.componentlibrary.payment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.caller.BankABCCaller;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrario.aipark.aipark_pay.AIparkPay;
import com.melrario.aipark.aipark_pay.OnPayResultListener;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.PayOrderRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.RechargeRequest;
import com.melrario.aipark.componentlibrary.http.response.common.PayDataResponse;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonTipDialog;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The single instance holds the state of the payment in progress. Its fields are reused between
 * flows and never reset, so a value such as storeId or parkCardOrderId set by one flow is still in
 * payOrderRequest during the next.
 */
public class PaymentControler {
    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static PaymentControler orderController;

    /**
     * Replaced on each goTo call. The callbacks dismiss whichever dialog is current when they
     * complete, so they null-check the field first.
     */
    private CommonTipDialog commonTipDialog;
    /**
     * Shared request body for orders, charges, park-card orders and store recharges. Each entry
     * point sets only its own id field plus money and payType, and doCancelOrderPay rewrites
     * paymentId.
     */
    PayOrderRequest payOrderRequest = new PayOrderRequest();
    /**
     * Used by goToPayRecharge and the three doRecharge methods; only money is ever set on it here.
     */
    RechargeRequest rechargeRequest = new RechargeRequest();
    /**
     * Set only by goToPayOrder and goToPayParkCardOrder. onMessageEvent reads it to choose the
     * tip: null or empty gives the recharge tip, anything else the payment tip. The mini program
     * path and several cancel calls also read it.
     */
    private String paymentId;

    private PaymentControler() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static PaymentControler getInstance() {
        if (orderController == null) {
            synchronized (PaymentControler.class) {
                if (orderController == null) {
                    orderController = new PaymentControler();
                }
            }
        }
        return orderController;
    }

    /**
     * Account recharge. payType "5", "4" and "115" go to doRechargeAlipay, doRechargeWeChatPay and
     * doRechargeAbcPay. The paymentId field is not touched, so the tip onMessageEvent shows
     * depends on what an earlier flow left there. payType must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    public void goToPayRecharge(final Activity mActivity, int money, String payType) {
        // Registering before the request is queued means a result event posted later reaches
        // onMessageEvent. The registration ends there, or in the unsupported branch below.
        AIparkEventBusManager.getInstance().register(this);
        // The int is turned into a string, e.g. 500 becomes "500".
        rechargeRequest.money = money + "";
        // Shown before the request is queued; the chosen method's onComplete dismisses it.
        commonTipDialog = CommonDialog.showProgress(mActivity, "提交中...");
        commonTipDialog.show();
        switch (payType) {
            case "5":
                doRechargeAlipay(mActivity);
                break;
            case "4":
                doRechargeWeChatPay(mActivity);
                break;
            case "115":
                doRechargeAbcPay(mActivity);
                break;
            // An unsupported payType starts no request and no callback. This branch therefore
            // undoes the registration and closes the dialog itself; otherwise both would stay in
            // place.
            default:
                ToastUtils.showShortToast(mActivity, "不支持当前支付渠道");
                AIparkEventBusManager.getInstance().unregister(this);
                commonTipDialog.dismiss();
                break;
        }
    }

    /**
     * The paymentId argument goes only into payOrderRequest. The paymentId field keeps its earlier
     * value, and that value is what onMessageEvent uses.
     */
    public void goToPayCharge(final Activity mActivity, int money, String payType, String paymentId) {
        AIparkEventBusManager.getInstance().register(this);
        payOrderRequest.paymentId = paymentId;
        payOrderRequest.money = money;
        payOrderRequest.payType = payType;
        commonTipDialog = CommonDialog.showProgress(mActivity, "提交中...");
        commonTipDialog.show();
        // "61" and "115" share startAbcBankPay with isCharge true. The server call is
        // payOrderWithAbcBank, and the pay type then chooses between the bank client and WeChat.
        switch (payType) {
            case "5":
                doChargeAlipay(mActivity);
                break;
            case "4":
                doChargeWeChatPay(mActivity);
                break;
            case "61":
            case "115":
                startAbcBankPay(mActivity, payType, true);
                break;
            default:
                ToastUtils.showShortToast(mActivity, "不支持当前支付渠道");
                AIparkEventBusManager.getInstance().unregister(this);
                commonTipDialog.dismiss();
                break;
        }
    }

    /**
     * Pays an existing order. The tag argument is not read. Example: payType "66" goes to
     * doOrderAlipay, which takes the UnifyPayPlugin branch because the type is not "5".
     */
    public void goToPayOrder(final Activity mActivity, String paymentId, int money, String payType, String tag) {
        AIparkEventBusManager.getInstance().register(this);

        // The field copy is what onMessageEvent, the mini program path and the listener cancels
        // read; the request copy is what the server and startAbcBankPay's cancel read.
        this.paymentId = paymentId;
        payOrderRequest.paymentId = paymentId;
        payOrderRequest.money = money;
        payOrderRequest.payType = payType;
        commonTipDialog = CommonDialog.showProgress(mActivity, "提交中...");
        commonTipDialog.show();
        switch (payType) {
            case "66":
            case "5":
                doOrderAlipay(mActivity, payType);
                break;
            case "4":
                doOrderWeChatPay(mActivity, payType);
                break;
            case "61":
            case "115":
                startAbcBankPay(mActivity, payType, false);
                break;
            // A balance payment needs no client app. The server call alone settles it, so its own
            // callback shows the success tip.
            case "1":
                doOrderBalancePay();
                break;
            // Launches the mini program with orderType 1. goToPayParkCardOrder and
            // goToPayStoreRecharge pass 2.
            case "65":
                doWXLaunchMiniProgramPay(mActivity, 1, money);
                break;
            default:
                ToastUtils.showShortToast(mActivity, "不支持当前支付渠道");
                AIparkEventBusManager.getInstance().unregister(this);
                commonTipDialog.dismiss();
                break;
        }
    }

    /**
     * Pays a park-card order. Branches "1", "66", "5", "4", "61" and "115" all call
     * payParkCardOrder; the pay type changes only what is done with the returned value.
     */
    public void goToPayParkCardOrder(final Activity mActivity, String paymentId, int money, String payType) {
        AIparkEventBusManager.getInstance().register(this);
        this.paymentId = paymentId;
        // The id goes into parkCardOrderId, not payOrderRequest.paymentId. The paymentId field
        // also takes it, so onMessageEvent shows the payment tip.
        payOrderRequest.parkCardOrderId = paymentId;
        payOrderRequest.money = money;
        payOrderRequest.payType = payType;
        commonTipDialog = CommonDialog.showProgress(mActivity, "提交中...");
        commonTipDialog.show();
        switch (payType) {
            case "1":
                doParkCardOrderBalancePay();
                break;
            case "66":
            case "5":
                doParkCardOrderAlipay(mActivity, payType);
                break;
            case "4":
                doParkCardOrderWeChatPay(mActivity, payType);
                break;
            case "61":
            case "115":
                doParkCardOrderAbcPay(mActivity, payType);
                break;
            case "65":
                doWXLaunchMiniProgramPay(mActivity, 2, money);
                break;
            default:
                ToastUtils.showShortToast(mActivity, "不支持当前支付渠道");
                AIparkEventBusManager.getInstance().unregister(this);
                commonTipDialog.dismiss();
                break;
        }
    }

    /**
     * Store recharge. The paymentId field is left as it was, so the "65" branch and onMessageEvent
     * see the id from an earlier order, or null if none ran. The balance, Alipay, WeChat and bank
     * branches all call payStoreRechargeOrder.
     */
    public void goToPayStoreRecharge(final Activity mActivity, String storeId, int money, String payType) {
        AIparkEventBusManager.getInstance().register(this);
        payOrderRequest.storeId = storeId;
        payOrderRequest.money = money;
        payOrderRequest.payType = payType;
        commonTipDialog = CommonDialog.showProgress(mActivity, "提交中...");
        commonTipDialog.show();
        switch (payType) {
            case "1":
                doStoreRechargeBalancePay();
                break;
            case "66":
            case "5":
                doStoreRechargeAlipay(mActivity, payType);
                break;
            case "4":
                doStoreRechargeWeChatPay(mActivity, payType);
                break;
            case "61":
            case "115":
                doStoreRechargeAbcPay(mActivity, payType);
                break;
            case "65":
                doWXLaunchMiniProgramPay(mActivity, 2, money);
                break;
            default:
                ToastUtils.showShortToast(mActivity, "不支持当前支付渠道");
                AIparkEventBusManager.getInstance().unregister(this);
                commonTipDialog.dismiss();
                break;
        }
    }


    /**
     * Opens the WeChat mini program in place of a native pay SDK. No server call comes first, so
     * the dialog is closed at once.
     */
    private void doWXLaunchMiniProgramPay(Activity mActivity, int orderType, int money) {
        commonTipDialog.dismiss();
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
        // Without the WeChat client, the order under the paymentId field is cancelled and nothing
        // is launched.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            doCancelOrderPay(paymentId);
        } else {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = AppManager.getInstance().getAppConfig().wxSmallGrogram.userName; // 填小程序原始id
            // Example: path "pages/pay", paymentId "P1", orderType 1 and money 500 give
            // "pages/pay?paymentId=P1&orderType=1&money=500". The values are appended as they are.
            req.path =  AppManager.getInstance().getAppConfig().wxSmallGrogram.path + "?paymentId=" + paymentId + "&orderType=" + orderType + "&money="+money;
            // AppConfig.DEBUG selects miniprogramType 2; other builds use 0.
            if (AppConfig.DEBUG){
                req.miniprogramType = 2;
            }else {
                req.miniprogramType = 0;
            }
            // The app id string and the request are passed to AIparkPay, which performs the
            // launch.
            AIparkPay.getInstance().appToWXLaunchMiniProgram(mActivity, "YOUR_WX_APP_ID", req);
        }
    }

    /**
     * Pays the order from the account balance. The response body is not read; only whether the
     * call succeeded matters.
     */
    private void doOrderBalancePay() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payOrderWithBalance(payOrderRequest).enqueue(new CommonCallback<CommonResponse<PayOrderRequest>>() {
            @Override
            public void onSuccess(Call<CommonResponse<PayOrderRequest>> call, CommonResponse<PayOrderRequest> response) {
                processSuccess("支付成功");
            }

            @Override
            public void onFail(Call<CommonResponse<PayOrderRequest>> call, int code, String message) {
                // super.onFail runs first, so CommonCallback's own failure handling still applies
                // before the order is cancelled.
                super.onFail(call, code, message);
                doCancelOrderPay(paymentId);
            }

            @Override
            public void onComplete() {
                // Runs after both success and failure, so the dialog closes whichever way the call
                // ends.
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });
    }

    /**
     * A failed store-recharge balance call only gets CommonCallback's default onFail; no cancel
     * request is sent.
     */
    private void doStoreRechargeBalancePay() {

        RetrofitHttpRequestManager.getInstance().mHttpHelper.payStoreRechargeOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                processSuccess("支付成功");
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null) {
                    commonTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Order payments call payOrderWithAlipay with false; doChargeAlipay calls it with true. The
     * returned value is the pay string for whichever SDK payType selects.
     */
    private void doOrderAlipay(final Activity mActivity, final String payType) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payOrderWithAlipay(payOrderRequest, false).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                // A null value ends the flow with no message; onComplete still closes the dialog.
                if (response.value == null) {
                    return;
                }
                // Only "5" uses AIparkPay.alipay with a result listener; "66" reaches the else
                // branch.
                if (payType.equals("5")) {
                    AIparkPay.getInstance().alipay(mActivity, response.value, new OnPayResultListener() {
                        @Override
                        public void onPaySuccess() {
                            processSuccess("支付成功");
                        }

                        @Override
                        public void onPayFail() {
                            // Failure and cancel both release the order on the server through
                            // doCancelOrderPay before the toast.
                            doCancelOrderPay(paymentId);
                            ToastUtils.showLongToast(mActivity, "支付失败");
                        }

                        @Override
                        public void onCancel() {
                            doCancelOrderPay(paymentId);
                            ToastUtils.showLongToast(mActivity, "您已取消支付宝支付");
                        }
                    });
                } else {
                    // The same pay string goes to UnifyPayPlugin with payChannel "04". No result
                    // listener is attached to it in this class.
                    UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
                    unifyPayRequest.payChannel = "04";
                    unifyPayRequest.payData = response.value;
                    UnifyPayPlugin.getInstance(mActivity).sendPayRequest(unifyPayRequest);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int code, String message) {
                super.onFail(call, code, message);
                // Cancels under payOrderRequest.paymentId, which goToPayOrder set to the same
                // value as the field.
                doCancelOrderPay(payOrderRequest.paymentId);
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });
    }

    /**
     * Gets WeChat pay parameters for the order, then checks for the WeChat client before calling
     * weChatPay. No listener is passed, so here the outcome is handled only by onMessageEvent's
     * wechatPay and wechatPayFail branches.
     */
    private void doOrderWeChatPay(final Activity mActivity, final String payType) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payOrderWithWeChat(payOrderRequest, false).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                if (response == null || response.value == null) {
                    return;
                }
                // This IWXAPI is created with a null app id and used only for the installed check.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    doCancelOrderPay(paymentId);
                } else {
                    AIparkPay.getInstance().weChatPay(mActivity, response.value);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int code, String message) {
                super.onFail(call, code, message);
                // As in doOrderAlipay, a failed parameter request cancels the order right away.
                doCancelOrderPay(payOrderRequest.paymentId);
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });
    }

    /**
     * The cancel request is sent and forgotten: both callbacks are empty, so its outcome is not
     * reported. payOrderRequest.paymentId is overwritten first, so a later request built from
     * payOrderRequest carries the cancelled id.
     */
    public void doCancelOrderPay(String paymentId) {
        payOrderRequest.paymentId = paymentId;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.cancelOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {

            }

            @Override
            public void onFail(Call<CommonResponse> call, int code, String message) {

            }
        });
    }

    /**
     * Balance payment for a park card. It has the same shape as doStoreRechargeBalancePay, with no
     * cancel on failure.
     */
    private void doParkCardOrderBalancePay() {

        RetrofitHttpRequestManager.getInstance().mHttpHelper.payParkCardOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                processSuccess("支付成功");
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null) {
                    commonTipDialog.dismiss();
                }
            }
        });
    }


    /**
     * Store recharge through Alipay or UnifyPayPlugin. Failure and cancel only show a toast, and
     * there is no onFail override, so nothing is cancelled on the server.
     */
    private void doStoreRechargeAlipay(final Activity mActivity, final String payType) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payStoreRechargeOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                if (response.value == null) {
                    return;
                }
                if (payType.equals("5")) {
                    AIparkPay.getInstance().alipay(mActivity, response.value, new OnPayResultListener() {
                        @Override
                        public void onPaySuccess() {
                            processSuccess("支付成功");
                        }

                        @Override
                        public void onPayFail() {
                            ToastUtils.showLongToast(mActivity, "支付失败");
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showLongToast(mActivity, "您已取消支付宝支付");
                        }
                    });
                } else {
                    UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
                    unifyPayRequest.payChannel = "04";
                    unifyPayRequest.payData = response.value;
                    UnifyPayPlugin.getInstance(mActivity).sendPayRequest(unifyPayRequest);
                }
            }


            @Override
            public void onComplete() {
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });
    }


    /**
     * Same flow as doStoreRechargeAlipay, but the pay string comes from payParkCardOrder.
     */
    private void doParkCardOrderAlipay(final Activity mActivity, final String payType) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payParkCardOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                if (response.value == null) {
                    return;
                }
                if (payType.equals("5")) {
                    AIparkPay.getInstance().alipay(mActivity, response.value, new OnPayResultListener() {
                        @Override
                        public void onPaySuccess() {
                            processSuccess("支付成功");
                        }

                        @Override
                        public void onPayFail() {
                            ToastUtils.showLongToast(mActivity, "支付失败");
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showLongToast(mActivity, "您已取消支付宝支付");
                        }
                    });
                } else {
                    UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
                    unifyPayRequest.payChannel = "04";
                    unifyPayRequest.payData = response.value;
                    UnifyPayPlugin.getInstance(mActivity).sendPayRequest(unifyPayRequest);
                }
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });
    }

    /**
     * The returned value goes straight to weChatPay, with no value or client check in between.
     */
    private void doParkCardOrderWeChatPay(final Activity mActivity, final String payType) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payParkCardOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                AIparkPay.getInstance().weChatPay(mActivity, response.value);
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });

    }

    /**
     * The park-card value serves as the pay string on both paths: "115" hands it to BankABCCaller,
     * and "61" hands it to weChatPay after the WeChat client check.
     */
    private void doParkCardOrderAbcPay(final Activity mActivity, final String payType) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payParkCardOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                if (response == null || response.value == null) {
                    return;
                }
                if ("115".equals(payType)) {
                    if (BankABCCaller.isBankABCAvaiable(mActivity)) {
                        // startBankABC gets this activity's package and class name, the "pay"
                        // action and the server's string. Here, a bank result is handled only by
                        // onMessageEvent's action_abc_bank_pay_result branch.
                        BankABCCaller.startBankABC(mActivity, mActivity.getPackageName(), mActivity.getClass().getName(), "pay", response.value);
                    } else {
                        // A missing bank client only shows a toast. The order is not cancelled, as
                        // it is in the missing-WeChat case below.
                        Toast.makeText(mActivity, "您尚未安装掌银支付客户端，请安装后重试", Toast.LENGTH_SHORT).show();
                    }
                } else if ("61".equals(payType)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        // The cancel uses the paymentId field, which goToPayParkCardOrder set to
                        // the park-card id.
                        doCancelOrderPay(paymentId);
                    } else {
                        AIparkPay.getInstance().weChatPay(mActivity, response.value);
                    }
                }

            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });
    }

    /**
     * Store recharge through WeChat: the returned value goes straight to weChatPay.
     */
    private void doStoreRechargeWeChatPay(final Activity mActivity, final String payType) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payStoreRechargeOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                AIparkPay.getInstance().weChatPay(mActivity, response.value);
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });

    }

    /**
     * Same branching as doParkCardOrderAbcPay, fed by payStoreRechargeOrder. The missing-WeChat
     * cancel uses the paymentId field, which goToPayStoreRecharge does not set.
     */
    private void doStoreRechargeAbcPay(final Activity mActivity, final String payType) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payStoreRechargeOrder(payOrderRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                if (response == null || response.value == null) {
                    return;
                }
                if ("115".equals(payType)) {
                    if (BankABCCaller.isBankABCAvaiable(mActivity)) {
                        BankABCCaller.startBankABC(mActivity, mActivity.getPackageName(), mActivity.getClass().getName(), "pay", response.value);
                    } else {
                        Toast.makeText(mActivity, "您尚未安装掌银支付客户端，请安装后重试", Toast.LENGTH_SHORT).show();
                    }
                } else if ("61".equals(payType)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        doCancelOrderPay(paymentId);
                    } else {
                        AIparkPay.getInstance().weChatPay(mActivity, response.value);
                    }
                }

            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null)
                    commonTipDialog.dismiss();
            }
        });
    }

    /**
     * Charge through Alipay; true marks the payOrderWithAlipay request as a charge. goToPayCharge
     * routes only "5" here, so there is no UnifyPayPlugin branch, and failure or cancel only shows
     * a toast.
     */
    private void doChargeAlipay(final Activity mActivity) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payOrderWithAlipay(payOrderRequest, true).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                if (response.value == null) {
                    return;
                }
                AIparkPay.getInstance().alipay(mActivity, response.value, new OnPayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        processSuccess("支付成功");
                    }

                    @Override
                    public void onPayFail() {
                        ToastUtils.showLongToast(mActivity, "支付失败");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showLongToast(mActivity, "您已取消支付宝支付");
                    }
                });

            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null) {
                    commonTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Charge through WeChat. The only result handling here is onMessageEvent, where the paymentId
     * field chooses the tip.
     */
    private void doChargeWeChatPay(final Activity mActivity) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payOrderWithWeChat(payOrderRequest, true).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                AIparkPay.getInstance().weChatPay(mActivity, response.value);
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null) {
                    commonTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Recharges use their own endpoint and rechargeRequest, and success shows the recharge tip
     * rather than the payment tip.
     */
    private void doRechargeAlipay(final Activity mActivity) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.rechargeWithAlipay(rechargeRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                if (response.value == null) {
                    return;
                }
                AIparkPay.getInstance().alipay(mActivity, response.value, new OnPayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        processSuccess("充值成功");
                    }

                    @Override
                    public void onPayFail() {
                        ToastUtils.showLongToast(mActivity, "支付失败");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showLongToast(mActivity, "您已取消支付宝支付");
                    }
                });

            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null) {
                    commonTipDialog.dismiss();
                }
            }
        });
    }

    private void doRechargeWeChatPay(final Activity mActivity) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.rechargeWithWechatPay(rechargeRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                // A missing response, or a value StringUtils.isEmpty rejects, shows a toast and
                // stops before weChatPay.
                if (response == null || StringUtils.isEmpty(response.value)) {
                    ToastUtils.showShortToast(mActivity, "支付参数获取异常");
                    return;
                }
                AIparkPay.getInstance().weChatPay(mActivity, response.value);
            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null) {
                    commonTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Recharge through BankABCCaller only. A missing bank client gives just a toast.
     */
    private void doRechargeAbcPay(final Activity mActivity) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.rechargeWithAbcPay(rechargeRequest).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                if (response == null || response.value == null) {
                    return;
                }
                if (BankABCCaller.isBankABCAvaiable(mActivity)) {
                    BankABCCaller.startBankABC(mActivity, mActivity.getPackageName(), mActivity.getClass().getName(), "pay", response.value);
                } else {
                    Toast.makeText(mActivity, "您尚未安装掌银支付客户端，请安装后重试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onComplete() {
                if (commonTipDialog != null) {
                    commonTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Being public, this can be called outside the goTo methods. It sends payOrderRequest as it
     * stands, so paymentId, money and payType must already be set. Its response value is a
     * PayDataResponse whose response field holds the pay string.
     */
    public void startAbcBankPay(final Activity mActivity, final String payType, boolean isCharge) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.payOrderWithAbcBank(payOrderRequest, isCharge).enqueue(new CommonCallback<CommonResponse<PayDataResponse>>() {
            @Override
            public void onSuccess(Call<CommonResponse<PayDataResponse>> call, CommonResponse<PayDataResponse> response) {
                if (response == null || response.value == null) {
                    return;
                }
                // "115" opens the bank client and "61" goes to weChatPay. Any other payType leaves
                // the returned value unused.
                if ("115".equals(payType)) {
                    if (BankABCCaller.isBankABCAvaiable(mActivity)) {
                        BankABCCaller.startBankABC(mActivity, mActivity.getPackageName(), mActivity.getClass().getName(), "pay", response.value.response);
                    } else {
                        Toast.makeText(mActivity, "您尚未安装掌银支付客户端，请安装后重试", Toast.LENGTH_SHORT).show();
                    }
                } else if ("61".equals(payType)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        // payOrderRequest.paymentId is set by both goToPayOrder and goToPayCharge
                        // before this call runs.
                        doCancelOrderPay(payOrderRequest.paymentId);
                    } else {
                        AIparkPay.getInstance().weChatPay(mActivity, response.value.response);
                    }
                }

            }

            @Override
            public void onFail(Call<CommonResponse<PayDataResponse>> call, int code, String message) {
                // Any failure to fetch the bank pay data cancels under payOrderRequest.paymentId,
                // which both orders and charges set. super.onFail is not called here.
                doCancelOrderPay(payOrderRequest.paymentId);
            }

            @Override
            public void onComplete() {
                // This runs when the server answers, so the progress dialog stays up while the
                // request is in flight.
                if (commonTipDialog != null) {
                    commonTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the tip through the application context, so it does not depend on the activity that
     * started the flow. It then posts UserActivityAction "paymentSuccess" with true; recharges and
     * payments post the same action and differ only in the tip.
     */
    private void processSuccess(String tip) {
        ToastUtils.showLongToast(BaseApp.getApplication(), tip);
        AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("paymentSuccess", true));
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the toasts and processSuccess
     * run. Event types not matched below leave the instance registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        // equals is called on getType(), so the type must be non-null. The wechatPay and aliPay
        // branches are handled the same way.
        if (event.getType().equals("wechatPay")) {
            // Example: after goToPayOrder with "P1", the field is non-empty, so the payment tip
            // appears. With a null or empty field, the recharge tip appears.
            if (TextUtils.isEmpty(paymentId)) {
                processSuccess("充值成功");
            } else {
                processSuccess("支付成功");
            }
            AIparkEventBusManager.getInstance().unregister(this);
        } else if (event.getType().equals("aliPay")) {
            if (TextUtils.isEmpty(paymentId)) {
                processSuccess("充值成功");
            } else {
                processSuccess("支付成功");
            }
            AIparkEventBusManager.getInstance().unregister(this);
        } else if (event.getType().equals("wechatPayFail")) {
            // A WeChat failure cancels only when an order id is known. With an empty field it just
            // unregisters, and no toast is shown.
            if (!TextUtils.isEmpty(paymentId)) {
                doCancelOrderPay(paymentId);
            }
            AIparkEventBusManager.getInstance().unregister(this);
        } else if (event.getType().equals("action_abc_bank_pay_result")) {
            Object data = event.getData();
            // Data that is not a String skips parsing, but the instance still unregisters below.
            if (data instanceof String) {
                // Only the STT and Msg keys are read from the parsed map, and either may be null.
                HashMap<String, String> payResult = StringUtils.getStringKeyValue((String) data);
                String stt = payResult.get("STT");
                String msg = payResult.get("Msg");
                // "0000" counts as success and "9999" as unfinished with a reminder toast. Any
                // other code shows the Msg text.
                if ("0000".equals(stt)) {
                    if (TextUtils.isEmpty(paymentId)) {
                        processSuccess("充值成功");
                    } else {
                        processSuccess("支付成功");
                    }
                } else if ("9999".equals(stt)) {
                    ToastUtils.showShortToast(BaseApp.getApplication().getApplicationContext(), "未完成支付，请尽快完成支付");
                } else {
                    ToastUtils.showShortToast(BaseApp.getApplication().getApplicationContext(), msg);
                }
            }
            // Unregisters after any bank result, even an unfinished one, so a later result event
            // is missed unless a new goTo call registers again.
            AIparkEventBusManager.getInstance().unregister(this);
        }
    }
}
