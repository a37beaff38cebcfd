/*
 * Manages one reusable captcha dialog per instance. showVerifyDialog stores the phone, builds the
 * views once, clears the input, requests a fresh image and shows the dialog. loadCode sends the
 * stored phone to the server and, on success, turns the returned string into a bitmap; tapping the
 * image runs it again. The confirm button passes the trimmed, non-empty code to the callback
 * without closing the dialog, so the caller closes it through cancelDialog.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.GetPassCodeRequest;
import com.melrario.aipark.componentlibrary.utils.StringUtils;

import retrofit2.Call;

/**
 * 图形验证码输入框：显示按手机号取得的验证码图片（Base64），点击图片换一张，确定时回调输入的验证码
 */
public class VerifyInputDialog {
    private final Activity mActivity;
    private final CallBack mCallBack;
    private Dialog mDialog;
    private ImageView mIvCode;
    private EditText mEtCode;
    /**
     * The last phone passed in. Every loadCode call reads it, including the refreshes triggered by
     * tapping the image.
     */
    private String mPhone;

    public interface CallBack {
        void clickCallBack(String picCode);
    }

    public VerifyInputDialog(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public void showVerifyDialog(String phone) {
        // Stored before loadCode() because the request reads mPhone.
        mPhone = phone;
        if (mDialog == null) {
            createDialog();
        }
        // Clears the code typed last time when the dialog is reopened.
        mEtCode.setText("");
        // The image arrives asynchronously. On a reopened dialog, the previous image stays visible
        // until the new one is decoded.
        loadCode();
        mDialog.show();
    }

    public void cancelDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void loadCode() {
        GetPassCodeRequest request = new GetPassCodeRequest();
        request.mobile = mPhone;
        // Only onSuccess is handled here, so on any other outcome the image is left unchanged.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getImageCodeRequest(request)
                .enqueue(new CommonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                        // The string value of the response is converted into the bitmap shown next
                        // to the input.
                        mIvCode.setImageBitmap(StringUtils.stringtoBitmap(response.value));
                    }
                });
    }

    private void createDialog() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        content.setBackground(bg);

        TextView title = new TextView(mActivity);
        title.setText("请输入图形验证码");
        title.setTextSize(16);
        title.setTextColor(0xff333333);
        title.setGravity(Gravity.CENTER);
        content.addView(title);

        LinearLayout row = new LinearLayout(mActivity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, padding / 2, 0, padding / 2);
        mEtCode = new EditText(mActivity);
        mEtCode.setHint("验证码");
        mEtCode.setSingleLine();
        mEtCode.setInputType(InputType.TYPE_CLASS_TEXT);
        // Width 0 with weight 1 gives the input all the row width left beside the 100 dp image.
        row.addView(mEtCode, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mIvCode = new ImageView(mActivity);
        mIvCode.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping the image fetches a new one for the same stored phone.
        mIvCode.setOnClickListener(v -> loadCode());
        row.addView(mIvCode, new LinearLayout.LayoutParams((int) (100 * density), (int) (40 * density)));
        content.addView(row);

        LinearLayout buttons = new LinearLayout(mActivity);
        TextView cancel = newButton("取消", 0xff999999);
        // Cancel only dismisses the dialog; the callback is not called.
        cancel.setOnClickListener(v -> cancelDialog());
        TextView confirm = newButton("确定", 0xff0f6eff);
        confirm.setOnClickListener(v -> {
            // Surrounding spaces are trimmed. A blank entry is ignored and the dialog stays open.
            String code = mEtCode.getText().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                mCallBack.clickCallBack(code);
            }
        });
        // Equal weights split the 44 dp button row into two halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        content.addView(buttons);

        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns a centred 16 sp text label in the given colour; the caller attaches the click
     * action.
     */
    private TextView newButton(String text, int color) {
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
