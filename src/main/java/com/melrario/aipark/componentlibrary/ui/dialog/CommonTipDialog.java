/*
 * A Builder collects an icon type and a tip text. create() then builds a rounded, dark,
 * translucent panel in code and puts it in a title-less dialog with a transparent window.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 居中的提示框：加载中（iconType 1）、成功（2）、失败（3）加一行文字
 */
public class CommonTipDialog extends Dialog {

    /**
     * Private, so instances can only be made through Builder.create().
     */
    private CommonTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Defaults to 0, which is neither 1 nor 2, so the dialog shows the cross used for failure.
         */
        private int mIconType;
        private String mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            mTipWord = tipWord;
            return this;
        }

        /**
         * Builds a new dialog on each call and does not show it; the caller calls show().
         */
        public CommonTipDialog create() {
            CommonTipDialog dialog = new CommonTipDialog(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            // A minimum width of 120 dp keeps the panel from shrinking narrower than that when the
            // text is short.
            content.setMinimumWidth((int) (120 * density));
            content.setPadding(padding, padding, padding, padding);
            GradientDrawable bg = new GradientDrawable();
            // Black at alpha 0xcc, roughly 80 percent opaque.
            bg.setColor(0xcc000000);
            bg.setCornerRadius(8 * density);
            content.setBackground(bg);
            // Type 1 shows a spinning ProgressBar. Any other value shows a text glyph: a tick for
            // 2 and a cross for everything else.
            if (mIconType == 1) {
                content.addView(new ProgressBar(mContext));
            } else {
                TextView icon = new TextView(mContext);
                icon.setText(mIconType == 2 ? "✓" : "✕");
                icon.setTextSize(32);
                icon.setTextColor(Color.WHITE);
                content.addView(icon);
            }
            // A null or empty tip omits the text row, leaving only the icon.
            if (mTipWord != null && !mTipWord.isEmpty()) {
                TextView word = new TextView(mContext);
                word.setText(mTipWord);
                word.setTextSize(14);
                word.setTextColor(Color.WHITE);
                word.setPadding(0, padding / 2, 0, 0);
                content.addView(word);
            }
            // The window feature must be requested before setContentView, otherwise Android
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            // A transparent window background leaves only the rounded panel visible, without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
