/*
 * Maps each of eight route group names to the class that loads that group's routes. The router
 * consults this table to find and load a group when a path in it is first used. The keys must
 * match the group string stored in each RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("chargecomponent", ARouter$$Group$$chargecomponent.class);
    routes.put("commoncomponent", ARouter$$Group$$commoncomponent.class);
    routes.put("homecomponent", ARouter$$Group$$homecomponent.class);
    routes.put("invoicecomponent", ARouter$$Group$$invoicecomponent.class);
    routes.put("logincomponent", ARouter$$Group$$logincomponent.class);
    routes.put("ordercomponent", ARouter$$Group$$ordercomponent.class);
    routes.put("usercomponent", ARouter$$Group$$usercomponent.class);
  }
}
