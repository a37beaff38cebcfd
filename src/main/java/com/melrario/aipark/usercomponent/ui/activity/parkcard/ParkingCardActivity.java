/*
 * Hosts two card pages behind a sliding tab bar. Titles and fragments sit in parallel arrays that
 * the FragmentPagerAdapter reads by position. The tab layout is bound to the pager once the
 * adapter is set, and the starting tab comes from the isFromHome extra. The title bar's right text
 * opens the purchase record list.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SlidingTabLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.fragment.parkcard.ParkingCardNoFragment;
import com.melrario.aipark.usercomponent.ui.fragment.parkcard.ParkingCardYesFragment;

/**
 * 停车卡: 可购买的停车卡和我的停车卡两个标签页(从我的进入时先显示我的停车卡), 右上角进入购买记录
 */
public class ParkingCardActivity extends MVCBaseActivity {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewpager;

    /**
     * Entry i of mTitles names the page at entry i of mFragments, so add or reorder both arrays
     * together.
     */
    private final String[] mTitles = {"购买停车卡", "我的停车卡"};
    /**
     * Both fragments are created with the activity, and getItem hands out these same instances.
     */
    private final Fragment[] mFragments = {ParkingCardNoFragment.newInstance(), ParkingCardYesFragment.newInstance()};

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_tabs;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("停车卡");
        mTitleBar.setRightText("购买记录");
        mTitleBar.setRightTextViewVisible(true);
        mTitleBar.setRightTextViewClickListener(v -> ARouterManager.UserComponent.skipToParkingCardRecordActivity());
        // With this behaviour, only the page on screen is resumed; the other page stays started.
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
        // Bound after setAdapter so the tabs can be built from the adapter's page titles.
        mTabLayout.setViewPager(mViewpager);
        // From Mine (isFromHome false) the member's own cards come first.
        mViewpager.setCurrentItem(getIntent().getBooleanExtra("isFromHome", true) ? 0 : 1);
    }
}
