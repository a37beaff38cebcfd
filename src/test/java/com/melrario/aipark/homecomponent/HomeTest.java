/*
 * Drives the home screen end to end under Robolectric against a stub server whose JSON state,
 * StubServer.current.db, each test shapes before launching. The @Before hook empties parkRecords,
 * and the helpers record, paid and list add rows to that state while holding the server object's
 * lock. launch grants permissions, marks the protocol agreed and runs the splash. It then builds
 * HomeActivity from the intent the splash started and blocks until a given text shows. started
 * consumes each started intent and checks its class, so tests take intents in the order the app
 * fires them, then assert on views, dialogs and the server rows the app wrote.
 */
package com.melrario.aipark.homecomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.activity.CommonWebActivity;
import com.melrario.aipark.componentlibrary.ui.activity.WebAdvertActivity;
import com.melrario.aipark.componentlibrary.ui.view.AIparkRefreshHeader;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.homecomponent.ui.activity.ScannerActivity;
import com.melrario.aipark.homecomponent.ui.activity.message.MessageActivity;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark.invoicecomponent.InvoiceTest;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.Req;
import stubserver.StubServer;

/** The home tab's jobs, from the app's start as a returning user on a tall screen (the whole list laid out). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTest {
    /**
     * Number passed to AppTest.login; the helpers below write and read rows for member id m1
     * whichever number is logged in.
     */
    static final String M1 = "13800000001";
    /**
     * Area id that tests compare with UserManager.getCurrentCity().areaId and the member's areaId,
     * to see a city switch reach both the app and the server.
     */
    static final String TANGSHAN = "288511851128422400";
    /**
     * Milliseconds in a minute, so 125 * MINUTE is 7,500,000 ms.
     */
    static final long MINUTE = 60000;

    /** These tests arrange the member's stays themselves: none from the seed. */
    @Before
    public void noStays() {
        // Locks on the server object, as list does, before changing the db it shares with the
        // running server.
        synchronized (StubServer.current) {
            // JsonObject.add replaces any seeded parkRecords with an empty array, so a stay exists
            // only if a test calls record.
            StubServer.current.db.add("parkRecords", new JsonArray());
        }
    }

    /** A returning user (protocol agreed, location and camera allowed) starts the app; waits for the text on home. */
    static ActivityController<HomeActivity> launch(String waitText) {
        // Granted before any activity is built, so the app finds location and camera already
        // allowed and never waits on a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        AppTest.agreedProtocol();
        // The splash must run first: the HomeActivity intent it starts is what the next line
        // consumes, so home gets exactly the extras the splash set.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        // The text showing means the first load has come back; the controller is returned so a
        // test can destroy this home before launching again.
        waitFor(() -> shown(home.get(), waitText) != null);
        return home;
    }

    static View shown(Activity activity, String text) {
        // Searches only the activity's own window; dialogs have their own window and are read
        // through dialog().
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The intent of the next activity the app starts, checked to be of the class, consumed. */
    static Intent started(Class<? extends Activity> expected) {
        // Peek leaves the intent queued while waiting, then getNextStartedActivity removes it, so
        // a later call sees the next one.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // An activity of another class fails here instead of being skipped over.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String time(long ms) {
        // Uses the default time zone and this pattern, the form a parked car's card shows its
        // entry time in.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** A parking record of m1's car in the server's state (status "1" unpaid after exit, "2" in the park). */
    static void record(String id, String parkId, String status, long entry, Long exit) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("parkId", parkId);
        r.addProperty("memberId", "m1");
        r.addProperty("plateNumber", "冀B12345");
        r.addProperty("status", status);
        r.addProperty("entryTime", entry);
        // A null exit leaves exitTime out, as for a car still in the park with status "2".
        if (exit != null) {
            r.addProperty("exitTime", exit);
        }
        // Appended to the live server list; tests call this before launch so the home screen's
        // first load includes the stay.
        list("parkRecords").add(r);
    }

    /**
     * money is in hundredths: 600 shows as 6.00 in the tests below; refs name the parking record
     * ids the payment settled.
     */
    static void paid(String id, int money, long time, String... refs) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("paymentId", id);
        p.addProperty("memberId", "m1");
        p.addProperty("kind", "parkRecord");
        p.addProperty("money", money);
        JsonArray r = new JsonArray();
        // Any number of refs, including none, as in the message-center test.
        for (String ref : refs) {
            r.add(ref);
        }
        p.add("refs", r);
        p.addProperty("status", "paid");
        p.addProperty("payChannel", "balance");
        p.addProperty("createdTime", time);
        p.addProperty("paidTime", time);
        list("payments").add(p);
    }

    /** A top-level list of the server's state (made when missing). */
    static JsonArray list(String key) {
        // Creating a missing key here lets record and paid work whatever lists the seed has.
        synchronized (StubServer.current) {
            if (!StubServer.current.db.has(key)) {
                StubServer.current.db.add(key, new JsonArray());
            }
            // Gson returns the array held inside db, so callers append straight to the server's
            // state.
            return StubServer.current.db.getAsJsonArray(key);
        }
    }

    static JsonObject member() {
        // Member m1's row as the server now holds it, for checking fields the app wrote back such
        // as areaId or msgReadTime.
        return Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1");
    }

    @Test
    public void homeShowsLocatedCityWeatherIconsAndNearbyParks() {
        HomeActivity home = launch("新华道路侧停车").get();
        assertEquals("唐山市", text(home, R.id.tv_city_name));
        assertEquals("18℃", text(home, R.id.tv_temperature_info));
        assertEquals("晴", text(home, R.id.tv_weather_info));
        // Distance of a nearby park measured from the device's position.
        assertNotNull(shown(home, "距离189m"));
    }

    @Test
    public void newsHiddenInTheConfigLeavesTheParksAndNoNewsSection() {
        synchronized (StubServer.current) {
            // isShowNews set to 1 in the served config is the case under test: parks are still
            // listed and the news heading is not.
            StubServer.current.db.getAsJsonObject("appConfig").getAsJsonObject("functionConfigBean").addProperty("isShowNews", 1);
        }
        HomeActivity home = launch("新华道路侧停车").get();
        waitFor(() -> TANGSHAN.equals(UserManager.getCurrentCity().areaId));   // the located city taken, the list updated
        assertNotNull(shown(home, "万达广场停车场"));
        assertNull(shown(home, "停车资讯"));
    }

    @Test
    public void locatedCityOtherThanTheChosenOneIsOfferedAndSwitchedTo() {
        AppTest.login(M1);
        MapVo chosen = new MapVo();   // chosen in an earlier run
        chosen.city = "秦皇岛市";
        chosen.latitude = 39.935;
        chosen.longtitude = 119.6;
        // Saved before launch so the app starts on Qinhuangdao while the device locates in
        // Tangshan, the mismatch that brings up the switch dialog.
        UserManager.saveLocation(app(), chosen);
        ActivityController<HomeActivity> first = launch("附近暂无停车场");
        assertEquals("秦皇岛市", text(first.get(), R.id.tv_city_name));
        assertEquals("16℃", text(first.get(), R.id.tv_temperature_info));
        // Staying is not remembered across starts: the next launch offers the switch again.
        tapInDialog("继续停留在秦皇岛市");
        // Torn down before the second start so only the new home is running.
        first.pause().stop().destroy();
        // offered again at the next start; this time the user switches
        HomeActivity home = launch("附近暂无停车场").get();
        tapInDialog("切换到唐山市");
        waitFor(() -> shown(home, "新华道路侧停车") != null);
        assertEquals("唐山市", text(home, R.id.tv_city_name));
        assertEquals("18℃", text(home, R.id.tv_temperature_info));
        // The switch is written both to the server's member row and to UserManager on the device.
        assertEquals(TANGSHAN, member().get("areaId").getAsString());
        assertEquals(TANGSHAN, UserManager.getCurrentCity().areaId);
    }

    @Test
    public void functionIconsComeFromTheServerConfigAndOpenTheirScreen() {
        HomeActivity home = launch("新华道路侧停车").get();
        // Each icon label has to come from the served function config.
        for (String icon : new String[]{"车牌缴费", "车位预约", "停车卡", "停车充电", "开具发票"}) {
            assertNotNull(icon, shown(home, icon));
        }
        tap(home, "车牌缴费");
        AddCarVo vo = (AddCarVo) started(com.melrario.aipark.usercomponent.ui.activity.AddCarActivity.class)
                .getSerializableExtra("addCarVo");
        // pageType 6 is what the plate-payment icon hands to AddCarActivity; the store-code scan
        // below hands 8.
        assertEquals(6, vo.pageType);
    }

    /** The banner's page of the advert at this position, once the banner shows count adverts (turned to it). */
    static View bannerPage(HomeActivity home, int count, int position) {
        Banner banner = home.findViewById(R.id.banner);
        // A one-element array lets the lambda hand the found page out.
        View[] found = new View[1];
        waitFor(() -> {
            BannerAdapter<?, ?> adapter = banner.getAdapter();
            if (adapter == null || adapter.getRealCount() != count) {
                return false;
            }
            // ViewPager2 keeps its pages in an inner RecyclerView, its child 0.
            RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
            for (int i = 0; i < pages.getChildCount(); i++) {
                View page = pages.getChildAt(i);
                // getRealPosition maps the looping adapter's item back to an advert index;
                // requiring a click listener waits for the page to be bound.
                if (adapter.getRealPosition(pages.getChildAdapterPosition(page)) == position && page.hasOnClickListeners()) {
                    found[0] = page;
                    return true;
                }
            }
            // Looping puts advert p at item p + 1, e.g. advert 1 at item 2; the next poll looks
            // again once the banner has turned.
            banner.setCurrentItem(position + 1, false);   // the first page of the loop is the last advert
            return false;
        });
        return found[0];
    }

    @Test
    public void bannerShowsTheCitysAdvertsAndRoutesByJumpCode() {
        HomeActivity home = launch("新华道路侧停车").get();
        // the all-city advert and Tangshan's (once the city is known); not Qinhuangdao's. Turned to the second one
        View second = bannerPage(home, 2, 1);
        waitFor(() -> ((ImageView) second).getDrawable() != null);   // its picture, served by the server
        second.performClick();   // jump code 02/01: the orders in progress
        waitFor(() -> !home.getSupportFragmentManager().findFragmentByTag("parkFragment").isHidden());   // the order tab
        // Routing swaps fragments: park shown, home hidden.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("homeFragment").isHidden());
    }

    @Test
    public void aWebAdvertOpensItsPageAndAThirdPartyAdvertItsLandingPage() throws Exception {
        // These two adverts replace the seeded list: w1 routes by jumpUrlType and jumpUrl, w2 by
        // actionType and landing, with empty tracking URL lists.
        JsonArray ads = new JsonArray();
        ads.add(JsonParser.parseString("{\"id\":\"w1\",\"type\":1,\"jumpUrlType\":1,\"jumpUrl\":\"/h5/appHelper.html\",\"imgUrl\":\"/img/help.png\"}"));
        ads.add(JsonParser.parseString("{\"id\":\"w2\",\"type\":1,\"actionType\":2,\"landing\":\"/h5/memberLevel.html\",\"imgUrl\":\"/img/vip.png\","
                + "\"exposureUrls\":[],\"clickUrls\":[]}"));
        synchronized (StubServer.current) {
            StubServer.current.db.add("adverts", ads);
        }
        HomeActivity home = launch("新华道路侧停车").get();
        bannerPage(home, 2, 0).performClick();
        WebAdvertActivity page = next(WebAdvertActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view_h5)).getLastLoadedUrl();
        // The relative jumpUrl is resolved against the stub server's base URL.
        assertEquals(StubServer.current.baseUrl() + "/h5/appHelper.html", url);
        // Fetches the same URL from the server to check the page really has that title.
        assertTrue(InvoiceTest.get(url).contains("<title>使用帮助</title>"));   // the page's title, shown in the title bar

        settle(600);   // another route only after the app's repeat guard
        bannerPage(home, 2, 1).performClick();
        CommonWebActivity landing = next(CommonWebActivity.class);
        url = shadowOf((WebView) landing.findViewById(R.id.web_view_h5)).getLastLoadedUrl();
        assertEquals(StubServer.current.baseUrl() + "/h5/memberLevel.html", url);
        assertTrue(InvoiceTest.get(url).contains("<title>会员等级说明</title>"));
    }

    @Test
    public void parkedCarChargeAndDebtShowAsCardsThatOpenTheirOrder() {
        AppTest.login(M1);
        // In the park 125 minutes with status "2", which the card shows as 2 hours 5 minutes.
        long entry = System.currentTimeMillis() - 125 * MINUTE;
        record("r1", "p1", "2", entry, null);
        long exit = System.currentTimeMillis() - 1440 * MINUTE;
        // A 170-minute stay that ended a day ago and is unpaid, status "1".
        record("r2", "p5", "1", exit - 170 * MINUTE, exit);
        JsonObject charge = new JsonObject();   // charging for ten minutes, as the charging area keeps a charge
        charge.addProperty("id", "500001");
        charge.addProperty("memberId", "m1");
        charge.addProperty("connectorId", "700101");
        charge.addProperty("stationId", "7001");
        charge.addProperty("stationName", "新华道公共充电站");
        charge.addProperty("carId", "1001");
        charge.addProperty("plateNumber", "冀B12345");
        charge.addProperty("money", 10000);
        charge.addProperty("phase", "charging");
        // A start ten minutes back gives the 10-minute duration asserted on the charge card.
        charge.addProperty("startAt", System.currentTimeMillis() - 10 * MINUTE);
        list("chargeOrders").add(charge);
        HomeActivity home = launch("停车中  已停2小时5分钟").get();
        assertNotNull(shown(home, "冀B12345  入场时间：" + time(entry)));
        // Tapping inside the order list keeps the park name from matching the nearby-parks list.
        tap(home.findViewById(R.id.rv_home_order), "新华道路侧停车");
        OrderPayVo vo = (OrderPayVo) started(com.melrario.aipark.ordercomponent.ui.activity.OrderNeedPayDetailsActivity.class)
                .getSerializableExtra("orderPayVo");
        assertEquals("r1", vo.parkRecordId);
        // orderStatus follows the record's status, 2 here and 1 for r2 below.
        assertEquals(2, vo.orderStatus);

        View chargeCard = home.findViewById(R.id.chargeRoot);
        waitFor(() -> find(chargeCard, "新华道公共充电站") != null);
        assertNotNull(find(chargeCard, "10分钟"));
        home.findViewById(R.id.rlGoDetail).performClick();
        Intent detail = started(com.melrario.aipark.chargecomponent.ui.activity.ChargingOrderDetailsActivity.class);
        // The charge's id arrives as a long extra; chargingStatus is 1 while its phase is
        // charging.
        assertEquals(500001, detail.getLongExtra("chargingRecordId", 0));
        assertEquals(1, detail.getIntExtra("chargingStatus", 0));

        RecyclerView cards = home.findViewById(R.id.rv_home_order);
        // The debt card is second and has to be laid out before its text can be found.
        cards.scrollToPosition(1);
        waitFor(() -> shown(home, "欠费 ¥6.00") != null);   // 170 minutes at 2 yuan an hour
        settle(600);   // the same route again only after the app's repeat guard
        tap(cards, "文化路路侧停车");
        vo = (OrderPayVo) started(com.melrario.aipark.ordercomponent.ui.activity.OrderNeedPayDetailsActivity.class)
                .getSerializableExtra("orderPayVo");
        assertEquals("r2", vo.parkRecordId);
        assertEquals(1, vo.orderStatus);
    }

    @Test
    public void collectedParksAndNewsWithLoadMoreAndTheNewsTab() {
        AppTest.login(M1);
        HomeActivity home = launch("新华道路侧停车").get();
        // Every one of the city's news titles must show; Qinhuangdao's, checked next, must not.
        for (String title : new String[]{"唐山路侧停车泊位新增300个", "新华道周末停车免费时段延长至30分钟", "文明停车倡议书"}) {
            waitFor(() -> shown(home, title) != null);
        }
        assertNull(shown(home, "秦皇岛旅游季停车指南"));
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Asks for the second page; with nothing on it the footer shows its no-more text.
        refresh.autoLoadMore();
        waitFor(() -> shown(home, "No More Data") != null);   // the second page is empty

        // The collected tab replaces the nearby parks in the list.
        tap(home, "我的收藏");
        waitFor(() -> shown(home, "唐山站停车场") != null);
        assertNull(shown(home, "新华道路侧停车"));
        assertNotNull(shown(home, "距离4.5km"));   // from the device's position
        assertNotNull(shown(home, "万达广场停车场"));
        refresh.autoRefresh();                                     // the function row comes again: still the collected tab
        // A fixed wait, as nothing new shows on screen to wait for.
        settle(1000);
        assertNull(shown(home, "新华道路侧停车"));
        assertNotNull(shown(home, "唐山站停车场"));

        // The news tab lists more of the city's news than the home section does.
        tap(home, "资讯");
        waitFor(() -> shown(home, "凤凰山公园停车场夜间开放") != null);   // the news tab: all the city's news
        assertNotNull(shown(home, "文明停车倡议书"));
    }

    @Test
    public void debtReminderUntilDismissedAndUnreadBadge() {
        AppTest.login(M1);
        long exit = System.currentTimeMillis() - 1440 * MINUTE;
        // The only debt, 170 minutes unpaid, which the reminder states as 6.00.
        record("r2", "p5", "1", exit - 170 * MINUTE, exit);
        ActivityController<HomeActivity> first = launch("新华道路侧停车");
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "尊敬的用户您好，您有未缴停车费6.00元，请尽快缴清。") != null);
        // Child 1 of the message icon's layout is the unread badge.
        View badge = ((ViewGroup) first.get().findViewById(R.id.rl_msg)).getChildAt(1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);   // seed messages unread
        // Ticking the don't-remind option and cancelling makes the app write one debtRemind row,
        // awaited below.
        tapInDialog("不再提醒");
        tapInDialog("取消");
        waitFor(() -> StubServer.current.db.has("debtRemind") && StubServer.current.db.getAsJsonArray("debtRemind").size() == 1);

        first.pause().stop().destroy();
        ActivityController<HomeActivity> second = launch("新华道路侧停车");
        // Half a second for any dialog to appear before asserting that none offers the
        // don't-remind option.
        settle(500);
        assertTrue(dialog() == null || find(dialog().getWindow().getDecorView(), "不再提醒") == null);
        second.pause().stop().destroy();

        // two hours on, a stay that ended after the reminder was closed: reminded again, of all debts
        System.setProperty("stub.clockOffsetMs", String.valueOf(120 * MINUTE));
        // Stay r3 ends an hour past the device clock, so after the dismissal as the server sees
        // it; the new dialog sums both debts, 6.00 + 4.00 = 10.00.
        record("r3", "p1", "1", System.currentTimeMillis() - 5 * MINUTE, System.currentTimeMillis() + 60 * MINUTE);
        launch("新华道路侧停车");
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "尊敬的用户您好，您有未缴停车费10.00元，请尽快缴清。") != null);
    }

    @Test
    public void scannedStoreCodeOpensAddPlate() {
        HomeActivity home = launch("新华道路侧停车").get();
        home.findViewById(R.id.iv_qrcode).performClick();
        // The scanner is built from the intent home started, so it has whatever extras home gave
        // it.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, started(ScannerActivity.class)).setup().get();
        // The scanner opens the camera for a result as soon as it is set up; this intent is kept
        // to deliver the result to.
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        started(com.journeyapps.barcodescanner.CaptureActivity.class);   // the camera screen
        // A store-code URL on the server; its storeId s9 and codeId c7 are expected on the
        // AddCarVo.
        Intent result = new Intent().putExtra("SCAN_RESULT", StubServer.current.baseUrl() + "/h5/store?storeId=s9&codeId=c7");
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, result);
        AddCarVo vo = (AddCarVo) started(com.melrario.aipark.usercomponent.ui.activity.AddCarActivity.class)
                .getSerializableExtra("addCarVo");
        assertEquals(8, vo.pageType);
        assertEquals("s9", vo.storeId);
        assertEquals("c7", vo.codeId);
        // The scanner finishes once it has routed the code.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void messageCenterListsEachKindAndReadAllClearsTheBadge() {
        AppTest.login(M1);
        // A 6.00 balance payment made an hour ago, with no refs, for the payment tab.
        paid("pay1", 600, System.currentTimeMillis() - 60 * MINUTE);
        JsonObject charged = new JsonObject();   // as the charging area writes one when a charge ends
        charged.addProperty("id", "cm1");
        charged.addProperty("memberId", "m1");
        charged.addProperty("title", "充电完成");
        charged.addProperty("content", "您的车辆已充电完成，请及时挪车。");
        // createdTime is stored formatted here, unlike the millisecond times in the other rows.
        charged.addProperty("createdTime", time(System.currentTimeMillis() - 30 * MINUTE));
        charged.addProperty("msgType", 1);
        list("chargeMessages").add(charged);
        ActivityController<HomeActivity> home = launch("新华道路侧停车");
        View badge = ((ViewGroup) home.get().findViewById(R.id.rl_msg)).getChildAt(1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        home.get().findViewById(R.id.iv_message).performClick();
        MessageActivity msg = Robolectric.buildActivity(MessageActivity.class, started(MessageActivity.class)).setup().get();
        waitFor(() -> shown(msg, "车辆认证通过") != null);
        assertNotNull(shown(msg, "停车缴费支持余额支付，欢迎使用。"));
        tap(msg, "缴费消息");
        waitFor(() -> shown(msg, "余额支付") != null);
        // The payment's 600 shows as 6.00 yuan.
        assertNotNull(shown(msg, "6.00元"));
        tap(msg, "充电消息");
        waitFor(() -> shown(msg, "充电完成") != null);
        tap(msg, "全部已读");
        // Read-all reaches the server as msgReadTime on the member's row.
        waitFor(() -> member().has("msgReadTime"));
        msg.finish();
        // The resume makes home check the unread state again, hiding the badge.
        home.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void pullToRefreshReloadsWithTheAppsHeader() {
        HomeActivity home = launch("新华道路侧停车").get();
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        assertTrue(refresh.getRefreshHeader() instanceof AIparkRefreshHeader);
        // Both changes are made under the lock, in the rows the refresh will serve.
        synchronized (StubServer.current) {
            Req.first(StubServer.current.db.getAsJsonArray("cities"), "areaId", TANGSHAN)
                    .getAsJsonObject("weather").addProperty("temperature", "25℃");
            Req.byId(StubServer.current.db.getAsJsonArray("parks"), "p1").addProperty("parkName", "新华道智慧停车");
        }
        refresh.autoRefresh();
        // Waits on both the name and the temperature, as they may arrive in separate responses.
        waitFor(() -> shown(home, "新华道智慧停车") != null && !"18℃".equals(text(home, R.id.tv_temperature_info)));
        assertEquals("25℃", text(home, R.id.tv_temperature_info));
    }

    @Test
    public void innerPayNoticeShowsThePaymentMadeInTheLot() {
        AppTest.login(M1);
        record("r1", "p1", "2", System.currentTimeMillis() - 125 * MINUTE, null);
        // The payment's refs name r1, which ties the 6.00 to that stay for the notice.
        paid("pay1", 600, System.currentTimeMillis() - MINUTE, "r1");
        HomeActivity home = launch("新华道路侧停车").get();
        // Called straight on the controller with the record id, as the app would on a payment made
        // in the lot.
        HomeController.getInstance().getInnerPayMsg(home, "r1");
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "场中支付 ¥6.00") != null);
        View d = dialog().getWindow().getDecorView();
        assertNotNull(find(d, "冀B12345"));
        assertNotNull(find(d, "新华道路侧停车"));
        assertNotNull(find(d, "请于15分钟内离场，超时将按停车规则继续计费"));
        d.findViewById(R.id.btn_close).performClick();
        // Closing the notice leaves no dialog showing.
        assertNull(dialog());
    }
}
