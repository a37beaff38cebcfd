/*
 * Robolectric tests of the member-service screens: the FAQ list and its answer page, the feedback
 * threads, and the credit records. member() logs the seed member in before every test. Screens are
 * opened by router calls, or, for the credit test, from the splash through the Mine tab. Each test
 * waits for server data to show before checking rows. The tall-screen qualifier keeps every list
 * row laid out, so getChildAt can reach each row by its position.
 */
package com.melrario.aipark.usercomponent;

import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.shown;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.activity.CommonH5Activity;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.invoicecomponent.InvoiceTest;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.melrario.aipark.usercomponent.ui.activity.CreditLevelRecordActivity;
import com.melrario.aipark.usercomponent.ui.activity.FAQActivity;
import com.melrario.aipark.usercomponent.ui.activity.FeedListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")   // a tall phone: the lists' rows all on screen
public class ServiceTest {

    @Before
    public void member() {
        // The seed member, id m1, owns the feedback threads and credit records checked below.
        AppTest.login("13800000001");
    }

    @Test
    public void faqListsTheQuestionsAndOpensAnAnswerPage() throws Exception {
        ARouterManager.UserComponent.skipToFAQActivity();   // home icon 常见问题, Mine row
        FAQActivity faq = next(FAQActivity.class);
        waitFor(() -> shown(faq, "如何开具停车发票？"));
        // The stub server offers five questions.
        assertEquals(5, ((RecyclerView) faq.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        tap(faq, "为什么我的订单不能开票？");
        CommonH5Activity page = next(CommonH5Activity.class);
        // The WebView shadow records the URL last passed to loadUrl, so the answer page's address
        // is checked without rendering it.
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.web_view_h5)).getLastLoadedUrl();
        // Answer pages are served by the stub server itself.
        assertEquals(StubServer.current.baseUrl() + "/faq/q3.html", url);
        String html = InvoiceTest.get(url);
        // The string returned by InvoiceTest.get begins with the content type, so this checks the
        // page is served as HTML before its title and text are checked.
        assertTrue(html.startsWith("text/html"));
        assertTrue(html.contains("<title>为什么我的订单不能开票？</title>") && html.contains("每笔订单只能开票一次"));
    }

    @Test
    public void feedbackListShowsThreadsNewestFirstWithUnreadRepliesAndTheirParkingRecord() {
        long exit = InvoiceTest.at(2026, 6, 25);
        // A parking record at p2 gives the new thread an order to show.
        InvoiceTest.record("700041", "p2", exit, 600, "3");
        JsonObject f = new JsonObject();
        f.addProperty("id", "fb9");
        f.addProperty("memberId", "m1");
        f.addProperty("adviseType", "订单问题");
        f.addProperty("content", "重复扣费");
        // The thread is dated an hour after the exit time, which makes it the newest and puts it
        // first.
        f.addProperty("time", exit + 3600000);
        f.addProperty("parkRecordId", "700041");
        // The feedback table is edited while holding the stub server's monitor.
        synchronized (StubServer.current) {
            StubServer.current.db.getAsJsonArray("feedbacks").add(f);
        }
        ARouterManager.UserComponent.skipToFeedListActivity();
        FeedListActivity list = next(FeedListActivity.class);
        waitFor(() -> shown(list, "订单问题"));
        RecyclerView rows = list.findViewById(R.id.rv_content);
        // The new thread plus the two seeded ones.
        assertEquals(3, rows.getAdapter().getItemCount());
        View newest = rows.getChildAt(0);
        // The newest row shows its parking record: the park's name, the fee and the duration.
        assertNotNull(find(newest, "百货大楼地下停车场"));
        assertNotNull(find(newest, "¥6.00"));
        assertNotNull(find(newest, "停车时长：2小时0分钟"));
        // a reply of the service not read yet marks its thread; an answered and read one is plain
        assertNotNull(find(rows.getChildAt(1), "缴费问题"));
        // Index 0 of getCompoundDrawables is the left drawable; a non-null one is the unread-reply
        // mark.
        assertNotNull(((TextView) rows.getChildAt(1).findViewById(R.id.tv_type)).getCompoundDrawables()[0]);
        assertNotNull(find(rows.getChildAt(2), "功能建议"));
        assertNull(((TextView) rows.getChildAt(2).findViewById(R.id.tv_type)).getCompoundDrawables()[0]);
        // The third row's order block is hidden.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.order_info_view).getVisibility());
    }

    @Test
    public void creditLevelOfTheMineTabOpensTheMembersCreditRecords() {
        AppTest.agreedProtocol();
        // The splash is built and set up directly, then next picks up the HomeActivity it starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = next(HomeActivity.class);
        tap(home, "我的");
        tap(home, "信用优秀");   // credit level 3 of the seed member
        CreditLevelRecordActivity records = next(CreditLevelRecordActivity.class);
        waitFor(() -> shown(records, "超时缴费"));
        RecyclerView rows = records.findViewById(R.id.rv_content);
        // Five credit records, with row 0 a deduction and row 1 a parking-payment credit.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertNotNull(find(rows.getChildAt(0), "-5"));
        assertNotNull(find(rows.getChildAt(1), "停车缴费"));
        assertNotNull(find(rows.getChildAt(1), "+7"));
        // With records present, the empty-state text must not show.
        assertFalse(shown(records, "暂无信用记录!"));
    }
}
