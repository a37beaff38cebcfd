/*
 * Robolectric tests of the wallet: recharging the account, the balance detail list with its month
 * groups and paging, and the balance notice page. Recharges go through the payment sheet to the
 * stub server. payments() reads the server's payments table as a deep copy taken under the
 * server's lock, so polling and assertions work on a snapshot. A paid recharge needs two steps:
 * the server's own record is marked paid with Payments.paid, and then WXPayEntryActivity receives
 * a success response. Balance flows are added with Payments.flow.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.componentlibrary.payment.PaySteps.account;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.balance;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.inDialog;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.toast;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.homeLoggedIn;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.payment.PaymentControler;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.wxapi.WXPayEntryActivity;
import com.melrario.aipark.usercomponent.ui.activity.BalanceDetailActivity;
import com.melrario.aipark.usercomponent.ui.activity.MyAccountActivity;
import com.melrario.aipark.usercomponent.ui.activity.MyBalanceActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.Payments;
import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class WalletTest {

    /**
     * Returns an empty array while the table does not exist yet, so size() can be polled from 0
     * before the first payment is made.
     */
    static JsonArray payments() {
        synchronized (StubServer.current) {
            return StubServer.current.db.has("payments") ? StubServer.current.db.getAsJsonArray("payments").deepCopy() : new JsonArray();
        }
    }

    @Test
    public void theAccountRechargesWithTheServersOptionsAndWeChatLeavesItUnpaid() {
        MyAccountActivity entry = account();
        AppTest.settle(5000);   // a user's next tap: the login interceptor drops a route repeated within 500 ms
        tap(entry.getWindow().getDecorView(), "账户充值");
        MyAccountActivity account = next(MyAccountActivity.class);
        View root = account.getWindow().getDecorView();
        waitFor(() -> find(root, "100元") != null);
        assertNotNull(find(root, "赠5元"));
        assertNotNull(find(root, "充值赠送金额不可提现"));
        TextView input = account.findViewById(R.id.et_input_money);
        assertEquals("50", input.getText().toString());   // the first option starts chosen
        tap(root, "100元");
        assertEquals("100", input.getText().toString());
        input.setText("19.99");   // an amount of the user's own, with fen
        tap(root, "立即充值");

        View sheet = dialog().getWindow().getDecorView();
        waitFor(() -> find(sheet, "微信支付") != null);
        // The sheet shows the amount exactly as typed.
        assertEquals("19.99", ((TextView) dialog().findViewById(com.melrario.aipark.componentlibrary.R.id.tv_home_frament_dialog_need_pay)).getText().toString());
        assertNull(find(sheet, "余额支付"));   // a recharge is never paid from the balance
        tap(sheet, "确认支付");
        waitFor(() -> payments().size() == 1);
        JsonObject recharge = payments().get(0).getAsJsonObject();
        assertEquals("recharge", recharge.get("kind").getAsString());
        // Money is kept in fen: 19.99 yuan is stored as 1999.
        assertEquals(1999, recharge.get("money").getAsInt());
        // WeChat is the first channel requested.
        assertEquals("wechat", recharge.getAsJsonArray("channelRequests").get(0).getAsJsonObject().get("channel").getAsString());
        AppTest.settle(1000);
        // no WeChat app takes the request: nothing is paid
        assertEquals("open", payments().get(0).getAsJsonObject().get("status").getAsString());
        // The balance of 20000 fen shows as 200.00 yuan, unchanged by the open recharge.
        assertEquals(20000, balance());
        assertEquals("200.00", ((TextView) account.findViewById(R.id.tv_account_money)).getText().toString());
    }

    @Test
    public void withoutPresetAmountsTheAccountTakesATypedOne() {
        synchronized (StubServer.current) {
            // An empty amounts array leaves the page with no preset chips, so it must accept a
            // typed amount.
            StubServer.current.db.getAsJsonObject("rechargeConfig").add("amounts", new JsonArray());   // the server offers none
        }
        MyAccountActivity entry = account();
        AppTest.settle(5000);   // a user's next tap: the login interceptor drops a route repeated within 500 ms
        tap(entry.getWindow().getDecorView(), "账户充值");
        MyAccountActivity account = next(MyAccountActivity.class);
        waitFor(() -> find(account.getWindow().getDecorView(), "充值赠送金额不可提现") != null);
        // Lets the page finish binding the empty options before text is typed.
        AppTest.settle(300);
        ((TextView) account.findViewById(R.id.et_input_money)).setText("30");
        // A typed amount alone enables the recharge button.
        assertTrue(account.findViewById(R.id.btn_recharge).isEnabled());
    }

    @Test
    public void aRechargeThatTheChannelReportsPaidAddsTheMoneyAndTheGiftOfItsRule() {
        MyAccountActivity account = account();
        PaymentControler.getInstance().goToPayRecharge(account, 10000, "4");   // the sheet's button, WeChat chosen
        waitFor(() -> payments().size() == 1);
        // what no device here can do: WeChat's server reports the order paid, and WeChat returns to the app
        synchronized (StubServer.current) {
            Req r = new Req(StubServer.current);
            // The record is looked up in the server's own table by id. payments() returns copies,
            // so marking a copy paid would change nothing on the server.
            Payments.paid(r, Req.byId(r.list("payments"), payments().get(0).getAsJsonObject().get("id").getAsString()), "wechat");
        }
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        // A success response with ERR_OK leads the app to show 充值成功 and refresh the balance.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(ok);
        assertEquals("充值成功", toast());
        TextView money = account.findViewById(R.id.tv_account_money);
        // 200.00 plus the 100.00 recharge plus its 5.00 gift gives 305.00, which is 30500 fen.
        waitFor(() -> "305.00".contentEquals(money.getText()));
        assertEquals(30500, balance());

        // 35 days back always lands in an earlier calendar month, since no month has 35 days, so
        // this flow falls in its own month group.
        long monthAgo = System.currentTimeMillis() - 35L * 24 * 3600 * 1000;
        synchronized (StubServer.current) {   // and a parking fee paid from the balance a month before
            Req r = new Req(StubServer.current);
            // -800 fen appears as -8.00 in the list.
            Payments.flow(r, Req.byId(r.list("members"), "m1"), -800, "余额支付", "old");
            JsonArray flows = r.list("balanceFlows");
            // Payments.flow appends, so the last flow is the one just added, and its time is moved
            // back.
            flows.get(flows.size() - 1).getAsJsonObject().addProperty("time", monthAgo);
        }

        tap(account.getWindow().getDecorView(), "余额明细");
        View root = next(BalanceDetailActivity.class).getWindow().getDecorView();
        // The recharge and its gift appear as separate rows: +100.00 under 账户充值 and +5.00 under
        // 充值赠送.
        waitFor(() -> find(root, "+100.00") != null);
        assertNotNull(find(root, "账户充值"));
        assertNotNull(find(root, "+5.00"));
        assertNotNull(find(root, "充值赠送"));
        // one group a month, newest first
        RecyclerView groups = root.findViewById(R.id.recyclerView);
        waitFor(() -> groups.getChildCount() == 2);
        // Group headers name the month in this pattern, formatted from the current time and from
        // monthAgo.
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");
        assertNotNull(find(groups.getChildAt(0), month.format(new Date())));
        assertNotNull(find(groups.getChildAt(0), "+5.00"));
        assertNotNull(find(groups.getChildAt(1), month.format(new Date(monthAgo))));
        assertNotNull(find(groups.getChildAt(1), "-8.00"));
    }

    @Test
    public void theBalanceNoticeByItsRouteDialsTheServiceNumber() {
        homeLoggedIn();
        ARouterManager.UserComponent.skipToMyBalanceActivity();
        MyBalanceActivity notice = next(MyBalanceActivity.class);
        TextView tel = notice.findViewById(R.id.tvTel);
        // The service number is the ClickableSpan inside tvTel's text. Its start and end give the
        // displayed number, hyphens included.
        ClickableSpan[] spans = ((Spanned) tel.getText()).getSpans(0, tel.length(), ClickableSpan.class);
        assertEquals("400-012-3456", tel.getText().subSequence(((Spanned) tel.getText()).getSpanStart(spans[0]),
                ((Spanned) tel.getText()).getSpanEnd(spans[0])).toString());
        spans[0].onClick(tel);
        // The span's click starts an activity, which the shadow records without running it.
        Intent dial = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the number without its hyphens.
        assertEquals("tel:4000123456", dial.getDataString());
    }

    @Test
    public void balanceRecordsPageOnAfterAFailedPageAndStopAtAnEmptyOne() {
        homeLoggedIn();
        synchronized (StubServer.current) {   // 15 payments from the balance: a page of 10, then one of 5
            Req r = new Req(StubServer.current);
            for (int i = 1; i <= 15; i++) {
                // Flow i takes 100·i fen: i = 1 gives -1.00 and i = 15 gives -15.00.
                Payments.flow(r, Req.byId(r.list("members"), "m1"), -100 * i, "余额支付", "p" + i);
            }
        }
        ARouterManager.UserComponent.skipToBalanceDetailActivity();
        View root = next(BalanceDetailActivity.class).getWindow().getDecorView();
        // The first page holds the newest ten, flows 15 down to 6. So -15.00 is shown and -5.00,
        // flow 5, is not.
        waitFor(() -> find(root, "-15.00") != null);
        assertNull(find(root, "-5.00"));
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        String session = UserManager.getSessionId();
        UserManager.saveSessionId("expired");   // the second page fails
        // SmartRefreshLayout.autoLoadMore returns whether it started a load, and waitFor repeats
        // it until it does.
        waitFor(refresh::autoLoadMore);
        AppTest.settle(1000);
        assertNotNull(find(root, "-15.00"));   // the first page stays
        // The session is restored, so the retried second page succeeds.
        UserManager.saveSessionId(session);
        waitFor(refresh::autoLoadMore);
        waitFor(() -> find(root, "-5.00") != null);   // the failed page, asked again
        // -1.00 is flow 1, the last of the five on the second page.
        assertNotNull(find(root, "-1.00"));
        waitFor(refresh::autoLoadMore);
        waitFor(() -> find(root, "No More Data") != null);   // the third page is empty
    }
}
