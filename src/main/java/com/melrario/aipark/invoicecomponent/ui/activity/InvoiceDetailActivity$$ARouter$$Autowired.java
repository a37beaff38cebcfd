/*
 * Copies the Serializable extra "invoiceRecordEntity" from the launching intent into
 * InvoiceDetailActivity.invoiceRecordEntity when ARouter injects the activity. The target is cast
 * to InvoiceDetailActivity, and a missing extra leaves the field null.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceRecordEntity;

public class InvoiceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceDetailActivity substitute = (InvoiceDetailActivity)target;
    substitute.invoiceRecordEntity = (InvoiceRecordEntity) substitute.getIntent().getSerializableExtra("invoiceRecordEntity");
  }
}
