/*
 * Lets a merchant view and edit three integer store settings. initData reads storeId from the
 * intent, wires the back, help and save buttons, then loads the current values with
 * getStoreConfig. That fills the three fields from the config, or falls back to 100, 30 and 24
 * when nothing comes back. saveSetting checks and parses the fields and sends them with
 * updateConfig, closing the screen once the save succeeds.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantConfigEntity;
import com.melrario.aipark.componentlibrary.ui.dialog.TipsDialog;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.util.AIparkToastUtil;

import retrofit2.Call;

/**
 * 免密支付设置
 */
public class MerchantSettingActivity extends MVCBaseActivity{

    @BindView(R2.id.iv_setting_back)
    ImageView ivBack;
    @BindView(R2.id.iv_setting_question)
    ImageView ivQuestion;
    @BindView(R2.id.et_setting_fare)
    EditText etFare;
    @BindView(R2.id.et_setting_time)
    EditText etTime;
    @BindView(R2.id.et_setting_duration)
    EditText etDuration;
    @BindView(R2.id.btn_setting_save)
    Button btnSave;

    private String storeId;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_merchant_setting;
    }

    @Override
    protected void initData() {
        storeId = getIntent().getStringExtra("storeId");

        ivBack.setOnClickListener(v -> finish());

        ivQuestion.setOnClickListener(v -> {
            // The help icon only opens a tips dialog built from string resources; it does not
            // change the settings.
            TipsDialog tipsDialog = new TipsDialog(this);
            String message = getResources().getString(R.string.common_manage_charge_tips);
            tipsDialog.showDialog(this, getString(R.string.common_merchant_pay_tip), message, getString(R.string.common_i_see));
        });
        btnSave.setOnClickListener(v -> saveSetting());

        getStoreConfig();
    }

    private void saveSetting(){
        String fare = etFare.getText().toString();
        String time = etTime.getText().toString();
        String duration = etDuration.getText().toString();
        // Any blank field stops the save with a toast, and no request is sent.
        if (TextUtils.isEmpty(fare) || TextUtils.isEmpty(time) || TextUtils.isEmpty(duration)){
            AIparkToastUtil.showToastShort("请填写完整信息");
            return;
        }
        int fareValue;
        int timeValue;
        int durationValue;
        // parseInt rejects decimals, text and values outside int range, such as "1.5" or
        // "3000000000". It accepts a leading minus, so "-5" passes this check.
        try {
            fareValue = Integer.parseInt(fare);
            timeValue = Integer.parseInt(time);
            durationValue = Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            AIparkToastUtil.showToastShort("请输入正确的数字");
            return;
        }

        RetrofitHttpRequestManager.getInstance().mHttpHelper
                .updateConfig(storeId, fareValue, timeValue, durationValue)
                .enqueue(new CommonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                        AIparkToastUtil.showToastShort("保存成功");
                        // The screen closes only after the server accepts the save. On failure it
                        // stays open with the entered values.
                        finish();
                    }
                    @Override
                    public void onFail(Call<CommonResponse<String>> call, int code, String message) {
                        // Failure handling is left to CommonCallback's default.
                        super.onFail(call, code, message);
                    }
                });
    }

    private void getStoreConfig(){
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStoreConfig(storeId).enqueue(new CommonCallback<CommonResponse<MerchantConfigEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<MerchantConfigEntity>> call, CommonResponse<MerchantConfigEntity> response) {
                MerchantConfigEntity config = response.value;
                // A null value is treated like a failed load, so the same defaults are shown.
                if(config != null){
                    // Appending "" turns each config value into text for the EditText.
                    etFare.setText(config.behalfMax + "");
                    etTime.setText(config.behalfCodePeriod + "");
                    etDuration.setText(config.behalfEnableTime + "");
                }else {
                    etFare.setText("100");
                    etTime.setText("30");
                    etDuration.setText("24");
                }
            }
            @Override
            public void onFail(Call<CommonResponse<MerchantConfigEntity>> call, int code, String message) {
                super.onFail(call, code, message);
                // Defaults here mean a failed load still leaves editable values that the user can
                // save.
                etFare.setText("100");
                etTime.setText("30");
                etDuration.setText("24");
            }
        });
    }
}
