package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.melrario.aipark.ts.ui.SchemeFilterActivity;
import com.melrario.aipark.ts.ui.SplashActivity;
import com.melrario.aipark.ts.ui.WXLaunchMiniProgramRespActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is the path callers use, and the third argument repeats it in lower case:
    // /app/SchemeFilterActivity becomes /app/schemefilteractivity. All three routes here carry 0 as
    // the last value.
    atlas.put("/app/SchemeFilterActivity", RouteMeta.build(RouteType.ACTIVITY, SchemeFilterActivity.class, "/app/schemefilteractivity", "app", null, -1, 0));
    atlas.put("/app/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, 0));
    atlas.put("/app/WXLaunchMiniProgramRespActivity", RouteMeta.build(RouteType.ACTIVITY, WXLaunchMiniProgramRespActivity.class, "/app/wxlaunchminiprogramrespactivity", "app", null, -1, 0));
  }
}
