/*
 * Shows invoice records in three tabs over a ViewPager2, with one RecordInvoiceFragment for each
 * category index 0, 1 and 2. initData builds the tabs from mTitles and then the pager. Each side's
 * listener moves the other, so tapping a tab changes the page and swiping changes the selected
 * tab.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.CommonTabLayout;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.CustomTabEntity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.R2;
import com.melrario.aipark.invoicecomponent.ui.entity.TabEntity;
import com.melrario.aipark.invoicecomponent.ui.fragment.RecordInvoiceFragment;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordActivity extends MVCBaseActivity {
  @BindView(R2.id.tab)
  CommonTabLayout mTabLayout;
  @BindView(R2.id.view_pager)
  ViewPager2 mViewPager;
  /**
   * Tab order must match the fragment indexes in initViewPager: position 0 is parking, 1 is
   * charging and 2 is parking card.
   */
  private String[] mTitles = {"停车发票", "充电发票", "停车卡发票"};

  @Override
  protected int setLayoutId() {
    return R.layout.invoice_activity_invoice_record;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
  }

  @Override
  protected void initData() {
    initTab();
    initViewPager();
  }

  private void initViewPager() {
    List<Fragment> fragments = new ArrayList<>();
    RecordInvoiceFragment fragment0 = RecordInvoiceFragment.newInstance(0);
    RecordInvoiceFragment fragment1 = RecordInvoiceFragment.newInstance(1);
    RecordInvoiceFragment fragment2 = RecordInvoiceFragment.newInstance(2);
    fragments.add(fragment0);
    fragments.add(fragment1);
    fragments.add(fragment2);
    // The adapter returns prebuilt instances by position instead of creating new ones, and its
    // count comes from the list, so the three titles and three fragments must stay in step.
    FragmentStateAdapter fragmentAdapter = new FragmentStateAdapter(this) {
      @Override
      public Fragment createFragment(int position) {
        return fragments.get(position);
      }

      @Override
      public int getItemCount() {
        return fragments.size();
      }
    };
    mViewPager.setAdapter(fragmentAdapter);
    // With three pages, a limit of 2 keeps every page within reach of any current page, so all
    // three fragments stay created while the user switches tabs.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        // Keeps the tab strip in sync when the user changes the page by swiping.
        mTabLayout.setCurrentTab(position);
      }
    });
  }

  private void initTab() {
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    for (String title : mTitles) {
      tabEntities.add(new TabEntity(title));
    }
    mTabLayout.setTabData(tabEntities);
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

}
