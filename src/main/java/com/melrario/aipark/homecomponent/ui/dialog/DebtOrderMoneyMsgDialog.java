/*
 * Shows a modal reminder about an unpaid parking amount, with the figure in red and two buttons.
 * The constructor builds the Dialog and binds its views once. showDialog fills in the text and
 * shows the dialog, and onClick handles taps on the cancel, confirm and toggle views. If tvClose
 * is selected, either button calls HomeController.closeDebtOrderMoney before the dialog closes,
 * and the confirm button also posts a HomeActivityAction through the event bus.
 */
package com.melrario.aipark.homecomponent.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

public class DebtOrderMoneyMsgDialog {

    private Activity mContext;
    private Dialog mUpdateDialog;
    @BindView(R2.id.tv_close)
    TextView tvClose;
    @BindView(R2.id.tv_tips)
    TextView tvTips;
    /**
     * The context must be an Activity, because mContext is only set in that case and initDialog
     * and the show and cancel guards all dereference it.
     */
    public DebtOrderMoneyMsgDialog(Context context) {
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
        if (mUpdateDialog == null) {
            mUpdateDialog = new Dialog(context, R.style.common_update_dialog);
            initDialog();
        }
    }


    private void initDialog() {
        mUpdateDialog.setCanceledOnTouchOutside(false);
        View mInflateView = this.mContext.getLayoutInflater().inflate(R.layout.home_dialog_debt_order_money_msg, null);
        ButterKnife.bind(this, mInflateView);
        mUpdateDialog.setContentView(mInflateView);
    }

    public void showDialog(String money) {
        // The dialog is skipped when it is already showing or when the Activity is finishing, so a
        // second call while it is open does nothing.
        if (mUpdateDialog != null && !mUpdateDialog.isShowing() && !mContext.isFinishing()) {
            // money must be a numeric string, because Long.parseLong throws NumberFormatException
            // for null, empty or non-digit input.
            String money_yuan = PriceUtils.formatFen2Yuan(Long.parseLong(money));
            String result = "尊敬的用户您好，您有未缴停车费" + money_yuan + "元，请尽快缴清。";
            tvTips.setText(result);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(result);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.RED);
            // The fixed prefix before the amount is 15 characters long, so the red span starts
            // right after it and runs for the amount's length. For example, a formatted amount of
            // 5 characters colors indices 15 to 20.
            spannableString.setSpan(foregroundColorSpan1, 15, 15 + money_yuan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTips.setText(spannableString);
            mUpdateDialog.show();
        }
    }

    public void cancelDialog() {
        if (mUpdateDialog != null && mUpdateDialog.isShowing() && !mContext.isFinishing()) {
            mUpdateDialog.dismiss();
        }
    }

    @OnClick({R2.id.dialog_cancel_text, R2.id.dialog_sure_text,R2.id.tv_close})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.dialog_cancel_text) {
            if (tvClose.isSelected()){
                HomeController.getInstance().closeDebtOrderMoney();
            }
            cancelDialog();
        } else if (i == R.id.dialog_sure_text) {
            if (tvClose.isSelected()){
                HomeController.getInstance().closeDebtOrderMoney();
            }
            AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("OrderPage", false));
            cancelDialog();
        }else if (i ==R.id.tv_close){
            tvClose.setSelected(!tvClose.isSelected());
        }
    }

}
