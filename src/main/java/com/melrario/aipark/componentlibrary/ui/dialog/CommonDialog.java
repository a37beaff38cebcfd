/*
 * Wraps dialog creation for an activity in two styles. Instance methods reuse one styled Dialog
 * made in the constructor: each show call swaps in a layout, fills title, content and button text,
 * wires button clicks to the DialogCallBack, and shows the dialog only while the activity is alive
 * and the dialog is not already up. Static helpers build AppCompat AlertDialogs through the
 * dialogBuilder overloads, which the showTips and custom-view methods then show and tune. Other
 * static methods create, show and hide CommonTipDialog instances. The callback must be set,
 * through a constructor or setDialoCallBack, before a button is tapped.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.ui.controller.IntentController;

/**
 * 公共的Dialog工具类
 */
public class CommonDialog {

    /**
     * Receives button taps from every instance show method: leftCallBack for single buttons and
     * the left button, rightCallBack only for the right button of the two-button dialog.
     */
    private DialogCallBack mCallback;
    /**
     * Single dialog shared by all the instance show methods; each call replaces its content view,
     * so it displays whichever layout the last call installed.
     */
    private Dialog mCommonDialog;
    /**
     * Used to keep show() from running on a finishing activity and, in the phone dialog, to
     * resolve the phone string and place the call.
     */
    private Activity activity;

    public CommonDialog(Activity activity, DialogCallBack callback) {
        this.activity = activity;
        this.mCallback = callback;
        if (null == mCommonDialog) {
            // Built with the Common_SelectorDialog style but no layout, so one of the show methods
            // must run before the dialog has any content.
            mCommonDialog = new Dialog(activity, R.style.Common_SelectorDialog);
        }
    }

    /**
     * Leaves the callback unset, so setDialoCallBack has to be called before the dialog's buttons
     * are tapped.
     */
    public CommonDialog(Activity activity) {
        this.activity = activity;
        if (null == mCommonDialog) {
            mCommonDialog = new Dialog(activity, R.style.Common_SelectorDialog);
        }
    }

    /**
     * 设置回调接口，处理相关业务
     *
     * @param callback
     */
    public void setDialoCallBack(DialogCallBack callback) {
        // Also affects dialogs already on screen, because the click listeners read this field when
        // they fire, not when they are attached.
        this.mCallback = callback;
    }

    /**
     * 展示一个按钮dialog
     *
     * @param title      标题
     * @param content    内容信息
     * @param bottomText 按钮文本
     * @return 创建成功对象
     */
    public Dialog showOneButtonDialog(String title, String content,
                                      String bottomText) {
        // Installed before the lookups below, because the ids are searched in the layout just set.
        mCommonDialog.setContentView(R.layout.common_dialog_one_button);

        // A touch outside the window does not close the dialog, so the flow ends through the
        // button.
        mCommonDialog.setCanceledOnTouchOutside(false);

        TextView mDialogTitle = (TextView) mCommonDialog
                .findViewById(R.id.tv_title);
        TextView mDialogContent = (TextView) mCommonDialog
                .findViewById(R.id.tv_content);
        TextView mDialogBottomButton = (TextView) mCommonDialog
                .findViewById(R.id.tv_bottom_text);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the title
        // view.
        if (TextUtils.isEmpty(title)) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setVisibility(View.VISIBLE);
            mDialogTitle.setText(title);
        }
        mDialogContent.setText(content);
        mDialogBottomButton.setText(bottomText);
        mDialogBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only calls the callback; the dialog stays on screen until cancelDialog is
                // called.
                mCallback.leftCallBack();
            }
        });
        // Skipped while the activity is finishing or the dialog is already visible. In the second
        // case the new content simply replaces what is on screen, and the same Dialog is returned
        // either way.
        if (null != this.activity && !mCommonDialog.isShowing() && !activity.isFinishing()) {
            mCommonDialog.show();
        }
        return mCommonDialog;
    }

    /**
     * 展示一个按钮dialog
     *
     * @param title      标题
     * @param content    内容信息
     * @param bottomText 按钮文本
     * @return 创建成功对象
     */
    public Dialog showOneButtonDialogWithPhone(String title, String content,
                                               String bottomText) {
        // Same flow as showOneButtonDialog, with an extra phone view in this layout.
        mCommonDialog.setContentView(R.layout.common_dialog_one_button_withphone);

        mCommonDialog.setCanceledOnTouchOutside(false);
        TextView mDialogTitle = (TextView) mCommonDialog
                .findViewById(R.id.tv_title);
        TextView mDialogContent = (TextView) mCommonDialog
                .findViewById(R.id.tv_content);
        TextView mDialogPhone = mCommonDialog
                .findViewById(R.id.tv_phone);
        TextView mDialogBottomButton = (TextView) mCommonDialog
                .findViewById(R.id.tv_bottom_text);
        if (TextUtils.isEmpty(title)) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setVisibility(View.VISIBLE);
            mDialogTitle.setText(title);
        }
        mDialogContent.setText(content);
        mDialogBottomButton.setText(bottomText);
        mDialogPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the phone view passes the common_company_phone string resource to
                // IntentController.callPhone and does not go through the callback.
                IntentController.callPhone(activity, activity.getString(R.string.common_company_phone));
            }
        });

        mDialogBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.leftCallBack();
            }
        });
        if (null != this.activity && !mCommonDialog.isShowing() && !activity.isFinishing()) {
            mCommonDialog.show();
        }
        return mCommonDialog;
    }
    /**
     * 展示两个按钮dialog
     *
     * @param title
     * @param content
     * @param leftText
     * @param rightText
     * @return
     */
    public Dialog showTwoButtonDialog(String title, String content, String leftText, String rightText) {
        // A null listener hides the checkbox.
        return showTwoButtonDialog(title, content, leftText, rightText, null);
    }

    /**
     * 展示两个按钮dialog
     *
     * @param title
     * @param content
     * @param leftText
     * @param rightText
     * @param checkedChangeListener 复选框的监听器（为null则不显示复选框）
     * @return
     */
    public Dialog showTwoButtonDialog(String title, String content, String leftText, String rightText, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        mCommonDialog.setContentView(R.layout.common_dialog_two_button);

        mCommonDialog.setCanceledOnTouchOutside(false);

        TextView mDialogTitle = (TextView) mCommonDialog
                .findViewById(R.id.tv_title);
        TextView mDialogContent = (TextView) mCommonDialog
                .findViewById(R.id.tv_content);
        TextView mDialogLeftButton = (TextView) mCommonDialog
                .findViewById(R.id.tv_left_text);
        TextView mDialogRightButton = (TextView) mCommonDialog
                .findViewById(R.id.tv_right_text);
        // Looked up on every call because setContentView installs fresh views each time.
        CheckBox mCheckBoxNoTip = mCommonDialog.findViewById(R.id.cbNoTipFuture);

        // The listener also acts as the switch: non-null shows the checkbox and reports its
        // changes, and null hides it.
        if (checkedChangeListener != null) {
            mCheckBoxNoTip.setVisibility(View.VISIBLE);
            mCheckBoxNoTip.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            mCheckBoxNoTip.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(title)) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setVisibility(View.VISIBLE);
            mDialogTitle.setText(title);
        }
        mDialogContent.setText(content);
        mDialogLeftButton.setText(leftText);
        mDialogRightButton.setText(rightText);
        mDialogLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.leftCallBack();
            }
        });
        mDialogRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only place that triggers rightCallBack.
                mCallback.rightCallBack();
            }
        });

        if (null != this.activity && !mCommonDialog.isShowing() && !activity.isFinishing()) {
            mCommonDialog.show();
        }

        return mCommonDialog;
    }

    /**
     * Does nothing if the dialog is not showing.
     */
    public void cancelDialog() {
        // Dismissed rather than discarded, so the same instance can be shown again by any show
        // method.
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
    }

    /**
     * The three factories differ only in the icon type given to the CommonTipDialog builder. They
     * create the dialog but do not show it.
     */
    public static CommonTipDialog showProgress(Context context, String word) {
        return new CommonTipDialog.Builder(context).setIconType(1)
                .setTipWord(word).create();
    }

    public static CommonTipDialog showSuccess(Context context, String word) {
        return new CommonTipDialog.Builder(context).setIconType(2)
                .setTipWord(word).create();
    }

    public static CommonTipDialog showErro(Context context, String word) {
        return new CommonTipDialog.Builder(context).setIconType(3)
                .setTipWord(word).create();
    }

    /**
     * Shows the dialog, then a background thread waits 1500 ms before dismissing it and finishing
     * the activity. The tip therefore stays up for about a second and a half before the screen
     * closes.
     */
    public static void showLong(final CommonTipDialog mLoadingDialog, final Activity activity) {
        mLoadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1500);
                mLoadingDialog.dismiss();
                activity.finish();
            }
        }).start();
    }

    public static void hideDialog(Activity activity, CommonTipDialog mLoadingDialog) {
        // Skips the dismiss when the dialog is null, already hidden, or the activity is finishing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !activity.isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 对话框Builder生成
     *
     * @param context
     * @param title
     * @param message
     * @return
     */
    public static Builder dialogBuilder(Context context, String title, String message) {
        Builder b = new Builder(context);
        // A null message or title leaves that part unset; any other string is applied as given.
        if (message != null) {
            b.setMessage(message);
        }

        if (title != null) {
            b.setTitle(title);
        }

        return b;
    }

    public static Builder dialogBuilder(Context context, String title, String message, int width) {
        Builder b = new Builder(context);
        if (message != null) {
            // The message is parsed as HTML here, so any markup in it becomes styled text rather
            // than appearing literally.
            Spanned spannedMsg = Html.fromHtml(message);
            b.setMessage(spannedMsg);
        }

        if (title != null) {
            b.setTitle(title);
        }

        return b;
    }

    public static Builder dialogBuilder(Context context, int titleId, View view) {
        Builder b = new Builder(context);
        if (view != null) {
            b.setView(view);
        }

        // Only positive ids count as resources; showCustomDialog passes -1 to get no title.
        if (titleId > 0) {
            b.setTitle(titleId);
        }

        return b;
    }

    public static Builder dialogBuilder(Context context, int titleId, int msgId) {
        // Ids of zero or below become null, so the string overload then skips that part. For
        // example, msgId 0 gives a dialog with only a title.
        return dialogBuilder(context, titleId > 0 ? context.getResources().getString(titleId) : null,
                msgId > 0 ? context.getResources().getString(msgId) : null);
    }

    public static Dialog showTips(Context context, String title, String message) {
        return showTips(context, title, message, null, null);
    }

    public static Dialog showTips(Context context, int titleId, int messageId) {
        return showTips(context, context.getString(titleId), context.getString(messageId));
    }

    public static Dialog showTips(Context context, int titleId, int messageId, int buttonTextId, DialogInterface.OnDismissListener onDismissListener) {
        return showTips(context, context.getString(titleId), context.getString(messageId),
                context.getString(buttonTextId), onDismissListener);
    }

    /**
     * Shared by the other tips overloads that take a dismiss listener. The back key still cancels,
     * because cancelable is true, but outside touches do not. Both settings and the listener are
     * applied to the dialog returned by show(), so they take effect once it is already visible.
     */
    public static Dialog showTips(Context context, String title, String message, String buttonText, DialogInterface.OnDismissListener onDismissListener) {

        Builder builder = dialogBuilder(context, title, message);
        builder.setCancelable(true);
        // A null click listener means the button just closes the dialog, with no further action.
        builder.setPositiveButton(buttonText, null);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(onDismissListener);
        return dialog;

    }

    /**
     * 显示自定义View的确认框
     *
     * @param context
     * @param view
     * @param onDismissLisener
     * @return
     */
    public static Dialog showCustomDialog(Context context, View view, DialogInterface.OnDismissListener onDismissLisener) {

        // -1 is not a positive id, so dialogBuilder sets no title and the view is the only
        // content.
        Builder ab = dialogBuilder(context, -1, view);
        ab.setCancelable(true);
        Dialog dialog = ab.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(onDismissLisener);
        return dialog;
    }

    /**
     * 显示自定义View的可以指定对话框位置的确认框
     *
     * @param context
     * @param view
     * @param gravity
     * @param onDismissLisener
     * @return
     */
    public static Dialog showCustomCanceldDialog(Context context, View view, int gravity, DialogInterface.OnDismissListener onDismissLisener) {

        Builder ab = dialogBuilder(context, -1, view);
        ab.setCancelable(true);
        Dialog dialog = ab.show();
        // Gravity is set on the shown dialog's window. For example, Gravity.BOTTOM moves the
        // dialog to the bottom edge of the screen.
        dialog.getWindow().setGravity(gravity);

        // Unlike showCustomDialog, a touch outside closes this one.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(onDismissLisener);
        return dialog;
    }

    public static Dialog showCustomCanceldDialog(Context context, View view, DialogInterface.OnDismissListener onDismissLisener) {
        // Centred by default.
        return showCustomCanceldDialog(context, view, Gravity.CENTER, onDismissLisener);
    }

    /**
     * 加载可取消的提示框
     *
     * @param context
     * @param titleId
     * @param messageId
     * @param posId
     * @param negId
     * @param positiveClick
     * @return
     */
    public static Dialog showTips(Context context, int titleId, int messageId, int posId, int negId,
                                  DialogInterface.OnClickListener positiveClick) {
        return showTips(context, context.getString(titleId), context.getString(messageId),
                context.getString(posId), context.getString(negId), positiveClick);
    }

    public static Dialog showTips(Context context, String title, String message, String position,
                                  String negativity, DialogInterface.OnClickListener positiveClick) {
        Builder ab = dialogBuilder(context, title, message);
        ab.setCancelable(true);
        // Only the positive button reports its click; the negative one simply closes the dialog.
        ab.setPositiveButton(position, positiveClick);
        ab.setNegativeButton(negativity, null);
        Dialog dialog = ab.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 展示简单的提示框
     *
     * @param context
     * @param message
     * @param position
     * @param negativity
     * @param canceledOnTouchOutside
     * @param positiveClick
     * @return
     */
    public static Dialog showTips(Context context, String message, String position,
                                  String negativity, boolean canceledOnTouchOutside,
                                  DialogInterface.OnClickListener positiveClick) {
        Builder ab = dialogBuilder(context, "", message);
        ab.setCancelable(true);
        ab.setPositiveButton(position, positiveClick);
        ab.setNegativeButton(negativity, null);
        Dialog dialog = ab.show();
        // The caller decides whether a touch outside closes the dialog.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public static Dialog showTips(Context context, String message, String position,
                                  String negativity, boolean canceledOnTouchOutside,
                                  DialogInterface.OnClickListener negativeClick,
                                  DialogInterface.OnClickListener positiveClick) {
        Builder ab = dialogBuilder(context, "", message);
        ab.setCancelable(true);
        // Both buttons report clicks here, unlike the other two-button overloads, where the
        // negative button has no listener.
        ab.setNegativeButton(negativity, negativeClick);
        ab.setPositiveButton(position, positiveClick);
        Dialog dialog = ab.show();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public static Dialog showTips(Context context, String title, String message, String position,
                                  String negativity, boolean canceledOnTouchOutside,
                                  DialogInterface.OnClickListener positiveClick) {
        Builder ab = dialogBuilder(context, title, message);
        ab.setCancelable(true);
        ab.setPositiveButton(position, positiveClick);
        ab.setNegativeButton(negativity, null);
        Dialog dialog = ab.show();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /**
     * Message-only form of the single-button tips dialog with a dismiss listener; outside touches
     * are ignored.
     */
    public static Dialog showTips(Context context, String message, String buttonText, DialogInterface.OnDismissListener onDismissListener) {
        Builder ab = dialogBuilder(context, "", message);
        ab.setCancelable(true);
        ab.setPositiveButton(buttonText, null);
        Dialog dialog = ab.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(onDismissListener);
        return dialog;
    }

    /**
     * dialog的回调接口
     */
    public interface DialogCallBack {
        /**
         * 监听左边的回调
         */
        void leftCallBack();

        /**
         * 监听右边的回调
         */
        void rightCallBack();

    }
}
