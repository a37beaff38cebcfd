/*
 * Fills the vo field of a ChargeReservationOrderResultActivity from the Serializable extra stored
 * under the key "vo" in its launching intent. It runs when the activity asks ARouter to inject
 * itself.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationOrderVo;

public class ChargeReservationOrderResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChargeReservationOrderResultActivity substitute = (ChargeReservationOrderResultActivity)target;
    // If the intent carries no "vo" extra, the field is set to null.
    substitute.vo = (ChargeReservationOrderVo) substitute.getIntent().getSerializableExtra("vo");
  }
}
