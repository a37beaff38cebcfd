/*
 * Drives the park map under Robolectric against the stub server. openMap starts the app as a
 * returning user, taps home's centre button and waits until the map has park cards. cards reads
 * the horizontal adapter's data, so off-screen cards count; listed reads only the rows the
 * vertical sheet has laid out and shows. Tests filter with the type boxes, drag the map and tap
 * markers at their projected screen point. They also open a park's detail and post a grade and a
 * correction. Assertions read adapter data, MapController's markers and the server rows the app
 * wrote.
 */
package com.melrario.aipark.homecomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.click;
import static com.melrario.aipark.testsupport.AppTest.dialog;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.tapInDialog;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.homecomponent.ui.activity.map.MapActivity;
import com.melrario.aipark.homecomponent.ui.activity.map.ParkListDetailsActivity;
import com.melrario.aipark.homecomponent.ui.adapter.map.MapParkListAdapter;
import com.melrario.aipark.homecomponent.ui.controller.MapController;
import com.melrario.aipark.logincomponent.ui.activity.LoginActivity;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.melrario.aipark.usercomponent.FeedBackTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Req;
import stubserver.StubServer;

/** The park map: opened from the home screen's centre button, around the device position (the seed city's centre). */
@RunWith(AppTestRunner.class)
public class MapTest {

    /** A returning user with location allowed taps the home screen's centre button. */
    static MapActivity openMap() {
        // Location only; the camera is not needed on the map.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppTest.agreedProtocol();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // next takes the home screen the splash started.
        HomeActivity home = next(HomeActivity.class);
        settle(500);
        // Home has two centre-button layouts; whichever is shown gets the tap.
        View centre = home.findViewById(R.id.ll_find_park).isShown() ? home.findViewById(R.id.ll_find_park) : home.findViewById(R.id.ll_find_park2);
        centre.performClick();
        MapActivity map = next(MapActivity.class);
        // Waits until the first park list has loaded into the cards.
        waitFor(() -> !cards(map).isEmpty());
        settle(500);                                                             // taps closer than that count as one
        return map;
    }

    /** The park cards over the map, in order. */
    static List<String> cards(MapActivity map) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than views, so cards scrolled off screen count too.
        for (ParkListEntity p : ((MapParkListAdapter) ((RecyclerView) map.findViewById(R.id.rv_map_park_horizontal_list)).getAdapter()).getData()) {
            names.add(p.parkName);
        }
        return names;
    }

    /** The park names shown in the sliding list, top first. */
    static List<String> listed(MapActivity map) {
        List<String> names = new ArrayList<>();
        RecyclerView list = map.findViewById(R.id.rv_map_park_vertical_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_park_name);
            // Only laid-out rows with a visible name count, so the result depends on screen height
            // and scroll.
            if (name != null && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static void drag(View v, float dx, float dy) {
        // Every event shares down time t; moves follow at 10 ms steps and the up at 120 ms.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth each, e.g. dy -600 steps by -60, so the gesture reads as a drag
        // rather than a tap.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void theMapShowsTheParksAroundWithTheirCountAndTheTypeBoxesFilterThem() {
        MapActivity map = openMap();
        MapView mapView = map.findViewById(R.id.map);
        assertEquals(List.of("新华道路侧停车", "万达广场停车场", "文化路路侧停车", "百货大楼地下停车场", "凤凰山公园停车场"), cards(map));
        assertNotNull(find(mapView, "附近有5个停车场"));                          // the info window over the centre
        assertEquals(5 + 7, MapController.getInstance().getMarkers().size());   // the parks and their berths

        // Boxes combine: underground alone leaves 2 parks, adding bookable leaves 1.
        click(map.findViewById(R.id.cb_underground));
        assertEquals(List.of("万达广场停车场", "百货大楼地下停车场"), cards(map));
        assertNotNull(find(mapView, "附近有2个停车场"));
        click(map.findViewById(R.id.cb_appointment));                    // underground and bookable
        assertEquals(List.of("万达广场停车场"), cards(map));
        // Both earlier boxes are unticked before roadside alone gives the two roadside parks.
        click(map.findViewById(R.id.cb_underground));
        click(map.findViewById(R.id.cb_appointment));
        click(map.findViewById(R.id.cb_roadside));
        assertEquals(List.of("新华道路侧停车", "文化路路侧停车"), cards(map));
        click(map.findViewById(R.id.cb_roadside));

        drag(mapView, 0, -600);                                                  // the map moves south: reloaded there
        LatLng centre = mapView.getMap().getCameraPosition().target;
        // South of the device's 39.6309 after dragging.
        assertTrue(centre.latitude < 39.625);
        waitFor(() -> cards(map).contains("南湖公园停车场"));
        assertTrue(!cards(map).contains("凤凰山公园停车场"));

        click(map.findViewById(R.id.ll_location));                       // back to the device position
        waitFor(() -> cards(map).contains("凤凰山公园停车场"));
        // Back at the device's latitude, within 1e-6.
        assertEquals(39.6309, mapView.getMap().getCameraPosition().target.latitude, 1e-6);
        click(map.findViewById(R.id.ll_traffic));
        // The traffic icon's drawable switches to the on-state mipmap.
        assertEquals(R.mipmap.home_lukuang_kai, shadowOf(((android.widget.ImageView) map.findViewById(R.id.ic_traffic)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theListSheetSortsAndFiltersByItsDropDowns() {
        MapActivity map = openMap();
        View root = map.getWindow().getDecorView();
        click(map.findViewById(R.id.ll_map_park_list));
        click(map.findViewById(R.id.dbtn_distance_parkList));
        // Widening the radius to 5000 m brings in the parks further out.
        tap(root, "5000米");
        waitFor(() -> cards(map).size() == 7);                                   // the two parks near the station and the lake too
        click(map.findViewById(R.id.dbtn_sort_parkList));
        tap(root, "好评优先");
        // Sorted by rating, only the top three are checked.
        assertEquals(List.of("百货大楼地下停车场", "万达广场停车场", "新华道路侧停车"), listed(map).subList(0, 3));
        click(map.findViewById(R.id.dbtn_filter_parkList));
        tap(root, "地上封闭车场");
        assertEquals(List.of("万达广场停车场", "南湖公园停车场", "凤凰山公园停车场"), listed(map).subList(0, 3));   // and 唐山站, below
    }

    @Test
    public void tappingAMarkerSelectsItsParkAndNavigationOffersTheMapApps() {
        MapActivity map = openMap();
        Marker wanda = null;
        // Berth markers hold a BerthVo, so only park markers match the instanceof test.
        for (Marker m : MapController.getInstance().getMarkers()) {
            if (m.getObject() instanceof ParkListEntity && "万达广场停车场".equals(((ParkListEntity) m.getObject()).parkName)) {
                wanda = m;
            }
        }
        MapView mapView = map.findViewById(R.id.map);
        // The marker's map position projected to screen pixels, where the touch is sent.
        android.graphics.Point p = mapView.getMap().getProjection().toScreenLocation(wanda.getPosition());
        long t = SystemClock.uptimeMillis();
        // The touch lands 5 px above the projected point, and a 50 ms down-up counts as a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        settle(300);
        assertTrue(MapController.getInstance().mCurrentParkEntity.isSelected);
        assertEquals("万达广场停车场", MapController.getInstance().mCurrentParkEntity.parkName);

        RecyclerView cards = map.findViewById(R.id.rv_map_park_horizontal_list);
        // Position 1 holds the selected Wanda park in the card order.
        View card = cards.getLayoutManager().findViewByPosition(1);
        assertEquals("万达广场停车场", ((TextView) card.findViewById(R.id.tv_park_name)).getText().toString());
        card.findViewById(R.id.ll_navigation).performClick();
        settle(300);
        // Each navigation choice must be offered in the dialog.
        for (String choice : new String[]{"内置导航", "高德导航", "百度导航"}) {
            assertNotNull(find(dialog().getWindow().getDecorView(), choice));
        }
        tapInDialog("取消");
    }

    @Test
    public void berthMarkersStayPutWhenTheParksAreDrawnAgainAndTheNearestFreeBerthIsKnown() {
        MapActivity map = openMap();
        click(map.findViewById(R.id.cb_roadside));
        click(map.findViewById(R.id.cb_roadside));                               // the markers are drawn twice more
        Marker p1003 = null;
        // Finds the berth marker for P1003 among the park and berth markers.
        for (Marker m : MapController.getInstance().getMarkers()) {
            if (m.getObject() instanceof BerthVo && "P1003".equals(((BerthVo) m.getObject()).berthCode)) {
                p1003 = m;
            }
        }
        // The same coordinates after the redraws.
        assertEquals(39.631, p1003.getPosition().latitude, 1e-6);
        assertEquals(118.180, p1003.getPosition().longitude, 1e-6);
        ParkListEntity first = ((MapParkListAdapter) ((RecyclerView) map.findViewById(R.id.rv_map_park_horizontal_list)).getAdapter()).getData().get(0);
        assertEquals("P1003", first.latestBerth.berthCode);                      // P1002 is taken, the others lie further off
    }

    @Test
    public void aParksDetailShowsBerthsAndFeesAndAParkCollectedThereShowsInTheCollectedTab() {
        AppTest.login("13800000001");
        MapActivity map = openMap();
        ((RecyclerView) map.findViewById(R.id.rv_map_park_horizontal_list)).getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.cl_item).performClick();
        // next yields the detail screen the card tap started.
        ParkListDetailsActivity detail = next(ParkListDetailsActivity.class);
        View root = detail.getWindow().getDecorView();
        // Either label means the park's collected state has loaded.
        waitFor(() -> find(root, "已收藏") != null || find(root, "收藏") != null);
        settle(300);
        assertEquals("新华道路侧停车", ((TextView) detail.findViewById(R.id.tv_park_name)).getText().toString());
        assertEquals("空闲车位 3 / 4", ((TextView) detail.findViewById(R.id.tv_berths)).getText().toString());   // the seed stay r1 holds P1002
        TextView rule = detail.findViewById(R.id.tv_charge_rule);
        waitFor(() -> rule.getText().length() > 0);
        // Each rule line joined by newlines, amounts shown in yuan with two decimals.
        assertEquals("免费停车15分钟\n超出后每60分钟2.00元\n每24小时最高20.00元", rule.getText().toString());
        // The nearby-parks list has at least one row.
        assertTrue(((ViewGroup) detail.findViewById(R.id.rv_near_by)).getChildCount() > 0);

        tap(root, "收藏");
        waitFor(() -> find(root, "已收藏") != null);
        JsonArray collections = StubServer.current.db.getAsJsonArray("parkCollections");
        // Collecting writes a parkCollections row for p1 under member m1.
        assertEquals("m1", Req.first(collections, "parkId", "p1").get("memberId").getAsString());
        tap(root, "已收藏");
        waitFor(() -> find(root, "收藏") != null);
        // Uncollecting removes that row.
        assertNull(Req.first(collections, "parkId", "p1"));

        // Collected once more so the map's collected tab lists it.
        tap(root, "收藏");
        waitFor(() -> find(root, "已收藏") != null);
        detail.finish();
        click(map.findViewById(R.id.rb_mid_title_home));                        // the map's collected-parks tab
        waitFor(() -> listed(map).contains("新华道路侧停车"));
        assertEquals("唐山站停车场", listed(map).get(0));                        // collected earlier and pinned on top
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the photo decoded as on a device (the upload reads its image type)
    public void commentingOnAParkNeedsLoginThenPostsTheGradeWithAPhotoAndACorrection() throws Exception {
        MapActivity map = openMap();
        View card = ((RecyclerView) map.findViewById(R.id.rv_map_park_horizontal_list)).getLayoutManager().findViewByPosition(0);
        card.findViewById(R.id.ll_comment_function).performClick();
        // Without a login the comment button routes to the login screen.
        next(LoginActivity.class);

        AppTest.login("13800000001");
        // Logged in, the same card view now opens the comment dialog.
        card.findViewById(R.id.ll_comment_function).performClick();
        settle(300);
        View comment = dialog().getWindow().getDecorView();
        ((RatingBar) comment.findViewById(R.id.rb_score)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("车位好找");
        // Granted before picking, so the album opens without a permission prompt.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        tap(comment, "添加图片");
        tapInDialog("从相册选择");                                                // the device's album hands back a picture
        ShadowActivity.IntentForResult album = shadowOf(map).getNextStartedActivityForResult();
        // Album choice starts an ACTION_PICK for a result.
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picture = File.createTempFile("album", ".png");
        // The picture's bytes are FeedBackTest.PHOTO, compared after upload.
        Files.write(picture.toPath(), FeedBackTest.PHOTO);
        shadowOf(map).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, ((ViewGroup) comment.findViewById(R.id.ll_photos)).getChildCount());   // the photo, then 添加图片
        comment.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> StubServer.current.db.has("parkGrades"));
        JsonObject grade = (JsonObject) StubServer.current.db.getAsJsonArray("parkGrades").get(0);
        assertEquals("p1", grade.get("parkId").getAsString());
        // A 4-star rating is stored as 8, twice the stars.
        assertEquals(8, grade.get("score").getAsInt());
        assertEquals("车位好找", grade.get("comment").getAsString());
        // The uploaded image, fetched back, equals the photo's bytes.
        assertArrayEquals(FeedBackTest.PHOTO, FeedBackTest.upload(grade.getAsJsonArray("images").get(0).getAsString()));

        card.findViewById(R.id.ll_error_correction_function).performClick();
        settle(300);
        View correction = dialog().getWindow().getDecorView();
        ((EditText) correction.findViewById(R.id.et_desc)).setText("入口在北侧");
        correction.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> StubServer.current.db.has("parkCorrections"));
        // The correction's text is stored as desc.
        assertEquals("入口在北侧", ((JsonObject) StubServer.current.db.getAsJsonArray("parkCorrections").get(0)).get("desc").getAsString());
    }

    @Test
    public void parkTypeNames() {
        MapController c = MapController.getInstance();
        // Codes 1 to 4 map to names; 0 gives the fallback name.
        assertEquals("地上", c.getParkType(1));
        assertEquals("地下", c.getParkType(2));
        assertEquals("地上/地下", c.getParkType(3));
        assertEquals("路侧", c.getParkType(4));
        assertEquals("其他", c.getParkType(0));
    }
}
