/*
 * Registers the four activity routes of the commoncomponent group in the router's path table. Each
 * entry is keyed by the mixed-case path that callers navigate with. Its RouteMeta holds the target
 * class, a lowercased copy of the path, the group name, a map of injectable extras to type codes
 * (or null), priority -1 and an extras value of 0.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrario.aipark.componentlibrary.payment.PaymentSuccessActivity;
import com.melrario.aipark.componentlibrary.ui.activity.CommonH5Activity;
import com.melrario.aipark.componentlibrary.ui.activity.CommonWebActivity;
import com.melrario.aipark.componentlibrary.ui.activity.WebAdvertActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$commoncomponent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/commoncomponent/CommonH5Activity", RouteMeta.build(RouteType.ACTIVITY, CommonH5Activity.class, "/commoncomponent/commonh5activity", "commoncomponent", null, -1, 0));
    // Both web pages declare one injectable extra, webViewVo, with type code 9. The two entries
    // with a null map declare no parameters.
    atlas.put("/commoncomponent/CommonWebActivity", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/commoncomponent/commonwebactivity", "commoncomponent", new HashMap<String, Integer>() {{put("webViewVo", 9); }}, -1, 0));
    atlas.put("/commoncomponent/PaymentSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PaymentSuccessActivity.class, "/commoncomponent/paymentsuccessactivity", "commoncomponent", null, -1, 0));
    atlas.put("/commoncomponent/WebAdvertActivity", RouteMeta.build(RouteType.ACTIVITY, WebAdvertActivity.class, "/commoncomponent/webadvertactivity", "commoncomponent", new HashMap<String, Integer>() {{put("webViewVo", 9); }}, -1, 0));
  }
}
