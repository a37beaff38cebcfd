/*
 * Shows the details of one invoice record, either fetched from the server or taken straight from
 * the record object the activity holds. initData wires the loading layout's retry to getDetail and
 * then calls getDetail once. getDetail picks its source by whether invoiceNum is non-zero, fills
 * the key-value rows, and stores any fetched record in mRecordEntity. copy() makes the same
 * choice, so the link it copies comes from the same record whose fields are on screen.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceRecordEntity;
import com.melrario.aipark.componentlibrary.ui.view.CommonKeyValueItemView;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.invoicecomponent.R;

import retrofit2.Call;

/**
 * 描述：开票详情
 */

public class InvoiceDetailActivity extends MVCBaseActivity {

    @BindView(3786)
    CommonKeyValueItemView cviCode;
    @BindView(3787)
    CommonKeyValueItemView cviContent;
    @BindView(3788)
    CommonKeyValueItemView cviDate;
    @BindView(3789)
    CommonKeyValueItemView cviEmail;
    @BindView(3790)
    CommonKeyValueItemView cviMoney;
    @BindView(3791)
    CommonKeyValueItemView cviName;
    @BindView(4286)
    TextView tvCopy;
    @BindView(4266)
    TextView tvOrderNum;
    @BindView(3953)
    LoadingLayout loading;

    /**
     * 开票记录对象
     */
    InvoiceRecordEntity invoiceRecordEntity;

    /**
     * Record returned by the detail request. It stays null until a successful response carries a
     * value, and copy() reads its downloadUrl only in the fetched branch.
     */
    private InvoiceRecordEntity mRecordEntity;

    @Override
    protected int setLayoutId() {
        return R.layout.invoice_activity_invoice_detail;
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        // Retry reruns the whole request, so a failed load can be reloaded from the no-network or
        // error view.
        loading.setRetryListener(v -> {
            getDetail();
        });
        getDetail();
    }

    private void getDetail() {
        // A non-zero invoiceNum means the full record is fetched by number, with isFromCharge
        // passed along. Zero means the held record is shown directly, without a request. getDetail
        // dereferences invoiceRecordEntity, so it must be set before initData runs.
        if (invoiceRecordEntity.invoiceNum != 0) {
            RetrofitHttpRequestManager.getInstance().mHttpHelper
                    .getInvoiceDetail(invoiceRecordEntity.invoiceNum, invoiceRecordEntity.isFromCharge)
                    .enqueue(new CommonCallback<CommonResponse<InvoiceRecordEntity>>() {
                        @Override
                        public void onSuccess(Call<CommonResponse<InvoiceRecordEntity>> call, CommonResponse<InvoiceRecordEntity> response) {
                            // Content is shown even when the response carries no value; the rows
                            // then keep their layout defaults.
                            loading.showContent();
                            mRecordEntity = response.value;
                            if (mRecordEntity != null) {

                                // The fetched record uses different field names than the held one:
                                // payerCompany instead of invoiceHead, and operateNumber instead
                                // of fphm. Each empty text falls back to "--", and a fee of 12.5
                                // shows as ￥12.5.
                                cviMoney.setValue(String.format("￥%s", mRecordEntity.billingFee));
                                cviName.setValue(TextUtils.isEmpty(mRecordEntity.payerCompany) ? "--" : mRecordEntity.payerCompany);
                                cviCode.setValue(TextUtils.isEmpty(mRecordEntity.payerTaxpayerNumber) ? "--" : mRecordEntity.payerTaxpayerNumber);
                                cviContent.setValue(TextUtils.isEmpty(mRecordEntity.invoiceContent) ? "--" : mRecordEntity.invoiceContent);
                                cviEmail.setValue(TextUtils.isEmpty(mRecordEntity.payerEmail) ? "--" : mRecordEntity.payerEmail);
                                cviDate.setValue(TextUtils.isEmpty(mRecordEntity.invoiceDate) ? "--" : mRecordEntity.invoiceDate);
                                tvOrderNum.setText(!TextUtils.isEmpty(mRecordEntity.operateNumber) ? mRecordEntity.operateNumber : "--");
                                tvCopy.setText(mRecordEntity.downloadUrl);
                            }
                        }

                        @Override
                        public void onFail(Call<CommonResponse<InvoiceRecordEntity>> call, int errCode, String errMsg) {
                            // This callback treats code -1 as no connectivity and shows the
                            // no-network view. Every other failure gets the base class's handling
                            // first and then the generic error view.
                            if (errCode == -1) {
                                loading.showNoNet();
                            } else {
                                super.onFail(call, errCode, errMsg);
                                loading.showError();
                            }
                        }
                    });
        }else {
            loading.showContent();

            cviMoney.setValue(String.format("￥%s", invoiceRecordEntity.money));
            cviName.setValue(TextUtils.isEmpty(invoiceRecordEntity.invoiceHead) ? "--" : invoiceRecordEntity.invoiceHead);
            cviCode.setValue(TextUtils.isEmpty(invoiceRecordEntity.taxpayerNumber) ? "--" : invoiceRecordEntity.taxpayerNumber);
            cviContent.setValue(TextUtils.isEmpty(invoiceRecordEntity.invoiceContent) ? "--" : invoiceRecordEntity.invoiceContent);
            cviEmail.setValue(TextUtils.isEmpty(invoiceRecordEntity.email) ? "--" : invoiceRecordEntity.email);
            cviDate.setValue(TextUtils.isEmpty(invoiceRecordEntity.invoiceTime) ? "--" : invoiceRecordEntity.invoiceTime);
            tvOrderNum.setText(!TextUtils.isEmpty(invoiceRecordEntity.fphm) ? invoiceRecordEntity.fphm : "--");
            tvCopy.setText(invoiceRecordEntity.downloadUrl);
        }

    }

    /**
     * Copies to the clipboard only when the chosen record has a non-empty link; otherwise the
     * click does nothing and no toast appears. In the fetched branch, nothing is copied until the
     * request has succeeded.
     */
    @OnClick(4286)
    public void copy() {
        if (invoiceRecordEntity.invoiceNum != 0) {
            if (mRecordEntity != null && !TextUtils.isEmpty(mRecordEntity.downloadUrl)) {
                AppUtils.copyText(this, mRecordEntity.downloadUrl);
                showShortToast("复制成功");
            }
        } else {
            if (!TextUtils.isEmpty(invoiceRecordEntity.downloadUrl)) {
                AppUtils.copyText(this, invoiceRecordEntity.downloadUrl);
                showShortToast("复制成功");
            }
        }
    }
}
