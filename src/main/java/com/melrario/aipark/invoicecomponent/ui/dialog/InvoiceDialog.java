/*
 * Wraps a Dialog that shows a summary of an invoice request (type, header, taxpayer number and
 * email) and asks the user to confirm; touching outside does not close it. The layout is inflated
 * once in the constructor and bound with ButterKnife. showDialog fills the fields and shows the
 * dialog. Either button dismisses it and forwards to the DialogCallBack given at construction, and
 * confirm also logs a statistics event.
 */
package com.melrario.aipark.invoicecomponent.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.InvoiceRequest;
import com.melrario.aipark.componentlibrary.ui.view.flyco.roundview.RoundTextView;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.R2;

public class InvoiceDialog {

    @BindView(R2.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R2.id.tv_invoice_header)
    TextView tvInvoiceHeader;
    @BindView(R2.id.tv_invoice_num)
    TextView tvInvoiceNum;
    @BindView(R2.id.ll_taxpayer_num)
    LinearLayout llTaxpayerNum;
    @BindView(R2.id.tv_invoice_email)
    TextView tvInvoiceEmail;
    @BindView(R2.id.tv_cancel)
    RoundTextView tvCancel;
    @BindView(R2.id.tv_confirm)
    RoundTextView tvConfirm;

    private Dialog mUpdateDialog;
    private Activity mContext;
    private DialogCallBack mCallBack;

    public InvoiceDialog(Context context, DialogCallBack callBack) {
        // Only an Activity is kept, so the finishing checks in showDialog and cancelDialog are
        // skipped for any other context.
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
        mCallBack = callBack;
        if (mUpdateDialog == null) {
            mUpdateDialog = new Dialog(context, R.style.common_update_dialog);
            initDialog();
        }
    }

    private void initDialog() {
        mUpdateDialog.setCanceledOnTouchOutside(false);
        // Uses the Activity's inflater when one is kept; otherwise it takes one from the dialog's
        // own context.
        LayoutInflater inflater = mContext != null ? mContext.getLayoutInflater() : LayoutInflater.from(mUpdateDialog.getContext());
        View view = inflater.inflate(R.layout.invoice_dialog_invoice_confirm,null);
        // Fills the @BindView fields and wires the click handler, so it must run before showDialog
        // touches any field.
        ButterKnife.bind(this,view);
        mUpdateDialog.setContentView(view);
    }

    public void showDialog(InvoiceRequest request) {
        // A null request shows the dialog with whatever text was set last.
        if (request!=null) {
            tvInvoiceNum.setText(request.payerTaxpayerNumber);
            tvInvoiceEmail.setText(request.email);
            tvInvoiceHeader.setText(request.payerCompany);
            // enterpriseType 1 labels the invoice as a company invoice and shows the
            // taxpayer-number row; any other value labels it personal and hides that row.
            tvInvoiceType.setText(request.enterpriseType == 1 ? "企业发票":"个人发票");
            llTaxpayerNum.setVisibility(request.enterpriseType==1?View.VISIBLE:View.GONE);
        }

        // Skips showing when the dialog is already visible or the Activity is finishing, since
        // showing a dialog over a finishing Activity can fail.
        if (mUpdateDialog != null && !mUpdateDialog.isShowing() && (mContext == null || !mContext.isFinishing())) {
            mUpdateDialog.show();
        }
    }

    public void cancelDialog() {
        if (mUpdateDialog != null && mUpdateDialog.isShowing() && (mContext == null || !mContext.isFinishing())) {
            mUpdateDialog.dismiss();
        }
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        // The dialog is dismissed before either callback runs, so each callback sees it already
        // closed.
        cancelDialog();
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            mCallBack.cancel();

        } else if (i == R.id.tv_confirm) {
            // Confirm records an "invo_park" analytics event before it notifies the callback.
            StatisticsAgent.getInstance(mUpdateDialog.getContext()).analysis(new AgentBean("invo_park"));
            mCallBack.confirm();

        }
    }

    /**
     * Receives the user's button choice; each click calls exactly one of these methods.
     */
    public interface DialogCallBack {
        void cancel();
        void confirm();

    }
}
