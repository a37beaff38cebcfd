/*
 * Drives the park card screens end to end against the stub server, checking both what is shown and
 * what the server's database holds afterwards. `loggedIn` logs a member in, saves a fixed location
 * and waits for the cached car list, which the card and park lists rely on. Each test then opens
 * the card list either on cards for sale or on the member's own cards. From there it taps rows,
 * fills the buy or renew sheet, pays through `pay` with the first method, and adds plates through
 * AddCarActivity via `addPlate`. The helpers `shown`, `sheet` and `pickDate` each poll with
 * `waitFor` until a view, dialog or popup appears, because the screens load asynchronously.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.logincomponent.LoginTest;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardActivity;
import com.melrario.aipark.usercomponent.ui.activity.AddCarActivity;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardDetailActivity;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardFitParkListActivity;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardRecordActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ParkingCardTest {

    /** The member logged in with the car list cached, as after a login, at the position the home screen saved. */
    static void loggedIn(String mobile) {
        AppTest.agreedProtocol();
        AppTest.login(mobile);
        MapVo here = new MapVo();
        // The saved position is what the screens measure park distance from, so the "nearest
        // first" order asserted later depends on these coordinates.
        here.currentLatitude = here.latitude = 39.6309;
        here.currentLongtitude = here.longtitude = 118.1802;
        UserManager.saveLocation(app(), here);
        boolean[] loaded = {false};
        // The car list is loaded into the cache asynchronously; the one-element array lets the
        // callback set a flag the wait below can read, since a lambda can't assign a local.
        UserManager.requestCarList(app(), list -> loaded[0] = true);
        waitFor(() -> loaded[0]);
    }

    /**
     * One day in milliseconds, 86,400,000, used to offset card start and end times from now.
     */
    static final long DAY = 24L * 3600 * 1000;

    static View shown(Activity a, String text) {
        return shown(a.getWindow(), text);
    }

    static View shown(Dialog d, String text) {
        return shown(d.getWindow(), text);
    }

    /**
     * Polls the window's whole view tree until some view shows the text, then returns that view;
     * the array carries the result out of the lambda.
     */
    static View shown(Window w, String text) {
        View[] v = {null};
        waitFor(() -> (v[0] = find(w.getDecorView(), text)) != null);
        return v[0];
    }

    /**
     * Waits for a dialog that is still showing and contains the given view id, and returns the
     * first such match. Dialogs that were shown earlier but have since closed are skipped.
     */
    static Dialog sheet(int id) {
        Dialog[] d = {null};
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    d[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }

    /** Taps the row of the list that shows this text. */
    static void tapRow(Activity a, String text) {
        // Climbs from the text up to the view that is a direct child of a RecyclerView, so the
        // item's own click handler runs. The text must therefore be inside a list item.
        View v = shown(a, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static JsonObject db() {
        return StubServer.current.db;
    }

    /** Adds a plate through the card screen's add tile (the keyboard of AddCarActivity) and waits for it in the grid. */
    static void addPlate(RecyclerView grid, String plate) {
        // Child 0 is an existing plate, so the add tile is expected at position 1.
        grid.getChildAt(1).performClick();
        AddCarActivity add = next(AddCarActivity.class);
        settle(300);
        MerchantTest.type(add, plate);
        add.findViewById(R.id.btn_sure).performClick();
        tapInDialog("确定");
        // The typed plate leaves out the leading character; the grid shows it with "冀" in front,
        // so that is the text waited for.
        waitFor(() -> find(grid, "冀" + plate) != null);
    }

    @Test
    public void buyACardFromTheBalanceAndSeeItUnderMyCards() {
        loggedIn("13800000001");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        View mine = MineTest.mineTab(LoginTest.home());
        // The card count must first read "0", so the Mine tab has loaded before its park card
        // entry is tapped.
        waitFor(() -> "0".contentEquals(((TextView) mine.findViewById(R.id.tv_park_card)).getText()));
        mine.findViewById(R.id.rl_park_card).performClick();   // the Mine tab's park cards
        ParkingCardActivity cards = next(ParkingCardActivity.class);
        ViewPager pages = cards.findViewById(R.id.viewpager);
        assertEquals(1, pages.getCurrentItem());   // from Mine: my cards first
        AppTest.tap(cards, "购买停车卡");
        tapRow(cards, "路北商圈月卡");
        ParkingCardDetailActivity detail = next(ParkingCardDetailActivity.class);
        shown(detail, "万达广场停车场");   // the nearest park of the card's scope
        tapRow(detail, "冀B12345");   // choose the member's car, and a plate the member has not bound
        RecyclerView grid = detail.findViewById(R.id.rv_car_plate);
        addPlate(grid, "B66666");
        tapRow(detail, "冀B66666");
        detail.findViewById(R.id.btn_bottom_park_card_pay_fee).performClick();
        Dialog buy = sheet(R.id.btn_buy_card);
        ((EditText) buy.findViewById(R.id.et_buy_card_validity)).setText("1");
        // A one-month card is expected to end 31 days on, counted from today.
        String deadline = DateUtil.getDeadline(DateUtil.getCurrentDate("yyyy-MM-dd"), 31);
        assertEquals(deadline, ((TextView) buy.findViewById(R.id.tv_buy_card_deadline_value)).getText().toString());
        buy.findViewById(R.id.btn_buy_card).performClick();
        // One month at the card's price: the confirm sheet should ask for 100.00.
        assertEquals("100.00", ((TextView) sheet(R.id.tv_home_frament_confirm_pay).findViewById(R.id.tv_home_frament_dialog_need_pay)).getText().toString());
        pay();   // 余额 preselected
        Dialog bind = sheet(R.id.stvBindOneKey);   // paid: the plate not bound yet is offered for one-key binding
        CheckBox plate = bind.findViewById(R.id.cbFirst);
        assertEquals("冀B66666", plate.getText().toString());
        assertEquals(View.GONE, bind.findViewById(R.id.cbSecond).getVisibility());
        plate.performClick();
        bind.findViewById(R.id.stvBindOneKey).performClick();
        waitFor(detail::isFinishing);
        // One-key binding should have created a car record for the new plate owned by m1.
        assertEquals("m1", Req.first(db().getAsJsonArray("cars"), "plateNumber", "冀B66666").get("memberId").getAsString());

        JsonObject member = Req.byId(db().getAsJsonArray("members"), "m1");
        // The balance is in cents, and the ¥100.00 payment accounts for 10000 of them. The renew
        // test's ¥200.00 leaves 0 from the same starting point.
        assertEquals(10000, member.get("balance").getAsInt());
        JsonObject card = Req.first(db().getAsJsonArray("parkCards"), "memberId", "m1");
        // The purchased card's first plate is the member's car, which was chosen before the new
        // plate was added.
        assertEquals("冀B12345", card.getAsJsonArray("plates").get(0).getAsJsonObject().get("plateNumber").getAsString());
        pages.setCurrentItem(1);
        shown(cards, "有效期截止：" + deadline);
        shown(cards, "生效中");
    }

    /** A paid card of the member (rule r1, one plate) valid from start to end (ms), as a purchase leaves it. */
    static JsonObject card(String id, long start, long end) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("memberId", "m1");
        card.addProperty("ruleId", "r1");
        // The one plate is the car with id kp1, so card details match the member's existing car.
        card.add("plates", JsonParser.parseString("[{\"carId\":\"kp1\",\"plateNumber\":\"冀B12345\",\"plateColor\":1}]"));
        card.addProperty("start", start);
        card.addProperty("end", end);
        card.addProperty("paid", true);
        db().getAsJsonArray("parkCards").add(card);
        return card;
    }

    static ParkingCardActivity myCards() {
        // False opens the list on the member's own cards; tests that buy pass true and land on the
        // cards for sale.
        ARouterManager.UserComponent.skipToParkingCardActivity(false);   // the Mine tab's card count
        return next(ParkingCardActivity.class);   // opens on my cards
    }

    @Test
    public void renewACardFromMyCardsAndSeeItInThePayRecords() {
        loggedIn("13800000001");
        long now = System.currentTimeMillis();
        // A card that started 10 days ago and ends in 20.
        JsonObject card = card("k1", now - 10 * DAY, now + 20 * DAY);
        String end = DateUtil.getTimeStrByTimemillis(now + 20 * DAY, "yyyy-MM-dd");
        ParkingCardActivity cards = myCards();
        shown(cards, "有效期截止：" + end);
        shown(cards, "续费").performClick();
        Dialog renew = sheet(R.id.btn_buy_card);
        shown(renew, "停车卡续费");
        ((EditText) renew.findViewById(R.id.et_buy_card_validity)).setText("2");
        // Renewing adds 2 × 31 = 62 days to the remaining 20, giving now + 82 days.
        String extended = DateUtil.getTimeStrByTimemillis(now + 82 * DAY, "yyyy-MM-dd");   // 2 months of 31 days
        assertEquals(extended, ((TextView) renew.findViewById(R.id.tv_buy_card_deadline_value)).getText().toString());
        // ¥100.00 per month times 2 months.
        assertEquals("\u00a5200.00", ((TextView) renew.findViewById(R.id.tv_buy_card_price_value)).getText().toString());
        renew.findViewById(R.id.btn_buy_card).performClick();
        pay();

        shown(cards, "有效期截止：" + extended);
        assertEquals(0, Req.byId(db().getAsJsonArray("members"), "m1").get("balance").getAsInt());
        // The server extends the stored end by exactly 62 days in milliseconds, with no rounding
        // to a date.
        assertEquals(now + 82 * DAY, card.get("end").getAsLong());
        shown(cards, "购买记录").performClick();
        ParkingCardRecordActivity records = next(ParkingCardRecordActivity.class);
        shown(records, "路北商圈月卡(续费)");
        shown(records, "\u00a5200.00");
        shown(records, "支付方式：余额支付");
    }

    /** Pays the sheet showing now with its first pay method (the balance). */
    static void pay() {
        Dialog pay = sheet(R.id.tv_home_frament_confirm_pay);
        RecyclerView ways = pay.findViewById(R.id.rv_pay_way);
        // The pay methods load asynchronously; confirming before the list has an item could pay
        // with no method selected.
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() > 0);
        pay.findViewById(R.id.tv_home_frament_confirm_pay).performClick();
    }

    @Test
    public void aHeldCardTakesAnotherPlateUpToItsLimitAndAnExpiredCardCanBeDeleted() {
        loggedIn("13800000001");
        long now = System.currentTimeMillis();
        JsonObject held = card("k1", now - DAY, now + 30 * DAY);
        JsonObject expired = card("k2", now - 40 * DAY, now - 9 * DAY);
        ParkingCardActivity cards = myCards();
        tapRow(cards, "生效中");
        ParkingCardDetailActivity detail = next(ParkingCardDetailActivity.class);
        RecyclerView grid = detail.findViewById(R.id.rv_car_plate);
        // Two children means the card's one plate plus the add tile; the card allows two cars.
        waitFor(() -> grid.getChildCount() == 2);   // its plate and the add tile (2 cars at most)
        grid.getChildAt(1).performClick();
        AddCarActivity add = next(AddCarActivity.class);
        settle(300);
        MerchantTest.type(add, "B66666");
        add.findViewById(R.id.btn_sure).performClick();
        tapInDialog("确定");
        waitFor(() -> held.getAsJsonArray("plates").size() == 2);
        waitFor(() -> find(grid, "冀B66666") != null);
        // With two plates the adapter drops the add tile, so the count stays 2.
        assertEquals(2, grid.getAdapter().getItemCount());   // at the limit: no add tile
        detail.finish();

        shown(cards, "删除").performClick();   // offered for the expired card only
        tapInDialog("确定");
        // Deleting marks the card with a "hidden" property in the database rather than removing
        // it, so the held card object can still be checked.
        waitFor(() -> expired.has("hidden"));
        waitFor(() -> find(cards.getWindow().getDecorView(), "删除") == null);
        assertFalse(held.has("hidden"));
    }

    @Test
    public void anExpiredCardScrolledIntoViewShowsItsOwnState() {
        loggedIn("13800000001");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 8; i++) {
            // Eight valid cards fill more than one screen, so the expired card, listed last, is
            // bound into a recycled row that earlier showed a valid card.
            card("k" + i, now - DAY, now + (30 + i) * DAY);   // valid: listed first, latest end first
        }
        card("k8", now - 40 * DAY, now - 9 * DAY);
        ParkingCardActivity cards = myCards();
        View row = shown(cards, "生效中");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        View[] expired = {null};
        waitFor(() -> {   // the user scrolls down to the expired card, whose row is one that scrolled away
            // Scrolls 200 px a step until a delete button, shown only on expired cards, is bound
            // into view.
            list.scrollBy(0, 200);
            return (expired[0] = find(list, "删除")) != null;
        });
        // Climbs from the button to the list's direct child, the recycled row, to read that row's
        // own state label.
        while (expired[0].getParent() != list) {
            expired[0] = (View) expired[0].getParent();
        }
        assertEquals("已失效", ((TextView) expired[0].findViewById(R.id.tv_park_card_time)).getText().toString());
    }

    @Test
    public void aSoldOutCardIsNotOfferedAndACardListsTheParksOfItsScopeNearestFirst() {
        loggedIn("13800000001");
        // A rule limit of 0 makes r2 sold out, which should make tapping it raise a toast instead
        // of opening its detail.
        Req.byId(db().getAsJsonArray("parkCardRules"), "r2").addProperty("limit", 0);   // none left
        ARouterManager.UserComponent.skipToParkingCardActivity(true);
        ParkingCardActivity cards = next(ParkingCardActivity.class);
        tapRow(cards, "南湖公园季卡");
        assertEquals("月卡办理数量已达上线，请联系客服", ShadowToast.getTextOfLatestToast());
        tapRow(cards, "路北商圈月卡");
        ParkingCardDetailActivity detail = next(ParkingCardDetailActivity.class);
        // "(3)" is the count of parks in the card's scope, which the full list below must match.
        shown(detail, "(3)");
        detail.findViewById(R.id.cl_park_more).performClick();
        ParkingCardFitParkListActivity parks = next(ParkingCardFitParkListActivity.class);
        RecyclerView list = parks.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() == 3);
        // Order expected from the saved location: nearest first.
        String[] nearest = {"万达广场停车场", "百货大楼地下停车场", "凤凰山公园停车场"};
        for (int i = 0; i < 3; i++) {
            assertNotNull(find(list.getChildAt(i), nearest[i]));
        }
    }

    @Test
    public void theBuySheetPricesValidityByTheCycleAndTheServerKeepsTheSameDates() {
        loggedIn("13800000001");
        Req.byId(db().getAsJsonArray("members"), "m1").addProperty("balance", 100000);
        ARouterManager.UserComponent.skipToParkingCardActivity(true);
        ParkingCardActivity cards = next(ParkingCardActivity.class);
        tapRow(cards, "南湖公园季卡");   // ¥360.00 a quarter, one car
        ParkingCardDetailActivity detail = next(ParkingCardDetailActivity.class);
        tapRow(detail, "冀B12345");
        detail.findViewById(R.id.btn_bottom_park_card_pay_fee).performClick();
        Dialog buy = sheet(R.id.btn_buy_card);
        TextView price = buy.findViewById(R.id.tv_buy_card_price_value);
        TextView deadline = buy.findViewById(R.id.tv_buy_card_deadline_value);
        EditText validity = buy.findViewById(R.id.et_buy_card_validity);
        validity.setText("2");
        // 2 quarters at ¥360.00 each gives ¥720.00.
        assertEquals("\u00a5720.00", price.getText().toString());
        String today = DateUtil.getCurrentDate("yyyy-MM-dd");
        // 2 × 93 = 186 days per quarter cycle, counted from today.
        assertEquals(DateUtil.getDeadline(today, 186), deadline.getText().toString());   // 2 quarters of 93 days, today included
        validity.setText("");
        assertEquals("\u00a5720.00", price.getText().toString());   // a cleared field keeps the last figures
        validity.setText("1");

        // A start 10 days ahead is valid, so the card should be saved as not yet in effect.
        String later = DateUtil.getTimeStrByTimemillis(System.currentTimeMillis() + 10 * DAY, "yyyy-MM-dd");
        pickDate(detail, buy.findViewById(R.id.cl_buy_card_start_date), later);
        assertEquals(later, ((TextView) buy.findViewById(R.id.tv_buy_card_start_date_value)).getText().toString());
        // The deadline is recomputed from the picked start: one quarter, 93 days after it.
        assertEquals(DateUtil.getDeadline(later, 93), deadline.getText().toString());
        // Picking yesterday should be rejected with a toast and leave the earlier start unchanged.
        pickDate(detail, buy.findViewById(R.id.cl_buy_card_start_date), DateUtil.getTimeStrByTimemillis(System.currentTimeMillis() - DAY, "yyyy-MM-dd"));
        assertEquals("选择的日期不能小于于当前的时间", ShadowToast.getTextOfLatestToast());
        assertEquals(later, ((TextView) buy.findViewById(R.id.tv_buy_card_start_date_value)).getText().toString());

        buy.findViewById(R.id.btn_buy_card).performClick();
        pay();
        waitFor(detail::isFinishing);
        // 100000 cents minus one quarter's 36000 leaves 64000.
        assertEquals(64000, Req.byId(db().getAsJsonArray("members"), "m1").get("balance").getAsInt());
        ((ViewPager) cards.findViewById(R.id.viewpager)).setCurrentItem(1);
        shown(cards, "有效期截止：" + DateUtil.getDeadline(later, 93));
        // The start is in the future, so the card is listed as pending.
        shown(cards, "待生效");
    }

    @Test
    public void aHalfYearCardCountsItsDeadlineFromThePickedStart() {
        loggedIn("13800000001");
        JsonObject rule = Req.byId(db().getAsJsonArray("parkCardRules"), "r2");
        // Cycle 4 with its label turns r2 into a half-year card.
        rule.addProperty("priceCycle", 4);
        rule.addProperty("priceCycleDesc", "半年");
        ARouterManager.UserComponent.skipToParkingCardActivity(true);
        tapRow(next(ParkingCardActivity.class), "南湖公园季卡");
        ParkingCardDetailActivity detail = next(ParkingCardDetailActivity.class);
        tapRow(detail, "冀B12345");
        detail.findViewById(R.id.btn_bottom_park_card_pay_fee).performClick();
        Dialog buy = sheet(R.id.btn_buy_card);
        ((EditText) buy.findViewById(R.id.et_buy_card_validity)).setText("1");
        String later = DateUtil.getTimeStrByTimemillis(System.currentTimeMillis() + 10 * DAY, "yyyy-MM-dd");
        pickDate(detail, buy.findViewById(R.id.cl_buy_card_start_date), later);
        // One half-year cycle is expected to run 186 days from the picked start.
        assertEquals(DateUtil.getDeadline(later, 186), ((TextView) buy.findViewById(R.id.tv_buy_card_deadline_value)).getText().toString());
    }

    /** Opens a date picker (a popup window) by its view, picks the date (yyyy-MM-dd, or yyyy-MM without days) and confirms. */
    static void pickDate(Activity a, View opener, String date) {
        opener.performClick();
        String[] parts = date.split("-");
        List<NumberPicker> pickers = new ArrayList<>();
        View[] confirm = {null};
        waitFor(() -> {
            // The picker opens as a popup added straight to the window manager, so the root views
            // come from there. A root is taken when it belongs to this activity, holds a confirm
            // button and has as many number pickers as the date has parts.
            for (View root : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
                pickers.clear();
                if (root.getContext() == a && (confirm[0] = find(root, "确定")) != null && collect(root, pickers) == parts.length) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < parts.length; i++) {
            // Pickers are set in tree order, matched to the parts in order: year, month, then day
            // if given. This assumes the popup lays them out that way.
            pickers.get(i).setValue(Integer.parseInt(parts[i]));
        }
        confirm[0].performClick();
        // A short settle lets the sheet apply the picked date before the caller reads it.
        settle(100);
    }

    /**
     * Collects number pickers depth first into the list and returns its size, which includes
     * anything already in it; the caller clears the list before each root.
     */
    static int collect(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into.size();
    }

    @Test
    public void aPlateAddedOnACardOnSaleIsEditedAndRemovedThere() {
        loggedIn("13800000001");
        ARouterManager.UserComponent.skipToParkingCardActivity(true);
        tapRow(next(ParkingCardActivity.class), "路北商圈月卡");
        ParkingCardDetailActivity detail = next(ParkingCardDetailActivity.class);
        RecyclerView grid = detail.findViewById(R.id.rv_car_plate);
        waitFor(() -> grid.getChildCount() == 2);   // the member's car and the add tile
        addPlate(grid, "B77777");
        View added = shown(detail, "冀B77777");
        while (added.getParent() != grid) {
            added = (View) added.getParent();
        }
        // The member's own car has its edit icon hidden; only plates added on this page can be
        // edited.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_add).getVisibility());   // the member's own car
        added.findViewById(R.id.iv_add).performClick();   // edit the added one
        AddCarActivity edit = next(AddCarActivity.class);
        settle(300);
        // Deleting the last character and typing 8 turns B77777 into B77778.
        MerchantTest.key(edit, "删除");
        MerchantTest.type(edit, "8");
        edit.findViewById(R.id.btn_ok).performClick();
        tapInDialog("确定");
        waitFor(() -> find(grid, "冀B77778") != null);
        assertNull(find(grid, "冀B77777"));

        View edited = shown(detail, "冀B77778");
        while (edited.getParent() != grid) {
            edited = (View) edited.getParent();
        }
        edited.findViewById(R.id.iv_add).performClick();
        AddCarActivity remove = next(AddCarActivity.class);
        // The delete button removes the plate from the card page instead of saving a change.
        remove.findViewById(R.id.btn_del).performClick();
        waitFor(() -> find(grid, "冀B77778") == null);
        assertEquals(2, grid.getAdapter().getItemCount());   // the member's car and the add tile again
        // Plates added on a card that has not been bought stay local to the page; the server holds
        // no card record.
        assertEquals(0, db().getAsJsonArray("parkCards").size());   // all on this page until bought
    }
}
