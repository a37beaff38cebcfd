/*
 * Fills SplashActivity.targetRouterPath from the "targetRouterPath" string extra of the activity's
 * intent. inject must run on a SplashActivity whose intent is already set, otherwise the cast or
 * getIntent fails.
 */
package com.melrario.aipark.ts.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    // Keeps the field's current value when the extra is absent.
    substitute.targetRouterPath = substitute.getIntent().getExtras() == null ? substitute.targetRouterPath : substitute.getIntent().getExtras().getString("targetRouterPath", substitute.targetRouterPath);
  }
}
