/*
 * Drives the parking-appointment screens against the stub server, with the member logged in and
 * placed at a fixed spot before every test. Bookings go through DialogPaymentUtils.showPayDialog,
 * either from the detail screen's 立即预约 or directly through book(), and each test then checks the
 * screens that follow (pay sheet, result, my appointments) as well as the rows the stub keeps for
 * orders, payments and members. The helpers poll views with waitFor instead of sleeping, and
 * openList settles first so its route is not dropped. Money in the stub rows is in cents: the
 * 10.00 deposit is a payment of 1000 and takes the balance from 20000 to 19000.
 */
package com.melrario.aipark.homecomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkingAppointmentRequest;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.homecomponent.ui.activity.appointment.MyParkingAppointmentActivity;
import com.melrario.aipark.homecomponent.ui.activity.appointment.MyParkingAppointmentOrderResultActivity;
import com.melrario.aipark.homecomponent.ui.activity.appointment.ParkingAppointmentListActivity;
import com.melrario.aipark.homecomponent.ui.activity.appointment.ParkingAppointmentListDetailActivity;
import com.melrario.aipark.homecomponent.ui.activity.map.MapActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Req;
import stubserver.StubServer;

/**
 * Parking appointments: the bookable parks around the user, booking from the map card's 预约 (the booking screen
 * calls DialogPaymentUtils.showPayDialog; the other tests call it as that screen does), the user's appointments, cancelling.
 * Seed goods: g1 at 新华道 (2 berths, no deposit), g3 at 万达 (deposit 10.00, cancellable until 60 min before),
 * g6 at 唐山站 (1 berth, deposit 5.00, not cancellable).
 */
@RunWith(AppTestRunner.class)
public class AppointmentTest {

    /**
     * Runs before each test: login first, then a saved location, so every test starts from the
     * same member and the same place without waiting for a location fix.
     */
    @Before
    public void loggedInAtTheCityCentre() {
        AppTest.login("13800000001");
        MapVo here = new MapVo();                      // where the home screen found the user
        here.latitude = 39.6309;
        here.longtitude = 118.1802;
        UserManager.saveLocation(app(), here);
    }

    /**
     * Formats a time that many minutes after the stub's clock (Req.now()) with the seconds forced
     * to 00. For example, 24 * 60 gives the same minute tomorrow, and -60 gives a time an hour
     * past, which the lapse test uses.
     */
    static String inMinutes(long minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(Req.now() + minutes * 60000);
    }

    /** Books as a booking screen would; returns the new appointment order's id. */
    static String book(Activity activity, String goodId, String time) {
        // Car 1001 is the member's car that the screens show as 冀B12345.
        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        request.carId = "1001";
        request.appointmentGoodId = goodId;
        request.appointmentTime = time;
        AtomicReference<String> orderId = new AtomicReference<>();
        // The callback receives the new order's id as its data. For a good with a deposit it fires
        // while the pay sheet is still showing and the payment row is still open, so the caller
        // pays afterwards.
        DialogPaymentUtils.showPayDialog(activity, request, "op1", data -> orderId.set((String) data));
        // Blocks until the callback has run, so the returned id is never null unless waitFor gives
        // up.
        waitFor(() -> orderId.get() != null);
        return orderId.get();
    }

    /** Pays on the payment sheet with the first pay type offered (the balance). */
    static void payOnTheSheet() {
        // Needs a showing payment dialog. It waits until the pay-way list has rows, checks that
        // the first row is the balance, then confirms. It does not wait for the payment to go
        // through.
        RecyclerView payTypes = dialog().findViewById(R.id.rv_pay_way);
        waitFor(() -> payTypes.getAdapter() != null && payTypes.getAdapter().getItemCount() > 0);
        assertEquals("余额支付", text(payTypes.findViewHolderForAdapterPosition(0).itemView, R.id.tv_dialog_pay));
        dialog().findViewById(R.id.tv_home_frament_confirm_pay).performClick();
    }

    static View row(Activity screen, int position) {
        // Gives null while the holder at that position is not laid out yet, so callers use
        // row(...) != null inside waitFor as the sign that the list has loaded.
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static ParkingAppointmentListActivity openList() {
        settle(500);                                                             // the app drops a repeated route within that
        ARouterManager.HomeComponent.skipToParkingAppointmentListActivity();
        ParkingAppointmentListActivity list = next(ParkingAppointmentListActivity.class);
        // The seed has three bookable goods (g1, g3, g6), so a third row means the whole list is
        // in.
        waitFor(() -> row(list, 2) != null);
        return list;
    }

    @Test
    public void aFreeAppointmentIsBookedFromTheMapCardAndShowsInMyAppointments() {
        MapActivity map = MapTest.openMap();
        RecyclerView cards = map.findViewById(R.id.rv_map_park_horizontal_list);
        AppTest.click(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAppointment));   // 新华道路侧停车's 预约
        ParkingAppointmentListDetailActivity detail = next(ParkingAppointmentListDetailActivity.class);
        // The detail screen fills in asynchronously. g1 has 2 berths and none are booked yet, so
        // the count reads 2.
        waitFor(() -> "新华道路侧停车".equals(AppTest.text(detail, R.id.tv_park_name)) && "冀B12345".equals(AppTest.text(detail, R.id.tv_car_num))
                && "空闲车位：2个".equals(AppTest.text(detail, R.id.tv_berth_num)));
        assertEquals("免押金", AppTest.text(detail, R.id.tv_deposit));

        AppTest.click(detail.findViewById(R.id.tv_appointment_time));
        RecyclerView[] days = new RecyclerView[1];
        // The one-element array lets the lambda store the day list it finds, because a lambda
        // cannot assign a local variable.
        waitFor(() -> dialog() != null && (days[0] = dialog().findViewById(com.melrario.aipark.componentlibrary.R.id.rvDayTime)) != null);
        ((LinearLayoutManager) days[0].getLayoutManager()).scrollToPositionWithOffset(1, 0);   // the day wheel turned to tomorrow
        // Lets the scroll come to rest so that 确定 takes tomorrow's day and not today's.
        settle(300);
        tapInDialog("确定");
        // The chosen time comes back formatted as year, month, day and a whole ten minutes, as the
        // pattern requires.
        assertTrue(AppTest.text(detail, R.id.tv_appointment_time).matches("\\d{4}年\\d+月\\d+日 \\d\\d:\\d0"));
        AppTest.tap(detail, "立即预约");
        // g1 has no deposit, so no pay sheet appears and booking goes straight to the result
        // screen.
        MyParkingAppointmentOrderResultActivity result = next(MyParkingAppointmentOrderResultActivity.class);
        AppTest.click(result.findViewById(R.id.tv_my_appointment));
        MyParkingAppointmentActivity mine = next(MyParkingAppointmentActivity.class);
        waitFor(() -> row(mine, 0) != null);
        assertEquals("待使用", text(row(mine, 0), R.id.tvOrderState));
        // Req.first picks the first order row whose goodId is g1. Since the booking was free, its
        // money is 0.
        JsonObject order = Req.first(StubServer.current.db.getAsJsonArray("appointmentOrders"), "goodId", "g1");
        assertEquals("m1", order.get("memberId").getAsString());
        assertEquals("冀B12345", order.get("plateNumber").getAsString());
        assertEquals(0, order.get("money").getAsInt());
    }

    @Test
    public void theBookableParksAreListedAndAFreeBookingEndsAtItsResultThenIsCancelled() {
        ParkingAppointmentListActivity list = openList();
        // The rows follow the seed order, and each row's cancel label reflects its good's cancel
        // rule: free, limited until 60 min before, or not cancellable.
        assertEquals("新华道路侧停车", text(row(list, 0), R.id.tvParkingAppointmentTitle));
        assertEquals("免押金", text(row(list, 0), R.id.tvMoney));
        assertEquals("免费取消", text(row(list, 0), R.id.ivCancel));
        assertEquals("万达广场停车场", text(row(list, 1), R.id.tvParkingAppointmentTitle));
        assertEquals("押金¥10.00", text(row(list, 1), R.id.tvMoney));
        assertEquals("限时取消", text(row(list, 1), R.id.ivCancel));
        assertEquals("唐山站停车场", text(row(list, 2), R.id.tvParkingAppointmentTitle));
        assertEquals("不可取消", text(row(list, 2), R.id.ivCancel));

        // 24 hours ahead, well inside any cancel window, so the cancel at the end succeeds.
        String time = inMinutes(24 * 60);
        book(list, "g1", time);
        MyParkingAppointmentOrderResultActivity result = next(MyParkingAppointmentOrderResultActivity.class);
        waitFor(() -> text(result.getWindow().getDecorView(), R.id.tv_park_name).length() > 0);
        assertEquals("新华道路侧停车", text(result.getWindow().getDecorView(), R.id.tv_park_name));
        assertEquals("预约车辆：冀B12345", text(result.getWindow().getDecorView(), R.id.tv_plate_number));
        // The result screen shows the full formatted time, seconds included.
        assertEquals("预约时间：" + time, text(result.getWindow().getDecorView(), R.id.tv_start_time));

        AppTest.click(result.findViewById(R.id.tv_my_appointment));
        MyParkingAppointmentActivity mine = next(MyParkingAppointmentActivity.class);
        waitFor(() -> row(mine, 0) != null);
        assertEquals("待使用", text(row(mine, 0), R.id.tvOrderState));
        // The my-appointments row drops the seconds. Only the first 16 characters, yyyy-MM-dd
        // HH:mm, appear there.
        assertEquals("预约时间：" + time.substring(0, 16), text(row(mine, 0), R.id.tvStartTime));
        // Tapping a row offers to cancel it, and 确定 confirms. The state text then changes once the
        // stub answers.
        row(mine, 0).performClick();
        tapInDialog("确定");
        waitFor(() -> "已取消".equals(text(row(mine, 0), R.id.tvOrderState)));
    }

    @Test
    public void aDepositIsPaidOnTheSheetAndGivenBackWhenCancelledInTime() {
        ParkingAppointmentListActivity list = openList();
        // Three hours ahead is before g3's 60-minute cancel limit, so cancelling later refunds the
        // deposit.
        String orderId = book(list, "g3", inMinutes(3 * 60));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_home_frament_dialog_need_pay) != null);
        assertEquals("10.00", ((TextView) dialog().findViewById(R.id.tv_home_frament_dialog_need_pay)).getText().toString());
        JsonObject order = Req.byId(StubServer.current.db.getAsJsonArray("appointmentOrders"), orderId);
        JsonObject payment = Req.byId(StubServer.current.db.getAsJsonArray("payments"), order.get("paymentId").getAsString());
        assertEquals("open", payment.get("status").getAsString());
        // 10.00 is kept as 1000 cents, and the payment stays open until the sheet is paid.
        assertEquals(1000, payment.get("money").getAsInt());

        payOnTheSheet();
        // payment and member are rows of the stub's db, so polling them picks up the stub's
        // updates.
        waitFor(() -> "paid".equals(payment.get("status").getAsString()));
        JsonObject member = Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1");
        // The balance is 20000 less the 1000 deposit.
        assertEquals(19000, member.get("balance").getAsInt());

        ARouterManager.HomeComponent.skipToMyParkingAppointmentActivity();
        MyParkingAppointmentActivity mine = next(MyParkingAppointmentActivity.class);
        waitFor(() -> row(mine, 0) != null);
        assertEquals("待使用", text(row(mine, 0), R.id.tvOrderState));
        row(mine, 0).performClick();
        tapInDialog("确定");
        waitFor(() -> "已取消".equals(text(row(mine, 0), R.id.tvOrderState)));
        // Cancelling in time puts the 1000 back.
        assertEquals(20000, member.get("balance").getAsInt());
    }

    @Test
    public void aDepositPaidOnTheBookingScreenOpensItsResult_thenTheParkIsFullAndTheBookingCannotBeCancelled() {
        ParkingAppointmentListActivity list = openList();
        row(list, 2).performClick();                                             // 唐山站停车场: a 5.00 deposit
        ParkingAppointmentListDetailActivity detail = next(ParkingAppointmentListDetailActivity.class);
        waitFor(() -> "押金¥5.00".equals(AppTest.text(detail, R.id.tv_deposit)) && "冀B12345".equals(AppTest.text(detail, R.id.tv_car_num)));
        AppTest.click(detail.findViewById(R.id.tv_appointment_time));
        waitFor(() -> dialog() != null && dialog().findViewById(com.melrario.aipark.componentlibrary.R.id.rvDayTime) != null);
        // Confirming without turning the wheels takes the first time offered.
        tapInDialog("确定");                                                      // the first time offered
        AppTest.tap(detail, "立即预约");
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.rv_pay_way) != null);
        // The 5.00 deposit goes through the same sheet as in book(), but here it is opened by the
        // detail screen.
        payOnTheSheet();
        MyParkingAppointmentOrderResultActivity result = next(MyParkingAppointmentOrderResultActivity.class);
        waitFor(() -> "唐山站停车场".equals(text(result.getWindow().getDecorView(), R.id.tv_park_name)));
        JsonObject order = Req.first(StubServer.current.db.getAsJsonArray("appointmentOrders"), "goodId", "g6");
        // 0 is the state the order keeps while it is to be used. The refused cancel at the end
        // leaves it unchanged.
        assertEquals(0, order.get("orderState").getAsInt());
        // 20000 less the 500 deposit.
        assertEquals(19500, Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1").get("balance").getAsInt());

        // g6 has a single berth, which the booking above now holds, so a freshly loaded list marks
        // it full.
        ParkingAppointmentListActivity again = openList();                       // opened anew: now full
        assertEquals("已约满", text(row(again, 2), R.id.tvParkingAppointmentState));
        assertEquals(View.VISIBLE, row(again, 2).findViewById(R.id.tvParkingAppointmentState).getVisibility());

        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        request.carId = "1001";
        request.appointmentGoodId = "g6";
        request.appointmentTime = inMinutes(180);
        // A second booking of the full park is refused with a toast, so the empty callback is
        // never needed.
        DialogPaymentUtils.showPayDialog(again, request, "0", data -> { });
        waitFor(() -> "该车场预约车位已约满".equals(ShadowToast.getTextOfLatestToast()));

        ARouterManager.HomeComponent.skipToMyParkingAppointmentActivity();
        MyParkingAppointmentActivity mine = next(MyParkingAppointmentActivity.class);
        waitFor(() -> row(mine, 0) != null);
        row(mine, 0).performClick();
        tapInDialog("确定");
        // g6 is not cancellable, so the confirm only brings up a toast and the order keeps state
        // 0.
        waitFor(() -> "该预约不可取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.get("orderState").getAsInt());
    }

    @Test
    public void anAppointmentNotUsedWithinHalfAnHourOfItsStartLapses() {
        ParkingAppointmentListActivity list = openList();
        // Ten minutes ahead, so after the clock jump the start is 35 minutes past.
        book(list, "g1", inMinutes(10));
        next(MyParkingAppointmentOrderResultActivity.class);
        // Moves the stub's clock 45 minutes forward. The booking is now more than half an hour
        // past its start, and the stub reports it as lapsed.
        System.setProperty("stub.clockOffsetMs", String.valueOf(45 * 60000));
        ARouterManager.HomeComponent.skipToMyParkingAppointmentActivity();
        MyParkingAppointmentActivity mine = next(MyParkingAppointmentActivity.class);
        waitFor(() -> row(mine, 0) != null);
        assertEquals("已失效", text(row(mine, 0), R.id.tvOrderState));

        ParkingAppointmentRequest request = new ParkingAppointmentRequest();
        request.carId = "1001";
        request.appointmentGoodId = "g1";
        // A time an hour in the past is refused before any order is made.
        request.appointmentTime = inMinutes(-60);
        DialogPaymentUtils.showPayDialog(mine, request, "0", data -> { });
        waitFor(() -> "预约时间已过，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
    }
}
