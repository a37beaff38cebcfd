package com.melrario.aipark.chargecomponent;

import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrario.aipark.chargecomponent.ui.activity.ChargeMapActivity;
import com.melrario.aipark.chargecomponent.ui.adapter.ChargeStationListAdapter;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ChargeMapTest {

    /** m1 logged in with location allowed, the home icon 停车充电 tapped (it opens this route with an empty MapVo). */
    static ChargeMapActivity openMap() {
        AppTest.agreedProtocol();
        AppTest.login("13800000001");
        shadowOf(app()).grantPermissions(AppConstant.PERMISSION_LOCATION);
        MapVo mapVo = new MapVo();
        mapVo.isSearch = false;
        ARouterManager.ChargeComponent.skipToChargeMapActivity(mapVo);
        return next(ChargeMapActivity.class);
    }

    @Test
    public void mapListsTheStationsAroundThePosition() {
        ChargeMapActivity map = openMap();
        RecyclerView list = map.findViewById(R.id.rv_park_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ChargeStationListAdapter adapter = (ChargeStationListAdapter) list.getAdapter();
        assertEquals("新华道公共充电站", adapter.getData().get(0).stationName);
        View root = map.getWindow().getDecorView();
        waitFor(() -> find(root, "附近有3个充电站") != null);
    }
}
