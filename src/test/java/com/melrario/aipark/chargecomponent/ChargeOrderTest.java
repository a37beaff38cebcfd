/*
 * Tests charging orders with Robolectric: progress and cost while a session runs, the automatic
 * end when the prepayment is used up, pricing across a tariff change, and the order list.
 * serverTimeAt and serverTimePasses set the server clock. chargingOrder seeds a running order, and
 * the assertions show its arguments are the connector, the minutes already charged and the
 * prepayment in fen. charging opens the progress screen for an order id, and stop presses the stop
 * button, confirms it and returns the completed-order screen.
 */
package com.melrario.aipark.chargecomponent;

import static com.melrario.aipark.chargecomponent.ChargeSteps.balance;
import static com.melrario.aipark.chargecomponent.ChargeSteps.chargingOrder;
import static com.melrario.aipark.chargecomponent.ChargeSteps.serverTimeAt;
import static com.melrario.aipark.chargecomponent.ChargeSteps.serverTimePasses;
import static com.melrario.aipark.chargecomponent.ChargeSteps.waitText;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.melrario.aipark.chargecomponent.ui.activity.ChargeCompletedOrderDetailsActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeOrderListActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargingOrderDetailsActivity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Req;

@RunWith(AppTestRunner.class)
public class ChargeOrderTest {

    /** Charging pages refresh on a thread of their own until destroyed: none polls on into the next test. */
    @After
    public void leave() {
        com.melrario.aipark.testsupport.AppTest.destroyOpened(ChargingOrderDetailsActivity.class);
    }

    static ChargingOrderDetailsActivity charging(String id) {
        // chargingOrder returns ids as text, so each id is parsed to the long the route takes.
        ARouterManager.ChargeComponent.skipToChargingOrderDetailActivity(Long.parseLong(id), 1, true);
        return next(ChargingOrderDetailsActivity.class);
    }

    /** On the charging screen: 结束充电, confirmed; the completed order opens. */
    static ChargeCompletedOrderDetailsActivity stop(ChargingOrderDetailsActivity c) {
        AppTest.click(c.findViewById(R.id.btn_stop_charging));
        tapInDialog("确定");
        return next(ChargeCompletedOrderDetailsActivity.class);
    }

    @Test
    public void progressGrowsWithTimeUntilStoppedThenTheUnusedPrepaymentIsRefunded() {
        ChargeSteps.member();
        serverTimeAt(10, 0);   // 08:00-18:00: 1.10 + 0.80 yuan/kWh; the 60 kW pile gives 1 kWh a minute
        String id = chargingOrder("700101", 5, 3000);
        ChargingOrderDetailsActivity c = charging(id);
        waitFor(() -> text(c, R.id.tv_charge_power).equals("5.0"));
        // 5 kWh at 1.10 + 0.80 = 1.90 yuan gives 9.50.
        assertEquals("9.50", text(c, R.id.tv_total_charge_money));
        // The 3000 fen prepaid shows as 30.00.
        assertEquals("30.00", text(c, R.id.tv_pre_charge_money));
        assertEquals("5分钟", text(c, R.id.tv_charge_time));

        // Five more server minutes add 5 kWh at 1 kWh a minute; autoRefresh forces a reload so the
        // test does not depend on the page's own refresh.
        serverTimePasses(5 * 60000);
        ((SmartRefreshLayout) c.findViewById(R.id.refreshlayout)).autoRefresh();   // pulled down
        waitFor(() -> text(c, R.id.tv_charge_power).equals("10.0"));
        // 10 kWh × 1.90 = 19.00.
        assertEquals("19.00", text(c, R.id.tv_total_charge_money));

        ChargeCompletedOrderDetailsActivity done = stop(c);
        waitFor(() -> text(done, R.id.tv_charge_money).equals("19.00元"));
        assertEquals("30.00元", text(done, R.id.tv_frozen_money));
        // The refund is prepayment minus cost: 30.00 − 19.00 = 11.00, which puts 1100 fen back on
        // top of the 20000 balance.
        assertEquals("11.00元", text(done, R.id.tv_return_frozen_money));
        assertEquals("10.0kwh", text(done, R.id.tv_charge_count));
        assertEquals("46%", text(done, R.id.tv_charge_electric_percent));
        assertEquals(20000 + 1100, balance());
        // The order's phase in the stub data changes to done.
        assertEquals("done", ChargeSteps.order(id).get("phase").getAsString());
    }

    @Test
    public void aSessionEndsByItselfWhenThePrepaymentIsUsedUpAndStopThenSaysSo() {
        ChargeSteps.member();
        serverTimeAt(10, 0);
        String id = chargingOrder("700101", 20, 3000);   // 1.90 yuan a minute: used up after 16 minutes
        ChargingOrderDetailsActivity c = charging(id);
        // Nothing is pressed here: the progress screen moves to the completed order by itself,
        // which is why next finds that screen directly.
        ChargeCompletedOrderDetailsActivity done = next(ChargeCompletedOrderDetailsActivity.class);
        assertTrue(ShadowToast.showedToast("充电已结束"));
        // 16 minutes at 1.90 would be 30.40, but the charge shown is the 30.00 prepaid and the
        // refund is 0.00.
        waitFor(() -> text(done, R.id.tv_charge_money).equals("30.00元"));
        assertEquals("0.00元", text(done, R.id.tv_return_frozen_money));
        assertEquals("16分钟", text(done, R.id.tv_charge_time));
        // The balance stays at 20000 because nothing is refunded.
        assertEquals(20000, balance());

        // the pile is free again
        ARouterManager.ChargeComponent.skipToChargeDeviceDetailsActivity(700101, null);
        waitText(next(ChargeDeviceDetailActivity.class), "空闲");
    }

    @Test
    public void aSessionAcrossAPriceChangeIsChargedAtEachPeriodsPrice() {
        ChargeSteps.member();
        serverTimeAt(8, 10);
        String id = chargingOrder("700101", 20, 10000);   // 07:50-08:10: 10 kWh at 0.70, 10 kWh at 1.90
        ChargingOrderDetailsActivity c = charging(id);
        waitFor(() -> text(c, R.id.tv_charge_power).equals("20.0"));
        ChargeCompletedOrderDetailsActivity done = stop(c);
        // 10 × 0.70 + 10 × 1.90 = 7.00 + 19.00 = 26.00, and the 10000 fen prepaid returns 100.00 −
        // 26.00 = 74.00.
        waitFor(() -> text(done, R.id.tv_charge_money).equals("26.00元"));
        assertEquals("74.00元", text(done, R.id.tv_return_frozen_money));
        ViewGroup fees = done.findViewById(R.id.llFeeList);
        assertEquals(3, fees.getChildCount());   // the header row, then one row a period
        assertNotNull(find(fees.getChildAt(1), "07:50"));
        assertNotNull(find(fees.getChildAt(1), "7.00元"));
        assertNotNull(find(fees.getChildAt(2), "08:00"));
        assertNotNull(find(fees.getChildAt(2), "19.00元"));
    }

    @Test
    public void theOrderListShowsRunningAndCompletedChargesAndOpensTheirDetails() {
        ChargeSteps.member();
        serverTimeAt(10, 0);
        chargingOrder("700201", 3, 5000);
        // Sixty minutes at 1.90 would cost far more than the 2000 fen prepaid, so this order has
        // already ended and appears as completed at 20.00元, while the 700201 order is still
        // running.
        String ended = chargingOrder("700101", 60, 2000);
        ARouterManager.ChargeComponent.skipToChargeOrderListActivity(false);
        ChargeOrderListActivity list = next(ChargeOrderListActivity.class);
        waitText(list, "百货大楼充电站");
        waitText(list, "正在充电");
        // The running order appears on the tab shown first; the completed tab must be selected
        // before its rows appear.
        tap(list, "已完成");
        waitText(list, "20.00元");
        tap(list, "新华道公共充电站");
        ChargeCompletedOrderDetailsActivity done = next(ChargeCompletedOrderDetailsActivity.class);
        waitFor(() -> text(done, R.id.tv_charge_money).equals("20.00元"));
        // The completed screen must be opened for the ended order's own id, compared as text.
        assertEquals(ended, String.valueOf(done.getIntent().getLongExtra("chargingRecordId", 0)));
    }
}
