/*
 * Fills BindPhoneActivity's wxCode, aliCode and targetRouterPath fields from its launching intent
 * when ARouter injects the activity.
 */
package com.melrario.aipark.logincomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a BindPhoneActivity fails here with a ClassCastException.
    BindPhoneActivity substitute = (BindPhoneActivity)target;
    // Reads the three String extras that skipToBindPhoneActivity puts; a missing extra leaves null.
    substitute.wxCode = substitute.getIntent().getStringExtra("wxCode");
    substitute.aliCode = substitute.getIntent().getStringExtra("aliCode");
    substitute.targetRouterPath = substitute.getIntent().getStringExtra("targetRouterPath");
  }
}
