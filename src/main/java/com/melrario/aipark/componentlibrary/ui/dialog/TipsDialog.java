/*
 * Shows a title, a message and a single confirm button in a reusable AlertDialog. Each showDialog
 * call shows the dialog, inflates a fresh layout as its content, binds the three view fields to it
 * through ButterKnife and fills them. The confirm button cancels the dialog, which also fires any
 * cancel listener given.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.R2;

public class TipsDialog {

    /**
     * Filled by ButterKnife.bind in showDialog, and null until the first call.
     */
    @BindView(R2.id.btn_dialog_tips_confirm)
    Button btnConfirm;

    @BindView(R2.id.tv_dialog_tips_content)
    TextView tvContent;

    @BindView(R2.id.tv_dialog_tips_title)
    TextView tvTitle;

    private Activity mActivity;
    private AlertDialog mAlertDialog;

    public TipsDialog(Activity activity) {
        this.mActivity = activity;

        this.mAlertDialog = new AlertDialog.Builder(mActivity, R.style.Common_SelectorDialog)
                .setCancelable(false)
                .create();

        // Together with setCancelable(false), this ignores both the back key and outside touches,
        // leaving the confirm button as the only way to close the dialog.
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog(Activity activity, String title, String content, String btnConfirmText) {
        showDialog(activity, title, content, btnConfirmText, null);
    }

    public void showDialog(Activity activity, String title, String content, String btnConfirmText, DialogInterface.OnCancelListener cancelListener) {
        mAlertDialog.show();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.common_dialog_tips, null);
        mAlertDialog.setContentView(dialogView);
        // A null listener leaves in place whatever listener an earlier call set.
        if (null != cancelListener) {
            mAlertDialog.setOnCancelListener(cancelListener);
        }

        // Binding must follow the inflate and setContentView, so the fields point at this call's
        // views.
        ButterKnife.bind(this, dialogView);
        //标题
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        tvContent.setText(content);
        btnConfirm.setText(btnConfirmText);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
    }

    private void cancelDialog() {
        if (null != mAlertDialog) {
            // Uses cancel() rather than dismiss(), so the OnCancelListener runs.
            mAlertDialog.cancel();
        }
    }
}
