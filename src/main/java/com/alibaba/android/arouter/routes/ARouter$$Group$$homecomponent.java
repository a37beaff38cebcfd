/*
 * Fills the router's path table with the eleven activity routes of the homecomponent group. Each
 * key is the mixed-case path used for navigation. Each RouteMeta holds the activity class, a
 * lowercased path, the group name, an optional map of injectable extras to type codes, priority -1
 * and an extras flag of 0 or 1. Entries are added with put, so a repeated key would keep only the
 * last route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.homecomponent.ui.activity.ScannerActivity;
import com.melrario.aipark.homecomponent.ui.activity.appointment.MyParkingAppointmentActivity;
import com.melrario.aipark.homecomponent.ui.activity.appointment.MyParkingAppointmentOrderResultActivity;
import com.melrario.aipark.homecomponent.ui.activity.appointment.ParkingAppointmentListActivity;
import com.melrario.aipark.homecomponent.ui.activity.appointment.ParkingAppointmentListDetailActivity;
import com.melrario.aipark.homecomponent.ui.activity.map.MapActivity;
import com.melrario.aipark.homecomponent.ui.activity.map.ParkListDetailsActivity;
import com.melrario.aipark.homecomponent.ui.activity.map.SearchActivity;
import com.melrario.aipark.homecomponent.ui.activity.message.MessageActivity;
import com.melrario.aipark.homecomponent.ui.activity.parksubscribe.ParkSubscribeListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$homecomponent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // HomeActivity declares one extra, targetRouterPath, with type code 8. A caller passing it
    // must use exactly that key for the framework to inject it.
    atlas.put("/homecomponent/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/homecomponent/homeactivity", "homecomponent", new HashMap<String, Integer>() {{put("targetRouterPath", 8); }}, -1, 0));
    atlas.put("/homecomponent/MapActivity", RouteMeta.build(RouteType.ACTIVITY, MapActivity.class, "/homecomponent/mapactivity", "homecomponent", null, -1, 0));
    // MessageActivity is the first route here with extras flag 1. This file only stores the flag
    // in RouteMeta, where code that reads route extras, such as an interceptor, can see it.
    atlas.put("/homecomponent/MessageActivity", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/homecomponent/messageactivity", "homecomponent", null, -1, 1));
    atlas.put("/homecomponent/MyParkingAppointmentActivity", RouteMeta.build(RouteType.ACTIVITY, MyParkingAppointmentActivity.class, "/homecomponent/myparkingappointmentactivity", "homecomponent", null, -1, 1));
    atlas.put("/homecomponent/MyParkingAppointmentOrderResultActivity", RouteMeta.build(RouteType.ACTIVITY, MyParkingAppointmentOrderResultActivity.class, "/homecomponent/myparkingappointmentorderresultactivity", "homecomponent", null, -1, 1));
    // The flag varies within this group: the map, search, scanner, park details and appointment
    // list screens carry 0, while the message, my-appointment, order-result, subscription and
    // appointment detail screens carry 1.
    atlas.put("/homecomponent/ParkListDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ParkListDetailsActivity.class, "/homecomponent/parklistdetailsactivity", "homecomponent", null, -1, 0));
    atlas.put("/homecomponent/ParkSubscribeListActivity", RouteMeta.build(RouteType.ACTIVITY, ParkSubscribeListActivity.class, "/homecomponent/parksubscribelistactivity", "homecomponent", null, -1, 1));
    atlas.put("/homecomponent/ParkingAppointmentListActivity", RouteMeta.build(RouteType.ACTIVITY, ParkingAppointmentListActivity.class, "/homecomponent/parkingappointmentlistactivity", "homecomponent", null, -1, 0));
    // This is the only route besides HomeActivity with a declared extra: appointmentGoodId, type
    // code 8, together with extras flag 1.
    atlas.put("/homecomponent/ParkingAppointmentListDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ParkingAppointmentListDetailActivity.class, "/homecomponent/parkingappointmentlistdetailactivity", "homecomponent", new HashMap<String, Integer>() {{put("appointmentGoodId", 8); }}, -1, 1));
    atlas.put("/homecomponent/ScannerActivity", RouteMeta.build(RouteType.ACTIVITY, ScannerActivity.class, "/homecomponent/scanneractivity", "homecomponent", null, -1, 0));
    atlas.put("/homecomponent/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/homecomponent/searchactivity", "homecomponent", null, -1, 0));
  }
}
