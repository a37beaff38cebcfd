/*
 * Tests a store's service of paying for parking, from the owner's side and from a customer's. The
 * owner tops up the balance through WeChat pay, adds long-term plates, makes store codes and
 * changes the settings that govern them; a customer scans a code and registers a plate that the
 * store pays for. The balance records are checked one month at a time, along with values the
 * settings refuse. console() logs in member 13800000002 and opens store s1's console by route;
 * type() and key() tap the plate keyboard's keys; store() reads s1; record() adds a balance
 * record. db, pay and shown come from ParkingCardTest.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static com.melrario.aipark.usercomponent.ParkingCardTest.db;
import static com.melrario.aipark.usercomponent.ParkingCardTest.pay;
import static com.melrario.aipark.usercomponent.ParkingCardTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.logincomponent.LoginTest;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.melrario.aipark.ts.wxapi.WXPayEntryActivity;
import com.melrario.aipark.usercomponent.ui.activity.AddCarSuccessActivity;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.melrario.aipark.usercomponent.ui.activity.AddCarActivity;
import com.melrario.aipark.usercomponent.ui.activity.MerchantBalanceActivity;
import com.melrario.aipark.usercomponent.ui.activity.MerchantChargeActivity;
import com.melrario.aipark.usercomponent.ui.activity.MerchantManageMentActivity;
import com.melrario.aipark.usercomponent.ui.activity.MerchantPlateActivity;
import com.melrario.aipark.usercomponent.ui.activity.MerchantQrCodeActivity;
import com.melrario.aipark.usercomponent.ui.activity.MerchantSettingActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.Payments;
import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class MerchantTest {

    /** The store owner's console, opened as the Mine tab's row 商家管理 opens it (storeId and storeName of the member's store). */
    static MerchantManageMentActivity console() {
        AppTest.agreedProtocol();
        AppTest.login("13800000002");
        AppTest.settle(600);   // opened again within a test: only after the app's repeat guard
        // Opens the console by route with the store's id and name, skipping the Mine tab.
        ARouterManager.UserComponent.skipToMerchantManageMentActivity("s1", "凤凰书店");
        return next(MerchantManageMentActivity.class);
    }

    /** Taps the keys of the plate keyboard (a popup window) in turn. */
    static void type(Activity a, String keys) {
        for (char c : keys.toCharArray()) {
            key(a, String.valueOf(c));
        }
    }

    static void key(Activity a, String key) {
        // A one-element array, because the lambda cannot assign to a local variable.
        View[] found = new View[1];
        waitFor(() -> {
            // Goes through every window, including the keyboard's popup. A root is taken only if
            // its context is this screen and the match is a Button, so another screen's keyboard
            // and plain text labels are both skipped.
            for (View root : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
                if (root.getContext() == a && (found[0] = find(root, key)) instanceof Button) {   // this screen's keyboard
                    return true;
                }
            }
            return false;
        });
        found[0].performClick();
        // A short pause after each key lets the input be handled before the next one.
        settle(50);
    }

    /**
     * Returns the server's live store object, so each call reflects the current balance and
     * settings.
     */
    static JsonObject store() {
        return Req.byId(db().getAsJsonArray("stores"), "s1");
    }

    @Test
    @Config(qualifiers = "h900dp")   // a phone tall enough to show every row of the Mine tab
    public void aStoreOwnerTopsUpAddsALongTermPlateAndShowsAStoreCode() {
        AppTest.login("13800000002");
        // Location permissions are granted so that the home screen does not stop to ask for them.
        shadowOf(AppTest.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        View mine = MineTest.mineTab(LoginTest.home());
        waitFor(() -> find(mine, "商家管理") != null);   // shown to a store owner only
        MineTest.row(mine, "商家管理").performClick();
        MerchantManageMentActivity console = next(MerchantManageMentActivity.class);
        shown(console, "凤凰书店");
        shown(console, "300.00");

        console.findViewById(R.id.iv_merchant_charge).performClick();
        MerchantChargeActivity charge = next(MerchantChargeActivity.class);
        shown(charge, "单次充值满500.00元，赠送50.00元");
        ((EditText) charge.findViewById(R.id.et_input_money)).setText("500");
        charge.findViewById(R.id.btn_recharge).performClick();
        pay();   // WeChat: a store recharge is never paid from the balance
        JsonArray payments = db().getAsJsonArray("payments");
        waitFor(() -> payments.size() == 1);
        JsonObject order = payments.get(0).getAsJsonObject();
        assertEquals("storeRecharge", order.get("kind").getAsString());
        // Entering 500 gives 50000, so money is kept in hundredths of a yuan.
        assertEquals(50000, order.get("money").getAsInt());
        // 30000 is the opening 300.00, still unchanged.
        assertEquals(30000, store().get("balance").getAsInt());   // no WeChat app here: nothing paid yet
        // what no device here can do: WeChat's server reports the order paid, and WeChat returns to the app
        synchronized (StubServer.current) {
            Payments.paid(new Req(StubServer.current), order, "wechat");
        }
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        // Only create is run: enough to call onResp with ERR_OK as WeChat would on returning.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(ok);
        TextView balance = charge.findViewById(R.id.tv_charge_balance);
        // 30000 + 50000 + 5000 = 85000, shown as 850.00.
        waitFor(() -> "850.00".contentEquals(balance.getText()));   // 300 + 500 + the rule's 50
        charge.finish();
        shown(console, "850.00");
        console.findViewById(R.id.cl_merchant_balance).performClick();
        MerchantBalanceActivity records = next(MerchantBalanceActivity.class);
        // Records are grouped under a header for the current month.
        shown(records, new SimpleDateFormat("yyyy年MM月").format(new Date()));
        shown(records, "+500.00");
        shown(records, "+50.00");
        shown(records, "充值赠送");
        records.finish();

        console.findViewById(R.id.iv_merchant_management).performClick();
        MerchantPlateActivity plates = next(MerchantPlateActivity.class);
        plates.findViewById(R.id.btn_add_plate).performClick();
        AddCarActivity add = next(AddCarActivity.class);
        settle(300);
        // Only the keys after the province are typed; the plate shows as 冀B88888.
        type(add, "B88888");
        add.findViewById(R.id.btn_sure).performClick();
        tapInDialog("确定");
        waitFor(add::isFinishing);
        shown(plates, "冀B88888");
        JsonObject plate = Req.first(db().getAsJsonArray("storePlates"), "plateNumber", "冀B88888");
        // A plate added from the console is stored as "long" for s1.
        assertEquals("long", plate.get("type").getAsString());
        assertEquals("s1", plate.get("storeId").getAsString());
        plates.finish();

        console.findViewById(R.id.btn_qrcode).performClick();
        MerchantQrCodeActivity qr = next(MerchantQrCodeActivity.class);
        JsonArray codes = db().getAsJsonArray("storeCodes");
        waitFor(() -> codes.size() == 1);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.cl_qrcode_content).getVisibility());
        // a customer's scan uses the code (see the customer's test): the screen, polling, shows a new one
        codes.get(0).getAsJsonObject().addProperty("used", true);
        waitFor(() -> codes.size() == 2);
        // The new code has no memberId yet: it has not been scanned.
        assertNull(Req.byId(codes, codes.get(1).getAsJsonObject().get("id").getAsString()).get("memberId"));
    }

    @Test
    public void aCustomerScansAStoreCodeAtHomeAndTheStorePaysForTheirPlate() {
        JsonObject code = new JsonObject();   // a code of the store, as genQrCode makes it
        code.addProperty("id", "c9");
        code.addProperty("storeId", "s1");
        // The code is valid for 30 minutes and unused; it is added before login so that the scan
        // finds it.
        code.addProperty("expires", System.currentTimeMillis() + 30 * 60000);
        code.addProperty("used", false);
        db().getAsJsonArray("storeCodes").add(code);
        AppTest.agreedProtocol();
        AppTest.login("13800000001");
        shadowOf(AppTest.app()).grantPermissions(   // the home screen asks for them otherwise
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With consent already given, the splash leads straight to home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(HomeActivity.class);
        settle(500);
        Intent scan = new Intent();   // the scanner's result
        // The scan result is a stub-server URL carrying the store's id and the code's id.
        scan.putExtra("SCAN_RESULT", StubServer.current.baseUrl() + "/storeBehalf?storeId=s1&codeId=c9");
        // The scanner's OK result is posted on the event bus, as the scanner screen would post it.
        AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction(HomeActivityAction.ACTION_SCANNER_OK, scan));
        waitFor(() -> shadowOf(AppTest.app()).peekNextStartedActivity() != null);
        AddCarActivity add = next(AddCarActivity.class);
        shown(add, "请输入车牌号，停车出场时，停车费自动由【凤凰书店】代付");
        // The scan marks the code with the customer's member id and an enableTime that becomes the
        // plate's end date.
        assertEquals("m1", code.get("memberId").getAsString());   // the code is used
        String until = code.get("enableTime").getAsString();
        settle(300);
        type(add, "B12345");
        add.findViewById(R.id.btn_sure).performClick();
        tapInDialog("确定");
        AddCarSuccessActivity ok = next(AddCarSuccessActivity.class);
        shown(ok, "车牌号：冀B12345，停车出场时停车费自动由【凤凰书店】代付");
        shown(ok, "有效期截止：" + until);
        JsonObject plate = Req.first(db().getAsJsonArray("storePlates"), "plateNumber", "冀B12345");
        // A plate from a code is "temp", and it carries the same end time as the code.
        assertEquals("temp", plate.get("type").getAsString());
        assertEquals(until, plate.get("enableTime").getAsString());

        ok.findViewById(R.id.btn_fix).performClick();   // 修改: a wrong last character
        AddCarActivity fix = next(AddCarActivity.class);
        settle(300);
        // 删除 removes the last character and 8 replaces it, so B12345 becomes B12348.
        key(fix, "删除");
        type(fix, "8");
        fix.findViewById(R.id.btn_sure).performClick();
        tapInDialog("确定");
        shown(next(AddCarSuccessActivity.class), "车牌号：冀B12348，停车出场时停车费自动由【凤凰书店】代付");
        // The plate object found earlier now has the new number, so the fix changes that record in
        // place rather than adding a second one.
        assertEquals("冀B12348", plate.get("plateNumber").getAsString());
    }

    /**
     * The record's id is its time string; positive money gets type 1, and zero or negative money
     * gets type 3.
     */
    static void record(String title, int money, String time) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", time);
        rec.addProperty("storeId", "s1");
        rec.addProperty("title", title);
        rec.addProperty("money", money);
        rec.addProperty("type", money > 0 ? 1 : 3);
        rec.addProperty("time", time);
        db().getAsJsonArray("storeRecords").add(rec);
    }

    @Test
    public void theBalanceRecordsShowAMonthAtATimeAsPicked() {
        // The current month as yyyy-MM; both records are dated its first day.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        record("商户充值", 10000, month + "-01 09:00:00");
        record("停车代付", -500, month + "-01 18:30:00");   // the seed has 商户充值 +300.00 in 2025-01
        MerchantManageMentActivity console = console();
        console.findViewById(R.id.cl_merchant_balance).performClick();
        MerchantBalanceActivity records = next(MerchantBalanceActivity.class);
        // The month header that shown returns is where pickDate opens the picker.
        View header = shown(records, new SimpleDateFormat("yyyy年MM月").format(new Date()));
        shown(records, "-5.00");
        shown(records, "+100.00");
        assertNull(find(records.getWindow().getDecorView(), "+300.00"));

        ParkingCardTest.pickDate(records, header, "2025-01");
        header = shown(records, "2025年01月");
        shown(records, "+300.00");
        assertNull(find(records.getWindow().getDecorView(), "-5.00"));
        ParkingCardTest.pickDate(records, header, "2025-02");
        // A month with no records shows a toast and leaves January's list on screen.
        waitFor(() -> "当前月份暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        shown(records, "+300.00");   // the month shown stays
        // January of next year is later than now, so the pick is refused.
        ParkingCardTest.pickDate(records, header, (Integer.parseInt(month.substring(0, 4)) + 1) + "-01");
        assertEquals("选择的日期不能大于当前的时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOwnersSettingsGovernTheStoreCodesAndAZeroBalanceGetsNone() {
        MerchantManageMentActivity console = console();
        console.findViewById(R.id.iv_merchant_setting).performClick();
        MerchantSettingActivity settings = next(MerchantSettingActivity.class);
        EditText fare = settings.findViewById(R.id.et_setting_fare);
        EditText time = settings.findViewById(R.id.et_setting_time);
        // Waits for the stored fare of 20 to load before anything is changed.
        waitFor(() -> "20".contentEquals(fare.getText()));
        assertEquals("24", ((EditText) settings.findViewById(R.id.et_setting_duration)).getText().toString());
        settings.findViewById(R.id.iv_setting_question).performClick();
        assertNotNull(find(AppTest.dialog().getWindow().getDecorView(), "代缴说明"));
        tapInDialog("我知道了");
        time.setText("0");
        settings.findViewById(R.id.btn_setting_save).performClick();
        // A time of 0 is refused, and behalfCodePeriod keeps its stored 30.
        waitFor(() -> "请输入大于0的整数".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, store().get("behalfCodePeriod").getAsInt());
        fare.setText("50");
        time.setText("10");
        settings.findViewById(R.id.btn_setting_save).performClick();
        waitFor(settings::isFinishing);
        assertEquals(50, store().get("behalfMax").getAsInt());

        console.findViewById(R.id.btn_qrcode).performClick();
        next(MerchantQrCodeActivity.class);
        JsonArray codes = db().getAsJsonArray("storeCodes");
        waitFor(() -> codes.size() == 1);
        long expires = codes.get(0).getAsJsonObject().get("expires").getAsLong() - System.currentTimeMillis();
        // The 10 minutes just saved set the code's lifetime; the lower bound of 9 minutes leaves
        // room for the time that passed since the code was made.
        assertTrue(expires > 9 * 60000 && expires <= 10 * 60000);   // valid for the 10 minutes set

        store().addProperty("balance", 0);
        // The balance is set to 0 and the console opened again, so it shows the new balance.
        MerchantManageMentActivity again = console();
        shown(again, "0.00");
        again.findViewById(R.id.btn_qrcode).performClick();
        MerchantQrCodeActivity empty = next(MerchantQrCodeActivity.class);
        shown(empty, "余额不足，无法生成付款码");
        // With a zero balance no code is made; the count stays at the single earlier one.
        assertEquals(1, codes.size());
    }

    @Test
    public void aPaymentBringsTheMonthsFirstRecordsToTheConsole() {
        MerchantManageMentActivity console = console();
        View records = console.findViewById(R.id.cl_merchant_balance_detail);
        // The section is hidden while the month has no records; after a record is added, the
        // paymentSuccess event makes it show.
        waitFor(() -> records.getVisibility() == View.GONE);   // nothing yet this month
        record("商户充值", 10000, new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01 09:00:00");
        AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("paymentSuccess", true));
        waitFor(() -> records.getVisibility() == View.VISIBLE);
        shown(console, "+100.00");
    }

    @Test
    public void aTooLargeNumberIsRefusedAndALeftCodeScreenStopsChecking() {
        MerchantManageMentActivity console = console();
        console.findViewById(R.id.iv_merchant_setting).performClick();
        MerchantSettingActivity settings = next(MerchantSettingActivity.class);
        EditText fare = settings.findViewById(R.id.et_setting_fare);
        waitFor(() -> "20".contentEquals(fare.getText()));
        // Eleven digits, more than an int can hold; the save is refused with a toast, the screen
        // stays and the store keeps 20.
        fare.setText("99999999999");
        settings.findViewById(R.id.btn_setting_save).performClick();
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        assertEquals(20, store().get("behalfMax").getAsInt());

        shown(console, "300.00");   // the balance that the code screen is opened with
        console.findViewById(R.id.btn_qrcode).performClick();
        MerchantQrCodeActivity qr = next(MerchantQrCodeActivity.class);
        JsonArray codes = db().getAsJsonArray("storeCodes");
        waitFor(() -> codes.size() == 1 && ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);   // the code is shown
        // The code screen is destroyed before the code is marked used, and the five-second wait
        // gives any polling time to act.
        AppTest.destroyOpened(MerchantQrCodeActivity.class);   // back to the console
        codes.get(0).getAsJsonObject().addProperty("used", true);
        settle(5000);
        assertEquals(1, codes.size());   // no new code for a screen that is gone
    }

    @Test
    public void theLongTermPlatesAreSearchedAndTheSelectedOnesDeleted() {
        // Three long-term plates whose ids equal their numbers; "B1000" matches two of them.
        for (String number : new String[]{"冀B10001", "冀B10002", "冀B20003"}) {
            JsonObject plate = new JsonObject();
            plate.addProperty("id", number);
            plate.addProperty("storeId", "s1");
            plate.addProperty("type", "long");
            plate.addProperty("plateNumber", number);
            plate.addProperty("plateColor", 0);
            db().getAsJsonArray("storePlates").add(plate);
        }
        console().findViewById(R.id.iv_merchant_management).performClick();
        MerchantPlateActivity plates = next(MerchantPlateActivity.class);
        RecyclerView list = plates.findViewById(R.id.rv_plate);
        waitFor(() -> list.getChildCount() == 3);
        ((EditText) plates.findViewById(R.id.et_search)).setText("B1000");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        plates.findViewById(R.id.btn_plate_delete).performClick();
        assertEquals("请选择要删除的车牌", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getAdapter().getItemCount() == 3);   // delete clears the search
        // Selects the row for 冀B10002 so that delete has something to remove.
        ParkingCardTest.tapRow(plates, "冀B10002");
        plates.findViewById(R.id.btn_plate_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The plate's id is its number, so it is looked up by that number.
        assertNull(Req.byId(db().getAsJsonArray("storePlates"), "冀B10002"));
        assertEquals(2, db().getAsJsonArray("storePlates").size());
    }
}
