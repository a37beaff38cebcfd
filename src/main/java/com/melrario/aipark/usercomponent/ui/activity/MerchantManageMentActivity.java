/*
 * Shows a store's balance and its latest balance records for the current month, and opens the QR
 * code, recharge, plate, settings and balance screens. initData reads storeId and storeName from
 * the launching intent, wires the click handlers and then sends two independent requests,
 * getStoreBalance and getStoreBalanceDetail, whose replies may arrive in either order. The balance
 * and operationId fields are filled only by getStoreBalance and read by the QR code and recharge
 * handlers, so a tap made before that reply passes a balance of "0". A paymentSuccess event sends
 * both requests again so the screen shows the new state after a payment.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.MerchantBalanceRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceAndIdEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantBalanceEntity;
import com.melrario.aipark.componentlibrary.ui.dialog.TipsDialog;
import com.melrario.aipark.componentlibrary.ui.view.divider.CustomDividerItemDecoration;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.BalanceAdapter;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@AIparkEventBus
public class MerchantManageMentActivity extends MVCBaseActivity {
    @BindView(R2.id.iv_merchant_back)
    ImageView ivMerchantBack;
    @BindView(R2.id.rv_merchant_balance)
    RecyclerView rvMerchantBalance;
    @BindView(R2.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R2.id.iv_merchant_question)
    ImageView ivMerchantQuestion;
    @BindView(R2.id.tv_merchant_balance)
    TextView tvMerchantBalance;
    @BindView(R2.id.iv_merchant_charge)
    ImageView ivMerchantCharge;
    @BindView(R2.id.iv_merchant_management)
    ImageView ivMerchantManagement;
    @BindView(R2.id.iv_merchant_setting)
    ImageView ivMerchantSetting;
    @BindView(R2.id.cl_merchant_balance)
    ConstraintLayout clBalance;
    @BindView(R2.id.cl_merchant_balance_detail)
    ConstraintLayout clBalanceDetail;
    @BindView(R2.id.btn_qrcode)
    Button btnQrcode;
    /**
     * Adapter for the balance record list; it is created once in initData and refilled by
     * getStoreBalanceDetail.
     */
    private BalanceAdapter mBalanceAdapter;
    private String storeId;
    private String storeName;
    /**
     * Filled by getStoreBalance; it stays null until that reply arrives and is forwarded as it is
     * to the recharge screen.
     */
    private String operationId;
    /**
     * Balance text as the server returned it; the QR code and recharge handlers replace a null or
     * empty value with "0" before passing it on.
     */
    private String balance;


    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_merchant_management;
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                //状态栏透明
                .transparentStatusBar()
                //状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void initData() {
        // storeId keys every request and every screen opened from here; if the extra is missing,
        // it stays null and is passed along as null.
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        tvMerchantName.setText(storeName);
        mBalanceAdapter = new BalanceAdapter();
        ivMerchantBack.setOnClickListener(v -> finish());
        btnQrcode.setOnClickListener(v -> {
            Intent intent = new Intent(this, MerchantQrCodeActivity.class);
            intent.putExtra("storeId", storeId);
            // Writing "0" into the field itself means it stays "0" until getStoreBalance replies
            // with a real value.
            if (TextUtils.isEmpty(balance)) {
                balance = "0";
            }
            intent.putExtra("balance", balance);
            startActivity(intent);
        });
        ivMerchantCharge.setOnClickListener(v -> {
            Intent intent = new Intent(this, MerchantChargeActivity.class);
            intent.putExtra("storeId", storeId);
            if (TextUtils.isEmpty(balance)) {
                balance = "0";
            }
            intent.putExtra("balance", balance);
            intent.putExtra("operationId", operationId);
            startActivity(intent);
        });
        ivMerchantManagement.setOnClickListener(v -> {
            Intent intent = new Intent(this, MerchantPlateActivity.class);
            intent.putExtra("storeId", storeId);
            startActivity(intent);
        });
        ivMerchantSetting.setOnClickListener(v -> {
            Intent intent = new Intent(this, MerchantSettingActivity.class);
            intent.putExtra("storeId", storeId);
            startActivity(intent);
        });

        // Builds a new TipsDialog on every tap and shows the recharge tip with a single
        // acknowledge button.
        ivMerchantQuestion.setOnClickListener(v -> {
            TipsDialog mMessageDialog = new TipsDialog(this);
            String operation = getResources().getString(R.string.common_manage_merchant_tips);
            String tip = getString(R.string.common_merchant_recharge_tip);
            mMessageDialog.showDialog(this, tip, operation, getString(R.string.common_i_see));
        });

        clBalance.setOnClickListener(v -> {
            Intent intent = new Intent(this, MerchantBalanceActivity.class);
            intent.putExtra("storeId", storeId);
            startActivity(intent);
        });

        // Rows are separated by the user_item_decoration drawable; requireNonNull throws
        // NullPointerException here if that drawable cannot be loaded, instead of letting the
        // decoration fail later.
        CustomDividerItemDecoration mCustomDividerItemDecoration = new CustomDividerItemDecoration(mActivity);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.user_item_decoration);
        //自定义分割线
        mCustomDividerItemDecoration.setDrawable(Objects.requireNonNull(drawable));
        rvMerchantBalance.addItemDecoration(mCustomDividerItemDecoration);
        rvMerchantBalance.setLayoutManager(new LinearLayoutManager(this));
        rvMerchantBalance.setAdapter(mBalanceAdapter);

        // Both requests are queued at once; neither one uses the other's result.
        getStoreBalance();
        getStoreBalanceDetail();
    }


    /**
     * Runs on the main thread, so the reload calls can update views directly; only a
     * UserActivityAction of type paymentSuccess reloads the balance and the records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction aiparkEventAction) {
        if (aiparkEventAction instanceof UserActivityAction) {
            String type = aiparkEventAction.getType();
            if (type.equals("paymentSuccess")) {
                getStoreBalance();
                getStoreBalanceDetail();
            }
        }
    }

    private void getStoreBalanceDetail() {
        // The month key is the device's current date in yyyy-MM form, so March is sent as "03";
        // records from other months are not requested.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String s = format.format(new Date(System.currentTimeMillis()));
        MerchantBalanceRequest merchantBalanceRequest = new MerchantBalanceRequest();
        merchantBalanceRequest.storeId = storeId;
        merchantBalanceRequest.month = s;
        // Asks for page 1 with five records, a short preview below the balance.
        merchantBalanceRequest.pageNum = 1;
        merchantBalanceRequest.pageSize = 5;


        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStoreBalanceDetail(merchantBalanceRequest).enqueue(new CommonCallback<CommonResponse<BalanceRecordEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<BalanceRecordEntity>> call, CommonResponse<BalanceRecordEntity> mResponse) {
                BalanceRecordEntity value = mResponse.value;
                // If the reply has no value or no list, the panel's visibility is left as it was;
                // only an empty list or a failed call hides the records panel.
                if (value != null && value.list != null) {
                    List<MerchantBalanceEntity> list = value.list;
                    if (list != null && !list.isEmpty()) {
                        mBalanceAdapter.setNewData(list);
                        clBalanceDetail.setVisibility(View.VISIBLE);
                    } else {
                        clBalanceDetail.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonResponse<BalanceRecordEntity>> call, int errorCode, String errorMessage) {
                super.onFail(call, errorCode, errorMessage);
                clBalanceDetail.setVisibility(View.GONE);
            }
        });

    }

    private void getStoreBalance() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStoreBalance(storeId).enqueue(new CommonCallback<CommonResponse<BalanceAndIdEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<BalanceAndIdEntity>> call, CommonResponse<BalanceAndIdEntity> mResponse) {
                // Stores balance and operationId for later taps and shows the balance text exactly
                // as received, with no formatting.
                balance = mResponse.value.balance;
                operationId = mResponse.value.operationId;
                tvMerchantBalance.setText(balance);
            }

            @Override
            public void onFail(Call<CommonResponse<BalanceAndIdEntity>> call, int errorCode, String errorMessage) {
                super.onFail(call, errorCode, errorMessage);
            }
        });
    }
}
