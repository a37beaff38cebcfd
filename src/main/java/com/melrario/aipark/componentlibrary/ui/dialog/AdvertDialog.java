/*
 * Builds the full-screen ad entirely in code: a centre-cropped image loaded with Glide and a
 * countdown skip label pinned to the top-right corner. The chosen ad is wrapped in a WebViewVo,
 * type 2 for the own ad or type 3 for the third-party one, so the web activities can pick the
 * right URL. The cancel listener is both attached to the dialog and called by hand before the
 * image click navigates, so the caller hears about every way the ad closes.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrario.aipark.componentlibrary.ad.AdManager;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CountDownTextView;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;

/**
 * 全屏广告：自有广告（isSplash 为 true）或第三方广告的第一条。右上角“跳过”倒计时 5 秒，跳过或倒计时结束
 * 即取消（回调 OnCancelListener）；点击图片先回调取消再打开广告链接（第三方下载广告则下载 apk）。
 * 第三方广告显示时上报曝光、点击时上报点击。
 */
public class AdvertDialog extends Dialog {

    public AdvertDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Shows the ad without a cancel listener. Skip and countdown end still close the dialog, but
     * nobody is notified.
     */
    public void showDialog(Activity activity, AdDataEntity entity, boolean isSplash) {
        showDialog(activity, entity, isSplash, null);
    }

    public void showDialog(Activity activity, AdDataEntity entity, boolean isSplash, OnCancelListener onCancelListener) {
        WebViewVo webViewVo = new WebViewVo();
        String imageUrl;
        // Both branches read element 0, so the chosen list must be non-empty or get(0) throws.
        if (isSplash) {
            webViewVo.type = 2;
            webViewVo.advertEntity = entity.aipark.get(0);
            imageUrl = webViewVo.advertEntity.imgUrl;
        } else {
            webViewVo.type = 3;
            webViewVo.thirdEntity = entity.third.get(0);
            imageUrl = webViewVo.thirdEntity.imgUrl;
        }
        // Converts dp to pixels throughout. For example, with density 3, 8 dp becomes 24 px.
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(imageUrl).into(image);
        image.setOnClickListener(v -> {
            if (!isSplash) {
                AdManager.getInstance().exposureOrClick(webViewVo.thirdEntity.clickUrls);
            }
            // The image ignores the tap and stays open when the own ad's jumpUrlType is not 1 or
            // its jumpUrl is empty, or when the third-party actionType is neither 1 nor 2. A
            // third-party click has already been reported by this point.
            if (isSplash && (webViewVo.advertEntity.jumpUrlType != 1 || TextUtils.isEmpty(webViewVo.advertEntity.jumpUrl))
                    || !isSplash && webViewVo.thirdEntity.actionType != 1 && webViewVo.thirdEntity.actionType != 2) {
                return;
            }
            // dismiss() does not fire the OnCancelListener, so the listener is called by hand
            // here, before navigating away.
            dismiss();
            if (onCancelListener != null) {
                onCancelListener.onCancel(this);
            }
            if (isSplash) {
                ARouterManager.CommonComponent.skipToWebAdvertActivity(webViewVo);
            } else if (webViewVo.thirdEntity.actionType == 1) {
                AdManager.getInstance().downloadApk(activity, webViewVo.thirdEntity);
            } else {
                ARouterManager.CommonComponent.skipToCommonWebActivity(webViewVo);
            }
        });
        root.addView(image);

        CountDownTextView skip = new CountDownTextView(activity);
        skip.setTextColor(Color.WHITE);
        skip.setTextSize(13);
        int padding = (int) (8 * density);
        // Based on 8 dp: 12 dp horizontally and 4 dp vertically. At density 2 that is 16 px,
        // giving 24 px and 8 px.
        skip.setPadding(padding * 3 / 2, padding / 2, padding * 3 / 2, padding / 2);
        GradientDrawable skipBg = new GradientDrawable();
        // Black at alpha 0x66, roughly 40 percent opaque.
        skipBg.setColor(0x66000000);
        skipBg.setCornerRadius(14 * density);
        skip.setBackground(skipBg);
        skip.setNormalText("跳过")
                .setCountDownText("跳过 ", "s")
                .setCountDownClickable(true)
                .setOnCountDownFinishListener(() -> {
                    // The isShowing check stops a countdown that ends after the image tap closed
                    // the dialog from cancelling again and calling the listener a second time.
                    if (isShowing()) {
                        cancel();
                    }
                })
                .setOnClickListener(v -> cancel());
        FrameLayout.LayoutParams skipLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        skipLp.topMargin = (int) (40 * density);
        skipLp.rightMargin = (int) (16 * density);
        root.addView(skip, skipLp);

        setContentView(root);
        // Registered as the cancel listener, so the skip tap, the countdown end and a back press
        // all reach the caller through cancel().
        setOnCancelListener(onCancelListener);
        show();
        // Exposure is reported only after show(), and only for third-party ads.
        if (!isSplash) {
            AdManager.getInstance().exposureOrClick(webViewVo.thirdEntity.exposureUrls);
        }
        // The countdown starts last, once the dialog is visible, running 5 seconds as in the "跳过
        // Ns" text.
        skip.startCountDown(5);
    }
}
