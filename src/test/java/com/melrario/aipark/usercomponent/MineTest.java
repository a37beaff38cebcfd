/*
 * Tests the Mine tab of the home screen against data seeded into the stub server before login.
 * `mineTab` taps the tab and waits for its list, and `row` maps a title to its list row. Together
 * they let each test read a row's figures or tap it and check which screen opens. The first test
 * puts coupons, park cards and a balance into the server's database. The second adds a store owned
 * by the member and a higher app version, then follows each row to the activity or dial intent it
 * starts.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.logincomponent.LoginTest.home;
import static com.melrario.aipark.logincomponent.LoginTest.started;
import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.click;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubserver.Req;
import stubserver.StubServer;

/**
 * The qualifier makes the screen tall enough that the list lays out every row at once, so lookups
 * by text never need a scroll.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")   // a phone tall enough to show every row
public class MineTest {

    /** The Mine tab of the home screen, shown. */
    public static View mineTab(HomeActivity home) {
        // Tab child 4 (the fifth) opens Mine; the wait and the 500 ms settle let the list appear
        // and bind its rows before a caller reads them.
        click(((android.view.ViewGroup) home.findViewById(com.melrario.aipark.homecomponent.R.id.tab)).getChildAt(4));
        RecyclerView list = home.findViewById(R.id.rv_mine);
        waitFor(list::isShown);
        settle(500);
        return list;
    }

    /** A coupon of the member ending in the given days (negative: ended). */
    static JsonObject coupon(String memberId, int status, int endsInDays) {
        JsonObject c = new JsonObject();
        c.addProperty("memberId", memberId);
        c.addProperty("status", status);
        // The end time is built from the current clock in the server's "yyyy-MM-dd HH:mm:ss" form,
        // so a day offset stays relative to when the test runs.
        c.addProperty("endTime", LocalDateTime.now().plusDays(endsInDays).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return c;
    }

    @Test
    public void theMineTabShowsTheMembersBalanceLevelsCardsCouponsAndCars() {
        // Of these five coupons, m1 has two that are unused (status 0) and not yet ended, at 30
        // and 1 days, which is what the coupon count of "2" expects. The one ending in a day is
        // the single soon-to-expire coupon. The used one, the ended one and m2's coupon are not
        // counted.
        JsonArray coupons = new JsonArray();
        coupons.add(coupon("m1", 0, 30));
        coupons.add(coupon("m1", 0, 1));    // expiring soon
        coupons.add(coupon("m1", 1, 30));   // used
        coupons.add(coupon("m1", 0, -1));   // ended
        coupons.add(coupon("m2", 0, 30));
        StubServer.current.db.add("coupons", coupons);
        // Each member gets one paid card, so m1's park card count should read "1" and m2's card
        // must not leak into it.
        StubServer.current.db.add("parkCards", JsonParser.parseString("[{\"memberId\":\"m1\",\"paid\":true},{\"memberId\":\"m2\",\"paid\":true}]"));
        // The balance is stored in cents: 12345 is expected on screen as "123.45".
        Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1").addProperty("balance", 12345);
        AppTest.login("13800000001");
        View mine = mineTab(home());
        // The user name arrives with the member's data, so waiting for it ensures the other fields
        // below have been filled.
        waitFor(() -> "车主小王".equals(text(mine, R.id.tv_phone_user)));
        assertEquals("123.45", text(mine, R.id.tv_account));
        assertEquals("2", text(mine, R.id.tv_coupon));
        assertEquals("1张快过期", text(mine, R.id.tv_coupon_expire));
        assertEquals("1", text(mine, R.id.tv_park_card));
        assertEquals("信用优秀", text(mine, R.id.tv_credit_level));
        assertEquals("2", text(mine, R.id.tv_vip_level));
        assertEquals("已认证", text(mine, R.id.tv_auth_state));
        // The car count comes from the stub database itself, so the assertion holds whatever cars
        // the seed gives m1.
        int cars = Req.where(StubServer.current.db.getAsJsonArray("cars"), "memberId", "m1").size();
        assertEquals(cars + "辆", text(row(mine, "车辆管理"), R.id.tv_right_text_mine));
    }

    @Test
    public void aStoreOwnersRowsOpenTheirScreensAndTheSettingsRowDotsANewVersion() {
        StubServer.current.db.add("stores", JsonParser.parseString("[{\"id\":\"s1\",\"ownerMemberId\":\"m1\",\"storeName\":\"好运便利店\"}]"));
        // A version code above the app's own makes the server offer an update. The dialog this
        // raises is dismissed by the tap below, and the offer is also what should put the dot on
        // the settings row.
        StubServer.current.db.getAsJsonObject("appConfig").getAsJsonObject("appVersion").addProperty("versionCode", 999);
        AppTest.login("13800000001");
        HomeActivity home = home();
        AppTest.tapInDialog("以后再说");
        View mine = mineTab(home);
        waitFor(() -> AppTest.find(mine, "商家管理") != null && AppTest.find(mine, "设置") != null);
        assertEquals(View.VISIBLE, row(mine, "设置").findViewById(R.id.v_tips).getVisibility());
        assertEquals(View.GONE, row(mine, "常见问题").findViewById(R.id.v_tips).getVisibility());
        // Any activities started so far are discarded, so the next peek sees only the one started
        // by the merchant row.
        shadowOf(app()).clearNextStartedActivities();

        click(row(mine, "商家管理"));
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent merchant = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.melrario.aipark.usercomponent.ui.activity.MerchantManageMentActivity", merchant.getComponent().getClassName());
        assertEquals("s1", merchant.getStringExtra("storeId"));
        assertEquals("好运便利店", merchant.getStringExtra("storeName"));
        click(row(mine, "开具发票"));
        assertEquals("com.melrario.aipark.invoicecomponent.ui.activity.MakeInvoiceSettingActivity", started());
        click(row(mine, "无感支付"));
        assertEquals("com.melrario.aipark.usercomponent.ui.activity.CreditPaySettingActivity", started());
        click(row(mine, "常见问题"));
        assertEquals("com.melrario.aipark.usercomponent.ui.activity.FAQActivity", started());
        click(row(mine, "联系客服"));
        // The contact row asks first in a dialog; only confirming it should fire the dial intent
        // checked next.
        AppTest.tapInDialog("呼叫");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-012-3456", dial.getDataString());
    }

    /** The list row showing this title. */
    public static View row(View list, String title) {
        // The title's text view sits two levels below the row view, so its grandparent is the
        // clickable row. This relies on that layout depth.
        return (View) AppTest.find(list, title).getParent().getParent();
    }
}
