/*
 * Wraps a dialog that is built lazily and cannot be cancelled. The first showDialog call creates
 * the views; later calls reuse them and only change the title and tip text. cancelWaiteDialog
 * closes the dialog if it is showing and keeps it for the next show.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：标题、横向进度条和一行提示，不可取消
 */
public class HorizontalProgressDialog {
    private final Activity mActivity;
    /**
     * Null until the first showDialog call. mTvTitle and mTvTip are assigned in the same step, so
     * they are set whenever this is.
     */
    private Dialog mDialog;
    private TextView mTvTitle;
    private TextView mTvTip;

    public HorizontalProgressDialog(Activity activity) {
        mActivity = activity;
    }

    public void showDialog(String title, String tip) {
        if (mDialog == null) {
            float density = mActivity.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            LinearLayout content = new LinearLayout(mActivity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.setPadding(padding, padding, padding, padding);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            content.setBackground(bg);
            mTvTitle = new TextView(mActivity);
            mTvTitle.setTextSize(16);
            mTvTitle.setTextColor(0xff333333);
            content.addView(mTvTitle);
            // The horizontal style comes from the style attribute. Setting it indeterminate makes
            // the bar animate without any progress values.
            ProgressBar progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(true);
            // The bar is 240 dp wide, and its margins above and below are half the padding, 10 dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (240 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = lp.bottomMargin = padding / 2;
            content.addView(progressBar, lp);
            mTvTip = new TextView(mActivity);
            mTvTip.setTextSize(13);
            mTvTip.setTextColor(0xff999999);
            mTvTip.setGravity(Gravity.CENTER);
            content.addView(mTvTip);
            mDialog = new Dialog(mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(content);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and touches outside cannot close the dialog; only cancelWaiteDialog
            // can.
            mDialog.setCancelable(false);
        }
        mTvTitle.setText(title);
        mTvTip.setText(tip);
        // A null or empty tip is GONE rather than hidden, so it leaves no blank gap under the bar.
        mTvTip.setVisibility(TextUtils.isEmpty(tip) ? TextView.GONE : TextView.VISIBLE);
        // Calling again while the dialog is shown just updates the texts.
        mDialog.show();
    }

    public void cancelWaiteDialog() {
        // The null check covers calls made before the first showDialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
