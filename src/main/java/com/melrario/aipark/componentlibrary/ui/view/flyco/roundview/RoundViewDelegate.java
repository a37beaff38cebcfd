/*
 * Gives a view a rounded background: one GradientDrawable with a 4dp corner radius is installed as
 * the view's background whenever a color is set.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 圆角背景：背景色画成圆角矩形（默认 4dp）
 */
public class RoundViewDelegate {
    private final View mView;
    private final GradientDrawable mBackground = new GradientDrawable();

    RoundViewDelegate(View view) {
        mView = view;
        mBackground.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
        Drawable background = view.getBackground();
        // Only a ColorDrawable background is converted here; any other background stays in place
        // until setBackgroundColor is called.
        if (background instanceof ColorDrawable) {
            setBackgroundColor(((ColorDrawable) background).getColor());
        }
    }

    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
        mView.setBackground(mBackground);
    }
}
