package com.melrario.aipark.chargecomponent;

import static com.melrario.aipark.chargecomponent.ChargeSteps.balance;
import static com.melrario.aipark.chargecomponent.ChargeSteps.db;
import static com.melrario.aipark.chargecomponent.ChargeSteps.payFromBalance;
import static com.melrario.aipark.chargecomponent.ChargeSteps.serverTimeAt;
import static com.melrario.aipark.chargecomponent.ChargeSteps.waitText;
import static com.melrario.aipark.testsupport.AppTest.find;
import static com.melrario.aipark.testsupport.AppTest.next;
import static com.melrario.aipark.testsupport.AppTest.settle;
import static com.melrario.aipark.testsupport.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargingOrderDetailsActivity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.melrario.aipark.testsupport.AppTestRunner;

import stubserver.Req;

@RunWith(AppTestRunner.class)
public class ChargeStartTest {

    static ChargeDeviceDetailActivity device(long connectorId) {
        ARouterManager.ChargeComponent.skipToChargeDeviceDetailsActivity(connectorId, null);
        return next(ChargeDeviceDetailActivity.class);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void prepaysFromTheBalanceThenStartsChargingOnAFreeConnector() {
        ChargeSteps.member();
        serverTimeAt(10, 0);
        ChargeDeviceDetailActivity d = device(700101);
        waitText(d, "空闲");
        assertEquals("充电接口：国标2015", text(d, R.id.tv_charge_interface));
        assertEquals("08:00-18:00", text(d, R.id.tv_charge_money));
        assertEquals("电        费：1.90元/度", text(d, R.id.tv_electric_money));
        ChargeSteps.chooseCar(d, ChargeSteps.PLATE);
        assertEquals(ChargeSteps.PLATE, text(d, R.id.tv_car_num));

        d.findViewById(R.id.btn_start_charge).performClick();
        payFromBalance("30.00");
        ChargingOrderDetailsActivity charging = next(ChargingOrderDetailsActivity.class);

        assertEquals(17000, balance());
        JsonObject order = Req.first(db().getAsJsonArray("chargeOrders"), "connectorId", "700101");
        assertEquals("charging", order.get("phase").getAsString());
        assertEquals(3000, order.get("money").getAsInt());
        waitText(charging, "新华道公共充电站");
        waitText(charging, ChargeSteps.PLATE);
    }
}
