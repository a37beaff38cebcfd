/*
 * Checks the rules that the home screen's jobs depend on. These cover how HomeController
 * classifies a scanned URL, which screen each scan opens and with which extras, which located
 * addresses lie in an operated city, and what the appointment and nearby tabs list. Scans arrive
 * as HomeActivityAction events on the app's event bus, as the scanner screen sends them. Each test
 * then inspects the started intent through HomeTest.started, or reads the latest toast. Stays from
 * the seed are cleared first through HomeTest's own setup, so both classes start alike.
 */
package com.melrario.aipark.homecomponent;

import static com.melrario.aipark.homecomponent.HomeTest.launch;
import static com.melrario.aipark.homecomponent.HomeTest.shown;
import static com.melrario.aipark.homecomponent.HomeTest.started;
import static com.melrario.aipark.testsupport.AppTest.tap;
import static com.melrario.aipark.testsupport.AppTest.app;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark.testsupport.AppTest;
import com.melrario.aipark.testsupport.AppTestRunner;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rules the home jobs rest on: kinds of scanned codes, operated cities, park tabs and the location switch. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeRulesTest {

    /** These tests arrange the member's stays themselves: none from the seed. */
    @Before
    public void noStays() {
        // A fresh HomeTest instance is used only to run its setup method here.
        new HomeTest().noStays();
    }

    /** A scan as the scanner screen reports it. */
    static void scan(String text) {
        // The SCAN_RESULT extra carries the raw scanned text.
        AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction(HomeActivityAction.ACTION_SCANNER_OK,
                new Intent().putExtra("SCAN_RESULT", text)));
        // Gives the home screen 100 ms to handle the event before the caller checks what it
        // started.
        settle(100);
    }

    @Test
    public void pdaUrlKindIsTheFirstMarkerFound() {
        assertEquals(1, HomeController.isPdaUrl("https://h/managerMessage?pdaManagerId=9"));
        assertEquals(2, HomeController.isPdaUrl("https://h/jump/excessive?parkRecordId=1"));
        assertEquals(3, HomeController.isPdaUrl("https://h/scanPayList?plateNumber=A"));
        assertEquals(4, HomeController.isPdaUrl("https://h/charge?connectorCode=C1"));
        // The URL holds both the scanPayList and /charge markers. It is kind 3 because scanPayList
        // comes first.
        assertEquals(3, HomeController.isPdaUrl("https://h/scanPayList?back=/charge"));
        assertEquals(0, HomeController.isPdaUrl("https://h/managerMessage"));
        // Empty and null text both give 0 rather than failing.
        assertEquals(0, HomeController.isPdaUrl(""));
        assertEquals(0, HomeController.isPdaUrl(null));
    }

    @Test
    public void eachKindOfScannedCodeOpensItsScreen() {
        AppTest.login(HomeTest.M1);
        launch("新华道路侧停车");
        String h = "https://pda.example/app";
        // With orderStatus 2 the code opens the need-pay details, carrying an OrderPayVo built
        // from the query.
        scan(h + "/jump/excessive?parkRecordId=r1&orderStatus=2&operationId=o1&pdaManagerId=p9&qrType=1");
        OrderPayVo vo = (OrderPayVo) started(com.melrario.aipark.ordercomponent.ui.activity.OrderNeedPayDetailsActivity.class)
                .getSerializableExtra("orderPayVo");
        assertEquals("r1", vo.parkRecordId);
        assertEquals(2, vo.orderStatus);
        // With orderStatus 3 the same link opens the completed details, and the record id travels
        // as a plain extra.
        scan(h + "/jump/excessive?parkRecordId=r1&orderStatus=3&operationId=o1&pdaManagerId=p9&qrType=1");
        assertEquals("r1", started(com.melrario.aipark.ordercomponent.ui.activity.OrderCompletedDetailsActivity.class)
                .getStringExtra("parkRecordId"));
        scan(h + "/jump/excessive?parkRecordId=r1&orderStatus=3&operationId=o1&qrType=1");   // no PDA: dropped
        // plateColor arrives as an int extra, and 0 is the default when it is missing.
        scan(h + "/scanPayList?plateNumber=冀B12345&plateColor=1&pdaManagerId=p9&qrType=2");
        Intent pay = started(com.melrario.aipark.ordercomponent.ui.activity.ReplacePayOrderListActivity.class);
        assertEquals("冀B12345", pay.getStringExtra("plateNumber"));
        assertEquals(1, pay.getIntExtra("plateColor", 0));
        scan(h + "/managerMessage?pdaManagerId=p9");
        // A manager-message code opens the in-app web page with the whole scanned URL.
        assertEquals(h + "/managerMessage?pdaManagerId=p9",
                started(com.melrario.aipark.componentlibrary.ui.activity.CommonH5Activity.class).getStringExtra("webUrl"));
        // A bare connector code with no host still routes to the charger screen, carrying the
        // whole text as thirdCode.
        scan("connectorCode=C0101");
        assertEquals("connectorCode=C0101",
                started(com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailActivity.class).getStringExtra("thirdCode"));
        scan("hello");
        assertEquals("暂不支持！", ShadowToast.getTextOfLatestToast());
        // An unsupported code shows the toast and starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A cancel carrying true is reported as a scan timeout.
        AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction(HomeActivityAction.ACTION_SCANNER_CANCEL, true));
        assertEquals("扫码超时！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCodesParametersAreReadWhole() {
        AppTest.login(HomeTest.M1);
        launch("新华道路侧停车");
        String h = "https://pda.example/app";
        scan(h + "/jump/excessive?parkRecordId=cjE=&orderStatus=2&operationId=o1&pdaManagerId=p9&qrType=1");   // a padded token
        // The trailing '=' stays part of the value, so a parameter is split only at its first '='.
        assertEquals("cjE=", ((OrderPayVo) started(com.melrario.aipark.ordercomponent.ui.activity.OrderNeedPayDetailsActivity.class)
                .getSerializableExtra("orderPayVo")).parkRecordId);
        scan(h + "/scanPayList?back=" + h + "/home?tab=1&plateNumber=冀B12345&plateColor=1&pdaManagerId=p9&qrType=2");   // a link back
        Intent pay = started(com.melrario.aipark.ordercomponent.ui.activity.ReplacePayOrderListActivity.class);
        // The back link holds its own '?' and '=', yet the parameters after it are still found and
        // read whole.
        assertEquals("冀B12345", pay.getStringExtra("plateNumber"));
        assertEquals(1, pay.getIntExtra("plateColor", 0));
    }

    @Test
    public void operatedCitiesMatchByNameWithinTheLocatedAddress() {
        launch("新华道路侧停车");   // the city list is cached on the way
        HomeController c = HomeController.getInstance();
        // The match is by city name anywhere inside the full address, so province and district
        // around it do not matter.
        assertTrue(c.isOperationCity("河北省唐山市路北区"));
        assertFalse(c.isOperationCity("北京市"));
        assertFalse(c.isOperationCity(""));
        // The area id comes from the city list cached by the launch.
        assertEquals("288511851128422401", c.getCity("河北省秦皇岛市").areaId);
        assertNull(c.getCity("北京市").areaId);                             // unknown: a blank city, dropped by the switch
        assertEquals(HomeTest.TANGSHAN, c.getCity(null).areaId);            // no name: the default city
    }

    @Test
    public void appointmentTabKeepsBookableParksAndNoLocationShowsTheHint() {
        HomeActivity home = launch("新华道路侧停车").get();
        tap(home, "可预约");
        // 百货大楼地下停车场 has no seed appointment good, so it leaves the list once the tab has reloaded.
        waitFor(() -> shown(home, "百货大楼地下停车场") == null);
        assertTrue(shown(home, "新华道路侧停车") != null && shown(home, "万达广场停车场") != null);

        // Permission is withdrawn while the screen is open, so the next tab load finds no
        // location.
        shadowOf(app()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(home, "附近车场");
        waitFor(() -> shown(home, "开启定位后查看附近车场") != null);
    }
}
