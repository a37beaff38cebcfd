/*
 * Pays another plate's debts from the seed member's balance through the replace-pay list, binds
 * that plate, then pays a second plate's seeded stay. At the end it checks the list and detail
 * pages of payments made for others. The steps run as one sequence: each relies on the server
 * state and the pages left by the one before.
 */
package com.melrario.aipark.ordercomponent;

import static com.melrario.aipark.ordercomponent.OrderDetailTest.record;
import static com.melrario.aipark.ordercomponent.PayOrderTest.payFromBalance;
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

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.ordercomponent.ui.activity.ReplacePayOrderListActivity;
import com.melrario.aipark.ordercomponent.ui.activity.ReplacePayRecordDetailsActivity;
import com.melrario.aipark.ordercomponent.ui.activity.ReplacePayRecordListActivity;
import com.melrario.aipark.usercomponent.ui.activity.AddCarActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ReplacePayTest {

    @Test
    public void anotherPlatesDebtsArePaidTogetherFromTheBalance_thenThePlateIsBound_andPaymentsForOthersShowInTheRecords() {
        OrderTabTest.start("13800000001");
        ARouterManager.OrderComponent.skipToReplacePayOrderListActivity(0, "冀B67890");
        ReplacePayOrderListActivity list = next(ReplacePayOrderListActivity.class);
        View page = list.getWindow().getDecorView();
        // ¥16.00 is r5's ¥6.00 plus r6's ¥10.00, the two open stays of 冀B67890.
        waitFor(() -> find(page, "欠费合计：¥16.00") != null);
        assertNotNull(find(page, "*****停车场"));   // another's plate: where it parked stays hidden

        // One tap pays both stays on a single sheet.
        find(page, "全部支付").performClick();
        payFromBalance("16.00");
        // The list reloads after payment and shows its empty message.
        waitFor(() -> find(page, "该车牌暂无待缴费订单") != null);
        synchronized (StubServer.current) {
            assertEquals("3", record("r5").get("status").getAsString());
            assertEquals("3", record("r6").get("status").getAsString());
            // 20000 less 1600 fen.
            assertEquals(18400, Req.byId(StubServer.current.db.getAsJsonArray("members"), "m1").get("balance").getAsInt());
        }

        find(page, "绑定车牌").performClick();
        // The confirm dialog names the plate together with its color.
        assertNotNull(find(dialog().getWindow().getDecorView(), "蓝牌: 冀B67890"));
        tapInDialog("确定");
        waitFor(() -> Req.first(StubServer.current.db.getAsJsonArray("cars"), "plateNumber", "冀B67890") != null);
        JsonObject car = Req.first(StubServer.current.db.getAsJsonArray("cars"), "plateNumber", "冀B67890");
        assertEquals("m1", car.get("memberId").getAsString());
        // Binding moves the plate's stays to m1 as well as the car.
        assertEquals("m1", record("r6").get("memberId").getAsString());   // its stays come with it

        // Entry 600 minutes ago and exit 500 minutes ago make a 100 minute stay.
        JsonObject other = new JsonObject();   // a third plate's stay: 100 minutes at 文化路, ¥4.00
        other.addProperty("id", "r7");
        other.addProperty("plateNumber", "冀B24680");
        other.addProperty("plateColor", 0);
        other.addProperty("parkId", "p5");
        other.addProperty("entryTime", System.currentTimeMillis() - 600 * 60000L);
        other.addProperty("exitTime", System.currentTimeMillis() - 500 * 60000L);
        // Status "1" with an exit time makes r7 an exited, unpaid stay that the list offers to
        // pay.
        other.addProperty("status", "1");
        other.addProperty("operationId", "op1");
        synchronized (StubServer.current) {
            StubServer.current.db.getAsJsonArray("parkRecords").add(other);
        }
        settle(500);   // the same route again only after the app's repeat guard
        ARouterManager.OrderComponent.skipToReplacePayOrderListActivity(0, "冀B24680");
        View second = next(ReplacePayOrderListActivity.class).getWindow().getDecorView();
        waitFor(() -> find(second, "欠费合计：¥4.00") != null);
        find(second, "全部支付").performClick();
        payFromBalance("4.00");
        // The status flips to "3" once the payment has gone through on the server.
        waitFor(() -> "3".equals(record("r7").get("status").getAsString()));

        ARouterManager.UserComponent.skipToAddCarActivity(6);   // 车牌缴费, its title's 缴费记录
        // The title's 缴费记录 opens the records of payments made for other plates.
        tap(next(AddCarActivity.class), "缴费记录");
        ReplacePayRecordListActivity records = next(ReplacePayRecordListActivity.class);
        RecyclerView rows = records.findViewById(R.id.recyclerview);
        // Three rows, one of them for r7's payment.
        waitFor(() -> rows.getChildCount() == 3);
        // Newest first, so r7's ¥4.00 payment leads the list and a 冀B67890 row sits last.
        assertEquals("冀B24680", text(rows.getChildAt(0), R.id.tv_plate_number));   // the newest payment first
        assertEquals("¥4.00", text(rows.getChildAt(0), R.id.tv_money));
        assertEquals("冀B67890", text(rows.getChildAt(2), R.id.tv_plate_number));
        // Tapping the park name opens that row's detail page.
        tap(rows, "唐山站停车场");   // what was paid for r6
        ReplacePayRecordDetailsActivity paid = next(ReplacePayRecordDetailsActivity.class);
        // ¥10.00 is r6's fee, paid in full.
        waitFor(() -> "¥10.00".equals(text(paid, R.id.tv_realPrice_content_order_details)));
        assertEquals("唐山站停车场", text(paid, R.id.tv_parkName_order_details));
        // The detail page hides the shared title bar and the state view.
        assertEquals(View.GONE, paid.findViewById(R.id.common_title_bar).getVisibility());   // one title bar: its own
        assertEquals(View.GONE, paid.findViewById(R.id.state_view_order).getVisibility());
    }
}
