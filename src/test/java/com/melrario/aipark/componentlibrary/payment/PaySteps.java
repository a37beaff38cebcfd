package com.melrario.aipark.componentlibrary.payment;

import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.homeLoggedIn;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.waitFor;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.usercomponent.ui.activity.MyAccountActivity;
import com.melrario.aipark_core.event.action.AIparkEventAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowToast;

import stubserver.Payments;
import stubserver.Req;
import stubserver.StubServer;

/** Steps shared by the payment, wallet, coupon and credit-pay tests. */
public final class PaySteps {
    private PaySteps() {
    }

    /** An open payment order of the seed member, as the server's areas create one for what is to be paid. */
    public static JsonObject order(String kind, int money) {
        synchronized (StubServer.current) {
            Req r = new Req(StubServer.current);
            return Payments.create(r, Req.byId(r.list("members"), "m1"), kind, money, new JsonArray());
        }
    }

    public static String status(JsonObject order) {
        synchronized (StubServer.current) {
            return order.get("status").getAsString();
        }
    }

    public static int balance() {
        synchronized (StubServer.current) {
            return Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1").get("balance").getAsInt();
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The seed member's Mine tab, opened from the tab bar of the home screen. */
    public static HomeActivity mine() {
        HomeActivity home = homeLoggedIn();
        tap(home.findViewById(com.melrario.aipark.homecomponent.R.id.tab), "我的");
        return home;
    }

    /** Waits for the dialog showing last to show this text. */
    public static void dialogShows(String text) {
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), text) != null);
    }

    /** Taps the view with this text in the dialog showing last (waiting for it). */
    public static void inDialog(String text) {
        dialogShows(text);
        tap(dialog().getWindow().getDecorView(), text);
    }

    /** The account screen of the Mine tab (balance with the recharge and detail entries), as the user opens it. */
    public static MyAccountActivity account() {
        HomeActivity home = mine();
        home.findViewById(com.melrario.aipark.usercomponent.R.id.rl_account).performClick();
        MyAccountActivity account = next(MyAccountActivity.class);
        TextView money = account.findViewById(com.melrario.aipark.usercomponent.R.id.tv_account_money);
        waitFor(() -> "200.00".contentEquals(money.getText()));
        return account;
    }

    /** Records the app's bus events. */
    public static class Events {
        public final List<String> types = new ArrayList<>();
        public final List<Object> data = new ArrayList<>();

        @Subscribe
        public void on(AIparkEventAction e) {
            types.add(e.getType());
            data.add(e.getData());
        }
    }
}
