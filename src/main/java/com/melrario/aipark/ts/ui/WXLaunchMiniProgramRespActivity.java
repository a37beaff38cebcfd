/*
 * Shows the "extraData" string extra of its launching intent in one text view; an absent extra
 * leaves the view empty.
 */
package com.melrario.aipark.ts.ui;

import android.widget.TextView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.ts.R;

/**
 * 微信小程序返回的 extraData
 */
public class WXLaunchMiniProgramRespActivity extends MVCBaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.app_activity_wx_launch_mini_program_resp;
    }

    @Override
    protected void initData() {
        TextView tvExtraData = findViewById(R.id.tv_extra_data);
        tvExtraData.setText(getIntent().getStringExtra("extraData"));
    }
}
