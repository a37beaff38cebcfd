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
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.ordercomponent.ui.activity.OrderCompletedDetailsActivity;
import com.melrario.aipark.ordercomponent.ui.activity.OrderNeedPayDetailsActivity;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.ui.activity.CouponChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class PayOrderTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pays the order of the payment sheet showing now from the account balance. */
    static void payFromBalance(String money) {
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "余额支付") != null);
        assertNotNull(find(dialog().getWindow().getDecorView(), money));
        dialog().findViewById(R.id.tv_home_frament_confirm_pay).performClick();
    }

    @Test
    public void anInParkStayIsPaidWithAChosenCouponFromTheBalanceAndMovesToPaid() {
        synchronized (StubServer.current) {   // in p1 for 330 minutes: 6 started hours at ¥2.00
            record("r1").addProperty("entryTime", System.currentTimeMillis() - 330 * 60000L);
        }
        HomeActivity home = orderTab("13800000001");
        tab(home, 1);
        tapRow(root(home), "新华道路侧停车");
        OrderNeedPayDetailsActivity detail = next(OrderNeedPayDetailsActivity.class);
        // the best coupon comes off by itself: 8折 capped at ¥10.00
        waitFor(() -> "-¥10.00".equals(text(detail, R.id.tv_coupon_money)));
        assertEquals("¥12.00", text(detail, R.id.tv_sum_price_content_needpay_order_details));
        assertEquals("2.00", text(detail, R.id.tv_price_needpay_order_details));

        detail.findViewById(R.id.tv_coupon_money).performClick();   // the member picks the ¥5.00 coupon instead
        CouponChooseActivity choose = next(CouponChooseActivity.class);
        tapRow(choose.getWindow().getDecorView(), "停车满10减5元券");
        waitFor(choose::isFinishing);
        waitFor(() -> "7.00".equals(text(detail, R.id.tv_price_needpay_order_details)));

        detail.findViewById(R.id.tv_pay_detail).performClick();
        payFromBalance("7.00");
        // paid in the park: the lot's message, then the page turns into the finished stay
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "场中支付 ¥7.00") != null);
        tapInDialog("我知道了");
        OrderCompletedDetailsActivity done = next(OrderCompletedDetailsActivity.class);
        waitFor(() -> "¥7.00".equals(text(done, R.id.tv_real_price_content_order_details)));
        synchronized (StubServer.current) {
            assertEquals("3", record("r1").get("status").getAsString());
            assertEquals(500, record("r1").get("couponMoney").getAsInt());
            assertEquals(19300, Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1").get("balance").getAsInt());
            assertEquals(1, Req.byId(StubServer.current.db.getAsJsonArray("coupons"), "cp1").get("status").getAsInt());
        }
        // the order tab heard of the payment: nothing in the park any more, three paid stays
        waitFor(() -> find(root(home), "暂无进行中的订单") != null);
        tab(home, 2);
        waitFor(() -> rows(home) == 3);
    }
}
