/*
 * Robolectric tests of the plate-entry screen in its page types: binding a plate to a member,
 * querying debts by plate, querying a special plate, and editing a plate. Each test opens the
 * screen for a logged-in member through addCar and types on the plate keyboard through type, which
 * searches every attached window because the keyboard is a popup outside the activity's view tree.
 * Results are checked on screen (dialog text, toasts, list totals), in the stub server's JSON
 * tables read through db, and in the query history kept by AppShare. Edits to the stub tables are
 * made while holding StubServer.current's monitor.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Button;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.QueryNumEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.ordercomponent.OrderTabTest;
import com.melrario.aipark.ordercomponent.ui.activity.OrderNeedPayDetailsActivity;
import com.melrario.aipark.ordercomponent.ui.activity.ReplacePayOrderListActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.ui.activity.AddCarActivity;
import com.melrario.aipark.usercomponent.ui.activity.AddSpecialCarActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class PlateTest {

    /** The app started with the member logged in, then the add-car screen of this page type opened by its route. */
    public static AddCarActivity addCar(String mobile, int pageType) {
        // Logs the member in and brings the app up first, so the route below lands on a running
        // app. next then hands back the AddCarActivity the route started, so the caller can reach
        // its views.
        OrderTabTest.start(mobile);
        ARouterManager.UserComponent.skipToAddCarActivity(pageType);
        AddCarActivity add = next(AddCarActivity.class);
        settle(300);   // the plate keyboard pops up once the window is attached
        return add;
    }

    /** Taps the keys of the plate keyboard (a popup window) in turn. */
    public static void type(Activity a, String keys) {
        // Each character is one key tap, matched by the key's label. Plates are typed without
        // their province because the screen fills that in itself: typing "B54321" yields 冀B54321
        // in the first test.
        for (char c : keys.toCharArray()) {
            // A one-element array lets the lambda, which may only capture effectively final
            // locals, hand the found key back out.
            View[] key = new View[1];
            waitFor(() -> {
                // Every root view the shadow window manager holds is searched, not only the
                // activity's decor view, because the key may sit in a separate popup window.
                for (View root : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
                    // Only a Button counts as the key. A view that carries the same text but is
                    // not a Button is passed over, and the search goes on.
                    if ((key[0] = find(root, String.valueOf(c))) instanceof Button) return true;
                }
                return false;
            });
            key[0].performClick();
            // Lets the click's updates run before the next key is looked up.
            settle(50);
        }
    }

    /**
     * Gson hands back the live array in the stub server's database, not a copy, so a record added
     * through it is seen by the server.
     */
    static JsonArray db(String key) {
        return StubServer.current.db.getAsJsonArray(key);
    }

    @Test
    public void aNewMemberBindsAPlateTypedOnThePlateKeyboard() {
        AppTest.newMember("13800000009");
        // With page type 1, confirming saves the plate to the member's cars, as the table check at
        // the end shows.
        AddCarActivity add = addCar("13800000009", 1);
        View sure = add.findViewById(R.id.btn_sure);
        type(add, "B5432");
        assertFalse(sure.isEnabled());   // 6 of 7 characters
        type(add, "1");
        assertTrue(sure.isEnabled());
        sure.performClick();
        // The confirm dialog shows the colour label and the full plate: the screen's province 冀
        // followed by the typed B54321.
        assertNotNull(find(AppTest.dialog().getWindow().getDecorView(), "蓝牌: 冀B54321"));
        tapInDialog("确定");
        waitFor(add::isFinishing);
        // The stored car is found by its plate and carries the member id "m" plus the mobile. Its
        // colour 0 is the default first tab, 蓝牌.
        JsonObject car = Req.first(db("cars"), "plateNumber", "冀B54321");
        assertEquals("m13800000009", car.get("memberId").getAsString());
        assertEquals(0, car.get("plateColor").getAsInt());
    }

    @Test
    public void payByPlateFindsTheTwoDebtsOfAnotherPlateAndListsThem() {
        // Page type 6 looks up the typed plate's unpaid orders instead of binding it, so
        // confirming opens the pay-for-another list.
        AddCarActivity add = addCar("13800000001", 6);
        type(add, "B67890");
        add.findViewById(R.id.btn_sure).performClick();
        ReplacePayOrderListActivity list = next(ReplacePayOrderListActivity.class);
        View root = list.getWindow().getDecorView();
        waitFor(() -> find(root, "欠费合计：¥16.00") != null);   // ¥6.00 at p1 (3 hours) + ¥10.00 at p6 (2 hours)
        // One row for each debt counted in the total.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(com.melrario.aipark.ordercomponent.R.id.rv_replace_pay)).getAdapter().getItemCount());
        assertFalse(add.isFinishing());   // the query page stays for another plate, which it now offers from its history
        // Index 0 of the saved history is the plate just queried.
        assertEquals("冀B67890", AppShare.getInstance(add).getList("queryNumEntities", QueryNumEntity.class).get(0).plateNum);
    }

    @Test
    public void aGreenPlateOfSevenCharactersIsRefusedByTheServer_andAnotherMembersPlateIsNotBound() {
        AppTest.newMember("13800000009");
        AddCarActivity add = addCar("13800000009", 3);
        ViewGroup colors = add.findViewById(R.id.mSegmentTab);
        View sure = add.findViewById(R.id.btn_sure);
        colors.getChildAt(2).performClick();   // 绿牌 (new energy plates have eight characters)
        type(add, "BD1234");
        sure.performClick();   // the keyboard lets seven pass on any colour
        assertNotNull(find(AppTest.dialog().getWindow().getDecorView(), "新能源: 冀BD1234"));
        tapInDialog("确定");
        // The server refuses the seven-character green plate, and the screen answers with this
        // toast.
        waitFor(() -> "请输入正确的车牌号".equals(ShadowToast.getTextOfLatestToast()));

        colors.getChildAt(1).performClick();   // 黄牌: switching clears the plate
        assertFalse(sure.isEnabled());
        type(add, "B12345");   // m1's car: refused as taken (state 42), whose error screen this app lacks
        sure.performClick();
        tapInDialog("确定");
        // Gives the bind request and its reply time to finish, so the checks below see the final
        // state.
        settle(1000);
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The cars table still holds only its one seeded car, so neither attempt stored a plate.
        assertEquals(1, db("cars").size());
    }

    @Test
    public void aSpecialPlateIsQueriedAsTyped() {
        synchronized (StubServer.current) {   // a Guangdong-Hong Kong plate that left p1 without paying
            // deepCopy gives the new record its own JSON objects. Changing the id and plate of a
            // shared instance would also change r5.
            JsonObject rec = Req.byId(db("parkRecords"), "r5").deepCopy();
            rec.addProperty("id", "rhk");
            rec.addProperty("plateNumber", "粤Z1234港");
            db("parkRecords").add(rec);
        }
        AddCarActivity add = addCar("13800000001", 6);
        add.findViewById(R.id.tvSpecial).performClick();
        AddSpecialCarActivity special = next(AddSpecialCarActivity.class);
        ((EditText) special.findViewById(R.id.et_number_input)).setText("粤Z1234港");
        // The special page takes the plate as free text, not from the keyboard, so the Hong Kong
        // suffix passes through unchanged.
        special.findViewById(R.id.btn_sure).performClick();
        ReplacePayOrderListActivity list = next(ReplacePayOrderListActivity.class);
        // The ¥6.00 is r5's debt, carried over by the copied record.
        waitFor(() -> find(list.getWindow().getDecorView(), "欠费合计：¥6.00") != null);
    }

    @Test
    public void theHistoryQueriesAPlateInItsOwnColourAndKeepsTheThreeNewest() {
        synchronized (StubServer.current) {   // a new energy plate that left p1 without paying
            JsonObject rec = Req.byId(db("parkRecords"), "r5").deepCopy();
            rec.addProperty("id", "rgreen");
            rec.addProperty("plateNumber", "冀BD12345");
            // Colour 2 goes with the third tab, 绿牌, just as colour 0 went with the default blue
            // tab in the first test.
            rec.addProperty("plateColor", 2);
            db("parkRecords").add(rec);
        }
        AddCarActivity add = addCar("13800000001", 6);
        ((ViewGroup) add.findViewById(R.id.mSegmentTab)).getChildAt(2).performClick();   // 绿牌
        type(add, "BD12345");
        add.findViewById(R.id.btn_sure).performClick();
        // This query opens the need-pay detail page rather than the list.
        next(OrderNeedPayDetailsActivity.class);
        settle(600);
        ARouterManager.UserComponent.skipToAddCarActivity(6);   // the pay page again, on its first tab (蓝牌)
        AddCarActivity again = next(AddCarActivity.class);
        settle(600);   // a user's next tap: the router drops a route repeated within 500 ms
        // The history entry keeps its colour. Although the page is now on the blue tab, tapping
        // the entry finds the green plate's order again.
        AppTest.tap(again, "冀BD12345");
        next(OrderNeedPayDetailsActivity.class);

        again.findViewById(R.id.tvSpecial).performClick();
        AddSpecialCarActivity special = next(AddSpecialCarActivity.class);
        // Four queries against a history that keeps three, so the oldest, 粤Z0001港, must drop out.
        for (String plate : new String[]{"粤Z0001港", "粤Z0002港", "粤Z0003港", "粤Z0004港"}) {
            ((EditText) special.findViewById(R.id.et_number_input)).setText(plate);
            special.findViewById(R.id.btn_sure).performClick();
            // Lets each query run before the next plate replaces the text.
            settle(300);
        }
        List<QueryNumEntity> history = AppShare.getInstance(special).getList("queryNumEntities", QueryNumEntity.class);
        // The history runs newest first.
        assertEquals("粤Z0004港", history.get(0).plateNum);
        assertEquals("粤Z0003港", history.get(1).plateNum);
        assertEquals("粤Z0002港", history.get(2).plateNum);
    }

    @Test
    public void anEditedPlateKeepsItsProvince() {
        OrderTabTest.start("13800000001");
        AddCarVo vo = new AddCarVo();   // as the card screen opens a plate for a change
        vo.pageType = 5;
        vo.plateNumber = vo.originalPlateNumber = "京A12345";
        ARouterManager.UserComponent.skipToAddCarActivity(vo);
        AddCarActivity edit = next(AddCarActivity.class);
        settle(300);   // the city's province, 冀, is in
        // The 删除 key, then 8: 京A12345 loses its last character and gains 8. The dialog must read
        // 京A12348, keeping 京 rather than taking the city's 冀.
        MerchantTest.key(edit, "删除");
        type(edit, "8");
        // The edit page confirms through btn_ok, not btn_sure.
        edit.findViewById(R.id.btn_ok).performClick();
        assertNotNull(find(AppTest.dialog().getWindow().getDecorView(), "蓝牌: 京A12348"));
    }
}
