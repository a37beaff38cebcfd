/*
 * Fills ParkingCardDetailActivity's parkCardEntity when ARouter injects it. inject fetches
 * ARouter's SerializationService, casts the target and takes the "parkCardEntity" Serializable
 * extra, cast to ParkCardEntity. The field stays null when the intent lacks that extra.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;

public class ParkingCardDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParkingCardDetailActivity substitute = (ParkingCardDetailActivity)target;
    // The card the list passed with withSerializable("parkCardEntity", ...).
    substitute.parkCardEntity = (ParkCardEntity) substitute.getIntent().getSerializableExtra("parkCardEntity");
  }
}
