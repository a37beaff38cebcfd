/*
 * Page that supplies only its layout resource to the base activity.
 */
package com.melrario.aipark.chargecomponent.ui;

import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;

/**
 * 充电测试页面
 */
public class TestActivity extends MVCBaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_test;
    }
}
