package com.melrario.aipark.ordercomponent;

import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class OrderTabTest {

    /** The app started up to its home screen, the member with this mobile logged in (none: logged out). */
    public static HomeActivity start(String mobile) {
        AppTest.agreedProtocol();
        if (mobile != null) AppTest.login(mobile);
        // location allowed before, so the home screen asks nothing
        shadowOf(AppTest.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(HomeActivity.class);
    }

    /** The member with this mobile logged in (none: logged out), the app started, the order tab tapped. */
    static HomeActivity orderTab(String mobile) {
        HomeActivity home = start(mobile);
        ((ViewGroup) home.findViewById(com.melrario.aipark.homecomponent.R.id.tab)).getChildAt(3).performClick();
        return home;
    }

    /** Taps one of the order tab's own tabs: 0 待支付, 1 进行中, 2 已完成. */
    static void tab(HomeActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.tab_order)).getChildAt(index).performClick();
    }

    static int rows(HomeActivity home) {
        return ((RecyclerView) home.findViewById(R.id.rv_order)).getAdapter().getItemCount();
    }

    static View root(HomeActivity home) {
        return home.getWindow().getDecorView();
    }

    @Test
    public void orderTabShowsDebtsInParkAndPaidRecordsWithTheServersFees() {
        HomeActivity home = orderTab("13800000001");
        // r2 left p2 after 150 minutes: 3 started hours at ¥3.00
        waitFor(() -> find(root(home), "共1笔待支付  ¥9.00") != null);
        assertNotNull(find(root(home), "合计：¥9.00"));
        tab(home, 1);
        // r1 has been in p1 for 150 minutes: 3 started hours at ¥2.00, fee still running
        waitFor(() -> find(root(home), "停车中") != null);
        assertNotNull(find(root(home), "¥6.00"));
        assertEquals(View.GONE, home.findViewById(R.id.cl_bottom_order).getVisibility());
        tab(home, 2);
        waitFor(() -> find(root(home), "已完成") != null && rows(home) == 2);
    }

    @Test
    public void deletingAFinishedRecordAsksThenRemovesItHere_andOnTheServer() {
        HomeActivity home = orderTab("13800000001");
        tab(home, 2);
        waitFor(() -> rows(home) == 2 && find(root(home), "删除") != null);
        find(root(home), "删除").performClick();
        tapInDialog("删除");
        waitFor(() -> rows(home) == 1);
        JsonObject r3 = Req.byId(StubServer.current.db.getAsJsonArray("parkRecords"), "r3");
        assertTrue(r3.get("deleted").getAsBoolean());
    }

    @Test
    @Config(qualifiers = "h1200dp")   // a tall phone: both rows on screen
    public void twoDeletesAskedBeforeEitherAnswerRemoveBothRecords() {
        HomeActivity home = orderTab("13800000001");
        tab(home, 2);
        waitFor(() -> rows(home) == 2 && find(root(home), "删除") != null);
        RecyclerView list = home.findViewById(R.id.rv_order);
        synchronized (StubServer.current) {   // the server answers once both deletes are asked
            for (int row = 0; row < 2; row++) {
                find(list.getChildAt(row), "删除").performClick();
                find(AppTest.dialog().getWindow().getDecorView(), "删除").performClick();
                if (row == 0) {
                    shadowOf(Looper.getMainLooper()).idle();   // the first delete goes out
                }
            }
        }
        waitFor(() -> find(root(home), "暂无已完成的订单") != null);
    }

    @Test
    public void paidListPagesOnFromTheLastEntryTimeUntilNoMore() {
        synchronized (StubServer.current) {
            JsonObject r4 = Req.byId(StubServer.current.db.getAsJsonArray("parkRecords"), "r4");
            for (int i = 0; i < 12; i++) {   // 14 paid stays in all, a day apart
                JsonObject rec = r4.deepCopy();
                rec.addProperty("id", "old" + i);
                rec.addProperty("entryTime", r4.get("entryTime").getAsLong() - (i + 1) * 86400000L);
                rec.addProperty("exitTime", rec.get("entryTime").getAsLong() + 3600000L);
                StubServer.current.db.getAsJsonArray("parkRecords").add(rec);
            }
        }
        HomeActivity home = orderTab("13800000001");
        waitFor(() -> find(root(home), "合计：¥9.00") != null);
        settle(500);   // the debts tab's answers (it loads as it is made and as it is shown; each closes paging) have come
        tab(home, 2);
        waitFor(() -> rows(home) == 10);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_order);
        waitFor(refresh::autoLoadMore);   // once the first page's refresh has settled, the list takes a pull
        waitFor(() -> rows(home) == 14);
        refresh.autoLoadMore();
        settle(1000);
        assertEquals(14, rows(home));
    }

    @Test
    public void emptyTabsSayWhatIsMissing() {
        AppTest.newMember("13800000009");
        HomeActivity home = orderTab("13800000009");
        waitFor(() -> find(root(home), "暂无待支付的订单") != null);
        assertEquals(View.GONE, home.findViewById(R.id.cl_bottom_order).getVisibility());
        tab(home, 1);
        waitFor(() -> find(root(home), "暂无进行中的订单") != null);
        tab(home, 2);
        waitFor(() -> find(root(home), "暂无已完成的订单") != null);
    }

    @Test
    public void loggedOutOrderTabAsksToLogIn() {
        HomeActivity home = orderTab(null);
        waitFor(() -> find(root(home), "您还未登录，点击登录") != null);
        assertNull(find(root(home), "全部支付"));
    }

    @Test
    public void debtsShowAsDotsOnBothTabs_andOrderPageEventsPickTheTab() {
        HomeActivity home = orderTab("13800000001");
        ViewGroup homeTabs = home.findViewById(com.melrario.aipark.homecomponent.R.id.tab);
        ViewGroup orderTabs = home.findViewById(R.id.tab_order);
        waitFor(() -> ((ViewGroup) orderTabs.getChildAt(0)).getChildAt(1).isShown());   // the dot on 待支付
        assertTrue(((ViewGroup) homeTabs.getChildAt(3)).getChildAt(1).isShown());
        homeTabs.getChildAt(0).performClick();
        AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("OrderPage", ""));   // as the app's "02/03" link
        waitFor(() -> rows(home) == 2 && find(root(home), "已完成") != null);
        AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("OrderPage", true));
        waitFor(() -> find(root(home), "停车中") != null);
    }
}
