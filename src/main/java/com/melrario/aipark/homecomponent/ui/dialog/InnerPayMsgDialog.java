/*
 * Shows a modal notice about an in-lot payment for a vehicle: plate number, lot name, paid amount,
 * and a message partly colored red. The constructor creates and binds the Dialog once. showDialog
 * fills the fields from a GetInnerPayMsgEntity and shows the dialog, and the close button's
 * onClick dismisses it.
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

import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetInnerPayMsgEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;

public class InnerPayMsgDialog {

    private Activity mContext;
    private Dialog mUpdateDialog;
    @BindView(R2.id.tv_plateNum)
    TextView tvPlateNum;
    @BindView(R2.id.tv_park_name)
    TextView tvParkName;
    @BindView(R2.id.tv_inner_pay)
    TextView tvInnerPay;
    @BindView(R2.id.tv_tips)
    TextView tvTips;
    /**
     * context has to be an Activity, because initDialog inflates through mContext and the guards
     * call isFinishing on it.
     */
    public InnerPayMsgDialog(Context context) {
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
        View mInflateView = this.mContext.getLayoutInflater().inflate(R.layout.home_dialog_inner_pay_msg, null);
        ButterKnife.bind(this, mInflateView);
        mUpdateDialog.setContentView(mInflateView);
    }

    public void showDialog(GetInnerPayMsgEntity entity) {
        if (mUpdateDialog != null && !mUpdateDialog.isShowing() && !mContext.isFinishing()) {
            tvPlateNum.setText(entity.plateNumber);
            // Only authStatus 1 reveals the actual lot name; any other value shows a masked
            // placeholder.
            if(entity.authStatus == 1){
                tvParkName.setText(entity.parkName);
            }else {
                tvParkName.setText("*****停车场");
            }

            // innerPayMoney goes through PriceUtils.formatFen2Yuan and is placed after a fixed
            // label and a currency sign.
            tvInnerPay.setText("场中支付 ¥"+ PriceUtils.formatFen2Yuan(entity.innerPayMoney));
            tvTips.setText(entity.innerPayMsg);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(entity.innerPayMsg);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.RED);
            // The red span covers the fixed indices 2 to 7 (the third through seventh characters)
            // whatever the message says. innerPayMsg must be non-null and at least 7 characters
            // long, or building or spanning it throws.
            spannableString.setSpan(foregroundColorSpan1, 2, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTips.setText(spannableString);
            mUpdateDialog.show();
        }
    }

    public void cancelDialog() {
        if (mUpdateDialog != null && mUpdateDialog.isShowing() && !mContext.isFinishing()) {
            mUpdateDialog.dismiss();
        }
    }

    @OnClick(R2.id.btn_close)
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_close) {
            cancelDialog();
        }
    }

}
