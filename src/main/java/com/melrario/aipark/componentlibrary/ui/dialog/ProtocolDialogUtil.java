/*
 * Shows a non-cancelable protocol consent dialog and reports the user's choice. The constructor
 * builds one AlertDialog. showDialog shows it when the activity allows, styles the navigation bar
 * through ImmersionBar, and installs one of two layouts. It then turns two fixed ranges of the
 * protocol text into links that open H5 pages from the app config, sizes the window, and wires the
 * buttons. Either button calls its DialogCallBack method and then cancelDialog, which dismisses
 * the dialog and releases the ImmersionBar state tied to it.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.AppShare;

public class ProtocolDialogUtil {

    private Activity activity;
    private DialogCallBack mCallback;
    /**
     * Created once per instance and reused on every showDialog call.
     */
    private AlertDialog waiteDialog ;

    public ProtocolDialogUtil(Activity activity,DialogCallBack callback){
        this.activity = activity;
        this.mCallback = callback;
        if (null == waiteDialog) {
            // Neither the back key nor an outside touch closes it, so only the two buttons end the
            // dialog.
            waiteDialog = new AlertDialog.Builder(activity, R.style.common_update_dialog).setCancelable(false).create();
        }
    }

    public void cancelDialog() {
        if (null != waiteDialog && waiteDialog.isShowing() && !activity.isFinishing()) {
            waiteDialog.dismiss();
            // Paired with the ImmersionBar.with call in showDialog, and runs only when a dismiss
            // actually happened.
            ImmersionBar.destroy(activity,waiteDialog);
        }
    }

    public void showDialog(boolean isConfirm){
        // Showing comes before setContentView, so the chosen layout replaces the default content
        // the AlertDialog installs when it is first shown.
        if (null != this.activity && null != waiteDialog && !waiteDialog.isShowing() && !activity.isFinishing()) {
            waiteDialog.show();
            ImmersionBar.with(activity, waiteDialog).navigationBarColor(R.color.common_color_F7).autoNavigationBarDarkModeEnable(true,0.2f).init();
        }
        // isConfirm selects the layout, the protocol string and the window height together.
        if(isConfirm){
            waiteDialog.setContentView(R.layout.common_dialog_protocol_layout_confirm);
        }else{
            waiteDialog.setContentView(R.layout.common_dialog_protocol_layout);
        }
        waiteDialog.setCanceledOnTouchOutside(false);
        waiteDialog.setCancelable(false);
        TextView tv_protocol_info = (TextView) waiteDialog.findViewById(R.id.tv_protocol_info);
        TextView mDialogCancel = (TextView) waiteDialog.findViewById(R.id.dialog_cancel_text);
        TextView mDialogSure = (TextView) waiteDialog.findViewById(R.id.dialog_sure_text);
        WindowManager.LayoutParams lp = waiteDialog.getWindow().getAttributes();
        if(isConfirm){
            String str = activity.getResources().getString(R.string.common_user_secret_protocol_confirm);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            TextClick1 textClick1 = new TextClick1();
            // Span offsets are fixed character positions in the string resource, with the end
            // exclusive. Here characters 5 to 11 open the privacy URL and 14 to 18 the login
            // protocol URL, so editing that text means moving these numbers too.
            builder.setSpan(textClick1,5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextClick2 textClick2 = new TextClick2();
            builder.setSpan(textClick2,14, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            tv_protocol_info.setMovementMethod(LinkMovementMethod.getInstance());
            tv_protocol_info.setText(builder);
            // Size is a fraction of the screen. On a 1080 by 1920 display this gives 972 by 768,
            // or 972 by 1536 in the other branch.
            lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
            lp.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.4);
        }else{
            String str = activity.getResources().getString(R.string.common_user_secret_protocol);
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            TextClick1 textClick1 = new TextClick1();
            builder.setSpan(textClick1,7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextClick2 textClick2 = new TextClick2();
            builder.setSpan(textClick2,15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_protocol_info.setMovementMethod(LinkMovementMethod.getInstance());
            tv_protocol_info.setText(builder);
            lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
            lp.height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.8);
        }
       // The attributes are written back to the window so that the new size takes effect.
       waiteDialog.getWindow().setAttributes(lp);


        mDialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance clears the isLoginProtocolDialogShow preference before the callback
                // runs.
                AppShare.getInstance(activity).putBooleanValue("isLoginProtocolDialogShow",false);
                mCallback.sureCallBack();
                cancelDialog();
            }
        });
        mDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores nothing; the callback decides what follows.
                mCallback.cancelCallBack();
                cancelDialog();
            }
        });

    }

    /**
     * dialog的回调接口
     */
    public interface DialogCallBack {
        /**
         * 取消要做的操作
         */
        void cancelCallBack();
        /**
         * 确定要做的操作
         */
        void sureCallBack();
    }

    /**
     * Opens the login protocol page and draws its link in the primary color.
     */
    private class TextClick2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ARouterManager.CommonComponent.skipToCommonH5Activity(AppManager.getInstance().getAppConfig().loginProtocol.loginProtocolUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set, and super is not called, so no underline is drawn.
            ds.setColor(activity.getResources().getColor(R.color.common_colorPrimary));
        }
    }

    /**
     * Same as TextClick2, but for the privacy protocol URL.
     */
    private class TextClick1 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ARouterManager.CommonComponent.skipToCommonH5Activity(AppManager.getInstance().getAppConfig().privacyProtocol.privacyProtocolUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.common_colorPrimary));
        }
    }
}
