/*
 * Exercises two flows from the Mine tab against the stub server. The first deletes one of two cars
 * in the car list and checks the result in the server's data and in Mine's car count. The second
 * logs out from settings and checks the server's sessions, UserManager and what Mine shows.
 * confirm() taps the confirm button in whichever dialog AppTest.dialog() returns.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.testsupport.AppTest.click;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.shown;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.ui.activity.CarsActivity;
import com.melrario.aipark.usercomponent.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")   // a phone tall enough to show every row of Mine
public class CarsSettingTest {

    /** Taps 确定 in the newest dialog (the home screen's location and debt dialogs show beneath). */
    static void confirm() {
        // Searches that dialog's whole decor view for the button text.
        click(find(AppTest.dialog().getWindow().getDecorView(), "确定"));
    }

    @Test
    public void deletingOneOfTwoCarsInTheCarListLeavesOneOnTheServerAndInMine() {
        // The second car is added before login, so the very first load of the car list already
        // includes it; plateColor 0 shows as 蓝牌.
        synchronized (StubServer.current) {   // m1 has 冀B12345 (yellow); a second car
            StubServer.current.db.getAsJsonArray("cars").add(JsonParser.parseString(
                    "{\"id\":\"1002\",\"carId\":\"1002\",\"memberId\":\"m1\",\"plateNumber\":\"冀B54321\",\"plateColor\":0}"));
        }
        HomeActivity home = AppTest.homeLoggedIn();
        View mine = MineTest.mineTab(home);
        // Waiting for "2辆" makes sure Mine has loaded both cars before the list is opened.
        waitFor(() -> "2辆".equals(text(MineTest.row(mine, "车辆管理"), R.id.tv_right_text_mine)));
        click(MineTest.row(mine, "车辆管理"));
        CarsActivity cars = next(CarsActivity.class);
        waitFor(() -> shown(cars, "黄牌: 冀B12345") && shown(cars, "蓝牌: 冀B54321"));

        // find returns the plate text view, and its parent is the row, so the 删除 tapped is the one
        // for this car.
        tap((View) find(cars.getWindow().getDecorView(), "黄牌: 冀B12345").getParent(), "删除");
        confirm();
        waitFor(() -> !shown(cars, "黄牌: 冀B12345"));
        assertTrue(shown(cars, "蓝牌: 冀B54321"));
        JsonArray left = Req.where(StubServer.current.db.getAsJsonArray("cars"), "memberId", "m1");
        assertEquals(1, left.size());
        assertEquals("1002", left.get(0).getAsJsonObject().get("id").getAsString());

        cars.finish();
        // The test leaves Mine for the first tab and comes back, and expects the count shown
        // afterwards to have dropped to "1辆".
        click(((ViewGroup) home.findViewById(com.melrario.aipark.homecomponent.R.id.tab)).getChildAt(0));
        MineTest.mineTab(home);   // Mine shown again
        waitFor(() -> "1辆".equals(text(MineTest.row(mine, "车辆管理"), R.id.tv_right_text_mine)));
    }

    @Test
    public void loggingOutInSettingsEndsTheSessionOnTheServerAndMineShowsLoggedOut() {
        HomeActivity home = AppTest.homeLoggedIn();
        // The session id is read before logging out so the server side can be checked for it
        // afterwards.
        String session = UserManager.getSessionId();
        View mine = MineTest.mineTab(home);
        waitFor(() -> "车主小王".equals(text(mine, R.id.tv_phone_user)));
        click(MineTest.row(mine, "设置"));
        SettingActivity setting = next(SettingActivity.class);
        tap(setting, "退出登录");
        // The settings screen closes itself once logout is done.
        waitFor(setting::isFinishing);
        synchronized (StubServer.current) {
            assertFalse(StubServer.current.db.getAsJsonObject("sessions").has(session));
        }
        assertFalse(UserManager.isLogin());
        assertTrue(UserManager.getCarList(home).isEmpty());
        waitFor(() -> "未登录".equals(text(mine, R.id.tv_phone_user)));
        // While logged out, the count cell of the car row is empty.
        assertEquals("", text(MineTest.row(mine, "车辆管理"), R.id.tv_right_text_mine));
    }
}
