/*
 * Tests PaymentControler and DialogPaymentUtils against the stub server's payment records.
 * PaySteps.order creates an open order for member m1, and after each pay call the tests read that
 * order's status and m1's balance back from the server under its lock. account() opens the account
 * screen and waits for 200.00, so m1 starts with 20000 fen. The tests cover balance pay and
 * refusal, third-party pay types ending unpaid, bank charges with their progress dialog, the pay
 * sheet's filtering and five-minute timeout, the result screens, and PriceUtils formatting. Pay
 * types go in as string codes.
 */
package com.melrario.aipark.componentlibrary.payment;

import static com.melrario.aipark.componentlibrary.payment.PaySteps.account;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.balance;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.order;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.status;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.toast;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.homeLoggedIn;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.base.mvc.AbcPayEntryActivity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.wxapi.WXPayEntryActivity;
import com.melrario.aipark.usercomponent.ui.activity.BalanceDetailActivity;
import com.melrario.aipark.usercomponent.ui.activity.MyAccountActivity;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Payments;
import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class PaymentTest {
    @Test
    public void balancePaysAnOrderAndTheAccountShowsTheDropAndTheRecord() {
        MyAccountActivity account = account();
        JsonObject order = order("park", 1250);
        // the payment sheet's button with the balance chosen
        PaymentControler.getInstance().goToPayOrder(account, order.get("paymentId").getAsString(), 1250, "1", null);
        TextView money = account.findViewById(com.melrario.aipark.usercomponent.R.id.tv_account_money);
        // 20000 − 1250 = 18750 fen, which the screen shows as 187.50.
        waitFor(() -> "187.50".contentEquals(money.getText()));   // the screen refreshes on paymentSuccess
        assertEquals("支付成功", toast());
        assertEquals("paid", status(order));
        assertEquals(18750, balance());

        tap(account.getWindow().getDecorView(), "余额明细");
        BalanceDetailActivity detail = next(BalanceDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The balance record shows the payment as −12.50.
        waitFor(() -> find(root, "-12.50") != null);
        assertNotNull(find(root, "余额支付"));
        // Records are grouped under the current month, formatted as yyyy年MM月 from the device date.
        assertNotNull(find(root, new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date())));
    }

    @Test
    public void aBalanceTooSmallIsRefusedWithTheServersMessageAndTheOrderCancelled() {
        MyAccountActivity account = account();
        // 30000 fen exceeds the 20000 balance.
        JsonObject order = order("park", 30000);
        PaymentControler.getInstance().goToPayOrder(account, order.get("paymentId").getAsString(), 30000, "1", null);
        // After the server refuses, the order ends cancelled and the balance is untouched.
        waitFor(() -> "cancelled".equals(status(order)));
        assertEquals("账户余额不足", toast());
        assertEquals(20000, balance());
    }

    @Test
    public void thirdPartyChannelsEndUnpaidAsEachBranchHandlesIt() {
        MyAccountActivity account = account();
        PaymentControler pay = PaymentControler.getInstance();
        // WeChat: the server makes the pay request, the app finds no WeChat and cancels the order
        JsonObject wx = order("park", 500);
        pay.goToPayOrder(account, wx.get("paymentId").getAsString(), 500, "4", null);
        waitFor(() -> "cancelled".equals(status(wx)));
        assertEquals("您还未安装微信客户端", toast());
        synchronized (StubServer.current) {
            // The first channelRequests entry names "wechat", so the server was asked for pay data
            // before the app found WeChat missing.
            assertEquals("wechat", wx.getAsJsonArray("channelRequests").get(0).getAsJsonObject().get("channel").getAsString());
        }
        // Alipay: no Alipay app, the pay fails and the order is cancelled
        JsonObject ali = order("park", 500);
        pay.goToPayOrder(account, ali.get("paymentId").getAsString(), 500, "5", null);
        waitFor(() -> "cancelled".equals(status(ali)));
        assertEquals("支付失败", toast());
        // the ABC bank: no bank app, the user is told so and the order stays open to be paid later
        JsonObject abc = order("park", 500);
        pay.goToPayOrder(account, abc.get("paymentId").getAsString(), 500, "115", null);
        waitFor(() -> "您尚未安装掌银支付客户端，请安装后重试".equals(toast()));
        // This branch leaves the order open instead of cancelling it.
        assertEquals("open", status(abc));
        // Alipay through UnionPay's plugin: the request is handed on and no app takes it, the order stays open
        JsonObject unify = order("park", 500);
        pay.goToPayOrder(account, unify.get("paymentId").getAsString(), 500, "66", null);
        waitFor(() -> {
            synchronized (StubServer.current) {
                return unify.has("channelRequests");
            }
        });
        // The extra 200 ms checks that nothing cancels the order shortly after the request is
        // handed on.
        settle(200);
        assertEquals("open", status(unify));
        // the WeChat mini program: no WeChat, the order is cancelled without asking the server for pay data
        JsonObject mini = order("park", 500);
        pay.goToPayOrder(account, mini.get("paymentId").getAsString(), 500, "65", null);
        waitFor(() -> "cancelled".equals(status(mini)));
        // No channelRequests means the server was never asked for pay data.
        assertTrue(!mini.has("channelRequests"));
        // a pay type the engine has no branch for
        pay.goToPayOrder(account, abc.get("paymentId").getAsString(), 500, "16", null);
        assertEquals("不支持当前支付渠道", toast());
        // None of these channels touched the balance.
        assertEquals(20000, balance());
    }

    @Test
    public void aBankChargeKeepsTheProgressUntilAnsweredAndCancelsTheChargeNotAnEarlierOrder() {
        MyAccountActivity account = account();
        PaymentControler pay = PaymentControler.getInstance();
        // an earlier order left open for the ABC bank app
        JsonObject earlier = order("park", 500);
        pay.goToPayOrder(account, earlier.get("paymentId").getAsString(), 500, "115", null);
        waitFor(() -> "您尚未安装掌银支付客户端，请安装后重试".equals(toast()));
        // a charge through the bank's WeChat channel: "提交中..." shows until the server answers, then no WeChat
        JsonObject charge = order("charge", 500);
        // goToPayCharge takes the amount and pay type before the paymentId, unlike goToPayOrder.
        pay.goToPayCharge(account, 500, "61", charge.get("paymentId").getAsString());
        // The progress dialog is up right after the call and gone after the server answers within
        // 500 ms.
        assertNotNull(dialog());
        settle(500);
        assertNull(dialog());
        assertEquals("cancelled", status(charge));
        // a charge whose order the server has closed meanwhile: the bank pay data is refused
        JsonObject closed = order("charge", 500);
        synchronized (StubServer.current) {
            closed.addProperty("status", "cancelled");
        }
        // The server refuses pay data for the already cancelled order. The next check shows this
        // refusal leaves the earlier open order alone.
        pay.goToPayCharge(account, 500, "115", closed.get("paymentId").getAsString());
        settle(500);
        assertEquals("open", status(earlier));
    }

    @Test
    public void theSheetListsTheOperationsPayTypesCountsDownFiveMinutesThenTimesOut() {
        MyAccountActivity account = account();
        PaySteps.Events events = new PaySteps.Events();
        // The recorder collects every bus event posted from here on.
        AIparkEventBusManager.getInstance().register(events);
        JsonObject order = order("charge", 500);
        DialogPaymentUtils.showChargePayDialog(account, 500, "9001", order.get("paymentId").getAsString());
        Dialog sheet = dialog();
        View root = sheet.getWindow().getDecorView();
        waitFor(() -> find(root, "微信支付") != null);   // what the charging operation offers
        assertNull(find(root, "余额支付"));
        // 500 fen shows as 5.00.
        assertEquals("5.00", ((TextView) sheet.findViewById(R.id.tv_home_frament_dialog_need_pay)).getText().toString());
        // The countdown starts at five minutes because the sheet has an order.
        assertEquals("05:00", ((TextView) sheet.findViewById(R.id.cdtv_time)).getText().toString());

        // Advances the main looper clock by 300 seconds so the countdown reaches zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        PaySteps.dialogShows("支付超时，请重新支付");
        PaySteps.inDialog("确定");
        // Confirming the timeout posts paymentSuccess and closes the sheet.
        assertTrue(events.types.contains("paymentSuccess"));
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void theSheetFiltersPayTypesAndClosesWhenTheOperationOffersNone() {
        MyAccountActivity account = account();
        // a store recharge: the balance is hidden, and a pay type the app does not support (10) is left out
        DialogPaymentUtils.showStoreRechargePayDialog(account, "op1", 10000, "s1");
        View root = dialog().getWindow().getDecorView();
        waitFor(() -> find(root, "微信支付") != null);
        assertNull(find(root, "余额支付"));
        assertNull(find(root, "免密支付"));
        assertEquals("", ((TextView) dialog().findViewById(R.id.cdtv_time)).getText().toString());   // no countdown without an order
        dialog().dismiss();

        // Operator "unknown" offers no pay types, so the sheet closes by itself with a toast.
        DialogPaymentUtils.showChargePayDialog(account, 500, "unknown", order("charge", 500).get("paymentId").getAsString());
        Dialog sheet = dialog();
        waitFor(() -> !sheet.isShowing());
        assertEquals("该运营商不支持在线支付", toast());
    }

    @Test
    public void aClosedSheetsChoiceIsNotPaidWithByTheNextSheetBeforeItsPayTypesLoad() {
        MyAccountActivity account = account();
        DialogPaymentUtils.showStoreRechargePayDialog(account, "op1", 10000, "s1");
        View root = dialog().getWindow().getDecorView();
        waitFor(() -> find(root, "微信支付") != null);   // WeChat preselected
        dialog().dismiss();   // closed without paying
        // Lets the dismissal finish before the next sheet opens.
        settle(200);
        JsonObject charge = order("charge", 500);
        DialogPaymentUtils.showChargePayDialog(account, 500, "unknown", charge.get("paymentId").getAsString());
        Dialog sheet = dialog();
        // The previous sheet had WeChat chosen. This tap must not pay with that choice before this
        // sheet knows its own pay types.
        sheet.findViewById(R.id.tv_home_frament_confirm_pay).performClick();   // before this sheet's pay types load
        assertTrue(sheet.isShowing());
        waitFor(() -> !sheet.isShowing());
        assertEquals("该运营商不支持在线支付", toast());
        synchronized (StubServer.current) {
            // No channelRequests on the charge proves nothing was sent for payment.
            assertTrue(!charge.has("channelRequests"));
        }
    }

    @Test
    public void theWeChatAndBankResultScreensHandOnTheirResults() {
        MyAccountActivity account = account();
        PaymentControler pay = PaymentControler.getInstance();
        // a WeChat recharge is handed to WeChat; the user cancels there
        pay.goToPayRecharge(account, 5000, "4");
        // Waits until the recharge has created a payment record on the server.
        waitFor(() -> StubServer.current.db.has("payments"));
        settle(200);
        // The activity is only created; onResp is called directly with a cancel code, as the
        // WeChat SDK would.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(cancel);
        assertEquals("支付已取消", toast());
        assertTrue(wx.isFinishing());

        // an ABC bank result that is not final
        pay.goToPayRecharge(account, 5000, "115");
        waitFor(() -> "您尚未安装掌银支付客户端，请安装后重试".equals(toast()));
        // Passes a bank result whose STT value the screen treats as not final. The screen reads it
        // during setup, shows the toast and finishes.
        Intent result = new Intent().putExtra("from_bankabc_param", "STT=9999&Msg=处理中");
        AbcPayEntryActivity abc = Robolectric.buildActivity(AbcPayEntryActivity.class, result).setup().get();
        assertEquals("未完成支付，请尽快完成支付", toast());
        assertTrue(abc.isFinishing());
    }

    @Test
    public void theSuccessScreenShowsTheAmountAndTellsTheAppAfterTwoSeconds() {
        homeLoggedIn();
        PaySteps.Events events = new PaySteps.Events();
        AIparkEventBusManager.getInstance().register(events);
        // 1250 fen is expected to show as 12.50.
        ARouterManager.CommonComponent.skipToPaymentSuccessActivity(1250);
        PaymentSuccessActivity done = next(PaymentSuccessActivity.class);
        assertEquals("12.50", ((TextView) done.findViewById(R.id.tv_pay_success_pay)).getText().toString());
        assertTrue(!events.types.contains("paymentSuccess"));
        // 2100 ms is just past the two-second delay; before it, no paymentSuccess was posted.
        settle(2100);
        assertTrue(events.types.contains("paymentSuccess"));
        done.findViewById(R.id.tv_completed_payment_success).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void pricesAreFenShownAsYuan() {
        // 1250 fen gives "12.50" and −5 gives "-0.05", keeping the sign and two decimals. The
        // NoZero form drops trailing zeros: 1250 gives "12.5" and 10000 gives "100". formatM2H(90)
        // gives "1.5", and formatDouble(8.0) gives "8".
        assertEquals("12.50", PriceUtils.formatFen2Yuan(1250));
        assertEquals("-0.05", PriceUtils.formatFen2Yuan(-5));
        assertEquals("12.5", PriceUtils.formatFen2YuanNoZero(1250));
        assertEquals("100", PriceUtils.formatFen2YuanNoZero(10000));
        assertEquals("1.5", PriceUtils.formatM2H(90));
        assertEquals("8", PriceUtils.formatDouble(8.0));
    }
}
