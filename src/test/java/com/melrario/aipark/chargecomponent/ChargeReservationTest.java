/*
 * Drives the charging screens through reservation flows against a stub server whose JSON db the
 * tests seed and then inspect. The flows are: booking a fast pile from a station page and
 * cancelling it; a station without reservations keeping its entry hidden after a charge event;
 * another member's hold blocking a pile until it lapses; and a held reservation blocking a second
 * pile until it is cancelled for a fee. Each test starts with ChargeSteps.member() and reaches
 * screens by taps or router calls. reservation() writes holds straight into the db, and
 * ChargeSteps moves the server clock so a hold can run out.
 */
package com.melrario.aipark.chargecomponent;

import static com.melrario.aipark.chargecomponent.ChargeSteps.db;
import static com.melrario.aipark.chargecomponent.ChargeSteps.dialogShows;
import static com.melrario.aipark.chargecomponent.ChargeSteps.serverTimePasses;
import static com.melrario.aipark.chargecomponent.ChargeSteps.waitText;
import static com.melrario.aipark.chargecomponent.ChargeStartTest.device;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeMapActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeOrderListActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeReservationActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeReservationCancelActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeReservationOrderResultActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeStationDetailActivity;
import com.melrario.aipark.componentlibrary.eventbus.chargecomponent.ChargeAction;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Req;

@RunWith(AppTestRunner.class)
public class ChargeReservationTest {

    /** A reservation of the pile held by the member since the minutes ago (server clock). */
    static JsonObject reservation(String memberId, String connectorId, int minutesAgo) {
        // The id is "880" followed by the connector id, so connector 700101 gives 880700101 and
        // each connector always gets the same id.
        JsonObject a = new JsonObject();
        a.addProperty("id", "880" + connectorId);
        a.addProperty("memberId", memberId);
        a.addProperty("stationId", "7001");
        a.addProperty("connectorId", connectorId);
        a.addProperty("stationName", "新华道公共充电站");
        a.addProperty("plateNumber", "冀B54321");
        a.addProperty("money", 3000);
        // The start is on the server clock; minutesAgo is multiplied by a long, so 10 minutes
        // becomes now minus 600000 ms without int arithmetic.
        a.addProperty("startAt", Req.now() - minutesAgo * 60000L);
        // Status 0 is a live hold; the cancelling tests below expect the server to turn it into 2.
        a.addProperty("status", 0);
        // The stub server reads this array, and the same object is returned, so a test holding it
        // sees the server's later writes to it.
        db().getAsJsonArray("chargeAppointments").add(a);
        return a;
    }

    @Test
    public void reserveAPileAtAStationThenCancelTheReservation() {
        ChargeSteps.member();
        ChargeMapActivity map = ChargeMapTest.openMap();
        // The map must have loaded all three stations before a station name can be tapped.
        waitFor(() -> ChargeMapTest.stations(map).size() == 3);
        tap(map, "新华道公共充电站");
        ChargeStationDetailActivity station = next(ChargeStationDetailActivity.class);
        waitText(station, "2个泊位可预约");   // the two free fast piles take reservations
        tap(station, "预约充电");
        ChargeReservationActivity reserve = next(ChargeReservationActivity.class);
        waitText(reserve, "可预约：快充2个，慢充0个");
        assertEquals("冀B12345", text(reserve, R.id.tv_car_num));   // the member's first car
        tap(reserve, "立即预约");

        ChargeReservationOrderResultActivity result = next(ChargeReservationOrderResultActivity.class);
        waitText(result, "已预约");
        assertEquals("新华道公共充电站", text(result, R.id.tv_station_name));
        assertEquals("30.00元", text(result, R.id.tv_money));
        // No hold is arranged beforehand, so the first appointment in the db is the one just
        // booked, on the first free fast pile.
        JsonObject held = db().getAsJsonArray("chargeAppointments").get(0).getAsJsonObject();
        assertEquals("700101", held.get("connectorId").getAsString());

        tap(result, "取消预约");
        ChargeReservationCancelActivity cancel = next(ChargeReservationCancelActivity.class);
        tap(cancel, "确认取消");
        // The cancel screen finishes once the server accepts, and only then is the toast checked.
        waitFor(cancel::isFinishing);
        assertTrue(ShadowToast.showedToast("取消成功"));
        // held is the db's own object, so this reads the status the server wrote on cancelling.
        assertEquals(2, held.get("status").getAsInt());

        // The order list is opened by route; its 预约订单 tab must then list the cancelled booking.
        ARouterManager.ChargeComponent.skipToChargeOrderListActivity(false);
        ChargeOrderListActivity list = next(ChargeOrderListActivity.class);
        tap(list, "预约订单");
        waitText(list, "已取消 >");
    }

    @Test
    public void aStationThatTakesNoReservationsOffersNoneWhenAChargeEventComes() {
        ChargeSteps.member();
        ChargeMapActivity map = ChargeMapTest.openMap();
        waitFor(() -> ChargeMapTest.stations(map).size() == 3);
        tap(map, "百货大楼充电站");   // takes no reservations
        ChargeStationDetailActivity station = next(ChargeStationDetailActivity.class);
        waitText(station, "1号直流桩");
        AIparkEventBusManager.getInstance().sendMessage(new ChargeAction("ACTION_CHARGE_END", null));   // a charge of the member ends
        // Gives the event's handling time to refresh the page before the reservation entry is
        // checked to be still GONE.
        settle(500);
        assertEquals(View.GONE, station.findViewById(R.id.rl_reservation_entryport).getVisibility());
    }

    @Test
    public void aPileReservedBySomeoneElseIsNotOfferedUntilTheReservationLapses() {
        ChargeSteps.member();
        // Member m9, not the logged-in m1, has held 700101 for 10 minutes.
        reservation("m9", "700101", 10);
        ChargeDeviceDetailActivity d = device(700101);
        waitText(d, "预留");
        // Opening a pile held for someone else brings this refusal, and confirming it closes the
        // pile screen.
        dialogShows("该泊位已预留，您的车辆非预约车辆，请选择其他充电枪");
        tapInDialog("确定");
        assertTrue(d.isFinishing());

        serverTimePasses(21 * 60000);   // held for 30 minutes only
        // The pause lets the same route open again. The hold now began 10 + 21 = 31 minutes ago,
        // past its 30, so the pile reads 空闲.
        ChargeSteps.userPause();
        waitText(device(700101), "空闲");
    }

    @Test
    public void holdingAReservationAnotherPileOfTheStationAsksToCancelItFirst() {
        ChargeSteps.member();
        JsonObject held = reservation("m1", "700101", 12);   // 5 minutes free, then ¥1.00 a started 10 minutes
        // The balance is read before cancelling, so the fee can be checked as a difference.
        int balance = ChargeSteps.balance();
        // A second pile of the same station is opened while 700101 is held by m1.
        device(700102);
        dialogShows("您已预约充电泊位，请您到预约泊位充电。如需更换充电泊位，请先取消预约订单。");
        tapInDialog("取消预约");
        // With the hold 12 minutes old, 5 minutes are free and the remaining 7 start one 10-minute
        // block, so the fee is 1.0 yuan, 100 in balance units.
        dialogShows("将为您取消预约订单\n扣除预约费用1.0元");
        tapInDialog("确定");
        waitFor(() -> ShadowToast.showedToast("取消成功"));
        assertEquals(2, held.get("status").getAsInt());
        assertEquals(balance - 100, ChargeSteps.balance());   // the fee shown is the fee taken
    }
}
