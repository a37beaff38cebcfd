/*
 * Fills FeedDetailActivity's memberAdviseId when ARouter injects it. inject fetches ARouter's
 * SerializationService, casts the target and copies the "memberAdviseId" string extra, which is
 * null when the intent lacks it.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedDetailActivity substitute = (FeedDetailActivity)target;
    // The thread that skipToFeedDetailActivity puts.
    substitute.memberAdviseId = substitute.getIntent().getStringExtra("memberAdviseId");
  }
}
