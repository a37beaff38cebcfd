/*
 * Tests invoicing of paid parking and park-card orders against a stub server whose JSON store
 * holds "parkRecords", "payments" and "invoices". record() adds a paid record to that store and
 * returns the live object, so a test can later give it an "invoiceId" to simulate invoicing done
 * elsewhere. Every edit of the store from this class takes the lock on StubServer.current. The
 * tests walk from the order list through the info screen, confirmation dialog and success screen.
 * They then check the stored invoice, the record list, the PDF download, the prefilling taken from
 * the last invoice, and the refusal of orders invoiced meanwhile.
 */
package com.melrario.aipark.invoicecomponent;

import static com.melrario.aipark.testsupport.AppTest.click;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.shown;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.activity.CommonH5Activity;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.InvoiceVo;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceDetailActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceInfoActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceParkActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceRecordActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.InvoiceSuccessActivity;
import com.melrario.aipark.invoicecomponent.ui.activity.MakeInvoiceSettingActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs each test as the seed member m1 with an empty record list, on a tall screen so every row of
 * the lists is laid out and can be found.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")   // a tall phone: the lists' rows all on screen
public class InvoiceTest {
    /**
     * Milliseconds in one hour, used to age records and to set entry two hours before exit.
     */
    private static final long HOUR = 3600000;

    /**
     * Logs in before each test and replaces any seeded parking records, so only the records the
     * test adds are invoiceable.
     */
    @Before
    public void member() {
        AppTest.login("13800000001");
        synchronized (StubServer.current) {
            StubServer.current.db.add("parkRecords", new JsonArray());   // only the records each test arranges
        }
    }

    /** A parking record of the seed member as the orders area keeps it (status "3" = paid fen), exited at exit (ms). */
    public static JsonObject record(String id, String park, long exit, int fen, String status) {
        // Amounts are in fen: the record is fully paid with no coupon, and it is paid at the exit
        // time. The object added to the store is the one returned, so later edits to it change
        // what the server serves.
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("memberId", "m1");
        r.addProperty("parkId", park);
        r.addProperty("plateNumber", "冀B12345");
        r.addProperty("plateColor", 1);
        r.addProperty("entryTime", exit - 2 * HOUR);
        r.addProperty("exitTime", exit);
        r.addProperty("fee", fen);
        r.addProperty("couponMoney", 0);
        r.addProperty("paidMoney", fen);
        r.addProperty("payTime", exit);
        r.addProperty("paymentId", "pay-" + id);
        r.addProperty("payChannel", "余额支付");
        r.addProperty("status", status);
        synchronized (StubServer.current) {
            // Creates the array when it is missing, so record() also works without member() having
            // run.
            if (!StubServer.current.db.has("parkRecords")) {
                StubServer.current.db.add("parkRecords", new JsonArray());
            }
            StubServer.current.db.getAsJsonArray("parkRecords").add(r);
        }
        return r;
    }

    /**
     * Gives 10:00 on that day in the device's time zone, as epoch milliseconds; the month is
     * 1-based, so month headers on screen follow the same zone.
     */
    public static long at(int year, int month, int day) {
        return LocalDateTime.of(year, month, day, 10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static JsonArray invoices() {
        return StubServer.current.db.getAsJsonArray("invoices");
    }

    /**
     * Fails unless the status is 200. It returns the content type and the UTF-8 body joined by a
     * newline, so one string checks both.
     */
    public static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return c.getContentType() + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void memberInvoicesTwoPaidOrdersAndFindsTheInvoiceWithItsDownloadInTheRecord() throws Exception {
        // The records are 30, 26 and 25 hours old; only the first two are selected below.
        long now = System.currentTimeMillis();
        JsonObject r1 = record("700001", "p2", now - 30 * HOUR, 600, "3");
        JsonObject r2 = record("700002", "p2", now - 26 * HOUR, 900, "3");
        JsonObject r3 = record("700003", "p3", now - 25 * HOUR, 300, "3");

        ARouterManager.InvoiceComponent.skipToMakeInvoiceSettingActivity();   // home icon 开具发票, Mine row
        MakeInvoiceSettingActivity setting = next(MakeInvoiceSettingActivity.class);
        tap(setting, "停车发票");
        InvoiceParkActivity list = next(InvoiceParkActivity.class);
        assertEquals("停车开票", ((CommonTitleBar) list.findViewById(R.id.commomtitlebar)).getTitleTextView().getText().toString());
        // Fen are shown as yuan: 600 becomes ￥6.00 and 900 becomes ￥9.00, for a selected total of
        // ￥15.00.
        tap(list, "￥6.00");
        tap(list, "￥9.00");
        assertEquals("￥15.00", text(list, R.id.tv_total_money));
        click(list.findViewById(R.id.btn_next));

        InvoiceInfoActivity info = next(InvoiceInfoActivity.class);
        // The info screen shows the amount with one decimal and counts the selection as a single
        // invoice.
        assertEquals("￥15.0", text(info, R.id.tv_invoice_amount));
        assertEquals("(共1张发票)", text(info, R.id.tv_invoice_count));
        // Lets the screen's startup work finish before the fields are typed into.
        settle(300);
        ((EditText) info.findViewById(R.id.et_invoice_header)).setText("唐山蓝海科技有限公司");
        ((EditText) info.findViewById(R.id.et_invoice_number)).setText("91130200ma0abcde1x");
        ((EditText) info.findViewById(R.id.et_email)).setText("fin@example.com");
        click(info.findViewById(R.id.btn_submit));
        // Company is the default type, so the confirmation dialog shows the company invoice type.
        assertEquals("企业发票", ((TextView) dialog().findViewById(R.id.tv_invoice_type)).getText().toString());
        tapInDialog("确认");
        InvoiceSuccessActivity success = next(InvoiceSuccessActivity.class);
        // 5100 ms is just past the five seconds after which the success screen closes itself.
        settle(5100);
        assertTrue(success.isFinishing());   // back after 5 s

        assertEquals(1, invoices().size());
        JsonObject inv = invoices().get(0).getAsJsonObject();
        // The stored money is in fen (1500 for ￥15.00), and the tax number is stored in upper
        // case.
        assertEquals(1500, inv.get("money").getAsInt());
        assertEquals("91130200MA0ABCDE1X", inv.get("payerTaxpayerNumber").getAsString());
        // Both selected records now point at the new invoice; the unselected one has no
        // "invoiceId".
        assertEquals(inv.get("id"), r1.get("invoiceId"));
        assertEquals(inv.get("id"), r2.get("invoiceId"));
        assertFalse(r3.has("invoiceId"));

        ARouterManager.InvoiceComponent.skipToInvoiceRecordActivity();
        InvoiceRecordActivity history = next(InvoiceRecordActivity.class);
        tap(history, "发票抬头：唐山蓝海科技有限公司");
        InvoiceDetailActivity detail = next(InvoiceDetailActivity.class);
        // The download link is the server's base URL plus /invoice/<id>.pdf.
        String link = StubServer.current.baseUrl() + "/invoice/" + inv.get("id").getAsString() + ".pdf";
        waitFor(() -> link.equals(text(detail, R.id.tv_copy)));
        click(detail.findViewById(R.id.tv_copy));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The served file must carry the PDF content type, start with a PDF header and state the
        // amount.
        String pdf = get(link);
        assertTrue(pdf.startsWith("application/pdf\n%PDF-1.4"));
        assertTrue(pdf.contains("Amount: CNY 15.00"));

        // the two orders left the invoiceable list; the third is still there
        ARouterManager.InvoiceComponent.skipToInvoiceOrderListActivity(0);
        InvoiceParkActivity again = next(InvoiceParkActivity.class);
        // Waits for the remaining ￥3.00 order so the absence check below runs on a loaded list.
        waitFor(() -> shown(again, "￥3.00"));
        assertFalse(shown(again, "￥6.00") || shown(again, "￥9.00"));
    }

    @Test
    public void listGroupsPaidUninvoicedOrdersByMonthAndSelectAllTotalsThem() {
        // Only the first three records qualify, for a total of 12.50 + 3.00 + 20.00 = ￥35.50.
        record("700011", "p2", at(2026, 5, 10), 1250, "3");
        record("700012", "p3", at(2026, 3, 15), 300, "3");
        record("700013", "p3", at(2026, 5, 20), 2000, "3");
        record("700014", "p2", at(2026, 5, 21), 0, "3");          // free: nothing to invoice
        record("700015", "p2", at(2026, 5, 22), 800, "1");        // not paid
        record("700016", "p2", at(2026, 5, 23), 700, "3").addProperty("invoiceId", "1");   // already invoiced

        ARouterManager.InvoiceComponent.skipToInvoiceOrderListActivity(0);
        InvoiceParkActivity list = next(InvoiceParkActivity.class);
        // The older month's header appearing shows that the list has loaded.
        waitFor(() -> shown(list, "2026年3月"));
        View rows = list.findViewById(R.id.recyclerview);
        assertTrue(shown(list, "2026年5月") && shown(list, "￥12.50") && shown(list, "￥20.00") && shown(list, "￥3.00"));
        // Searched only inside the rows, because the total text also reads ￥0.00 while nothing is
        // selected.
        assertNull(find(rows, "￥0.00"));
        assertFalse(shown(list, "￥8.00") || shown(list, "￥7.00"));
        View header5 = find(rows, "2026年5月");
        View header3 = find(rows, "2026年3月");
        // The headers' window y positions decide which month is drawn above the other.
        int[] at5 = new int[2];
        int[] at3 = new int[2];
        header5.getLocationInWindow(at5);
        header3.getLocationInWindow(at3);
        assertTrue(at5[1] < at3[1]);   // newest month first
        // Next stays disabled while no order is selected.
        assertFalse(list.findViewById(R.id.btn_next).isEnabled());

        // tv_check toggles select-all; the second click clears the selection, the total and the
        // Next button.
        click(list.findViewById(R.id.tv_check));
        assertEquals("￥35.50", text(list, R.id.tv_total_money));
        assertTrue(list.findViewById(R.id.tv_check).isSelected());
        assertTrue(list.findViewById(R.id.btn_next).isEnabled());

        click(list.findViewById(R.id.tv_check));
        assertEquals("￥0.00", text(list, R.id.tv_total_money));
        assertFalse(list.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void ordersInvoicedMeanwhileAreLeftOutAfterAWarningOrStopTheInvoice() {
        // Both orders are selected, and then one is invoiced behind the screen. Next warns about
        // it, and continuing carries only the ￥5.00 order forward.
        JsonObject first = record("700021", "p2", at(2026, 5, 10), 500, "3");
        JsonObject other = record("700022", "p3", at(2026, 5, 11), 400, "3");
        ARouterManager.InvoiceComponent.skipToInvoiceOrderListActivity(0);
        InvoiceParkActivity list = next(InvoiceParkActivity.class);
        waitFor(() -> shown(list, "￥4.00"));
        click(list.findViewById(R.id.tv_check));
        synchronized (StubServer.current) {
            other.addProperty("invoiceId", "1");   // invoiced from another phone meanwhile
        }
        click(list.findViewById(R.id.btn_next));
        tapInDialog("继续开票");
        InvoiceInfoActivity info = next(InvoiceInfoActivity.class);
        assertEquals("￥5.0", text(info, R.id.tv_invoice_amount));

        // Now the remaining order is invoiced as well. Next on the list, which is still open
        // behind, shows a dialog, and confirming it starts no activity.
        synchronized (StubServer.current) {
            first.addProperty("invoiceId", "1");
        }
        click(list.findViewById(R.id.btn_next));
        tapInDialog("确定");
        assertNull(Shadows.shadowOf(AppTest.app()).peekNextStartedActivity());

        // The info screen still holds the now-invoiced order, so submitting fails with a dialog.
        // Closing it returns to the settings screen and no invoice is stored.
        click(info.findViewById(R.id.tv_person));
        ((EditText) info.findViewById(R.id.et_invoice_header)).setText("王小明");
        ((EditText) info.findViewById(R.id.et_email)).setText("wang@example.com");
        click(info.findViewById(R.id.btn_submit));
        tapInDialog("确认");
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_content) != null);
        assertEquals("开票失败", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        tapInDialog("确定");
        next(MakeInvoiceSettingActivity.class);
        assertEquals(0, invoices().size());
    }

    @Test
    public void infoScreenChecksTaxNumberForCompaniesAndEmailThenIssuesAPersonalInvoice() throws Exception {
        record("700031", "p2", at(2026, 5, 10), 500, "3");
        // Builds the screen's input by hand: one invoice of "5.0" yuan for the record whose id
        // matches the long 700031.
        InvoiceVo vo = new InvoiceVo();
        vo.num = 1;
        vo.money = "5.0";
        vo.orderIds = Arrays.asList(700031L);
        ARouterManager.InvoiceComponent.skipToInvoiceInfoActivity(vo);
        InvoiceInfoActivity info = next(InvoiceInfoActivity.class);
        settle(300);
        View submit = info.findViewById(R.id.btn_submit);
        // Company is selected by default when the member has no earlier invoice.
        assertTrue(info.findViewById(R.id.tv_company).isSelected());
        ((EditText) info.findViewById(R.id.et_invoice_header)).setText("王小明");
        ((EditText) info.findViewById(R.id.et_email)).setText("wang@example");
        ((EditText) info.findViewById(R.id.et_invoice_number)).setText("1234567890");
        assertFalse(submit.isEnabled());   // a company needs a tax number of 15-20 characters

        // Switching to personal hides the tax number row and enables submit even with a bad email.
        // The email is checked only on submit, with a toast and no dialog.
        click(info.findViewById(R.id.tv_person));
        assertEquals(View.GONE, info.findViewById(R.id.ll_invoice_taxpayer).getVisibility());
        assertTrue(submit.isEnabled());
        click(submit);
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());

        ((EditText) info.findViewById(R.id.et_email)).setText("wang@example.com");
        click(submit);
        assertEquals("个人发票", ((TextView) dialog().findViewById(R.id.tv_invoice_type)).getText().toString());
        assertEquals(View.GONE, dialog().findViewById(R.id.ll_taxpayer_num).getVisibility());
        tapInDialog("确认");
        next(InvoiceSuccessActivity.class);
        JsonObject inv = invoices().get(0).getAsJsonObject();
        // A personal invoice is stored as enterpriseType 3 with an empty tax number.
        assertEquals(3, inv.get("enterpriseType").getAsInt());
        assertEquals("", inv.get("payerTaxpayerNumber").getAsString());

        // the next invoice starts from these details; the notice opens as a web page of this server
        AppTest.appConfigLoaded();
        record("700032", "p2", at(2026, 5, 12), 500, "3");
        vo.orderIds = Arrays.asList(700032L);
        ARouterManager.InvoiceComponent.skipToInvoiceInfoActivity(vo);
        InvoiceInfoActivity second = next(InvoiceInfoActivity.class);
        // The second info screen is prefilled from the invoice just issued, personal type
        // included.
        waitFor(() -> "wang@example.com".equals(text(second, R.id.et_email)));
        assertEquals("王小明", text(second, R.id.et_invoice_header));
        assertTrue(second.findViewById(R.id.tv_person).isSelected());
        tap(second, "开票说明");
        CommonH5Activity page = next(CommonH5Activity.class);
        // The notice loads the server's /h5/invoiceSpecification.html, and fetching that URL
        // returns the page with the notice's title.
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view_h5)).getLastLoadedUrl();
        assertEquals(StubServer.current.baseUrl() + "/h5/invoiceSpecification.html", url);
        assertTrue(get(url).contains("<title>开票说明</title>"));
    }

    @Test
    public void infoScreenTakesThePersonalTypeOfTheLastInvoice() {
        record("700041", "p2", at(2026, 5, 10), 500, "3");
        JsonObject last = new JsonObject();   // the member's last invoice: a personal one
        last.addProperty("id", "1");
        last.addProperty("memberId", "m1");
        last.addProperty("enterpriseType", 3);
        last.addProperty("payerCompany", "王小明");
        last.addProperty("payerTaxpayerNumber", "");
        last.addProperty("email", "wang@example.com");
        // Appended to the live invoices array, so the info screen loads it as the member's last
        // invoice.
        synchronized (StubServer.current) {
            invoices().add(last);
        }
        InvoiceVo vo = new InvoiceVo();
        vo.num = 1;
        vo.money = "5.0";
        vo.orderIds = Arrays.asList(700041L);
        ARouterManager.InvoiceComponent.skipToInvoiceInfoActivity(vo);
        InvoiceInfoActivity info = next(InvoiceInfoActivity.class);
        waitFor(() -> "wang@example.com".equals(text(info, R.id.et_email)));
        // enterpriseType 3 in that invoice makes the screen start personal: the tax row is hidden
        // and submit is enabled.
        assertEquals(View.GONE, info.findViewById(R.id.ll_invoice_taxpayer).getVisibility());
        assertTrue(info.findViewById(R.id.btn_submit).isEnabled());
        click(info.findViewById(R.id.btn_submit));
        assertEquals("个人发票", ((TextView) dialog().findViewById(R.id.tv_invoice_type)).getText().toString());
    }

    @Test
    public void aRefreshThatFindsNoOrdersLeftDisablesNext() {
        // The single order is selected and then invoiced elsewhere. A refresh must clear it, show
        // the empty message and disable Next, even though it had been selected.
        JsonObject only = record("700051", "p2", at(2026, 5, 10), 500, "3");
        ARouterManager.InvoiceComponent.skipToInvoiceOrderListActivity(0);
        InvoiceParkActivity list = next(InvoiceParkActivity.class);
        waitFor(() -> shown(list, "￥5.00"));
        click(list.findViewById(R.id.tv_check));
        assertTrue(list.findViewById(R.id.btn_next).isEnabled());
        synchronized (StubServer.current) {
            only.addProperty("invoiceId", "1");   // invoiced from another phone meanwhile
        }
        // autoRefresh returns whether the layout started a refresh, so it is retried until one
        // begins.
        waitFor(((SmartRefreshLayout) list.findViewById(R.id.refreshlayout))::autoRefresh);
        waitFor(() -> shown(list, "您还没有可开票停车订单哦!"));
        assertFalse(list.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void parkCardOrdersAreInvoicedUnderTheirOwnRecordTab() {
        // A paid park-card payment of 30000 fen, shown as ￥300.00 in the card invoice list.
        JsonObject card = new JsonObject();
        card.addProperty("id", "800001");
        card.addProperty("memberId", "m1");
        card.addProperty("kind", "parkCard");
        card.addProperty("money", 30000);
        card.addProperty("status", "paid");
        card.addProperty("paidTime", at(2026, 6, 1));
        synchronized (StubServer.current) {
            if (!StubServer.current.db.has("payments")) {
                StubServer.current.db.add("payments", new JsonArray());
            }
            StubServer.current.db.getAsJsonArray("payments").add(card);
        }
        ARouterManager.InvoiceComponent.skipToMakeInvoiceSettingActivity();
        tap(next(MakeInvoiceSettingActivity.class), "停车卡发票");
        InvoiceParkActivity list = next(InvoiceParkActivity.class);
        assertEquals("停车卡开票", ((CommonTitleBar) list.findViewById(R.id.commomtitlebar)).getTitleTextView().getText().toString());
        tap(list, "￥300.00");
        click(list.findViewById(R.id.btn_next));
        InvoiceInfoActivity info = next(InvoiceInfoActivity.class);
        settle(300);
        click(info.findViewById(R.id.tv_person));
        ((EditText) info.findViewById(R.id.et_invoice_header)).setText("王小明");
        ((EditText) info.findViewById(R.id.et_email)).setText("wang@example.com");
        click(info.findViewById(R.id.btn_submit));
        tapInDialog("确认");
        next(InvoiceSuccessActivity.class);
        // A park-card invoice is stored with orderType 3.
        assertEquals(3, invoices().get(0).getAsJsonObject().get("orderType").getAsInt());

        ARouterManager.InvoiceComponent.skipToInvoiceRecordActivity();
        InvoiceRecordActivity history = next(InvoiceRecordActivity.class);
        // The record screen opens on the parking tab, which is empty, and the card invoice shows
        // only after switching to the card tab.
        waitFor(() -> shown(history, "您还没有开票记录!"));
        tap(history, "停车卡发票");
        waitFor(() -> shown(history, "发票金额：￥300.00"));
        assertTrue(shown(history, "业务类型：停车卡费"));
    }
}
