/*
 * TextView whose plain color background becomes a rounded shape through RoundViewDelegate; the
 * delegate is kept so callers can recolor that rounded background later.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角背景的 TextView，背景色经 getDelegate 设置
 */
public class RoundTextView extends AppCompatTextView {
    private final RoundViewDelegate mDelegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RoundViewDelegate(this);
    }

    public RoundViewDelegate getDelegate() {
        return mDelegate;
    }
}
