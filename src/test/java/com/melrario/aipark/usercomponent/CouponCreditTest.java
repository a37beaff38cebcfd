/*
 * Tests the coupon screens and the credit pay settings against the stub server, using the PaySteps
 * helpers for opening Mine, making orders and handling dialogs. page() finds a fragment's view
 * inside CouponActivity by its type, and coupons() opens that screen from a home screen's
 * rl_coupon. The tests cover the unused and expired lists, a coupon leaving the unused list once
 * an order is paid with it, coupon choice for a parking record with usable coupons first, and
 * turning account credit pay on and off plus WeChat credit pay left pending.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.componentlibrary.payment.PaySteps.dialogShows;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.inDialog;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.mine;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.order;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.status;
import static com.melrario.aipark.componentlibrary.payment.PaySteps.toast;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CouponEntity;
import com.melrario.aipark.componentlibrary.payment.PaySteps;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.CouponInfoVo;
import com.melrario.aipark.usercomponent.ui.activity.CouponChooseActivity;
import com.melrario.aipark.usercomponent.ui.adapter.CouponChooseAdapter;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.melrario.aipark.componentlibrary.payment.PaymentControler;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.ui.activity.CouponActivity;
import com.melrario.aipark.usercomponent.ui.activity.CreditPaySettingActivity;
import com.melrario.aipark.usercomponent.ui.activity.MyAccountActivity;
import com.melrario.aipark.usercomponent.ui.fragment.CouponInvalidFragment;
import com.melrario.aipark.usercomponent.ui.fragment.CouponNoUseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class CouponCreditTest {

    /**
     * Returns the root view of the first attached fragment of the given type; if there is none it
     * throws AssertionError, so the test fails naming the missing page.
     */
    static View page(CouponActivity coupons, Class<? extends Fragment> type) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static CouponActivity coupons(HomeActivity home) {
        home.findViewById(R.id.rl_coupon).performClick();
        return next(CouponActivity.class);
    }

    @Test
    public void theCouponScreenListsUnusedCouponsAndExpiredOnes() {
        CouponActivity coupons = coupons(mine());
        View unused = page(coupons, CouponNoUseFragment.class);
        // The lists load asynchronously, so the first item is waited for before the rest are
        // checked by a single lookup.
        waitFor(() -> find(unused, "停车满10减5元券") != null);
        assertNotNull(find(unused, "5.00"));
        assertNotNull(find(unused, "停车8折券"));
        assertNotNull(find(unused, "8折"));
        // The scroll is repeated on every try because the list may not yet hold a third item;
        // "2小时" is only found once that item is laid out.
        waitFor(() -> {
            ((RecyclerView) unused.findViewById(R.id.recyclerView)).scrollToPosition(2);
            return find(unused, "2小时") != null;
        });
        assertNull(find(unused, "新用户停车免单券"));   // its end time has passed

        // Switching to the 已失效 tab is what makes the expired page's fragment available to page().
        tap(coupons.findViewById(R.id.mTabLayout), "已失效");
        View expired = page(coupons, CouponInvalidFragment.class);
        waitFor(() -> find(expired, "新用户停车免单券") != null);
        assertNotNull(find(expired, "免单"));
        assertNotNull(find(expired, "停车满20减10元券"));
        // The 8折 coupon is still valid, so it must not appear among the expired ones.
        assertNull(find(expired, "停车8折券"));
    }

    @Test
    public void aCouponUsedInAPaidOrderLeavesTheUnusedList() {
        HomeActivity home = mine();
        JsonObject order = order("park", 500);
        // The order object lives in the server's db, so it is changed under the server's lock.
        synchronized (StubServer.current) {
            order.addProperty("couponId", "cp1");
        }
        home.findViewById(R.id.rl_account).performClick();
        MyAccountActivity account = next(MyAccountActivity.class);
        // Payment is started directly with the account screen as context, the order's paymentId
        // and the amount 500.
        PaymentControler.getInstance().goToPayOrder(account, order.get("paymentId").getAsString(), 500, "1", null);
        waitFor(() -> "paid".equals(status(order)));
        synchronized (StubServer.current) {
            // The test expects status 1 on cp1 once the order it was attached to is paid.
            assertEquals(1, Req.byId(StubServer.current.db.getAsJsonArray("coupons"), "cp1").get("status").getAsInt());
        }
        account.finish();
        View unused = page(coupons(home), CouponNoUseFragment.class);
        // A coupon that stays unused is waited for first, so the missing one is checked only after
        // the list has loaded.
        waitFor(() -> find(unused, "停车8折券") != null);
        assertNull(find(unused, "停车满10减5元券"));
    }

    @Test
    @Config(qualifiers = "h1200dp")   // a tall phone: the three coupons on screen
    public void aParkingRecordsCouponsAreUsableByThresholdAndAnHoursCouponIsWorthThoseHoursOfItsPark() {
        mine();
        synchronized (StubServer.current) {   // in park at p1 (15 free minutes, 2 yuan an hour) for 150 minutes: 6 yuan
            JsonObject rec = new JsonObject();
            rec.addProperty("id", "rt");
            rec.addProperty("memberId", "m1");
            rec.addProperty("parkId", "p1");
            rec.addProperty("entryTime", Req.now() - 150 * 60000L);
            rec.addProperty("status", "2");
            // The record goes straight into the server's parkRecords list with status "2", and its
            // id is what the chooser is given below.
            new Req(StubServer.current).list("parkRecords").add(rec);
        }
        // Events keeps the event types and their data in matching lists; it is registered before
        // the chooser opens, so the event fired on selection is captured.
        PaySteps.Events events = new PaySteps.Events();
        AIparkEventBusManager.getInstance().register(events);
        CouponInfoVo vo = new CouponInfoVo();
        vo.parkRecordId = "rt";
        ARouterManager.UserComponent.skipToCouponChooseActivity(vo);
        CouponChooseActivity choose = next(CouponChooseActivity.class);
        RecyclerView list = choose.findViewById(R.id.rv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        CouponChooseAdapter coupons = (CouponChooseAdapter) list.getAdapter();
        assertEquals("停车8折券", coupons.getItem(0).couponName);   // usable ones first: 20% of 6 yuan, at most 10 yuan off
        // The fee is 600 and 20% of it is 120, below the 10-yuan cap (1000), so maxDiscount is
        // 120.
        assertEquals(120, coupons.getItem(0).maxDiscount);
        assertNotNull(find(list.getChildAt(0), "最高减10.00元"));
        assertEquals("2小时停车券", coupons.getItem(1).couponName);
        // The third coupon needs a 10-yuan fee while this park has 6; its available flag is 1.
        assertEquals(1, coupons.getItem(2).available);   // ¥5 off needs 10 yuan

        list.getChildAt(2).performClick();   // not usable here: nothing happens
        // The click on the third coupon is given time to act, so the not-finishing check is not
        // passed merely because nothing has run yet.
        settle(200);
        assertTrue(!choose.isFinishing());
        list.getChildAt(1).performClick();
        waitFor(choose::isFinishing);
        // indexOf gives -1 when no "couponUse" event arrived, and the get then throws, failing the
        // test.
        CouponEntity used = (CouponEntity) events.data.get(events.types.indexOf("couponUse"));
        // Two hours at 2 yuan an hour is 4 yuan, that is 400.
        assertEquals(400, used.hourPrice);   // two hours at p1
        assertTrue(used.isUseCoupon);
    }

    @Test
    public void creditPayIsSignedAndUnsignedForTheAccountAndWaitsForWeChat() {
        HomeActivity home = mine();
        RecyclerView list = home.findViewById(R.id.rv_mine);
        waitFor(() -> {   // the user scrolls to the row (the list is rebuilt when the member's info arrives)
            list.scrollToPosition(3);
            return find(list, "无感支付") != null;
        });
        tap(list, "无感支付");
        CreditPaySettingActivity credit = next(CreditPaySettingActivity.class);
        RecyclerView rows = credit.findViewById(R.id.recyclerview);
        // There are two rows: WeChat first, the account second.
        waitFor(() -> rows.getChildCount() == 2);
        TextView wechat = rows.getChildAt(0).findViewById(R.id.tv_action);
        TextView account = rows.getChildAt(1).findViewById(R.id.tv_action);
        assertEquals("去开通", account.getText().toString());

        account.performClick();
        inDialog("确定");   // 开通免密支付
        dialogShows("免密支付已开通");
        inDialog("确定");
        // After the dialogs the list is rebound, so the row's text view is looked up again rather
        // than reusing the older one.
        settle(1200);
        TextView opened = ((RecyclerView) credit.findViewById(R.id.recyclerview)).getChildAt(1).findViewById(R.id.tv_action);
        waitFor(() -> "已开通".contentEquals(opened.getText()));
        JsonObject agreement;
        synchronized (StubServer.current) {
            agreement = StubServer.current.db.getAsJsonArray("agreements").get(0).getAsJsonObject();
            // State 1 after opening; closing sets 2, and the WeChat agreement below stays at 0.
            assertEquals(1, agreement.get("state").getAsInt());
        }

        opened.performClick();
        inDialog("确定");   // 关闭免密支付
        dialogShows("免密支付已关闭");
        inDialog("确定");
        settle(1200);
        TextView closed = ((RecyclerView) credit.findViewById(R.id.recyclerview)).getChildAt(1).findViewById(R.id.tv_action);
        waitFor(() -> "去开通".contentEquals(closed.getText()));
        synchronized (StubServer.current) {
            assertEquals(2, agreement.get("state").getAsInt());
        }

        // WeChat signs in WeChat, which this device lacks: the agreement waits and the row stays unsigned
        ((TextView) ((RecyclerView) credit.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.tv_action)).performClick();
        waitFor(() -> "您还未安装微信客户端".equals(toast()));
        synchronized (StubServer.current) {
            assertEquals(0, StubServer.current.db.getAsJsonArray("agreements").get(1).getAsJsonObject().get("state").getAsInt());
        }
        assertEquals("去开通", wechat.getText().toString());
    }
}
