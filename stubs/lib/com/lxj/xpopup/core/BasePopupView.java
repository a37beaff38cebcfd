// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * The popup's own view. show() inflates getInnerLayoutId() into it once, runs initPopupContent(),
 * and shows it in a full-screen dialog over a shadow, at the bottom or in the centre.
 */
public class BasePopupView extends FrameLayout {

    public static class PopupInfo {
        public SimpleCallback callback;
        public float borderRadius;
        public Boolean dismissOnTouchOutside = true;
        public Boolean hasShadowBg = true;
        public int shadowBgColor = 0x7F000000;
        public boolean destroyOnDismiss;
        public PopupPosition position;
    }

    public PopupInfo popupInfo;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
    }

    boolean atBottom() {
        return popupInfo.position == PopupPosition.Bottom;
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getInnerLayoutId(), this, true);
            initPopupContent();
        }
        boolean bottom = atBottom();
        float r = popupInfo.borderRadius * getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(bottom ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{r, r, r, r, r, r, r, r});
        setBackground(background);
        setClickable(true);

        FrameLayout root = new FrameLayout(getContext());
        if (popupInfo.hasShadowBg) {
            root.setBackgroundColor(popupInfo.shadowBgColor);
        }
        root.setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        root.addView(this, new LayoutParams(bottom ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, bottom ? Gravity.BOTTOM : Gravity.CENTER));

        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        // This stub always closes the popup on Back. XPopup does so only while
        // dismissOnBackPressed is on, which it is by default.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return false;
        });
        // This stub shows the popup at once; XPopup animates it in and out.
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (popupInfo.callback != null) {
            popupInfo.callback.beforeDismiss(this);
        }
        // This stub tells the callback only of beforeDismiss; XPopup also calls its onDismiss once
        // the popup has gone.
        dialog.dismiss();
        if (popupInfo.destroyOnDismiss) {
            destroy();
        }
    }

    /** Drops the popup's content; a later show() builds it again. */
    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        created = false;
    }
}
