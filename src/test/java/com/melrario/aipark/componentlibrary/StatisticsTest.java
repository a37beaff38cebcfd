/*
 * Verifies the statistics events the app sends, as the stub server records them under
 * "statistics". A logged-in member's tap on the Mine tab's car row must send "my_car". That event
 * carries the project id, plates, member id, phone number, device brand and model, app version and
 * current city. A visitor's tap on the home search view sends "search_check" with empty member
 * fields and a non-null version. Every test runs with a 900dp-tall screen qualifier.
 */
package com.melrario.aipark.componentlibrary;

import static com.melrario.aipark.logincomponent.LoginTest.home;
import static com.melrario.aipark.testsupport.AppTest.click;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.MineTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h900dp")
public class StatisticsTest {

    /** The event with this action the statistics server has recorded (waiting for it). */
    static JsonObject event(String action) {
        // A one-element array lets the lambda hand its match out, since a lambda cannot assign a
        // local variable.
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            synchronized (StubServer.current) {
                if (StubServer.current.db.has("statistics")) {
                    // Scans the whole array and keeps the last match, so a repeated action yields
                    // its latest event.
                    for (JsonElement e : StubServer.current.db.getAsJsonArray("statistics")) {
                        if (action.equals(e.getAsJsonObject().get("action").getAsString())) {
                            found[0] = e.getAsJsonObject();
                        }
                    }
                }
                // Returns false while "statistics" is absent or holds no event with this action,
                // which keeps waitFor polling.
                return found[0] != null;
            }
        });
        return found[0];
    }

    static String field(JsonObject event, String name) {
        // Returns null for an absent field. This keeps an absent field apart from the empty string
        // a visitor's event carries.
        return event.has(name) ? event.get(name).getAsString() : null;
    }

    @Test
    public void aTapOnTheMineTabsCarRowSendsItsEventWithTheMembersPlatesAndDevice() {
        AppTest.login("13800000001");
        View mine = MineTest.mineTab(home());
        // Waits until the member's name and "1辆" show, so the tap happens after the member data
        // loads and the event can carry the plate.
        waitFor(() -> "车主小王".equals(AppTest.text(mine, com.melrario.aipark.usercomponent.R.id.tv_phone_user))
                && "1辆".equals(AppTest.text(MineTest.row(mine, "车辆管理"), com.melrario.aipark.usercomponent.R.id.tv_right_text_mine)));
        click(MineTest.row(mine, "车辆管理"));
        JsonObject event = event("my_car");
        assertEquals("iparkapp", field(event, "project_id"));
        // A trailing comma follows the single plate.
        assertEquals("冀B12345,", field(event, "platenum"));
        assertEquals("m1", field(event, "userid"));
        assertEquals("13800000001", field(event, "phonenum"));
        // Brand and model are joined with no separator.
        assertEquals(Build.BRAND + Build.MODEL, field(event, "phonetype"));
        assertEquals("1.0.0", field(event, "version"));
        assertEquals(UserManager.getCurrentCity().areaName, field(event, "city"));
    }

    @Test
    public void aVisitorsEventCarriesEmptyMemberFields() {
        HomeActivity home = home();
        click(home.findViewById(com.melrario.aipark.homecomponent.R.id.searchView));
        JsonObject event = event("search_check");
        assertEquals("", field(event, "platenum"));
        assertEquals("", field(event, "userid"));
        assertEquals("", field(event, "phonenum"));
        // The version is present and not JSON null even when no one is logged in.
        assertFalse(event.get("version").isJsonNull());
    }
}
