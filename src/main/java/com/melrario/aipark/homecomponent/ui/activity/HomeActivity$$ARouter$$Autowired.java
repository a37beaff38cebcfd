/*
 * Copies the targetRouterPath string extra from the launching Intent into the HomeActivity passed
 * to inject. Any other target type fails the cast with ClassCastException.
 */
package com.melrario.aipark.homecomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeActivity substitute = (HomeActivity)target;
    // Keeps the field's current value when the extra is absent.
    substitute.targetRouterPath = substitute.getIntent().getExtras() == null ? substitute.targetRouterPath : substitute.getIntent().getExtras().getString("targetRouterPath", substitute.targetRouterPath);
  }
}
