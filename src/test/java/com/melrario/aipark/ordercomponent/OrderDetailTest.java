/*
 * A single end-to-end test walks a finished stay's detail screen, reached from the order tab's
 * completed list. It covers the paid amount and method, the rating sheet and the score it stores,
 * the photo viewer, the feedback link that carries the record id, and deletion, checking the
 * server's db along the way. tapRow, fiveStars and record are its helpers for tapping a list row,
 * giving a full rating and reading a stored record.
 */
package com.melrario.aipark.ordercomponent;

import static com.melrario.aipark.ordercomponent.OrderTabTest.orderTab;
import static com.melrario.aipark.ordercomponent.OrderTabTest.root;
import static com.melrario.aipark.ordercomponent.OrderTabTest.tab;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.shown;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.ordercomponent.ui.activity.OrderCompletedDetailsActivity;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.usercomponent.ui.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class OrderDetailTest {

    /** Taps the list row showing this text. */
    static void tapRow(View root, String text) {
        // Waits for the text, then climbs from its view up to the RecyclerView's direct child, so
        // the click lands on the whole row. The text must sit inside a RecyclerView, or the climb
        // reaches a non-View parent and the cast fails.
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Lifts a finger from the last star of a rating bar: five stars. */
    static void fiveStars(View stars) {
        // An ACTION_UP at x = width − 1, y = 1 sets the rating from the touch's position at the
        // far right edge, which is the top rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        settle(300);
    }

    static JsonObject record(String id) {
        return Req.byId(StubServer.current.db.getAsJsonArray("parkRecords"), id);
    }

    @Test
    public void aFinishedStayShowsWhatWasPaid_asksForARating_showsPhotos_leadsToFeedback_andIsDeleted() {
        HomeActivity home = orderTab("13800000001");
        // Index 2 is the completed tab.
        tab(home, 2);
        tapRow(home.findViewById(R.id.rv_order), "万达广场停车场");
        OrderCompletedDetailsActivity detail = next(OrderCompletedDetailsActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> find(page, "万达广场停车场") != null);
        // The detail screen shows ¥6.00 as the amount paid.
        assertEquals("¥6.00", ((android.widget.TextView) detail.findViewById(R.id.tv_real_price_content_order_details)).getText().toString());
        assertNotNull(find(page, "余额支付"));
        // one title bar, the screen's own; no state page over the content
        assertEquals("订单详情", ((CommonTitleBar) detail.findViewById(R.id.common_title_bar)).getTitleTextView().getText().toString());
        // The screen's own title bar is showing, while the second title bar, the state view and
        // its retry image are all hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.commonTitleBar).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.state_view_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_retry_empty_state_view).getVisibility());
        // not rated yet: the rating sheet pops up; five stars open the comment sheet
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.comment_star) != null);
        fiveStars(dialog().findViewById(R.id.comment_star));
        tapInDialog("提交评价");
        waitFor(() -> find(page, "评价详情") != null);
        assertNotNull(find(page, "非常好"));
        JsonObject grade = Req.first(StubServer.current.db.getAsJsonArray("parkGrades"), "parkRecordId", "r3");
        // Five stars are stored on the server as a score of 10.
        assertEquals(10, grade.get("score").getAsInt());

        find(page, "查看照片").performClick();
        waitFor(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "1/2") != null);
        // The viewer page holder is the first child of the parent of the 1/2 counter.
        ViewGroup pager = (ViewGroup) ((ViewGroup) find(dialog().getWindow().getDecorView(), "1/2").getParent()).getChildAt(0);
        waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);   // the entry and the exit photo
        dialog().dismiss();

        tap(detail, "客服");
        FeedBackActivity feedback = next(FeedBackActivity.class);
        waitFor(() -> shown(feedback, "已关联本次停车订单"));                     // the stay comes along
        // The record id reaches the feedback screen as an intent extra.
        assertEquals("r3", feedback.getIntent().getStringExtra("parkRecordId"));
        feedback.finish();

        detail.findViewById(R.id.tv_del_order_details).performClick();
        tapInDialog("删除");
        // Confirming the delete finishes the detail screen, and the server marks r3 as deleted.
        waitFor(detail::isFinishing);
        assertTrue(record("r3").get("deleted").getAsBoolean());
    }
}
