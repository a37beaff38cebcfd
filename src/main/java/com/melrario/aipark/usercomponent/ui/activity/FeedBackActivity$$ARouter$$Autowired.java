/*
 * Fills FeedBackActivity's parkRecordId when ARouter injects it. inject looks up ARouter's
 * SerializationService, casts the target to FeedBackActivity and copies the "parkRecordId" string
 * extra into the field; the field stays null if the intent lacks that extra.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedBackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedBackActivity substitute = (FeedBackActivity)target;
    // The stay that skipToFeedBackActivity puts ("" from Mine and the home icon).
    substitute.parkRecordId = substitute.getIntent().getStringExtra("parkRecordId");
  }
}
