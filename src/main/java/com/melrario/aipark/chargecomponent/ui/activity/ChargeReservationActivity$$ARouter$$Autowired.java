/*
 * Fills ChargeReservationActivity's stationId from the launch intent's long extra of the same name
 * when ARouter.inject is called on it. If the extra is absent, the field keeps its current value,
 * which is 0 for a new instance.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChargeReservationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargeReservationActivity substitute = (ChargeReservationActivity)target;
    substitute.stationId = substitute.getIntent().getLongExtra("stationId", substitute.stationId);
  }
}
