/*
 * Hosts the app's bottom-tab home screen. A CommonTabLayout switches between fragments that are
 * either fetched from component services or restored from saved state, all stacked in one
 * container and toggled with hide/show. The config flag isShowNews decides whether a news tab
 * exists. When it is 0 there are five slots, with a blank slot at index 2. Otherwise the news
 * entry is removed and the later indexes shift down by one, so every mapping from tab position to
 * fragment has two variants. A stored "isBrowseOnly" flag routes tab switches and the find-park
 * button to a protocol dialog; accepting it starts the SDK and asks for location permission.
 * Event-bus actions from elsewhere select tabs, set badge dots or reopen that dialog.
 */
package com.melrario.aipark.homecomponent.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.component.service.HomeService;
import com.melrario.aipark.componentlibrary.component.service.OrderService;
import com.melrario.aipark.componentlibrary.component.service.UserService;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark.componentlibrary.ui.dialog.ProtocolDialogUtil;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.CommonTabLayout;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.CustomTabEntity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.update.UpdateManager;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.PermissionUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.entity.TabEntity;
import com.melrario.aipark.homecomponent.ui.fragment.NewsFragment;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AIparkEventBus
public class HomeActivity extends MVCBaseActivity {

    /**
     * Each key is used twice: as the FragmentManager tag when addFragment adds the fragment, and
     * as the Bundle key under which onSaveInstanceState stores the fragment reference and
     * initFragments reads it back.
     */
    private static final String KEY_HOME = "homeFragment";
    private static final String KEY_NEWS = "newsFragment";
    private static final String KEY_ORDER = "parkFragment";
    private static final String KEY_USER = "userFragment";

    @BindView(R2.id.tab)
    CommonTabLayout mTabLayout;

    /**
     * A field stays null when its component service is not registered; the news fragment is only
     * created when isShowNews is 0.
     */
    private Fragment mHomeFragment, mNewsFragment, mOrderFragment, mUserFragment;

    /**
     * When non-empty at onCreate, loadDialogOrPush opens this route one second later and passes
     * the launching intent's extras along.
     */
    public String targetRouterPath;
    /**
     * mStartTime and mBackTimes hold the double-back-press state used by onKeyDown.
     */
    private long mStartTime;
    private int mBackTimes = 0;

    /**
     * These three lists are parallel and are read by the same index i in initView, so they must
     * keep the same length and order. The blank title with icon id 0 is a placeholder slot.
     * onCreate removes index 1 from all three when news is hidden.
     */
    private ArrayList<String> mTitles = new ArrayList<>(Arrays.asList("首页", "资讯", "", "订单", "我的"));
    private ArrayList<Integer> mIconSelectIds = new ArrayList<>(Arrays.asList(R.drawable.common_svg_home_select,
            R.drawable.common_svg_news_select, 0, R.drawable.common_svg_order_select, R.drawable.common_svg_mine_select));
    private ArrayList<Integer> mIconUnSelectIds = new ArrayList<>(Arrays.asList(R.drawable.common_svg_home_unselect,
            R.drawable.common_svg_news_unselect,  0, R.drawable.common_svg_order_unselect, R.drawable.common_svg_mine_unselect));

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Filled in add order by addFragment, which appends every argument it receives. showFragment
     * hides each entry in this list except the one being shown.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Position in tab-layout coordinates, not an index into mFragments. It is saved as
     * "currTabIndex" and restored in initFragments.
     */
    private int mIndex = 0;
    boolean isShowSettingDot;
    /**
     * Set by the "updateTips" event. While true, selecting the user tab clears the badge.
     */
    boolean isShowUpdateTips;
    private AdDataEntity adData;

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_home;
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initImmersionBar() {
        // Draws content under a transparent status bar with dark icons, and lets the library
        // switch the navigation bar to dark mode.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @BindView(R2.id.fl_Browse_only)
    FrameLayout flBrowseOnly;
    /**
     * Not bound by ButterKnife; onCreate assigns it to whichever of the two find-park layouts is
     * made visible.
     */
    LinearLayout llFindPark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        //检查更新并跳转到目标页面
        loadDialogOrPush();

        // Must run before initFragments: initView builds the tabs from these lists, so with news
        // hidden the five entries become four, e.g. titles 首页, "", 订单, 我的.
        if (0 == AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews){
            findViewById(R.id.ll_find_park).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_find_park2).setVisibility(View.GONE);
            llFindPark = findViewById(R.id.ll_find_park);
        } else{
            mTitles.remove(1);
            mIconSelectIds.remove(1);
            mIconUnSelectIds.remove(1);
            findViewById(R.id.ll_find_park).setVisibility(View.GONE);
            findViewById(R.id.ll_find_park2).setVisibility(View.VISIBLE);
            llFindPark = findViewById(R.id.ll_find_park2);
        }

        // Debounced with isFastDoubleClick. In browse-only mode it asks for protocol consent;
        // otherwise it posts HomeToMap through the event bus.
        llFindPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }

                if(AppShare.getInstance(HomeActivity.this).getBoolean("isBrowseOnly", false)){
                    showProtocolDialog();
                }else{
                    AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("HomeToMap", true));
                }
            }
        });

        initFragments(savedInstanceState);
        //浏览模式
        boolean isBrowseOnly = AppShare.getInstance(this).getBoolean("isBrowseOnly", false);
        flBrowseOnly.setVisibility(isBrowseOnly ? View.VISIBLE : View.GONE);
        flBrowseOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocolDialog();
            }
        });
        // In browse-only mode the permission check is deferred until the user accepts the protocol
        // in showProtocolDialog.
        if(!isBrowseOnly) checkLocationPermission();
    }

    /**
     * 用户协议
     */
    private void showProtocolDialog() {
        // On acceptance the steps run in this order: hide the overlay, clear the persisted flag,
        // initialise the SDK, then check permission. Cancelling changes nothing, so the app stays
        // in browse-only mode.
        new ProtocolDialogUtil(HomeActivity.this, new ProtocolDialogUtil.DialogCallBack() {
            @Override
            public void sureCallBack() {
                flBrowseOnly.setVisibility(View.GONE);
                AppShare.getInstance(HomeActivity.this).putBooleanValue("isBrowseOnly", false);
                BaseApp.getApplication().initSDK(getApplicationContext());
                checkLocationPermission();
            }

            @Override
            public void cancelCallBack() {

            }
        }).showDialog(false);
    }

    /**
     * EasyPermissions calls this method again once every permission for request code 1 is granted.
     * That depends on onRequestPermissionsResult forwarding the results.
     */
    @AfterPermissionGranted(1)
    public void checkLocationPermission() {
        if (EasyPermissions.hasPermissions(this, AppConstant.PERMISSION_LOCATION)) {
            // Posts AgreeProtocol only when location access is already held; otherwise the
            // library's permission dialog is shown and this method runs again after a grant.
            AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("AgreeProtocol", true));
        } else {
            PermissionUtils.showLocationPermissionDialog(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Both branches call checkUpdate(false). The only difference is the routing jump, which is
     * posted one second later on the current thread's looper.
     */
    private void loadDialogOrPush() {

        if (!TextUtils.isEmpty(targetRouterPath)) {
            UpdateManager.getInstance().checkUpdate(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ARouterManager.HomeComponent.skipToTargetActivity(targetRouterPath, getIntent().getExtras());
                }
            }, 1000);
        } else {
            UpdateManager.getInstance().checkUpdate(false);
        }
    }

    /**
     * Saving the added fragments lets initFragments reuse the instances the FragmentManager
     * restores, so a second copy is not created and stacked over the first.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        FragmentManager fm = getSupportFragmentManager();
        if (mHomeFragment != null && mHomeFragment.isAdded()) {
            fm.putFragment(outState, KEY_HOME, mHomeFragment);
        }
        if (mNewsFragment != null && mNewsFragment.isAdded()) {
            fm.putFragment(outState, KEY_NEWS, mNewsFragment);
        }
        if (mOrderFragment != null && mOrderFragment.isAdded()) {
            fm.putFragment(outState, KEY_ORDER, mOrderFragment);
        }
        if (mUserFragment != null && mUserFragment.isAdded()) {
            fm.putFragment(outState, KEY_USER, mUserFragment);
        }
        if (outState != null && mTabLayout != null) {
            outState.putInt("currTabIndex", mIndex);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * On a fresh start, fragments come from the component services. On recreation, the saved
     * references are reused, and mIndex falls back to 0 if "currTabIndex" is missing.
     */
    private void initFragments(Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();

        if (0 == AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews) {
            if (bundle != null) {
                mHomeFragment = fm.getFragment(bundle, KEY_HOME);
                mNewsFragment = fm.getFragment(bundle, KEY_NEWS);
                mOrderFragment = fm.getFragment(bundle, KEY_ORDER);
                mUserFragment = fm.getFragment(bundle, KEY_USER);
                mIndex = bundle.getInt("currTabIndex");
            } else {
            ComponentManager componentManager = ComponentManager.getInstance();
            // Services are looked up by simple class name. When a lookup returns null, that
            // fragment field is left null.
            if (null != componentManager.getService(HomeService.class.getSimpleName())) {
                HomeService homeService = (HomeService) componentManager.getService(HomeService.class.getSimpleName());
                mHomeFragment = homeService.getHomeFragment();
            }
            mNewsFragment = NewsFragment.getInstance();
            if (null != componentManager.getService(OrderService.class.getSimpleName())) {
                OrderService discoveryService = (OrderService) componentManager.getService(OrderService.class.getSimpleName());
                mOrderFragment = discoveryService.getOrderFragment();
            }
            if (null != componentManager.getService(UserService.class.getSimpleName())) {
                UserService userService = (UserService) componentManager.getService(UserService.class.getSimpleName());
                mUserFragment = userService.getUserFragment();
            }
        }

            // This call order fixes the order of mFragments.
            addFragment(mHomeFragment, KEY_HOME);
            addFragment(mNewsFragment, KEY_NEWS);
            addFragment(mOrderFragment, KEY_ORDER);
            addFragment(mUserFragment, KEY_USER);
        } else {
            if (bundle != null) {
                mHomeFragment = fm.getFragment(bundle, KEY_HOME);
                mOrderFragment = fm.getFragment(bundle, KEY_ORDER);
                mUserFragment = fm.getFragment(bundle, KEY_USER);
                mIndex = bundle.getInt("currTabIndex");
            } else {
                ComponentManager componentManager = ComponentManager.getInstance();
                if (null != componentManager.getService(HomeService.class.getSimpleName())) {
                    HomeService homeService = (HomeService) componentManager.getService(HomeService.class.getSimpleName());
                    mHomeFragment = homeService.getHomeFragment();
                }
                if (null != componentManager.getService(OrderService.class.getSimpleName())) {
                    OrderService discoveryService = (OrderService) componentManager.getService(OrderService.class.getSimpleName());
                    mOrderFragment = discoveryService.getOrderFragment();
                }
                if (null != componentManager.getService(UserService.class.getSimpleName())) {
                    UserService userService = (UserService) componentManager.getService(UserService.class.getSimpleName());
                    mUserFragment = userService.getUserFragment();
                }
            }

            addFragment(mHomeFragment, KEY_HOME);
            addFragment(mOrderFragment, KEY_ORDER);
            addFragment(mUserFragment, KEY_USER);
        }

        initView();
    }

    /**
     * Builds one TabEntity per title using the parallel icon lists. After trimming there are 4
     * entries, otherwise 5.
     */
    private void initView() {
        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(new TabEntity(mTitles.get(i), mIconSelectIds.get(i), mIconUnSelectIds.get(i)));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // In browse-only mode the bar snaps back to tab 0 and the dialog opens; mIndex is
                // left unchanged.
                if(AppShare.getInstance(HomeActivity.this).getBoolean("isBrowseOnly", false)){
                    mTabLayout.setCurrentTab(0);
                    showProtocolDialog();
                }else {
                    mIndex = position;
                    if (0 == AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews) {
                        // Position 2 is the blank slot and matches no case, so the visible
                        // fragment stays as it was while mIndex still records 2.
                        switch (position) {
                            case 0:
                                showFragment(mHomeFragment);
                                break;
                            case 1:
                                showFragment(mNewsFragment);
                                break;
                            case 3:
                                showFragment(mOrderFragment);
                                break;
                            case 4:
                                showFragment(mUserFragment);
                                if (isShowUpdateTips) {
                                    mTabLayout.hideMsg(4);
                                }
                                break;
                        }
                    } else {
                        // With news hidden the blank slot is position 1, so home, order and user
                        // sit at positions 0, 2 and 3.
                        switch (position) {
                            case 0:
                                showFragment(mHomeFragment);
                                break;
                            case 2:
                                showFragment(mOrderFragment);
                                break;
                            case 3:
                                showFragment(mUserFragment);
                                if (isShowUpdateTips) {
                                    mTabLayout.hideMsg(4);
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (0 == AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews) {
                    if (position == 0) {
                        if (AppUtils.isFastDoubleClick()) {
                            AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("HomeToTopAction", true));
                        }
                    } else if (position == 1) {
                        if (AppUtils.isFastDoubleClick()) {
                            AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("NewsToTopAction", true));
                        }
                    } else if (position == 3) {
                        if (AppUtils.isFastDoubleClick()) {
                            AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("OrderToTopAction", true));
                        }
                    }
                }else {
                    if (position == 0) {
                        if (AppUtils.isFastDoubleClick()) {
                            AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("HomeToTopAction", true));
                        }
                    } else if (position == 2) {
                        if (AppUtils.isFastDoubleClick()) {
                            AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("OrderToTopAction", true));
                        }
                    }
                }
            }
        });
        // Selects the restored or default tab, then shows its fragment with the same position
        // mapping the listener uses.
        mTabLayout.setCurrentTab(mIndex);

        if (0 == AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews) {
            if (mIndex == 0) {
                showFragment(mHomeFragment);
            } else if (mIndex == 1) {
                showFragment(mNewsFragment);
            } else if (mIndex == 3) {
                showFragment(mOrderFragment);
            } else if (mIndex == 4) {
                showFragment(mUserFragment);
            }
        }else {
            if (mIndex == 0) {
                showFragment(mHomeFragment);
            } else if (mIndex == 2) {
                showFragment(mOrderFragment);
            } else if (mIndex == 3) {
                showFragment(mUserFragment);
            }
        }
        //主动拉取订单数量
        UserManager.requestOrderNum();
    }

    /**
     * Restored fragments are already attached, so they are only recorded here.
     * commitAllowingStateLoss lets the transaction commit even after state has been saved instead
     * of throwing.
     */
    private void addFragment(Fragment fragment, String key) {
        if (null != fragment && !fragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, fragment, key)
                    .commitAllowingStateLoss();

        }

        mFragments.add(fragment);
    }

    /**
     * Fragments are compared by reference. Each other fragment gets its own hide transaction, and
     * the target is shown last.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment otherFragment : mFragments) {
            if (otherFragment != fragment) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(otherFragment)
                        .commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
    }

    // ------------------------------ 事件 ------------------------------

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        // Only HomeActivityAction is handled. Each type string maps to a tab index that depends on
        // isShowNews; e.g. "OrderPage" selects tab 3 with news and tab 2 without.
        if (action instanceof HomeActivityAction) {
            if (0 == AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews) {
                if (action.getType().equals("HomePage")) {
                    showFragment(mHomeFragment);
                    mTabLayout.setCurrentTab(0);
                } else if (action.getType().equals("NewsPage")) {
                    showFragment(mNewsFragment);
                    mTabLayout.setCurrentTab(1);
                } else if (action.getType().equals("OrderPage")) {
                    showFragment(mOrderFragment);
                    mTabLayout.setCurrentTab(3);
                } else if (action.getType().equals("UserPage")) {
                    showFragment(mUserFragment);
                    mTabLayout.setCurrentTab(4);
                } else if (action.getType().equals("orderNumTips")) {
                    if (null != mTabLayout) {
                        String orderNum = (String) action.getData();
                        try {
                            // Example: "3" shows a dot on the order tab. "0" or an empty string
                            // hides it. A non-numeric value such as "x" makes parseInt throw, and
                            // the catch hides it too.
                            if (!TextUtils.isEmpty(orderNum) && Integer.parseInt(orderNum) > 0) {
                                mTabLayout.showDot(3);
                            } else {
                                mTabLayout.hideMsg(3);
                            }
                        } catch (Exception e) {
                            mTabLayout.hideMsg(3);
                        }
                    }
                }else if (action.getType().equals("updateTips")) {
                    // The badge appears at most once across launches: the first true value shows
                    // the dot and stores isShowSettingDot=true, and any later true value finds
                    // that flag set and hides the badge.
                    isShowUpdateTips = (boolean)action.getData();
                    isShowSettingDot = AppShare.getInstance(this).getBoolean("isShowSettingDot", false);
                    if (isShowUpdateTips && !isShowSettingDot) {
                        mTabLayout.showDot(4);
                        AppShare.getInstance(this).putBooleanValue("isShowSettingDot", true);
                    } else {
                        mTabLayout.hideMsg(4);
                    }
                }else if (action.getType().equals("isBrowseOnly")) {
                    showProtocolDialog();
                }
            } else {
                if (action.getType().equals("HomePage")) {
                    showFragment(mHomeFragment);
                    mTabLayout.setCurrentTab(0);
                } else if (action.getType().equals("OrderPage")) {
                    showFragment(mOrderFragment);
                    mTabLayout.setCurrentTab(2);
                } else if (action.getType().equals("UserPage")) {
                    showFragment(mUserFragment);
                    mTabLayout.setCurrentTab(3);
                } else if (action.getType().equals("orderNumTips")) {
                    if (null != mTabLayout) {
                        String orderNum = (String) action.getData();
                        try {
                            if (!TextUtils.isEmpty(orderNum) && Integer.parseInt(orderNum) > 0) {
                                mTabLayout.showDot(2);
                            } else {
                                mTabLayout.hideMsg(2);
                            }
                        } catch (Exception e) {
                            mTabLayout.hideMsg(2);
                        }
                    }
                }else if (action.getType().equals("updateTips")) {
                    isShowUpdateTips = (boolean)action.getData();
                    isShowSettingDot = AppShare.getInstance(this).getBoolean("isShowSettingDot", false);
                    if (isShowUpdateTips && !isShowSettingDot) {
                        mTabLayout.showDot(3);
                        AppShare.getInstance(this).putBooleanValue("isShowSettingDot", true);
                    } else {
                        mTabLayout.hideMsg(3);
                    }
                }else if (action.getType().equals("isBrowseOnly")) {
                    showProtocolDialog();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: presses at 0 ms and 1500 ms move the task to the background without finishing
        // the activity and reset the counter. Presses at 0 ms and 2500 ms toast again and restart
        // the window from 2500 ms. A back press is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBackTimes == 0) {
                mBackTimes++;
                mStartTime = System.currentTimeMillis();
                ToastUtils.showShortToastSafe(HomeActivity.this, getString(R.string.common_hint_backstage));
            } else {
                if (System.currentTimeMillis() - mStartTime < 2000) {
                    mBackTimes = 0;
                    moveTaskToBack(true);
                } else {
                    mStartTime = System.currentTimeMillis();
                    ToastUtils.showShortToastSafe(HomeActivity.this, getString(R.string.common_hint_backstage));
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
