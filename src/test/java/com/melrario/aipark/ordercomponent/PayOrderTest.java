/*
 * Drives the app's order pages against the stub server, then checks both the screens and the
 * server's JSON records after each payment. Each test edits seed records under the server's lock
 * and opens a stay's detail page from the order tab or the add-car page. It then goes through the
 * pay sheet and asserts status, paid money and member balance in the stored records. Money in the
 * records counts in fen, so a balance of 20000 is ¥200.00. payFromBalance is also used by
 * ReplacePayTest.
 */
package com.melrario.aipark.ordercomponent;

import static com.melrario.aipark.ordercomponent.OrderDetailTest.record;
import static com.melrario.aipark.ordercomponent.OrderDetailTest.tapRow;
import static com.melrario.aipark.ordercomponent.OrderTabTest.orderTab;
import static com.melrario.aipark.ordercomponent.OrderTabTest.root;
import static com.melrario.aipark.ordercomponent.OrderTabTest.rows;
import static com.melrario.aipark.ordercomponent.OrderTabTest.tab;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.ordercomponent.ui.activity.OrderCompletedDetailsActivity;
import com.melrario.aipark.ordercomponent.ui.activity.OrderNeedPayDetailsActivity;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.PlateTest;
import com.melrario.aipark.usercomponent.ui.activity.AddCarActivity;
import com.melrario.aipark.usercomponent.ui.activity.CouponChooseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;

import stubserver.Payments;
import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class PayOrderTest {

    /** Pays the order of the payment sheet showing now from the account balance. */
    static void payFromBalance(String money) {
        // The sheet counts as open only once a showing dialog holds the balance-payment option, so
        // the amount check below is not made against an earlier dialog still on screen.
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "余额支付") != null);
        // The amount must be the view's whole text, e.g. "9.60" with no currency sign, because
        // find compares full text.
        assertNotNull(find(dialog().getWindow().getDecorView(), money));
        // Confirming starts the balance payment; callers then wait for whatever page or dialog the
        // result brings.
        dialog().findViewById(R.id.tv_home_frament_confirm_pay).performClick();
    }

    @Test
    public void anInParkStayIsPaidWithAChosenCouponFromTheBalanceAndMovesToPaid() {
        // Records are edited while holding the server's monitor, the object the rest of this code
        // synchronizes on too, so edits and reads don't interleave.
        synchronized (StubServer.current) {   // in p1 for 330 minutes: 6 started hours at ¥2.00
            record("r1").addProperty("entryTime", System.currentTimeMillis() - 330 * 60000L);
        }
        HomeActivity home = orderTab("13800000001");
        tab(home, 1);
        tapRow(home.findViewById(R.id.rv_order), "新华道路侧停车");
        OrderNeedPayDetailsActivity detail = next(OrderNeedPayDetailsActivity.class);
        // the best coupon comes off by itself: ¥5.00 off (8折 would take ¥2.40)
        waitFor(() -> "-¥5.00".equals(text(detail, R.id.tv_coupon_money)));
        // 330 minutes start 6 hours, 6 × ¥2.00 = ¥12.00; less the ¥5.00 coupon this leaves 7.00.
        assertEquals("¥12.00", text(detail, R.id.tv_sum_price_content_needpay_order_details));
        assertEquals("7.00", text(detail, R.id.tv_price_needpay_order_details));

        detail.findViewById(R.id.tv_coupon_money).performClick();   // the member picks the 8折 coupon instead
        CouponChooseActivity choose = next(CouponChooseActivity.class);
        tapRow(choose.getWindow().getDecorView(), "停车8折券");
        waitFor(choose::isFinishing);
        // With the 8折 coupon the price becomes ¥12.00 × 0.8 = ¥9.60, shown only after the chooser
        // has closed and the page has recomputed.
        waitFor(() -> "9.60".equals(text(detail, R.id.tv_price_needpay_order_details)));

        detail.findViewById(R.id.tv_pay_detail).performClick();
        payFromBalance("9.60");
        // paid in the park: the lot's message, then the page turns into the finished stay
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "场中支付 ¥9.60") != null);
        tapInDialog("我知道了");
        OrderCompletedDetailsActivity done = next(OrderCompletedDetailsActivity.class);
        waitFor(() -> "¥9.60".equals(text(done, R.id.tv_real_price_content_order_details)));
        synchronized (StubServer.current) {
            assertEquals("3", record("r1").get("status").getAsString());
            // couponMoney is in fen: the ¥2.40 the 8折 coupon takes off ¥12.00.
            assertEquals(240, record("r1").get("couponMoney").getAsInt());
            // 20000 less 960 fen for the ¥9.60 paid.
            assertEquals(19040, Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1").get("balance").getAsInt());
            assertEquals(1, Req.byId(StubServer.current.db.getAsJsonArray("coupons"), "cp2").get("status").getAsInt());
        }
        // the order tab heard of the payment: nothing in the park any more, three paid stays
        waitFor(() -> find(root(home), "暂无进行中的订单") != null);
        tab(home, 2);
        // rows counts the list's rows, so this waits until the paid tab has reloaded and shows
        // three stays.
        waitFor(() -> rows(home) == 3);
    }

    /**
     * The seed member m1, looked up afresh in the members array on each call; callers read its
     * balance under the server's lock.
     */
    static JsonObject m1() {
        return Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1");
    }

    /** The detail page of the stay whose row shows this park name, from the order tab's tab of that index. */
    static OrderNeedPayDetailsActivity detail(int tab, String parkName) {
        // Logs in with the seed member's mobile, so the stays found belong to m1; these tests use
        // tab 0 for r2's unpaid debt and tab 1 for r1's in-park stay.
        HomeActivity home = orderTab("13800000001");
        tab(home, tab);
        tapRow(home.findViewById(R.id.rv_order), parkName);
        return next(OrderNeedPayDetailsActivity.class);
    }

    @Test
    public void aCouponWorthTheWholeFeeLeavesNothingToPay_theStayIsSettledWithoutThePaySheet() {
        synchronized (StubServer.current) {
            // The copy of cp4 gets its own id and couponId so the two records stay apart, and an
            // endTime far ahead so it still counts as valid.
            JsonObject free = Req.byId(StubServer.current.db.getAsJsonArray("coupons"), "cp4").deepCopy();
            free.addProperty("id", "cp9");
            free.addProperty("couponId", "cp9");
            free.addProperty("endTime", "2099-12-31 23:59:59");
            StubServer.current.db.getAsJsonArray("coupons").add(free);
        }
        OrderNeedPayDetailsActivity detail = detail(1, "新华道路侧停车");
        // Here the free coupon takes ¥6.00, the whole fee of r1, which leaves 0.00 to pay.
        waitFor(() -> "-¥6.00".equals(text(detail, R.id.tv_coupon_money)));   // the free coupon is the best one
        assertEquals("0.00", text(detail, R.id.tv_price_needpay_order_details));
        // With nothing to pay, the pay button settles the order at once and closes the page with a
        // toast; no pay sheet opens.
        detail.findViewById(R.id.tv_pay_detail).performClick();
        waitFor(detail::isFinishing);
        assertEquals("无需支付，订单已完成", ShadowToast.getTextOfLatestToast());
        synchronized (StubServer.current) {
            assertEquals("3", record("r1").get("status").getAsString());
            // paidMoney 0 and a balance still at 20000 show nothing was taken from the account.
            assertEquals(0, record("r1").get("paidMoney").getAsInt());
            assertEquals(1, Req.byId(StubServer.current.db.getAsJsonArray("coupons"), "cp9").get("status").getAsInt());
            assertEquals(20000, m1().get("balance").getAsInt());
        }
    }

    @Test
    public void anOrderLeftOpenEarlierIsOfferedAgainAndPaid() {
        JsonObject earlier;
        synchronized (StubServer.current) {   // r2's debt ordered before (another phone) and never paid
            JsonArray refs = new JsonArray();
            refs.add("r2");
            // Payments.create writes an open 900 fen payment for r2 straight into the server
            // state, as if it had been ordered on another phone.
            earlier = Payments.create(new Req(StubServer.current), m1(), "debt", 900, refs);
        }
        OrderNeedPayDetailsActivity detail = detail(0, "百货大楼地下停车场");
        waitFor(() -> "您的车辆已经离场，请及时支付车费".equals(text(detail, R.id.tv_pay_info_order_details)));
        detail.findViewById(R.id.tv_confirm_needpay_order_details).performClick();
        // Paying r2 makes the app find that open payment and ask whether to continue it.
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "您之前的支付发生异常") != null);
        tapInDialog("继续支付");
        payFromBalance("9.00");
        next(OrderCompletedDetailsActivity.class);
        synchronized (StubServer.current) {
            // The earlier payment object itself turns "paid", and only 900 fen leaves the balance:
            // 20000 − 900 = 19100.
            assertEquals("paid", earlier.get("status").getAsString());
            assertEquals("3", record("r2").get("status").getAsString());
            assertEquals(19100, m1().get("balance").getAsInt());
        }
    }

    @Test
    public void applyingToLeaveASelfServiceLotTurnsTheStayIntoADebtToPay() {
        synchronized (StubServer.current) {   // r1's lot has self-service lanes where one applies to leave and pays after
            // Together these three fields on r1 make the self-apply button show on its detail
            // page.
            record("r1").addProperty("innerPayable", 3);
            record("r1").addProperty("selfExitType", 2);
            record("r1").addProperty("canPayExit", 1);
        }
        OrderNeedPayDetailsActivity detail = detail(1, "新华道路侧停车");
        waitFor(() -> detail.findViewById(R.id.tv_pay_detail_self_apply).isShown());
        detail.findViewById(R.id.tv_pay_detail_self_apply).performClick();
        tapInDialog("确认");
        // The lot's answer states the fee, ¥6.00, and sends the member to pay it in the order.
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "车辆已驶离，停车费¥6.00请在订单中支付") != null);
        tapInDialog("我知道了");
        waitFor(() -> "您的车辆已经离场，请及时支付车费".equals(text(detail, R.id.tv_pay_info_order_details)));
        assertTrue(detail.findViewById(R.id.tv_confirm_needpay_order_details).isShown());
        synchronized (StubServer.current) {
            // After leaving, r1 holds status "1", the status ReplacePayTest gives its seeded
            // exited stay r7.
            assertEquals("1", record("r1").get("status").getAsString());
        }
    }

    @Test
    public void payingTheOnlyDebtOfAnotherPlateOffersToBindThatPlate() {
        synchronized (StubServer.current) {
            // Settling r6 in full leaves r5 as the plate's only debt, the case in which confirming
            // the plate opens its detail page straight away.
            record("r6").addProperty("status", "3");   // 冀B67890 owes for r5 alone
            record("r6").addProperty("fee", 1000);
            record("r6").addProperty("paidMoney", 1000);
            record("r6").addProperty("couponMoney", 0);
            record("r6").addProperty("payTime", System.currentTimeMillis());
        }
        // Mode 6 is the plate-payment entry of the add-car page; typing the plate and confirming
        // looks up its debts.
        AddCarActivity add = PlateTest.addCar("13800000001", 6);
        PlateTest.type(add, "B67890");
        add.findViewById(com.melrario.aipark.usercomponent.R.id.btn_sure).performClick();
        OrderNeedPayDetailsActivity detail = next(OrderNeedPayDetailsActivity.class);
        // The plate is not m1's, so the park name comes back masked.
        waitFor(() -> "*****停车场".equals(text(detail, R.id.tv_park_name_needpay_order_details)));
        assertEquals("¥6.00", text(detail, R.id.tv_sum_price_content_needpay_order_details));
        detail.findViewById(R.id.tv_confirm_needpay_order_details).performClick();
        payFromBalance("6.00");
        next(OrderCompletedDetailsActivity.class);
        // The bind offer appears only after the completed page opens, because the paid plate is
        // not yet on the account.
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "检测到您的账号下有可绑定的车辆，是否一键绑定？") != null);
        tapInDialog("一键绑定");
        waitFor(() -> Req.first(StubServer.current.db.getAsJsonArray("cars"), "plateNumber", "冀B67890") != null);
        synchronized (StubServer.current) {
            // The new car record belongs to m1, and r5 is settled.
            assertEquals("m1", Req.first(StubServer.current.db.getAsJsonArray("cars"), "plateNumber", "冀B67890").get("memberId").getAsString());
            assertEquals("3", record("r5").get("status").getAsString());
        }
    }
}
