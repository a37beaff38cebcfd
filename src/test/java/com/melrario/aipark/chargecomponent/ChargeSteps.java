package com.melrario.aipark.chargecomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.click;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrario.aipark.chargecomponent.ui.activity.ChooseCarActivity;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.ts.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Payments;
import stubserver.Req;
import stubserver.StubServer;

/** Steps shared by the charging tests: a logged-in member with an electric car, the server clock, arranged orders. */
final class ChargeSteps {
    static final String PLATE = "冀BD1234E";

    private ChargeSteps() {
    }

    /** m1 logged in, location allowed, with a car whose id the charge requests can carry (they send it as a number). */
    static void member() {
        AppTest.agreedProtocol();
        AppTest.login("13800000001");
        shadowOf(app()).grantPermissions(AppConstant.PERMISSION_LOCATION);
        db().getAsJsonArray("cars").add(JsonParser.parseString("{\"id\":\"100901\",\"carId\":\"100901\",\"memberId\":\"m1\",\"plateNumber\":\""
                + PLATE + "\",\"plateColor\":4,\"carType\":1,\"authStatus\":1}"));
        boolean[] cached = new boolean[1];
        UserManager.requestCarList(app(), cars -> cached[0] = true);   // as the login does
        waitFor(() -> cached[0]);
    }

    static JsonObject db() {
        return StubServer.current.db;
    }

    static JsonObject m1() {
        return Req.byId(db().getAsJsonArray("members"), "m1");
    }

    static int balance() {
        return m1().get("balance").getAsInt();
    }

    /** Moves the server clock (only the server's) to today at this time. */
    static void serverTimeAt(int hour, int minute) {
        System.clearProperty("stub.clockOffsetMs");
        long real = Req.now();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(real);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        System.setProperty("stub.clockOffsetMs", String.valueOf(c.getTimeInMillis() - real));
    }

    static void serverTimePasses(long ms) {
        System.setProperty("stub.clockOffsetMs", String.valueOf(Long.getLong("stub.clockOffsetMs", 0L) + ms));
    }

    /** A session of m1 on the connector, paid with the prepayment and begun the minutes ago (server clock). */
    static String chargingOrder(String connectorId, int minutesAgo, int money) {
        JsonObject c = Req.byId(db().getAsJsonArray("chargeConnectors"), connectorId);
        JsonObject st = Req.byId(db().getAsJsonArray("chargeStations"), c.get("stationId").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("id", "55" + connectorId);
        o.addProperty("memberId", "m1");
        o.addProperty("connectorId", connectorId);
        o.add("stationId", st.get("id"));
        o.add("stationName", st.get("stationName"));
        o.addProperty("carId", "100901");
        o.addProperty("plateNumber", PLATE);
        o.addProperty("money", money);
        o.addProperty("phase", "charging");
        o.addProperty("startAt", Req.now() - minutesAgo * 60000L);
        o.addProperty("paymentId", "0");
        db().getAsJsonArray("chargeOrders").add(o);
        return o.get("id").getAsString();
    }

    static JsonObject order(String id) {
        return Req.byId(db().getAsJsonArray("chargeOrders"), id);
    }

    /** The list row (the child of the list) that shows the text. */
    static View row(Activity a, String text) {
        View[] v = new View[1];
        waitFor(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        View row = v[0];
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static void waitText(Activity a, String text) {
        try {
            waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(a.getWindow().getDecorView()));
        }
    }

    /** The shown texts under the view. */
    static String texts(View v) {
        if (!v.isShown()) {
            return "";
        }
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** From the screen's car field: the choose-car screen opens, the car is tapped, its answer goes back. */
    static void chooseCar(Activity host, String plate) {
        click(host.findViewById(R.id.tv_car_num));
        ChooseCarActivity choose = next(ChooseCarActivity.class);
        tap(choose, plate);
        ShadowActivity shadow = shadowOf(choose);
        shadowOf(host).receiveResult(choose.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** In the pay sheet showing this amount: WeChat is picked (the first pay type), then 确认支付. */
    static void confirmWeChat(String amount) {
        waitFor(() -> sheet() != null && find(sheet(), "微信支付") != null);
        if (find(sheet(), amount) == null) {
            throw new AssertionError("pay sheet without " + amount);
        }
        userPause();   // the user reads the sheet
        tapInDialog("确认支付");
    }

    /** The charge prepayment whose WeChat pay request the app has asked the server for (waits for it). */
    static JsonObject weChatRequested() {
        JsonObject[] p = new JsonObject[1];
        waitFor(() -> {
            synchronized (StubServer.current) {
                p[0] = db().has("payments") ? Req.first(db().getAsJsonArray("payments"), "kind", "chargePrepay") : null;
                return p[0] != null && p[0].has("channelRequests");
            }
        });
        return p[0];
    }

    /** What no device here can do: WeChat's server reports the payment paid, and WeChat returns to the app with errCode 0. */
    static void weChatPaid(JsonObject payment) {
        userPause();   // the user pays in WeChat
        synchronized (StubServer.current) {
            Payments.paid(new Req(StubServer.current), payment, "wechat");
        }
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(ok);
    }

    /** The prepayment in the pay sheet showing this amount paid by WeChat, as above. */
    static void payByWeChat(String amount) {
        confirmWeChat(amount);
        weChatPaid(weChatRequested());
    }

    /** A user's pause: the app drops a repeated tap, and a repeated route, within 500 ms. */
    static void userPause() {
        settle(600);
    }

    /** Waits for a showing dialog with this text. */
    static void dialogShows(String text) {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    static View sheet() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(com.melrario.aipark.componentlibrary.R.id.rv_pay_way) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }
}
