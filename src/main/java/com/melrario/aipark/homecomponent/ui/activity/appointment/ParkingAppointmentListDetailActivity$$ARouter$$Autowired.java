/*
 * Sets the appointmentGoodId field of ParkingAppointmentListDetailActivity from the activity's
 * "appointmentGoodId" intent string extra, when ARouter's inject is run on that activity.
 */
package com.melrario.aipark.homecomponent.ui.activity.appointment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ParkingAppointmentListDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParkingAppointmentListDetailActivity substitute = (ParkingAppointmentListDetailActivity)target;
    // The detail activity calls inject before it reads the field; without the extra the field
    // stays null.
    substitute.appointmentGoodId = substitute.getIntent().getStringExtra("appointmentGoodId");
  }
}
