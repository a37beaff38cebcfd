/*
 * Collects invoice-title details (company or personal mode, header, taxpayer number, email) for
 * one or more orders and submits them as a single invoice request. initData reads the InvoiceVo
 * extra, builds mInvoiceRequest from it, and prefills the inputs from the previous invoice. It
 * then asks the server for the last used details, which overwrite the prefill. Every edit or mode
 * switch runs refreshButton, which copies the trimmed inputs into mInvoiceRequest and enables
 * submit only when they are complete. Submitting validates the inputs and shows a confirmation
 * dialog whose confirm sends the request; any failure opens a dialog whose button chooses the next
 * screen.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.InvoiceRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceResultEntity;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.InvoiceVo;
import com.melrario.aipark.componentlibrary.utils.Validator;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.ui.dialog.InvoiceDialog;

import retrofit2.Call;

/**
 * 描述：填写开票信息
 */

public class InvoiceInfoActivity extends MVCBaseActivity {

    @BindView(4282)
    SuperTextView tvCompany;
    @BindView(4319)
    SuperTextView tvPerson;
    @BindView(3834)
    EditText etEmail;
    @BindView(3837)
    EditText etInvoiceHeader;
    @BindView(3933)
    LinearLayout llInvoiceTaxpayer;
    @BindView(3838)
    EditText etInvoiceNumber;
    @BindView(4263)
    TextView tvInvoiceContent;
    @BindView(4301)
    TextView tvInvoiceAmount;
    @BindView(4302)
    TextView tvInvoiceCount;
    @BindView(3686)
    Button btnSubmit;

    private CommonDialog commonDialog;
    /**
     * True while company mode is on; refreshButton then also requires a valid taxpayer number.
     */
    private boolean isShowTaxpayer = true;
    private InvoiceDialog mInvoiceDialog;
    /**
     * Last trimmed input values, refreshed by refreshButton; the submit click validates these
     * rather than rereading the fields.
     */
    private String mInputEmail;
    private String mInputHeader;
    private String mInputNum;

    /**
     * Built in initData and updated in place by isShowTaxpayer and refreshButton, which both need
     * it non-null.
     */
    private InvoiceRequest mInvoiceRequest;
    private InvoiceVo mInvoiceVo;
    /**
     * Shared by both requests, so it holds whichever response arrived last. The failure dialog's
     * button reads successNum from it.
     */
    private InvoiceResultEntity resultEntity;

    @Override
    protected int setLayoutId() {
        return R.layout.invoice_activity_invoice_info;
    }

    @Override
    protected void initData() {

        commonDialog = new CommonDialog(this, new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                ActivityStackManager.getInstance().popAllActivityExceptOne("HomeActivity");
                // A single invoice always returns to the setting screen. With several invoices,
                // zero successes also returns there, and at least one success goes to the record
                // list.
                if (mInvoiceVo.num == 1) {//单张发票跳转
                    ARouterManager.InvoiceComponent.skipToMakeInvoiceSettingActivity();
                }else {//多张发票
                    if (resultEntity.successNum == 0){//全部失败，返回开票列表页面
                        ARouterManager.InvoiceComponent.skipToMakeInvoiceSettingActivity();
                    }else {//至少一张成功，返回开票记录页面
                        ARouterManager.InvoiceComponent.skipToInvoiceRecordActivity();
                    }
                }
            }

            @Override
            public void rightCallBack() {

            }
        });

        MyTextWatcher myTextWatcher = new MyTextWatcher();
        etEmail.addTextChangedListener(myTextWatcher);
        etEmail.setFilters(new InputFilter[]{filter});
        etInvoiceHeader.addTextChangedListener(myTextWatcher);
        etInvoiceHeader.setFilters(new InputFilter[]{filter});
        etInvoiceNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Caps the taxpayer number at 20 characters: pasting 23 characters keeps the first
                // 20 and puts the cursor at the end. The setText call fires this watcher again,
                // but at length 20 the branch is skipped.
                if (content.length() > 20) {
                    etInvoiceNumber.setText(content.substring(0, 20));
                    etInvoiceNumber.requestFocus();
                    etInvoiceNumber.setSelection(etInvoiceNumber.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshButton();
            }
        });
        etInvoiceNumber.setFilters(new InputFilter[]{filter});

        mInvoiceDialog = new InvoiceDialog(mActivity, new InvoiceDialog.DialogCallBack() {
            @Override
            public void confirm() {
                //提交数据
                submitData();
            }

            @Override
            public void cancel() {

            }
        });

        // Without the extra, initData stops here, leaving the request unbuilt and the fields
        // blank.
        mInvoiceVo = (InvoiceVo) getIntent().getSerializableExtra("invoiceVo");
        if (mInvoiceVo == null) {
            return;
        }

        //判断类型
        String content;
        // Type 10 labels the invoice as charging fees, and every other type as parking fees. The
        // same type check later picks which last-info query is sent.
        if (mInvoiceVo.invoiceType == 10) {
            content = "充电费用";
        } else {
            content = "停车费用";
        }
        tvInvoiceContent.setText(content);

        mInvoiceRequest = new InvoiceRequest();
        mInvoiceRequest.orderType = mInvoiceVo.invoiceType;
        // getIds joins the order ids with commas, so ids 3, 7 and 9 become "3,7,9"; no ids give
        // "".
        mInvoiceRequest.orderIds = getIds();
        mInvoiceRequest.invoiceContent = content;
        mInvoiceRequest.billingFee = mInvoiceVo.money;

        tvInvoiceAmount.setText(String.format("￥%s", mInvoiceVo.money));
        tvInvoiceCount.setText(String.format("(共%s张发票)", mInvoiceVo.num));

        //上次开票信息
        if (mInvoiceVo.lastInfo != null) {
            mInputEmail = mInvoiceVo.lastInfo.email;
            etEmail.setText(mInvoiceVo.lastInfo.email);
            mInputHeader = mInvoiceVo.lastInfo.payerCompany;

            // Focusing the header and placing the cursor after the prefilled company name lets the
            // user keep typing at its end.
            etInvoiceHeader.setFocusable(true);
            etInvoiceHeader.requestFocus();
            etInvoiceHeader.setText(mInvoiceVo.lastInfo.payerCompany);
            if (!TextUtils.isEmpty(mInvoiceVo.lastInfo.payerCompany)) {
                etInvoiceHeader.setSelection(mInvoiceVo.lastInfo.payerCompany.length());
            }
            mInputNum = mInvoiceVo.lastInfo.payerTaxpayerNumber;
            etInvoiceNumber.setText(mInvoiceVo.lastInfo.payerTaxpayerNumber);
            // enterpriseType 1 selects company mode; any other value hides the taxpayer row and
            // selects personal mode.
            if (mInvoiceVo.lastInfo.enterpriseType == 1) {//企业
                isShowTaxpayer(true);
            } else {
                llInvoiceTaxpayer.setVisibility(View.GONE);
                isShowTaxpayer(false);
            }
        } else {
            isShowTaxpayer(true);
        }

        // Runs after the prefill, so a non-null server response replaces the header, taxpayer
        // number, email and mode set above.
        getLastParkInvoiceInfo();

    }

    private void submitData() {
        // The loading dialog is closed in onComplete, whatever the outcome.
        showLoadingDialog("提交中...");
        RetrofitHttpRequestManager.getInstance().mHttpHelper.addParkInvoice(mInvoiceRequest)
                .enqueue(new CommonCallback<CommonResponse<InvoiceResultEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<InvoiceResultEntity>> call, CommonResponse<InvoiceResultEntity> response) {
                        resultEntity = response.value;
                        if (resultEntity != null) {

                            // failNum 0 means every invoice went through. Otherwise, when several
                            // were requested the message names the count, so failNum 2 gives
                            // "您有2张发票开票失败".
                            if (resultEntity.failNum == 0) {//全部提交成功
                                showLongToast("提交成功");
                                ARouterManager.InvoiceComponent.skipToInvoiceSuccessActivity();

                            } else {//至少有一个提交失败

                                String message;
                                if (mInvoiceVo.num == 1) {
                                    message = "开票失败";
                                } else {
                                    message = String.format("您有%s张发票开票失败", resultEntity.failNum);
                                }
                                commonDialog.showOneButtonDialogWithPhone("开票失败提醒",
                                        message, "确定");

                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideDialog();
                    }
                });
    }

    private void getLastParkInvoiceInfo() {
        //上次开票信息
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getLastParkInvoiceInfo(mInvoiceRequest.orderType == 10)
                .enqueue(new CommonCallback<CommonResponse<InvoiceResultEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<InvoiceResultEntity>> call, CommonResponse<InvoiceResultEntity> response) {

                        resultEntity = response.value;
                        if (resultEntity != null) {
                            // The mode follows the returned type, so the selected state, colours,
                            // the taxpayer row, isShowTaxpayer and enterpriseType all agree.
                            isShowTaxpayer(resultEntity.enterpriseType == 1);

                            // Each setText fires that field's watcher, so refreshButton rereads
                            // all three fields and updates the request and the button.
                            etInvoiceHeader.setText(resultEntity.payerCompany);
                            etInvoiceNumber.setText(resultEntity.nsrsbh);
                            etEmail.setText(resultEntity.email);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideDialog();
                    }
                });
    }

    private String getIds() {
        StringBuilder result = new StringBuilder();
        // Each id is followed by a comma and the final comma is cut off, so a single id 42 yields
        // "42".
        if (mInvoiceVo.orderIds != null && mInvoiceVo.orderIds.size() > 0) {
            for (Long orderId : mInvoiceVo.orderIds) {
                result.append(orderId).append(",");
            }
        }
        if (result.length() == 0) {
            return "";
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * Keeps the two toggle buttons, the taxpayer row and the request in step. Company mode selects
     * tvCompany, shows the row and sends enterpriseType 1; personal mode selects tvPerson, hides
     * the row and sends 3. It ends with refreshButton because the mode changes what counts as
     * complete.
     */
    private void isShowTaxpayer(boolean isShow) {
        isShowTaxpayer = isShow;
        if (isShow) {
            tvCompany.setSelected(true);
            tvPerson.setSelected(false);
            tvCompany.setTextColor(getResources().getColor(R.color.common_color_0F6EFF));
            tvCompany.setStrokeColor(getResources().getColor(R.color.common_color_0F6EFF));
            tvPerson.setTextColor(getResources().getColor(R.color.common_color_8193AE));
            tvPerson.setStrokeColor(getResources().getColor(R.color.common_color_E4EAF2));
            llInvoiceTaxpayer.setVisibility(View.VISIBLE);
        } else {
            tvCompany.setSelected(false);
            tvPerson.setSelected(true);
            tvCompany.setTextColor(getResources().getColor(R.color.common_color_8193AE));
            tvCompany.setStrokeColor(getResources().getColor(R.color.common_color_E4EAF2));
            tvPerson.setTextColor(getResources().getColor(R.color.common_color_0F6EFF));
            tvPerson.setStrokeColor(getResources().getColor(R.color.common_color_0F6EFF));
            llInvoiceTaxpayer.setVisibility(View.GONE);
        }
        mInvoiceRequest.enterpriseType = isShow ? 1 : 3;
        refreshButton();
    }

    private void refreshButton() {
        mInputEmail = etEmail.getText().toString().trim();
        mInputHeader = etInvoiceHeader.getText().toString().trim();
        // The taxpayer number is sent upper-cased, so a typed "91ab" is submitted as "91AB".
        mInputNum = etInvoiceNumber.getText().toString().trim().toUpperCase();

        mInvoiceRequest.email = mInputEmail;
        mInvoiceRequest.payerCompany = mInputHeader;
        mInvoiceRequest.payerTaxpayerNumber = mInputNum;

        // Email and header are needed in both modes; company mode also needs a taxpayer number of
        // 15 to 20 characters. For example, 18 characters enables submit, while 14 or 21 keeps it
        // disabled.
        if (!TextUtils.isEmpty(mInputEmail)
                && !TextUtils.isEmpty(mInputHeader)) {
            if (isShowTaxpayer) {
                //选择企业 判断税号
                if (TextUtils.isEmpty(mInputNum) || mInputNum.length() < 15 || mInputNum.length() >= 21) {
                    btnSubmit.setEnabled(false);
                    return;
                }
            }
            //选择个人 (企业： 税号正确)
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    /**
     * Drops an insertion that is exactly one space or one newline by returning "". Returning null
     * keeps any other input as typed, including longer pasted text.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            } else {
                return null;
            }
        }
    };

    @OnClick({4282, 4319, 4300, 3686})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_company) {
            isShowTaxpayer(true);
        } else if (v.getId() == R.id.tv_person) {
            isShowTaxpayer(false);
        } else if (v.getId() == R.id.tv_info) {
            // Opens the invoice specification page in the in-app web screen, using the URL from
            // the app config.
            ARouterManager.CommonComponent.skipToCommonH5Activity(
                    AppManager.getInstance().getAppConfig().invoiceSpecification
                            .invoiceSpecificationUrl);
        } else if (v.getId() == R.id.btn_submit) {
            // This reads tvCompany's selected state, which isShowTaxpayer sets.
            if (tvCompany.isSelected()) {
                // Company mode needs a taxpayer number; personal mode skips this check.
                if (TextUtils.isEmpty(mInputNum)) {
                    showShortToast("请填写纳税人识别号");
                    return;
                }
            }
            // The email format is checked only here, not in refreshButton, so a badly formed
            // address still enables the button until it is pressed.
            if (!Validator.isEmail(mInputEmail)) {
                showShortToast(getString(R.string.common_email_error));
                return;
            }

            // Nothing is sent yet; the dialog's confirm callback calls submitData with the current
            // request.
            mInvoiceDialog.showDialog(mInvoiceRequest);
        }
    }

    /**
     * Shared by the email and header fields. Only afterTextChanged acts, keeping the request and
     * the button in step with each edit.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshButton();
        }
    }
}
