/*
 * Asks whether to switch from the current city to another one, offering a switch button, a stay
 * button and a close icon. The constructor stores the callback and builds the Dialog once.
 * showDialog writes the city labels and shows the dialog. onClick runs CallBack.callBack only for
 * the switch button, then dismisses.
 */
package com.melrario.aipark.homecomponent.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.ui.view.flyco.roundview.RoundTextView;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;

public class LocationDialog {

    private Activity mContext;
    private Dialog mUpdateDialog;
    private CallBack mCallBack;
    @BindView(R2.id.tv_location_city)
    TextView tvCity;
    @BindView(R2.id.tv_switch)
    RoundTextView tvSwitch;
    @BindView(R2.id.tv_stay)
    RoundTextView tvStay;

    /**
     * context must be an Activity, because initDialog inflates through mContext. callBack must be
     * non-null if the switch button can be tapped.
     */
    public LocationDialog(Context context, CallBack callBack) {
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
        View mInflateView = this.mContext.getLayoutInflater().inflate(R.layout.home_dialog_location, null);
        ButterKnife.bind(this, mInflateView);
        mUpdateDialog.setContentView(mInflateView);
    }

    public void showDialog(String currCity, String city) {
        // The labels are updated before the visibility check, so a call while the dialog is
        // already open refreshes its text without showing it again.
        tvCity.setText(city);
        tvSwitch.setText(String.format("切换到%s", city));
        tvStay.setText(String.format("继续停留在%s",currCity));
        if (mUpdateDialog != null && !mUpdateDialog.isShowing() && !mContext.isFinishing()) {
            mUpdateDialog.show();
        }
    }

    public void cancelDialog() {
        if (mUpdateDialog != null && mUpdateDialog.isShowing() && !mContext.isFinishing()) {
            mUpdateDialog.dismiss();
        }
    }

    @OnClick({R2.id.iv_close, R2.id.tv_stay, R2.id.tv_switch})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_close || i == R.id.tv_stay) {
            cancelDialog();
        } else if (i == R.id.tv_switch) {
            // The callback runs before the dismiss, so it runs while the dialog is still open.
            mCallBack.callBack();
            cancelDialog();
        }
    }


    public interface CallBack {
        void callBack();
    }
}
