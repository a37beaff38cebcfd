/*
 * Tests the map's search screen and its history. Typing a keyword fills the list with matching
 * parks followed by map-service places. Choosing one replaces the map with a new one centred on
 * it, and the choice is kept as history. A native-graphics test checks that a query wider than the
 * field is not cut when focus leaves. The last test calls ParkSearchController's history functions
 * directly with the application context: insert, read and clear.
 */
package com.melrario.aipark.homecomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.melrario.aipark.homecomponent.ui.activity.map.MapActivity;
import com.melrario.aipark.homecomponent.ui.activity.map.SearchActivity;
import com.melrario.aipark.homecomponent.ui.controller.ParkSearchController;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The map's search: place tips of the map service and parks by name; the choices kept on the device. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    /**
     * Each adapter item is a fastjson object with a "name". Footer views add to the adapter's
     * count but hold no entry, so the loop stops that many items short of the end.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((JSONObject) adapter.getItem(i)).getString("name"));
        }
        return names;
    }

    static SearchActivity openSearch(MapActivity map) {
        AppTest.click(map.findViewById(R.id.searchView));
        return next(SearchActivity.class);
    }

    @Test
    public void typingPartOfANameOffersParksAndPlacesAndChoosingOneCentresTheMapThere() {
        MapActivity map = MapTest.openMap();
        SearchActivity search = openSearch(map);
        ListView list = search.findViewById(R.id.listview);
        // On a fresh install the history is empty and the placeholder text shows.
        assertEquals("您还没有历史记录", ((TextView) search.findViewById(R.id.tv_no_history)).getText().toString());

        ((EditText) search.findViewById(R.id.keyWord)).setText("公园");
        // Results arrive asynchronously after the text changes, so the test waits for the first
        // names.
        waitFor(() -> names(list).size() > 0);
        // the parks named so first, then the map service's places, nearest first
        assertEquals(List.of("凤凰山公园停车场", "南湖公园停车场", "凤凰山公园", "开滦国家矿山公园", "南湖公园"), names(list));

        // Position 1 is the second entry, the second park in the expected list above.
        list.performItemClick(null, 1, 1);
        MapActivity there = next(MapActivity.class);
        // Choosing an entry finishes the old map and starts a new MapActivity.
        assertTrue(map.isFinishing());
        // The new map's first card must be the chosen park before its camera is read.
        waitFor(() -> MapTest.cards(there).size() > 0 && MapTest.cards(there).get(0).equals("南湖公园停车场"));
        LatLng centre = ((MapView) there.findViewById(R.id.map)).getMap().getCameraPosition().target;
        // The camera target must match the park's coordinates to within 1e-6 degrees.
        assertEquals(39.606, centre.latitude, 1e-6);
        assertEquals(118.177, centre.longitude, 1e-6);
        assertEquals("南湖公园停车场", ((TextView) there.findViewById(R.id.tv_search)).getText().toString());

        settle(500);   // a user's second search: the app takes a route again only after half a second
        SearchActivity again = openSearch(there);
        // Only the chosen entry is kept; the typed keyword itself is not.
        assertEquals(List.of("南湖公园停车场"), names(again.findViewById(R.id.listview)));   // kept as history
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as on a device
    public void aQueryWiderThanTheFieldStaysWholeWhenTheFieldLosesFocus() {
        SearchActivity search = openSearch(MapTest.openMap());
        EditText field = search.findViewById(R.id.keyWord);
        // The query is long enough to be wider than the field on a measured layout.
        String query = "凤凰山公园停车场南门对面的路侧停车位和开滦国家矿山公园停车场";
        field.setText(query);
        // Settles both before and after focus leaves, so any text handling triggered by either
        // event has run before the text is compared.
        settle(300);
        field.clearFocus();
        settle(300);
        assertEquals(query, field.getText().toString());
    }

    /**
     * A tip holding only a name is enough, since the history below is keyed and compared by name.
     */
    static JSONObject tip(String name) {
        JSONObject tip = new JSONObject();
        tip.put("name", name);
        return tip;
    }

    @Test
    public void historyKeepsTheNewestOfEachNameFirstAndAtMostTen() {
        // Inserting a name that is already present moves it to the front instead of adding a
        // second copy, so two entries remain with the repeated one first.
        ParkSearchController.insertHistory(app(), tip("唐山站"));
        ParkSearchController.insertHistory(app(), tip("南湖公园"));
        ParkSearchController.insertHistory(app(), tip("唐山站"));
        JSONArray history = ParkSearchController.getHistoryJsonArray(app());
        assertEquals(2, history.size());
        assertEquals("唐山站", history.getJSONObject(0).getString("name"));
        // Twelve more distinct names make fourteen; the history keeps ten, and the last one
        // inserted is at the front.
        for (int i = 0; i < 12; i++) {
            ParkSearchController.insertHistory(app(), tip("地点" + i));
        }
        history = ParkSearchController.getHistoryJsonArray(app());
        assertEquals(10, history.size());
        assertEquals("地点11", history.getJSONObject(0).getString("name"));
        ParkSearchController.clearHistory(app());
        assertEquals(0, ParkSearchController.getHistoryJsonArray(app()).size());
    }
}
