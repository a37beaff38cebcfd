/*
 * Fills CommonWebActivity's webViewVo field from the serializable "webViewVo" extra of the
 * launching intent when ARouter injects the activity.
 */
package com.melrario.aipark.componentlibrary.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;

public class CommonWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebActivity substitute = (CommonWebActivity)target;
    // The extra is cast to WebViewVo. If the intent has no such extra, the field is set to null.
    substitute.webViewVo = (WebViewVo) substitute.getIntent().getSerializableExtra("webViewVo");
  }
}
