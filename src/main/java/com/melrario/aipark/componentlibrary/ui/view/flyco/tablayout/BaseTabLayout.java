/*
 * Shared base for the tab bars. Subclasses build each tab view and pass it with its title to
 * addTab, which gives it equal weight and records its index for the click handler. mCurrentTab
 * drives both the title colors in updateTabSelection, which subclasses override, and the optional
 * underline drawn after the children. Clicking another tab selects it and then reports
 * onTabSelect; clicking the current one reports only onTabReselect.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 等分的一排标签：点击切换选中（再次点击为 reselect），可在选中标签下画指示线
 */
abstract class BaseTabLayout extends LinearLayout {
    protected final List<TextView> mTitleViews = new ArrayList<>();
    protected final float mDensity;
    protected int mCurrentTab;
    protected int mIndicatorColor = 0xff0f6eff;
    protected boolean mDrawUnderline;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener mListener;

    BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
    }

    protected TextView newTitle(CharSequence text) {
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setTextSize(15);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        return title;
    }

    protected void addTab(View tab, TextView title) {
        // The index is the child count before adding, so tabs must be added through addTab alone
        // for indices to match child positions.
        final int position = getChildCount();
        tab.setOnClickListener(v -> {
            if (position != mCurrentTab) {
                setCurrentTab(position);
                if (mListener != null) mListener.onTabSelect(position);
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTitleViews.add(title);
    }

    public void setCurrentTab(int currentTab) {
        // The index is not range-checked. A value with no child still recolors the titles, but no
        // underline is drawn.
        mCurrentTab = currentTab;
        updateTabSelection();
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    protected void updateTabSelection() {
        for (int i = 0; i < mTitleViews.size(); i++) {
            mTitleViews.get(i).setTextColor(i == mCurrentTab ? mIndicatorColor : 0xff666666);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt gives null for an index with no child, for example when there are no tabs, so
        // no underline is drawn then.
        View tab = getChildAt(mCurrentTab);
        if (mDrawUnderline && tab != null) {
            // For a tab spanning 0–200px at density 2, center is 100 and half is 20, so the bar
            // runs from 80 to 120 and is 4px tall at the bottom edge.
            float center = (tab.getLeft() + tab.getRight()) / 2f, half = 10 * mDensity;
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(center - half, getHeight() - 2 * mDensity, center + half, getHeight(), mPaint);
        }
    }
}
