/*
 * Hosts two coupon list fragments, unused and expired, in a ViewPager driven by a sliding tab
 * layout. The fragments are created once per activity instance and served by position, with each
 * title taken from mTitles at the same index.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SlidingTabLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.fragment.CouponInvalidFragment;
import com.melrario.aipark.usercomponent.ui.fragment.CouponNoUseFragment;

/**
 * 我的优惠券: 未使用和已失效两个标签页
 */
public class CouponActivity extends MVCBaseActivity {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewpager;

    private final String[] mTitles = {"未使用", "已失效"};
    /**
     * Must match mTitles in length and order, since getCount uses this array and getPageTitle
     * indexes the other one.
     */
    private final Fragment[] mFragments = {CouponNoUseFragment.newInstance(), CouponInvalidFragment.newInstance()};

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_tabs;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("我的优惠券");
        // With this behavior only the page on screen is resumed; the other fragment goes no
        // further than STARTED.
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // Called after the adapter is set, since the tabs are built from the pager's pages and
        // titles.
        mTabLayout.setViewPager(mViewpager);
    }
}
