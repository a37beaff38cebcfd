/*
 * Wraps an Android Dialog that is built once in the constructor: the layout is inflated and bound,
 * and outside touches do not cancel it. showDialog fills in the plate, the park name (masked
 * unless authStatus is 1), the inner-pay amount and the tip, then shows the dialog. Any dismissal,
 * the close button included, calls the given CallBack.
 */
package com.melrario.aipark.ordercomponent.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetInnerPayMsgEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.ordercomponent.R;
import com.melrario.aipark.ordercomponent.R2;

/**
 * 场中支付提示: 车牌、车场、场中支付金额和提示语, 关闭后回调 CallBack.Dismiss
 */
public class OrderInnerPayMsgDialog {

    private Activity mContext;
    private Dialog mDialog;
    @BindView(R2.id.tv_plateNum)
    TextView tvPlateNum;
    @BindView(R2.id.tv_park_name)
    TextView tvParkName;
    @BindView(R2.id.tv_inner_pay)
    TextView tvInnerPay;
    @BindView(R2.id.tv_tips)
    TextView tvTips;

    public interface CallBack {
        void Dismiss();
    }

    public OrderInnerPayMsgDialog(Activity context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.common_update_dialog);
        mDialog.setCanceledOnTouchOutside(false);
        View mInflateView = mContext.getLayoutInflater().inflate(R.layout.order_dialog_inner_pay_msg, null);
        ButterKnife.bind(this, mInflateView);
        mDialog.setContentView(mInflateView);
    }

    public void showDialog(GetInnerPayMsgEntity entity, CallBack callBack) {
        // When the activity is finishing, nothing is shown and no dismiss listener is set, so
        // Dismiss is never called.
        if (mContext.isFinishing()) {
            return;
        }
        tvPlateNum.setText(entity.plateNumber);
        // 车辆认证(authStatus 1)后才显示真实车场名称
        if (entity.authStatus == 1) {
            tvParkName.setText(entity.parkName);
        } else {
            tvParkName.setText("*****停车场");
        }
        tvInnerPay.setText("场中支付 ¥" + PriceUtils.formatFen2Yuan(entity.innerPayMoney));
        tvTips.setText(entity.innerPayMsg);
        // Set on every show, replacing the previous listener, so only the latest callBack is
        // called.
        mDialog.setOnDismissListener(dialog -> callBack.Dismiss());
        mDialog.show();
    }

    @OnClick(R2.id.btn_close)
    public void onClick(View view) {
        // The isShowing check makes a repeat click after dismissal do nothing.
        if (view.getId() == R.id.btn_close && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
