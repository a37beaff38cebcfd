/*
 * Fills InvoiceParkActivity's fragmentType from the launching intent's int extra "fragmentType".
 * When the extra is absent, the field keeps its current value, which is 0 unless set earlier. It
 * fetches ARouter's SerializationService before reading the extra.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvoiceParkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceParkActivity substitute = (InvoiceParkActivity)target;
    substitute.fragmentType = substitute.getIntent().getIntExtra("fragmentType", substitute.fragmentType);
  }
}
