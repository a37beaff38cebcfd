/*
 * An AppCompatEditText whose getTextEx returns the current text with every space character
 * removed, or an empty string when getText is null.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框；getTextEx 返回去掉分隔空格后的文字
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextEx() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
