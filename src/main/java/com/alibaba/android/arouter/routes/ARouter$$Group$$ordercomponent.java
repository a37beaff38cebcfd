/*
 * Registers the five order-group activity routes in the router's path table. Keys keep the
 * mixed-case path used for navigation, while the stored path is lowercased. No route here declares
 * injectable extras, so every parameter map is null and the file needs no HashMap import.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrario.aipark.ordercomponent.ui.activity.OrderCompletedDetailsActivity;
import com.melrario.aipark.ordercomponent.ui.activity.OrderNeedPayDetailsActivity;
import com.melrario.aipark.ordercomponent.ui.activity.ReplacePayOrderListActivity;
import com.melrario.aipark.ordercomponent.ui.activity.ReplacePayRecordDetailsActivity;
import com.melrario.aipark.ordercomponent.ui.activity.ReplacePayRecordListActivity;

import java.util.Map;

public class ARouter$$Group$$ordercomponent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ordercomponent/OrderCompletedDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, OrderCompletedDetailsActivity.class, "/ordercomponent/ordercompleteddetailsactivity", "ordercomponent", null, -1, 1));
    atlas.put("/ordercomponent/OrderNeedPayDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, OrderNeedPayDetailsActivity.class, "/ordercomponent/orderneedpaydetailsactivity", "ordercomponent", null, -1, 1));
    // ReplacePayOrderListActivity is the only route in this group with extras flag 0; the other
    // four carry 1. The value is kept in RouteMeta for code that reads route extras.
    atlas.put("/ordercomponent/ReplacePayOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, ReplacePayOrderListActivity.class, "/ordercomponent/replacepayorderlistactivity", "ordercomponent", null, -1, 0));
    atlas.put("/ordercomponent/ReplacePayRecordDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ReplacePayRecordDetailsActivity.class, "/ordercomponent/replacepayrecorddetailsactivity", "ordercomponent", null, -1, 1));
    atlas.put("/ordercomponent/ReplacePayRecordListActivity", RouteMeta.build(RouteType.ACTIVITY, ReplacePayRecordListActivity.class, "/ordercomponent/replacepayrecordlistactivity", "ordercomponent", null, -1, 1));
  }
}
