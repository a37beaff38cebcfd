/*
 * Shows a store's balance records for one month in a RecyclerView. initData reads the storeId
 * extra, builds a BalanceDetailAdapter with it, wires the back button and then loads the current
 * month. Both loaders request page 1 with 10 records for storeId and a month. On success they put
 * every returned record into a single BalanceAdapterDetailEntity, which replaces the adapter's
 * data. The public overload takes the month from its caller and shows a short toast when that
 * month has no records; the no-argument version leaves the list unchanged in that case.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.MerchantBalanceRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceAdapterDetailEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantBalanceEntity;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.BalanceDetailAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class MerchantBalanceActivity extends MVCBaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_merchant_balance;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar().statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @BindView(R2.id.iv_balance_back)
    ImageView ivBack;
    @BindView(R2.id.rv_balance)
    RecyclerView recyclerView;

    private BalanceDetailAdapter balanceDetailAdapter;
    /**
     * Read from the "storeId" intent extra in initData, so it is null when the extra is absent; it
     * goes to the adapter and into every request.
     */
    private String storeId;


    @Override
    protected void initData() {
        storeId = getIntent().getStringExtra("storeId");

        // The adapter must exist before any request finishes, because both success callbacks call
        // setNewData on it.
        balanceDetailAdapter = new BalanceDetailAdapter(this, storeId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(balanceDetailAdapter);

        ivBack.setOnClickListener(view1 -> finish());

        getStoreBalanceDetail();

    }

    private void getStoreBalanceDetail() {
        // The month is formatted as a four-digit year, a hyphen and a two-digit month, from the
        // device clock in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String month = sdf.format(new Date(System.currentTimeMillis()));

        MerchantBalanceRequest request = new MerchantBalanceRequest();
        request.storeId = storeId;
        request.month = month;
        // Only the first 10 records are requested; nothing here loads further pages.
        request.pageNum = 1;
        request.pageSize = 10;

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStoreBalanceDetail(request).enqueue(new CommonCallback<CommonResponse<BalanceRecordEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<BalanceRecordEntity>> call, CommonResponse<BalanceRecordEntity> response) {
                BalanceRecordEntity balanceRecordEntity = response.value;

                // A null value or a null list ends the callback silently, and the adapter keeps
                // its current data.
                if (null == balanceRecordEntity) {
                    return;
                }

                if (null == balanceRecordEntity.list) {
                    return;
                }

                List<MerchantBalanceEntity> merchantBalanceEntities = balanceRecordEntity.list;

                List<BalanceAdapterDetailEntity> balanceAdapterDetailEntities = new ArrayList<>();

                // All records go into one group entity, so the adapter always receives a
                // one-element list.
                BalanceAdapterDetailEntity balanceAdapterDetailEntity = new BalanceAdapterDetailEntity();
                balanceAdapterDetailEntity.list = new ArrayList<>();

                if (null != merchantBalanceEntities && !merchantBalanceEntities.isEmpty()) {

                    for (int i = 0; i < merchantBalanceEntities.size(); i++) {
                        MerchantBalanceEntity merchantBalanceEntity = merchantBalanceEntities.get(i);
                        balanceAdapterDetailEntity.list.add(merchantBalanceEntity);
                        // The date is overwritten on each pass, so the group keeps the stamp of
                        // the last record; with three records, the third record's date remains.
                        balanceAdapterDetailEntity.date = DateUtil.dateToStamp(merchantBalanceEntity.date);
                    }

                    balanceAdapterDetailEntities.add(balanceAdapterDetailEntity);

                    balanceDetailAdapter.setNewData(balanceAdapterDetailEntities);

                }

            }

            @Override
            public void onFail(Call<CommonResponse<BalanceRecordEntity>> call, int code, String message) {
                // Failure only runs the base callback handling; the list keeps what it already
                // showed.
                super.onFail(call, code, message);

            }
        });


    }

    /**
     * Same request as the no-argument version, but the month string is used exactly as the caller
     * passes it.
     */
    public void getStoreBalanceDetail(String month) {

        MerchantBalanceRequest request = new MerchantBalanceRequest();
        request.storeId = storeId;
        request.month = month;
        request.pageNum = 1;
        request.pageSize = 10;

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getStoreBalanceDetail(request).enqueue(new CommonCallback<CommonResponse<BalanceRecordEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<BalanceRecordEntity>> call, CommonResponse<BalanceRecordEntity> response) {
                BalanceRecordEntity balanceRecordEntity = response.value;

                if (null == balanceRecordEntity) {
                    return;
                }

                if (null == balanceRecordEntity.list) {
                    return;
                }

                List<MerchantBalanceEntity> merchantBalanceEntities = balanceRecordEntity.list;

                List<BalanceAdapterDetailEntity> balanceAdapterDetailEntities = new ArrayList<>();

                BalanceAdapterDetailEntity balanceAdapterDetailEntity = new BalanceAdapterDetailEntity();
                balanceAdapterDetailEntity.list = new ArrayList<>();

                if (null != merchantBalanceEntities && !merchantBalanceEntities.isEmpty()) {

                    for (int i = 0; i < merchantBalanceEntities.size(); i++) {
                        MerchantBalanceEntity merchantBalanceEntity = merchantBalanceEntities.get(i);
                        balanceAdapterDetailEntity.list.add(merchantBalanceEntity);
                        balanceAdapterDetailEntity.date = DateUtil.dateToStamp(merchantBalanceEntity.date);
                    }

                    balanceAdapterDetailEntities.add(balanceAdapterDetailEntity);

                    balanceDetailAdapter.setNewData(balanceAdapterDetailEntities);

                } else {
                    ToastUtils.showShortToast(MerchantBalanceActivity.this, "当前月份暂无数据");
                }

            }

            @Override
            public void onFail(Call<CommonResponse<BalanceRecordEntity>> call, int code, String message) {
                super.onFail(call, code, message);

            }
        });
    }

}
