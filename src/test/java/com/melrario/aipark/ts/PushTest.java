/*
 * Checks that the home message badge turns from hidden to shown when a new message is added on the
 * stub server and a push broadcast arrives, with no tap by the user. The seeded member is first
 * marked as having read everything, so the badge starts hidden and only the new message can light
 * it.
 */
package com.melrario.aipark.ts;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.logincomponent.LoginTest;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class PushTest {

    @Test
    public void aPushedMessageLightsTheHomeMessageBadge() {
        // Setting the read time to now puts every seeded message before it, which gives the hidden
        // starting state asserted below.
        Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1").addProperty("msgReadTime", Req.now());   // all read
        AppTest.login("13800000001");
        HomeActivity home = LoginTest.home();
        // The badge is the second child of rl_msg.
        View badge = ((ViewGroup) home.findViewById(com.melrario.aipark.homecomponent.R.id.rl_msg)).getChildAt(1);
        // Waits for the first message check to finish, so the GONE assertion is made on its
        // outcome and not before it runs.
        settle(500);
        assertEquals(View.GONE, badge.getVisibility());

        JsonObject message = new JsonObject();
        message.addProperty("id", "msg9");
        message.addProperty("kind", "system");
        message.addProperty("memberId", "m1");
        message.addProperty("title", "停车缴费成功");
        message.addProperty("content", "您的车辆冀B12345停车费已支付。");
        // Created one minute in the future, so the message is later than the read time set above
        // and counts as unread; the pattern gives the server's date-time text form.
        message.addProperty("createdTime", LocalDateTime.now().plusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        // The stub server uses its db from its own thread, so changes are made while holding the
        // server's lock.
        synchronized (StubServer.current) {
            StubServer.current.db.getAsJsonArray("messages").add(message);
        }
        // the push service hands the message to the app as a broadcast
        app().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app().getPackageName()).setPackage(app().getPackageName()));
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
    }
}
