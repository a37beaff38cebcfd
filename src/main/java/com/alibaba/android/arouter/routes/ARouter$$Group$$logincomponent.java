/*
 * Registers the three login-group activity routes in the router's path table, each with priority
 * -1 and extras flag 0.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrario.aipark.logincomponent.ui.activity.BindPhoneActivity;
import com.melrario.aipark.logincomponent.ui.activity.LoginActivity;
import com.melrario.aipark.logincomponent.ui.activity.VarifyCodeActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$logincomponent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // BindPhoneActivity declares three injectable extras, wxCode, aliCode and targetRouterPath,
    // each with type code 8. The map is an anonymous HashMap subclass filled in its initializer
    // block.
    atlas.put("/logincomponent/BindPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/logincomponent/bindphoneactivity", "logincomponent", new HashMap<String, Integer>() {{put("wxCode", 8); put("aliCode", 8); put("targetRouterPath", 8); }}, -1, 0));
    atlas.put("/logincomponent/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/logincomponent/loginactivity", "logincomponent", null, -1, 0));
    atlas.put("/logincomponent/VarifyCodeActivity", RouteMeta.build(RouteType.ACTIVITY, VarifyCodeActivity.class, "/logincomponent/varifycodeactivity", "logincomponent", null, -1, 0));
  }
}
