/*
 * Shows a store's payment QR code and keeps it current. initData reads storeId and balance from
 * the intent, wires the back and refresh buttons, and starts a loop posted on btnQrcode every 2000
 * ms. A balance of exactly "0" or "0.00" shows the empty panel instead of fetching a code.
 * getQrCode fetches a code, stores its codeId in currentCodeId and draws its URL as a QR bitmap;
 * each loop tick calls getQrCodeStatus, which fetches a replacement once the current code is no
 * longer in status 1. onDestroy removes the loop callback.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantQrCodeEntity;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.ZxingUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

import retrofit2.Call;

/**
 * 免密扫码付款
 */
public class MerchantQrCodeActivity extends MVCBaseActivity{

    @BindView(R2.id.iv_qrcode_back)
    ImageView ivQrCodeBack;
    @BindView(R2.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R2.id.btn_qrcode)
    ConstraintLayout btnQrcode;
    @BindView(R2.id.cl_qrcode_content)
    ConstraintLayout clContent;
    @BindView(R2.id.cl_qrcode_empty)
    ConstraintLayout clEmpty;

    /**
     * Read once from the intent and sent with every code fetch and status request.
     */
    private String storeId;
    /**
     * codeId of the code now on screen. It stays null until the first successful fetch, which
     * keeps the loop from checking status. A failed fetch leaves it unchanged, so polling keeps
     * checking the previous code.
     */
    private String currentCodeId;
    private String balance;
    /**
     * Kept as a field so onDestroy can remove the exact instance that was posted.
     */
    private Runnable pollRunnable;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_merchant_qrcode;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void initData() {
        storeId = getIntent().getStringExtra("storeId");
        balance = getIntent().getStringExtra("balance");

        ivQrCodeBack.setOnClickListener(v -> finish());

        btnQrcode.setOnClickListener(v -> getQrCode());
        // Poll the status of the current code every 2 seconds
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(currentCodeId)){
                    getQrCodeStatus();
                }
                // Reposts itself on every tick, even before any code exists, so the loop runs
                // until onDestroy removes it.
                btnQrcode.postDelayed(this, 2000L);
            }
        };
        btnQrcode.postDelayed(pollRunnable, 2000L);

        // Only these two exact strings count as empty; "0.0" would still fetch a code.
        if(balance.equals("0") || balance.equals("0.00")){
            clContent.setVisibility(View.GONE);
            clEmpty.setVisibility(View.VISIBLE);
        }else {
            getQrCode();
        }
    }

    @Override
    protected void onDestroy() {
        if (btnQrcode != null) {
            // Without this, the loop would keep sending status requests and touching views after
            // the screen is gone.
            btnQrcode.removeCallbacks(pollRunnable);
        }
        super.onDestroy();
    }

    private void getQrCodeStatus(){
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getQrCodeStatus(storeId, currentCodeId).enqueue(new CommonCallback<CommonResponse<MerchantQrCodeEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<MerchantQrCodeEntity>> call, CommonResponse<MerchantQrCodeEntity> response) {
                MerchantQrCodeEntity qrCodeEntity = response.value;
                // Status 1 keeps the current code. Any other status, or a missing value, fetches a
                // replacement: status 2 on a tick calls getQrCode, and its success sets a new
                // currentCodeId.
                if(qrCodeEntity == null || qrCodeEntity.status != 1){
                    getQrCode();
                }
            }
            @Override
            public void onFail(Call<CommonResponse<MerchantQrCodeEntity>> call, int code, String message) {
                super.onFail(call, code, message);
            }
        });
    }

    private void getQrCode(){
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getMerchantQrCode(storeId).enqueue(new CommonCallback<CommonResponse<MerchantQrCodeEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<MerchantQrCodeEntity>> call, CommonResponse<MerchantQrCodeEntity> response) {
                MerchantQrCodeEntity qrCodeEntity = response.value;
                if(qrCodeEntity != null && !TextUtils.isEmpty(qrCodeEntity.url)){
                    clContent.setVisibility(View.VISIBLE);
                    clEmpty.setVisibility(View.GONE);
                    currentCodeId = qrCodeEntity.codeId;
                    // 根据地址生成二维码图片
                    String qrCodeUrl = AppConfig.HTTP_BASE_URL + qrCodeEntity.url;
                    Bitmap qrCodeImage = ZxingUtils.createQRCode(qrCodeUrl);
                    ivQrcode.setImageBitmap(qrCodeImage);
                }else {
                    clContent.setVisibility(View.GONE);
                    clEmpty.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFail(Call<CommonResponse<MerchantQrCodeEntity>> call, int code, String message) {
                super.onFail(call, code, message);
                clContent.setVisibility(View.GONE);
                clEmpty.setVisibility(View.VISIBLE);
            }
        });
    }
}
