/*
 * Segmented control over plain string titles. A 4dp rounded gray outline surrounds equal-width
 * title views, and the current segment gets a rounded fill in the indicator color. No underline is
 * drawn, and the override replaces the base coloring instead of extending it.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * 分段选择：选中段填充指示色
 */
public class SegmentTabLayout extends BaseTabLayout {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(4 * mDensity);
        border.setStroke((int) mDensity, 0xffe0e0e0);
        setBackground(border);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        mTitleViews.clear();
        for (String text : titles) {
            TextView title = newTitle(text);
            addTab(title, title);
        }
        // The current index is kept if still valid and otherwise clamped to the last segment, or 0
        // when there are no titles.
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, titles.length - 1)));
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        updateTabSelection();
    }

    @Override
    protected void updateTabSelection() {
        // Text color is chosen for contrast. The default blue has a luminance of about 0.19, below
        // 0.5, so the selected text is white; a light indicator color gets dark-gray text.
        boolean dark = ColorUtils.calculateLuminance(mIndicatorColor) < 0.5;
        for (int i = 0; i < mTitleViews.size(); i++) {
            TextView title = mTitleViews.get(i);
            if (i == mCurrentTab) {
                // The fill is rebuilt on each update so a changed indicator color takes effect at
                // once.
                GradientDrawable selected = new GradientDrawable();
                selected.setCornerRadius(4 * mDensity);
                selected.setColor(mIndicatorColor);
                title.setBackground(selected);
                title.setTextColor(dark ? 0xffffffff : 0xff333333);
            } else {
                title.setBackground(null);
                title.setTextColor(0xff666666);
            }
        }
    }
}
