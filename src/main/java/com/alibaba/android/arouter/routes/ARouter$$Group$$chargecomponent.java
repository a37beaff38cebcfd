/*
 * Registers the fifteen chargecomponent screens with ARouter by filling the map it is handed with
 * one RouteMeta per path. Each entry pairs a caller-facing path key with the activity class to
 * start, the lower-cased path, the group name chargecomponent, an optional map of injectable
 * parameters, priority -1 and a trailing int flag. Nothing is read back from the map here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrario.aipark.chargecomponent.ui.TestActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeCompletedOrderDetailsActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeDeviceDetailErrorActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeMapActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeOrderListActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeReservationActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeReservationCancelActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeReservationOrderResultActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeSearchActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeStationDetailActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargeTimerTaskActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChargingOrderDetailsActivity;
import com.melrario.aipark.chargecomponent.ui.activity.ChooseCarActivity;
import com.melrario.aipark.chargecomponent.ui.activity.FeeDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$chargecomponent implements IRouteGroup {
  /**
   * The caller's map is filled in place with Map.put, so any key already present in atlas is
   * replaced by the entry written here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every key starts with /chargecomponent/, matching the group argument, and the third argument
    // is the key lower-cased: /chargecomponent/ChargeMapActivity becomes
    // /chargecomponent/chargemapactivity. Most entries end in 1; only the three reservation routes
    // and TestActivity end in 0.
    atlas.put("/chargecomponent/ChargeCompletedOrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeCompletedOrderDetailsActivity.class, "/chargecomponent/chargecompletedorderdetailsactivity", "chargecomponent", null, -1, 1));
    atlas.put("/chargecomponent/ChargeDeviceDetailErrorActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeDeviceDetailErrorActivity.class, "/chargecomponent/chargedevicedetailerroractivity", "chargecomponent", null, -1, 1));
    // The path says Idle, but the class started is ChargeDeviceDetailActivity; lookups go by the
    // key string, so callers must use this path as written and renaming the class leaves the path
    // unchanged.
    atlas.put("/chargecomponent/ChargeDeviceDetailIdleActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeDeviceDetailActivity.class, "/chargecomponent/chargedevicedetailidleactivity", "chargecomponent", null, -1, 1));
    atlas.put("/chargecomponent/ChargeMapActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeMapActivity.class, "/chargecomponent/chargemapactivity", "chargecomponent", null, -1, 1));
    // The key ChargeOrderActivity starts ChargeOrderListActivity, so the path and the class name
    // differ here as well.
    atlas.put("/chargecomponent/ChargeOrderActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeOrderListActivity.class, "/chargecomponent/chargeorderactivity", "chargecomponent", null, -1, 1));
    // The double-brace HashMap is an anonymous subclass holding one parameter name mapped to an
    // integer type code for injection; stationId here and vo below carry different codes, so the
    // receiving field's type and this code belong together.
    atlas.put("/chargecomponent/ChargeReservationActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeReservationActivity.class, "/chargecomponent/chargereservationactivity", "chargecomponent", new HashMap<String, Integer>() {{put("stationId", 4); }}, -1, 0));
    atlas.put("/chargecomponent/ChargeReservationCancelActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeReservationCancelActivity.class, "/chargecomponent/chargereservationcancelactivity", "chargecomponent", new HashMap<String, Integer>() {{put("vo", 9); }}, -1, 0));
    // Reuses the parameter name vo with the same code as the cancel route above.
    atlas.put("/chargecomponent/ChargeReservationOrderResultActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeReservationOrderResultActivity.class, "/chargecomponent/chargereservationorderresultactivity", "chargecomponent", new HashMap<String, Integer>() {{put("vo", 9); }}, -1, 0));
    atlas.put("/chargecomponent/ChargeSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeSearchActivity.class, "/chargecomponent/chargesearchactivity", "chargecomponent", null, -1, 1));
    atlas.put("/chargecomponent/ChargeStationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeStationDetailActivity.class, "/chargecomponent/chargestationdetailactivity", "chargecomponent", null, -1, 1));
    atlas.put("/chargecomponent/ChargeTimerTaskActivity", RouteMeta.build(RouteType.ACTIVITY, ChargeTimerTaskActivity.class, "/chargecomponent/chargetimertaskactivity", "chargecomponent", null, -1, 1));
    atlas.put("/chargecomponent/ChargingOrderDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ChargingOrderDetailsActivity.class, "/chargecomponent/chargingorderdetailsactivity", "chargecomponent", null, -1, 1));
    atlas.put("/chargecomponent/ChooseCarActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseCarActivity.class, "/chargecomponent/choosecaractivity", "chargecomponent", null, -1, 1));
    atlas.put("/chargecomponent/FeeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FeeDetailActivity.class, "/chargecomponent/feedetailactivity", "chargecomponent", null, -1, 1));
    // TestActivity takes no parameters and ends in 0, like the reservation routes.
    atlas.put("/chargecomponent/TestActivity", RouteMeta.build(RouteType.ACTIVITY, TestActivity.class, "/chargecomponent/testactivity", "chargecomponent", null, -1, 0));
  }
}
