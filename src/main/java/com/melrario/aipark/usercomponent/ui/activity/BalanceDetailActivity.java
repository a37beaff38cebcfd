/*
 * Shows balance details in a tab strip over a ViewPager. initData builds one
 * BalanceDetailFragment, created with argument 1, for each title; with the single title this gives
 * one page. The adapter serves pages from mFragments and titles from mTitles. The tab layout is
 * linked to the pager only after the adapter is set.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SlidingTabLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.fragment.BalanceDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细
 */
public class BalanceDetailActivity extends MVCBaseActivity {
    @BindView(R2.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewpager;
    /**
     * mFragments and mTitles must stay the same length, since getCount uses the list and
     * getPageTitle indexes the array.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    private PagerAdapter mPagerAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_balance_detail;
    }

    @Override
    protected void initData() {
        mTitles = new String[]{getString(R.string.common_balance_detail)};
        for (int i = 0; i < mTitles.length; i++) {
            BalanceDetailFragment fragment = BalanceDetailFragment.newInstance(1);
            mFragments.add(fragment);
        }
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mPagerAdapter);
        mViewpager.setCurrentItem(0, false);
        // The tabs are linked last, once the pager has its adapter and its first page selected.
        mTabLayout.setViewPager(mViewpager);
    }


    class PagerAdapter extends FragmentPagerAdapter {

        private PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * This empty override means pages that leave the screen are not detached, as the base
         * FragmentPagerAdapter would otherwise do.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

}
