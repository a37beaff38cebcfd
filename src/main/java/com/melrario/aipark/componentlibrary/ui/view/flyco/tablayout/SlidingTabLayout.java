/*
 * Text-only tab bar with an underline, bound to a ViewPager by setViewPager. There is one tab per
 * adapter page, titled by getPageTitle. Tab clicks move the pager and page changes move the
 * selection. The two do not loop, because setCurrentTab never calls the listener.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 跟随 ViewPager 的文字标签，标题取自 adapter 的 getPageTitle
 */
public class SlidingTabLayout extends BaseTabLayout {

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawUnderline = true;
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        mTitleViews.clear();
        // The pager's adapter must be set before binding, since it is read here for the count and
        // the titles.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView title = newTitle(viewPager.getAdapter().getPageTitle(i));
            addTab(title, title);
        }
        setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Each call adds one more page listener; the ones added by earlier calls stay registered.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        setCurrentTab(viewPager.getCurrentItem());
    }
}
