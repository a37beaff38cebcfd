/*
 * Shows charge orders in three pages of a ViewPager2 under a segment tab bar and keeps the two in
 * step: selecting a tab moves the pager, and a swipe updates the tab. Titles and fragments are
 * matched by index, so both lists must keep the same order and length.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.chargecomponent.ui.fragment.ChargeReservationOrderListFragment;
import com.melrario.aipark.chargecomponent.ui.fragment.ChargingCompletedOrderListFragment;
import com.melrario.aipark.chargecomponent.ui.fragment.ChargingOrderListFragment;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SegmentTabLayout;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电订单：进行中、已完成、预约三个标签页
 */
public class ChargeOrderListActivity extends MVCBaseActivity {
    @BindView(R2.id.tab)
    SegmentTabLayout mTabLayout;
    @BindView(R2.id.view_pager)
    ViewPager2 mViewPager;
    private String[] mTitles = {"进行中", "已完成", "预约订单"};

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charge_order_list;
    }

    @Override
    protected void initData() {
        mTabLayout.setTabData(mTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position passes straight through, which relies on tab i and page i having
                // the same index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ChargingOrderListFragment.newInstance());
        fragments.add(ChargingCompletedOrderListFragment.newInstance());
        fragments.add(ChargeReservationOrderListFragment.newInstance());
        // The item count comes from the fragment list, so positions 0, 1 and 2 map to the ongoing,
        // completed and reservation lists in the order they were added above.
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // A limit of 2 keeps both other pages alive beside the current one, so with three pages
        // none is dropped while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
    }
}
