/*
 * RelativeLayout that, when constructed, has RoundViewDelegate turn a plain color background into
 * a 4dp rounded shape of the same color; the delegate is not kept afterwards.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角背景的 RelativeLayout
 */
public class RoundRelativeLayout extends RelativeLayout {
    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RoundViewDelegate(this);
    }
}
