/*
 * Tests starting a charge on a pile: WeChat prepayment, planned starts and cancelling them, piles
 * that fault or refuse while starting, binding a first car from the pile screen, pile state texts
 * and colours, a single price on two pages, and two extra routes. The helpers device(),
 * planTomorrow() and prepaidAndStarting() bring a pile screen to a given step;
 * ChargeReservationTest reuses device(). Tests arrange state by editing the stub server's db and
 * clock through ChargeSteps. They drive screens with taps, router calls and Robolectric lifecycle
 * calls, then assert on texts, toasts, started intents and db fields.
 */
package com.melrario.aipark.chargecomponent;

import static com.melrario.aipark.chargecomponent.ChargeSteps.balance;
import static com.melrario.aipark.chargecomponent.ChargeSteps.db;
import static com.melrario.aipark.chargecomponent.ChargeSteps.payByWeChat;
import static com.melrario.aipark.chargecomponent.ChargeSteps.serverTimeAt;
import static com.melrario.aipark.chargecomponent.ChargeSteps.waitText;
import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailActivity;
import com.melrario.aipark.chargecomponent.ui.TestActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailErrorActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeStationDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeTimerTaskActivity;
import com.melrario.aipark.chargecomponent.ui.activity.FeeDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargingOrderDetailsActivity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationListEntity;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.activity.CommonH5Activity;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.usercomponent.PlateTest;
import com.melrario.aipark.usercomponent.ui.activity.AddCarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import stubserver.Req;

@RunWith(AppTestRunner.class)
public class ChargeStartTest {

    /** Charging pages refresh on a thread of their own until destroyed: none polls on into the next test. */
    @After
    public void leave() {
        com.melrario.aipark.testsupport.AppTest.destroyOpened(ChargingOrderDetailsActivity.class);
    }

    static ChargeDeviceDetailActivity device(long connectorId) {
        // Routes to the pile screen for the connector with a null second argument, and returns the
        // activity that route started.
        ARouterManager.ChargeComponent.skipToChargeDeviceDetailsActivity(connectorId, null);
        return next(ChargeDeviceDetailActivity.class);
    }

    @Test
    public void prepaysByWeChatThenStartsChargingOnAFreeConnector() {
        ChargeSteps.member();
        // Pins the server clock to 10:00 today, so the time-dependent price period shown is the
        // same on every run.
        serverTimeAt(10, 0);
        ChargeDeviceDetailActivity d = device(700101);
        waitText(d, "空闲");
        assertEquals("充电接口：国标2015", text(d, R.id.tv_charge_interface));
        assertEquals("08:00-18:00", text(d, R.id.tv_charge_money));
        assertEquals("电        费：1.90元/度", text(d, R.id.tv_electric_money));
        ChargeSteps.chooseCar(d, ChargeSteps.PLATE);
        assertEquals(ChargeSteps.PLATE, text(d, R.id.tv_car_num));

        AppTest.click(d.findViewById(R.id.btn_start_charge));
        // The pay sheet counts as loaded once it lists 农行掌银支付; only then are the other channels
        // checked.
        waitFor(() -> ChargeSteps.sheet() != null && find(ChargeSteps.sheet(), "农行掌银支付") != null);
        assertNotNull(find(ChargeSteps.sheet(), "支付宝支付"));
        assertNull(find(ChargeSteps.sheet(), "余额支付"));   // the charging operation's channels
        // Picks WeChat on the sheet showing 30.00 and confirms.
        ChargeSteps.confirmWeChat("30.00");
        JsonObject payment = ChargeSteps.weChatRequested();
        JsonObject order = Req.first(db().getAsJsonArray("chargeOrders"), "connectorId", "700101");
        // Gives the app a second to react before the test asserts that nothing has moved on.
        settle(1000);
        // as a user runs it: no WeChat app takes the request, the prepayment stays unpaid and nothing starts
        assertEquals("open", payment.get("status").getAsString());
        assertEquals("unpaid", order.get("phase").getAsString());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // The server marks the payment paid and WeChat's ERR_OK reaches the pay entry screen,
        // after which the charging page opens.
        ChargeSteps.weChatPaid(payment);
        ChargingOrderDetailsActivity charging = next(ChargingOrderDetailsActivity.class);
        // The balance is untouched because WeChat paid the prepayment.
        assertEquals(20000, balance());
        assertEquals("charging", order.get("phase").getAsString());
        // 3000 is the 30.00 shown on the sheet, in the balance's units.
        assertEquals(3000, order.get("money").getAsInt());
        waitText(charging, "新华道公共充电站");
        waitText(charging, ChargeSteps.PLATE);
    }

    @Test
    public void aPlannedStartIsPrepaidNowAndChargesFromThePlannedTime() {
        ChargeSteps.member();
        ChargeDeviceDetailActivity d = device(700101);
        ChargeTimerTaskActivity plan = planTomorrow(d);
        String planned = text(plan, R.id.tvPlanStartTime);
        // Expects a full date and a time whose minutes end in 0, so the picker works in ten-minute
        // steps.
        assertTrue(planned, planned.matches("\\d{4}年\\d+月\\d+日 \\d\\d:\\d0"));
        tap(plan, "确认预约");
        // Once the plan is confirmed, the start button turns into a pay button and the tip reports
        // the plan.
        waitFor(() -> text(d, R.id.btn_start_charge).startsWith("去支付"));
        assertTrue(text(d, R.id.tvChargeTip).startsWith("已预约"));

        AppTest.click(d.findViewById(R.id.btn_start_charge));
        payByWeChat("30.00");
        ChargingOrderDetailsActivity charging = next(ChargingOrderDetailsActivity.class);
        JsonObject order = Req.first(db().getAsJsonArray("chargeOrders"), "connectorId", "700101");
        assertEquals("charging", order.get("phase").getAsString());
        long startAt = order.get("startAt").getAsLong();
        // The plan is on tomorrow, so the start is well over 30 minutes ahead of the server clock.
        assertTrue(startAt > Req.now() + 30 * 60000);
        // Until the planned time the charging page shows no power.
        waitFor(() -> text(charging, R.id.tv_charge_power).equals("0.0"));

        // If startAt is now + X, the clock moves by X + 600000 ms.
        ChargeSteps.serverTimePasses(startAt - Req.now() + 10 * 60000);   // ten minutes after the planned start
        ((SmartRefreshLayout) charging.findViewById(R.id.refreshlayout)).autoRefresh();
        // After the pull-to-refresh, the session ten minutes in reads 10.0.
        waitFor(() -> text(charging, R.id.tv_charge_power).equals("10.0"));
    }

    @Test
    public void aCancelledPlanCannotBeConfirmedAgainWithoutANewTime() {
        ChargeSteps.member();
        ChargeDeviceDetailActivity d = device(700101);
        ChargeTimerTaskActivity plan = planTomorrow(d);
        tap(plan, "确认预约");
        waitFor(() -> text(d, R.id.tvChargeTip).startsWith("已预约"));

        // Without the pause, the app would drop this tap as a repeat within 500 ms.
        ChargeSteps.userPause();
        AppTest.click(d.findViewById(R.id.btn_start_with_timer));   // 取消预约: the plan screen with the time
        ChargeTimerTaskActivity again = next(ChargeTimerTaskActivity.class);
        tap(again, "取消预约");
        View confirm = again.findViewById(R.id.tvConfirm);   // a finger's tap on 确认预约
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up are dispatched 80 ms apart straight to the view, so the tap goes through the
        // view's own touch handling.
        confirm.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        confirm.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        settle(200);
        // With the time cleared by 取消预约, confirming does nothing: the plan screen stays open,
        // shows the prompt again, and the pile screen's tip is back to its default.
        assertFalse(again.isFinishing());
        assertEquals("请选择开始时间", text(again, R.id.tvPlanStartTime));
        assertEquals("请确认充电枪已插好，再点击开始充电", text(d, R.id.tvChargeTip));
    }

    /** On the pile's screen: the car chosen, 预约充电 opened and a time on tomorrow picked on the day wheel. */
    static ChargeTimerTaskActivity planTomorrow(ChargeDeviceDetailActivity d) {
        waitText(d, "空闲");
        ChargeSteps.chooseCar(d, ChargeSteps.PLATE);
        AppTest.click(d.findViewById(R.id.btn_start_with_timer));   // 预约充电
        ChargeTimerTaskActivity plan = next(ChargeTimerTaskActivity.class);
        // Tapping the time field opens the picker dialog, which is waited for by its 确定 button.
        AppTest.click(plan.findViewById(R.id.tvPlanStartTime));
        ChargeSteps.dialogShows("确定");
        RecyclerView days = null;
        // Dismissed dialogs are skipped and days keeps its previous value, so the wheel of the
        // last showing dialog wins; if none shows, days stays null and the cast below throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            days = dialog.isShowing() ? dialog.findViewById(com.melrario.aipark.componentlibrary.R.id.rvDayTime) : days;
        }
        ((LinearLayoutManager) days.getLayoutManager()).scrollToPositionWithOffset(1, 0);   // the day wheel turned to tomorrow
        // Lets the scroll settle so that day index 1 is the selected one before 确定.
        settle(300);
        tapInDialog("确定");
        return plan;
    }

    /** On the pile's screen: the car chosen, 30 yuan prepaid by WeChat; returns once the server took the start. */
    static JsonObject prepaidAndStarting(ChargeDeviceDetailActivity d) {
        waitText(d, "空闲");
        ChargeSteps.chooseCar(d, ChargeSteps.PLATE);
        AppTest.click(d.findViewById(R.id.btn_start_charge));
        payByWeChat("30.00");
        // A one-element array lets the lambda hand the found order out.
        JsonObject[] order = new JsonObject[1];
        // Waits for the first order of any connector that the server has put in phase charging.
        waitFor(() -> (order[0] = Req.first(db().getAsJsonArray("chargeOrders"), "phase", "charging")) != null);
        return order[0];
    }

    @Test
    public void aPileThatFaultsWhileStartingEndsTheStartAndTheBalanceGetsThePrepaymentBack() {
        ChargeSteps.member();
        ChargeDeviceDetailActivity d = device(700102);
        JsonObject order = prepaidAndStarting(d);
        // Status 0 in the db makes the pile fault while the start is under way.
        Req.byId(db().getAsJsonArray("chargeConnectors"), "700102").addProperty("status", 0);
        waitFor(() -> ShadowToast.showedToast("开始充电失败"));
        assertEquals("failed", order.get("phase").getAsString());
        assertEquals(20000 + 3000, balance());   // the prepayment, paid by WeChat, comes back to the balance
    }

    @Test
    public void aStartThePileRefusedIsAskedAgainByTheNextTap() {
        ChargeSteps.member();
        ChargeDeviceDetailActivity d = device(700101);
        waitText(d, "空闲");
        ChargeSteps.chooseCar(d, ChargeSteps.PLATE);
        AppTest.click(d.findViewById(R.id.btn_start_charge));
        ChargeSteps.confirmWeChat("30.00");
        JsonObject payment = ChargeSteps.weChatRequested();
        JsonObject pile = Req.byId(db().getAsJsonArray("chargeConnectors"), "700101");
        pile.addProperty("status", 0);   // the pile faults while the user pays
        ChargeSteps.weChatPaid(payment);
        // The paid start is refused because the pile is down; status 1 then restores it.
        waitFor(() -> ShadowToast.showedToast("充电桩当前不可用"));
        pile.addProperty("status", 1);
        // The pause keeps the retry tap from being dropped as a repeat.
        ChargeSteps.userPause();
        AppTest.click(d.findViewById(R.id.btn_start_charge));
        // The retry alone reaches the charging page; the test goes through no second pay sheet.
        next(ChargingOrderDetailsActivity.class);
    }

    @Test
    public void aStartAfterAFailedOneIsFollowedUntilThePileCharges_alsoAcrossAPause() throws InterruptedException {
        ChargeSteps.member();
        ChargeDeviceDetailActivity d = device(700102);
        JsonObject failed = prepaidAndStarting(d);
        JsonObject pile = Req.byId(db().getAsJsonArray("chargeConnectors"), "700102");
        pile.addProperty("status", 0);
        waitFor(() -> ShadowToast.showedToast("开始充电失败"));
        pile.addProperty("status", 1);   // the pile works again, and a prepayment for it stands paid
        // A copy of the failed order with a new id, phase paid and no start time stands in the db
        // as a paid prepayment for the same pile.
        JsonObject paid = failed.deepCopy();
        paid.addProperty("id", "99700102");
        paid.addProperty("phase", "paid");
        paid.remove("startAt");
        db().getAsJsonArray("chargeOrders").add(paid);
        ChargeSteps.userPause();
        AppTest.click(d.findViewById(R.id.btn_start_charge));
        // Waits until the server has moved that paid order to charging.
        waitFor(() -> "charging".equals(paid.get("phase").getAsString()));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(d);   // the user looks away while the pile starts
        Thread.sleep(3000);   // the next status check comes due meanwhile (its timer runs in real time)
        // Runs the main looper so the check that came due is handled while the screen is paused.
        settle(100);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d);
        // The charging page must still open after the resume, so the follow-up is not lost across
        // the pause.
        next(ChargingOrderDetailsActivity.class);
    }

    @Test
    public void aFirstCarBoundFromThePileScreenIsTheCarItPrepaysFor() {
        AppTest.agreedProtocol();
        // A new member with no car, logged in, so the pile screen asks for one.
        AppTest.newMember("13800000009");
        AppTest.login("13800000009");
        shadowOf(app()).grantPermissions(AppConstant.PERMISSION_LOCATION);
        ChargeDeviceDetailActivity d = device(700101);
        waitText(d, "空闲");
        assertEquals("请绑定车辆", text(d, R.id.tv_car_num));
        AppTest.click(d.findViewById(R.id.tv_car_num));
        AddCarActivity add = next(AddCarActivity.class);   // on the green plates' tab
        // The pile screen is paused as it would be under the add-car screen, and its car field
        // must still update.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(d);
        settle(300);
        // Plate BD12345 is typed; the saved plate then starts with 冀B on the pile screen.
        PlateTest.type(add, "BD12345");
        AppTest.click(add.findViewById(com.melrario.aipark.usercomponent.R.id.btn_sure));
        tapInDialog("确定");
        waitFor(() -> text(d, R.id.tv_car_num).startsWith("冀B"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d);
        ChargeSteps.userPause();
        AppTest.click(d.findViewById(R.id.btn_start_charge));
        // A sheet showing 30.00 means the prepayment order has been created, so its car can be
        // checked.
        waitFor(() -> ChargeSteps.sheet() != null && find(ChargeSteps.sheet(), "30.00") != null);
        JsonObject car = Req.first(db().getAsJsonArray("cars"), "memberId", "m13800000009");
        JsonObject order = Req.first(db().getAsJsonArray("chargeOrders"), "connectorId", "700101");
        // The order carries the id of the car just bound.
        assertEquals(car.get("carId").getAsString(), order.get("carId").getAsString());
    }

    @Test
    public void pileStatesShowTheirTextsColoursAndStandards() {
        ChargeSteps.member();
        // Member m1 has charged on 700101 for 3 minutes with 3000 prepaid, so that pile reads 占用.
        ChargeSteps.chargingOrder("700101", 3, 3000);
        // Member m9's one-minute hold makes 700102 read 预留.
        ChargeReservationTest.reservation("m9", "700102", 1);
        MapVo mapVo = new MapVo();
        ChargeStationListEntity station = new ChargeStationListEntity();
        station.stationId = 7001;
        station.stationName = "新华道公共充电站";
        // The station page is opened straight by route with only the station's id and name, and
        // true as the third argument.
        ARouterManager.ChargeComponent.skipToChargeStationDetailActivity(mapVo, station, true);
        ChargeStationDetailActivity list = next(ChargeStationDetailActivity.class);
        // The list is waited for until its second row is there.
        waitText(list, "2号直流桩");
        assertState(list, "1号直流桩", "占用", R.color.common_color_FF6C1A, "国标2015");
        assertState(list, "2号直流桩", "预留", R.color.common_color_517AF4, "国标2015");
        ((RecyclerView) list.findViewById(R.id.rv_charge_device_list)).scrollToPosition(4);   // the rest of the list
        assertState(list, "3号交流桩", "已插枪", R.color.common_color_F5B30C, "国标2011");
        assertState(list, "4号交流桩", "故障", R.color.common_color_FF7E70, "国标2011/2015");

        // Standard 0 makes the pile screen show -- as its interface.
        Req.byId(db().getAsJsonArray("chargeConnectors"), "700104").addProperty("nationalStandard", 0);
        ChargeDeviceDetailActivity faulty = device(700104);
        waitText(faulty, "故障");
        assertEquals(app().getColor(R.color.common_color_FF7E70), ((TextView) faulty.findViewById(R.id.tv_charge_status)).getCurrentTextColor());
        assertEquals("充电接口：--", text(faulty, R.id.tv_charge_interface));
        AppTest.click(faulty.findViewById(R.id.btn_start_charge));
        // The toast is checked right after the click, with no waiting.
        assertTrue(ShadowToast.showedToast("设备当前不可用"));
        // The app config is loaded before 帮助 is tapped; the started page's webUrl is checked
        // afterwards.
        AppTest.appConfigLoaded();
        tap(faulty, "帮助");   // the title bar's help page
        // The help page may start later, so the test waits for a started intent before reading it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        android.content.Intent help = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("webUrl").endsWith("/h5/chargeHelper.html"));

    }

    @Test
    public void aSinglePriceReadsTheSameOnThePileScreenAndTheFeePage() {
        ChargeSteps.member();
        // A single period over the whole day: 90 electricity plus 50 service gives 1.40 per kWh on
        // the pile screen, split as 0.90 and 0.50 on the fee page.
        Req.byId(db().getAsJsonArray("chargeStations"), "7001").add("periods", com.google.gson.JsonParser.parseString(
                "[{\"startTime\": \"00:00\", \"endTime\": \"24:00\", \"elecPrice\": 90, \"servicePrice\": 50}]"));
        ChargeDeviceDetailActivity d = device(700101);
        waitText(d, "空闲");
        assertEquals("电        费：1.40元/度", text(d, R.id.tv_electric_money));
        AppTest.click(d.findViewById(R.id.tv_money_explain));
        FeeDetailActivity fees = next(FeeDetailActivity.class);
        assertEquals("统一电价：电费：0.90元/度，服务费：0.50元/度。", text(fees, R.id.tv_same_price));
    }

    @Test
    public void theOlderPileScreenAndTheTestScreenOpenAtTheirRoutes() {
        ChargeSteps.member();
        serverTimeAt(10, 0);
        // The older pile screen is routed to with connector 700202, under the clock pinned at
        // 10:00.
        ARouterManager.ChargeComponent.skipToChargeDeviceDetailsErrorActivity(700202, null);
        ChargeDeviceDetailErrorActivity error = next(ChargeDeviceDetailErrorActivity.class);
        waitText(error, "1.10元/度");   // electricity; service 0.80
        assertEquals("故障", text(error, R.id.tv_charge_status));
        assertEquals(View.VISIBLE, error.findViewById(R.id.rl_status_error).getVisibility());   // the fault picture
        waitText(error, "国标2015");
        // The test screen is reached by its own route and shows its title.
        ARouterManager.ChargeComponent.skipToChargeTestActivity();
        waitText(next(TestActivity.class), "充电测试");
    }

    static void assertState(Activity a, String pile, String state, int colour, String standard) {
        // The row is the list child holding the pile's name, found by waiting for that text.
        View row = ChargeSteps.row(a, pile);
        TextView label = row.findViewById(R.id.tv_charge_status);
        assertEquals(state, label.getText().toString());
        // The colour resource is resolved to its int, so it can be compared with the label's
        // current text colour.
        assertEquals(app().getColor(colour), label.getCurrentTextColor());
        // The standard only has to appear somewhere in the row.
        assertNotNull(find(row, standard));
    }
}
