/*
 * Drives the park-subscription screens end to end under Robolectric against a stub server, whose
 * in-memory JSON store keeps the subscriptions under "parkSubscribes". The helpers read that
 * store, answer the time picker and fetch a laid-out row of the list. The first test goes from the
 * map to the list, through the add dialog and the picker, then updates and cancels that same row,
 * checking both the screen and the store after each step. The second test seeds a stored
 * subscription and a location, opens the list directly, and expects a repeat of that park and time
 * to be refused.
 */
package com.melrario.aipark.homecomponent;

import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.homecomponent.ui.activity.map.MapActivity;
import com.melrario.aipark.homecomponent.ui.activity.parksubscribe.ParkSubscribeListActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Park subscriptions (a time of day at which the user is told about a park's free berths), opened from the map. */
@RunWith(AppTestRunner.class)
public class ParkSubscribeTest {

    /**
     * Returns the store's live array, so assertions see whatever the server's handlers wrote to
     * it.
     */
    static JsonArray subscriptions() {
        return StubServer.current.db.getAsJsonArray("parkSubscribes");
    }

    /**
     * Assumes the dialog on top is a TimePickerDialog. The 300 ms settle gives the request and the
     * list refresh that follow the positive button time to run before the caller checks anything.
     */
    static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
    }

    /**
     * Yields null until the row at that position is laid out, which is why callers wait for a
     * non-null result before reading it.
     */
    static RecyclerView.ViewHolder row(ParkSubscribeListActivity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aSubscriptionAddedFromANearbyParkShowsInTheListThenChangesAndIsCancelled() {
        AppTest.login("13800000001");
        MapActivity map = MapTest.openMap();
        AppTest.click(map.findViewById(R.id.ll_subscript));
        ParkSubscribeListActivity screen = next(ParkSubscribeListActivity.class);
        // The tips text is shown only while the list is empty.
        waitFor(() -> screen.findViewById(R.id.tv_tips1).getVisibility() == View.VISIBLE);   // none yet

        AppTest.click(screen.findViewById(R.id.tv_bottom_add));
        RecyclerView parks = dialog().findViewById(R.id.rv_park);
        // Five is the number of parks the stub server returns around the location the map opened
        // with.
        waitFor(() -> parks.getAdapter().getItemCount() == 5);                 // the parks around the user
        View first = parks.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新华道路侧停车", ((TextView) first.findViewById(R.id.tv_park_name)).getText().toString());
        first.performClick();
        // Picking 08:30 creates the subscription; the row shows the hour zero-padded.
        pickTime(8, 30);
        waitFor(() -> row(screen, 0) != null);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新华道路侧停车", ((TextView) row(screen, 0).itemView.findViewById(R.id.tv_park_name)).getText().toString());
        assertEquals("订阅时间：08:30", ((TextView) row(screen, 0).itemView.findViewById(R.id.tv_time)).getText().toString());
        // The stored record ties the logged-in seed member, m1, to the first listed park, p1.
        JsonObject saved = subscriptions().get(0).getAsJsonObject();
        assertEquals("m1", saved.get("memberId").getAsString());
        assertEquals("p1", saved.get("parkId").getAsString());

        // Updating reuses the same picker; 18:05 checks that the minute is zero-padded both on
        // screen and in the stored "time".
        row(screen, 0).itemView.findViewById(R.id.tv_update).performClick();
        pickTime(18, 5);
        waitFor(() -> "订阅时间：18:05".equals(((TextView) row(screen, 0).itemView.findViewById(R.id.tv_time)).getText().toString()));
        assertEquals("18:05", subscriptions().get(0).getAsJsonObject().get("time").getAsString());

        // Cancelling asks for confirmation first; only after the tap does the row go, the tips
        // return and the store empty.
        row(screen, 0).itemView.findViewById(R.id.tv_cancel).performClick();
        tapInDialog("确定");
        waitFor(() -> screen.findViewById(R.id.tv_tips1).getVisibility() == View.VISIBLE);
        assertEquals(0, subscriptions().size());
    }

    @Test
    public void theSameParkAndTimeCannotBeSubscribedTwice() {
        AppTest.login("13800000001");
        JsonObject sub = new JsonObject();
        sub.addProperty("id", "s1");
        sub.addProperty("memberId", "m1");
        sub.addProperty("parkId", "p1");
        sub.addProperty("time", "08:00");
        // Replaces any seeded array so the one subscription added next is the only one.
        StubServer.current.db.add("parkSubscribes", new JsonArray());
        subscriptions().add(sub);
        // The list is built directly rather than through the map, so the location that route would
        // have saved is stored by hand.
        MapVo here = new MapVo();                                                // where the home screen found the user
        here.latitude = 39.6309;
        here.longtitude = 118.1802;
        UserManager.saveLocation(AppTest.app(), here);
        // setup() takes the activity through create, start and resume, which triggers the list's
        // first load.
        ParkSubscribeListActivity screen = Robolectric.buildActivity(ParkSubscribeListActivity.class).setup().get();
        waitFor(() -> row(screen, 0) != null);

        AppTest.click(screen.findViewById(R.id.tv_bottom_add));
        RecyclerView parks = dialog().findViewById(R.id.rv_park);
        waitFor(() -> parks.getAdapter().getItemCount() > 0);
        parks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first park listed here must be p1, so picking 08:00 matches the seeded subscription.
        pickTime(8, 0);
        waitFor(() -> "已订阅该车场的这个时间".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the store still holds only the seeded record and the screen still
        // shows its row.
        assertEquals(1, subscriptions().size());
        assertNotNull(find(screen.getWindow().getDecorView(), "订阅时间：08:00"));
    }
}
