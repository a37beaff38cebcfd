/*
 * Tab bar built from CustomTabEntity items. setTabData rebuilds each tab as a FrameLayout holding
 * a centered column (an optional icon over the title) and a hidden red dot. If any entity has an
 * icon, the underline is turned off and every title shrinks to 11sp. The updateTabSelection
 * override adds icon swapping to the base coloring, and showDot and hideMsg toggle one tab's dot
 * by index.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：有图标时为图标+文字（选中换图标），无图标时为文字+下划线；每个标签可显示小红点
 */
public class CommonTabLayout extends BaseTabLayout {
    private List<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final List<ImageView> mIcons = new ArrayList<>();
    private final List<View> mDots = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities = tabEntities;
        removeAllViews();
        mTitleViews.clear();
        mIcons.clear();
        mDots.clear();
        // The underline starts on and is turned off by the first entity that has any icon.
        mDrawUnderline = true;
        int iconSize = (int) (24 * mDensity), dotSize = (int) (8 * mDensity);
        for (CustomTabEntity entity : tabEntities) {
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // An entity with zero for both icons gets no icon in its layout. Its ImageView is
            // still added to mIcons so the lists stay aligned with tab positions.
            if (entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0) {
                mDrawUnderline = false;
                content.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            }
            TextView title = newTitle(entity.getTabTitle());
            content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View dot = new View(getContext());
            GradientDrawable dotBg = new GradientDrawable();
            dotBg.setShape(GradientDrawable.OVAL);
            dotBg.setColor(0xffe14949);
            dot.setBackground(dotBg);
            dot.setVisibility(GONE);
            FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // The dot is centered horizontally, then shifted right by half the icon plus one dot:
            // at density 2 the icon is 48px and the dot 16px, so leftMargin = 24 + 16 = 40px and
            // topMargin = 8px.
            dotLp.leftMargin = iconSize / 2 + dotSize;
            dotLp.topMargin = dotSize / 2;
            tab.addView(dot, dotLp);
            mIcons.add(icon);
            mDots.add(dot);
            addTab(tab, title);
        }
        if (!mDrawUnderline) {
            for (TextView title : mTitleViews) {
                title.setTextSize(11);
            }
        }
        // The previous tab index is kept while it is still valid and otherwise clamped to the last
        // tab; an empty list gives 0.
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, tabEntities.size() - 1)));
    }

    @Override
    protected void updateTabSelection() {
        super.updateTabSelection();
        for (int i = 0; i < mIcons.size(); i++) {
            CustomTabEntity entity = mTabEntities.get(i);
            int res = i == mCurrentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A resource id of zero means no icon for that state, so the image is left as it was.
            if (res != 0) {
                mIcons.get(i).setImageResource(res);
            }
        }
    }

    public void showDot(int position) {
        // A position at or past the tab count is ignored; a negative one throws from List.get.
        if (position < mDots.size()) {
            mDots.get(position).setVisibility(VISIBLE);
        }
    }

    public void hideMsg(int position) {
        if (position < mDots.size()) {
            mDots.get(position).setVisibility(GONE);
        }
    }
}
