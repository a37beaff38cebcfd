/*
 * Tests the charging map flow from end to end with Robolectric, going through the app's router and
 * screens and using data set up through ChargeSteps. openMap starts the map as the home icon does.
 * stations reads the station names currently held by the list adapter, and tests poll it with
 * waitFor because the list fills asynchronously. The cases cover listing and filtering stations by
 * pile type, the message shown when a filter matches nothing, a running charge banner, place
 * search with its history, and scanning a connector code.
 */
package com.melrario.aipark.chargecomponent;

import static com.melrario.aipark.chargecomponent.ChargeSteps.waitText;
import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.text;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeMapActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeSearchActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeStationDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargingOrderDetailsActivity;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeStationListAdapter;
import com.melrario.aipark.chargecomponent.ui.controller.ChargeSearchController;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ChargeMapTest {

    /** The home icon 停车充电 opens this route with an empty MapVo; the map waits for the position. */
    static ChargeMapActivity openMap() {
        // The map is opened without a search target.
        MapVo mapVo = new MapVo();
        mapVo.isSearch = false;
        ARouterManager.ChargeComponent.skipToChargeMapActivity(mapVo);
        return next(ChargeMapActivity.class);
    }

    static List<String> stations(Activity map) {
        // Reads the adapter's data rather than the drawn rows, so it reflects a filter as soon as
        // the adapter changes.
        ChargeStationListAdapter adapter = (ChargeStationListAdapter) ((RecyclerView) map.findViewById(R.id.rv_park_list)).getAdapter();
        return adapter.getData().stream().map(s -> s.stationName).collect(Collectors.toList());
    }

    @Test
    public void theMapListsTheStationsAroundThePositionFiltersThemAndOpensOne() {
        ChargeSteps.member();
        ChargeMapActivity map = openMap();
        // Waiting for exactly three stations lets the asynchronous query finish before the order
        // is asserted.
        waitFor(() -> stations(map).size() == 3);
        assertEquals(List.of("新华道公共充电站", "百货大楼充电站", "南湖公园充电站"), stations(map));   // nearest first; 唐山北站 is 13 km away
        waitText(map, "附近有3个充电站");   // the pin's info window

        AppTest.click(map.findViewById(R.id.tv_select));   // 筛选: the drawer
        AppTest.click(map.findViewById(R.id.cb_2));   // 慢充
        AppTest.click(map.findViewById(R.id.btn_confirm_park_type));
        // The filter keeps the distance order and drops 百货大楼充电站.
        assertEquals(List.of("新华道公共充电站", "南湖公园充电站"), stations(map));

        tap(map, "新华道公共充电站");
        ChargeStationDetailActivity station = next(ChargeStationDetailActivity.class);
        waitText(station, "1号直流桩");
        // Only the label prefix is checked, not the distance figure.
        assertTrue(text(station, R.id.tv_detail_distance).startsWith("距您当前位置"));
        assertEquals("2", text(station, R.id.tv_fast_use_num));   // both fast piles free
        assertEquals("1", text(station, R.id.tv_slow_use_num));   // one slow pile plugged, one faulty
        tap(station, "1号直流桩");
        waitText(next(ChargeDeviceDetailActivity.class), "空闲");
    }

    @Test
    public void aFilterThatLeavesNoStationSaysSoOnThePin() {
        ChargeSteps.member();
        // The stub data is edited before openMap so that the map's first query already sees the
        // change, and a fast-pile filter then matches no station.
        for (com.google.gson.JsonElement c : ChargeSteps.db().getAsJsonArray("chargeConnectors")) {
            c.getAsJsonObject().addProperty("chargeType", 2);   // slow piles only
        }
        ChargeMapActivity map = openMap();
        waitFor(() -> stations(map).size() == 3);
        AppTest.click(map.findViewById(R.id.tv_select));
        AppTest.click(map.findViewById(R.id.cb_1));   // 快充
        AppTest.click(map.findViewById(R.id.btn_confirm_park_type));
        // The list empties and the pin text switches to the no-station message.
        assertEquals(List.of(), stations(map));
        waitText(map, "附近无充电站");
    }

    @Test
    public void aRunningChargeShowsOnTheMapAndOpensItsProgress() {
        ChargeSteps.member();
        ChargeSteps.chargingOrder("700201", 3, 5000);
        ChargeMapActivity map = openMap();
        // Polled because the banner appears only after the running order has loaded.
        waitFor(() -> map.findViewById(R.id.ll_order).getVisibility() == View.VISIBLE);
        assertEquals("百货大楼充电站", text(map, R.id.tv_charging_station));
        AppTest.click(map.findViewById(R.id.ll_order));
        waitText(next(ChargingOrderDetailsActivity.class), "百货大楼充电站");
    }

    @Test
    public void searchingAPlaceRecentresTheMapOnTheStationsThereAndKeepsTheHistory() {
        ChargeSteps.member();
        ChargeMapActivity map = openMap();
        waitFor(() -> stations(map).size() == 3);
        AppTest.click(map.findViewById(R.id.searchView));
        ChargeSearchActivity search = next(ChargeSearchActivity.class);
        // The first visit must show the empty-history text, so no earlier search is stored.
        waitText(search, "您还没有历史记录");
        ((EditText) search.findViewById(R.id.et_search_content)).setText("唐山北");
        tap(search, "唐山北站");
        // Choosing a place closes the search screen, and the map lists stations around that place:
        // only 唐山北站充电站, the station that was too far away for the first list.
        assertTrue(search.isFinishing());
        waitFor(() -> stations(map).equals(List.of("唐山北站充电站")));
        assertEquals("唐山北站", text(map, R.id.tv_search));
        // The chosen place is stored as the first entry of the history kept by
        // ChargeSearchController.
        assertEquals("唐山北站", ChargeSearchController.getHistoryJsonArray(search).getJSONObject(0).getString("name"));

        AppTest.click(map.findViewById(R.id.ll_location));   // back to where the user is
        waitFor(() -> stations(map).size() == 3);
        // Returning to the user's location brings back the three nearby stations and resets the
        // search label to its hint.
        assertEquals("请输入目的地", text(map, R.id.tv_search));

        // userPause runs before search is opened again, and the new search screen must still list
        // the earlier place together with the clear-history option.
        ChargeSteps.userPause();
        AppTest.click(map.findViewById(R.id.searchView));
        ChargeSearchActivity again = next(ChargeSearchActivity.class);
        waitText(again, "唐山北站");
        waitText(again, "清空历史记录");
    }

    @Test
    public void scanningAConnectorsCodeOpensItsChargingScreen() {
        ChargeSteps.member();
        ChargeMapActivity map = openMap();
        AppTest.click(map.findViewById(R.id.iv_scan));
        // The scanner's intent is taken from the shadow application and answered with a result
        // instead of the scanner actually running.
        Intent scan = shadowOf(app()).getNextStartedActivity();
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, "aipark://charge?connectorCode=TS7002-01");
        shadowOf(map).receiveResult(scan, Activity.RESULT_OK, result);
        ChargeDeviceDetailActivity device = next(ChargeDeviceDetailActivity.class);
        waitText(device, "功率：120KW");
        // The connector code in the scan result must resolve to connector id 700201; the default
        // of 0 turns a missing extra into a failed assert.
        assertEquals(700201, device.getIntent().getLongExtra("connectorId", 0));
    }
}
