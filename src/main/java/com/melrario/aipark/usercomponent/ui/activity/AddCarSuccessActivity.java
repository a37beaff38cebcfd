/*
 * Shows the result after a plate is added. It reads an AddCarVo from the launching intent and
 * fills two text views with its plate number, store name and end time. A button sends the user
 * back to the add-car screen to change the plate.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

/**
 * 添加车牌成功页面
 */
public class AddCarSuccessActivity extends MVCBaseActivity {
    @BindView(R2.id.actionbar)
    CommonTitleBar actionbar;
    @BindView(R2.id.btn_fix)
    Button btnFix;
    @BindView(R2.id.tv_content)
    TextView tv_content;
    @BindView(R2.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Set in initData from the intent extra "addCarVo". The extra must be present, because
     * initData reads its fields right away.
     */
    private AddCarVo addCarVo;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_addcar_success;
    }

    @Override
    protected void initData() {
        addCarVo = (AddCarVo) getIntent().getSerializableExtra("addCarVo");
        tv_content.setText("车牌号：" + addCarVo.plateNumber + "，停车出场时停车费自动由【" + addCarVo.storeName + "】代付");
        tvEndTime.setText("有效期截止：" + addCarVo.enableTime);

        btnFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current colour and number are copied into the original fields before
                // routing. The object handed to the add-car page therefore carries the current
                // plate as its original one, and this page then finishes.
                addCarVo.originalPlateColor = addCarVo.plateColor;
                addCarVo.originalPlateNumber = addCarVo.plateNumber;
                addCarVo.pageType = 9;//9 表示修改车牌
                ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
                finish();
            }
        });
    }
}
