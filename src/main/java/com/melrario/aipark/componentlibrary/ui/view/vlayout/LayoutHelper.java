/*
 * Holds an optional background for one section of the merged list. DelegateAdapter copies it onto
 * item views that have none, and setBgColor replaces any drawable with a solid one.
 */
package com.melrario.aipark.componentlibrary.ui.view.vlayout;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 一段子列表的布局描述；这里各段都按竖向线性排布，只保留背景
 */
public abstract class LayoutHelper {
    private Drawable mBgDrawable;

    public void setBgColor(int bgColor) {
        mBgDrawable = new ColorDrawable(bgColor);
    }

    public void setBgDrawable(Drawable bgDrawable) {
        mBgDrawable = bgDrawable;
    }

    public Drawable getBgDrawable() {
        return mBgDrawable;
    }
}
