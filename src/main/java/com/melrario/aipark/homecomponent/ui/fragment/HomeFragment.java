/*
 * Builds the home screen as one RecyclerView whose VirtualLayoutManager and DelegateAdapter stack
 * section adapters: function grid, pinned park and charge orders, banner, a sticky three-tab parks
 * header, the parks or collection list, and an optional paged news section. On first load and on
 * each pull-to-refresh it restores the saved location, takes one AMap fix when permission exists,
 * and reverse-geocodes it into a city. That result switches city silently, offers a switch dialog,
 * or falls back to a saved or fixed city, and every switch goes through onEvent(CityEntity), which
 * rewrites mMapVo, persists it and calls updateAllData. The section list in adapters is rebuilt by
 * loadAllAdapter and trimmed before each setAdapters call, while event-bus messages drive
 * login/logout refreshes, scroll-to-top, update-dialog timing of the city dialog and routing of
 * scanned QR codes.
 */
package com.melrario.aipark.homecomponent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.push.PushAction;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.http.response.common.QrcodeDataEntity;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.badgeview.BadgeView;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.VirtualLayoutManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LinearLayoutHelper;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.SingleLayoutHelper;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.StickyLayoutHelper;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.componentlibrary.update.UpdateEventVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.UrlUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.HomeBannerAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeChargeOrderAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeFunctionAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeNewsAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeNewsHeaderAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParkCollectionAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParkOrderAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksHeaderAdapter;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark.homecomponent.ui.dialog.LocationDialog;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */

@AIparkEventBus
public class HomeFragment extends MVCBaseFragment {

    @BindView(R2.id.iv_home_top_bg_city)
    ImageView ivHomeTopBgCity;
    @BindView(R2.id.cl_top_home)
    ConstraintLayout clTopHome;
    @BindView(R2.id.tv_city_name)
    TextView tvCityName;
    @BindView(R2.id.tv_temperature_info)
    TextView tvTemperatureInfo;
    @BindView(R2.id.tv_weather_info)
    TextView tvWeatherInfo;
    @BindView(R2.id.view_line_0)
    View vLine0;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R2.id.rv_mainHome)
    RecyclerView rvMainHome;
    @BindView(R2.id.view_line)
    View line;
    @BindView(R2.id.rl_msg)
    RelativeLayout rlMsg;
    //地理逆编码
    private GeocodeSearch mGeocodeSearch;
    /**
     * City name from the last successful reverse geocode; it stays null until one arrives, and the
     * updateDialogShow handler checks that null to decide whether the city prompt must wait.
     */
    private String mCurrentCity;

    /**
     * Replaced by the saved location on every loadData; latitude/longtitude are the query point
     * for the parks list and are rewritten by onEvent on each city switch.
     */
    private MapVo mMapVo;
    /**
     * Holds the latest location fix in startLatitude/startLongitude; the collection list and "use
     * current data" city switches read it instead of the city centre.
     */
    private final MapNaviVo mMapNaviVo = new MapNaviVo();
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    private HomeBannerAdapter homeBannerAdapter;
    private HomeChargeOrderAdapter homeChargeOrderAdapter;
    // 置顶停车订单
    private HomeParkOrderAdapter homeParkOrderAdapter;
    // 停车列表标题
    private HomeParksHeaderAdapter homeParksHeaderAdapter;
    // 停车信息排序列表
    private HomeParksAdapter mHomeParksAdapter;
    // 停车列表收藏列表
    private HomeParkCollectionAdapter mHomeParkCollectionAdapter;
    // 新闻列表标题
    private HomeNewsHeaderAdapter homeNewsHeaderAdapter;
    // 新闻列表
    private HomeNewsAdapter mHomeNewsAdapter;

    /**
     * Set only by the right-hand parks tab and passed to getParks as its appointment flag.
     */
    private boolean isAppointment;
    /**
     * True while the middle tab is selected; it decides which park list is removed after each
     * rebuild and which list a new location fix reloads.
     */
    private boolean isCollection;
    /**
     * Holds the result of homeFunctionAdapter.setData; while false, loadAllAdapter leaves the
     * function section out, so the initial list has none until the icons arrive.
     */
    private boolean isAddFuncAdapter;
    private HomeFunctionAdapter homeFunctionAdapter;
    private BaseDelegateAdapter parksBaseDelegateAdapter;
    private BaseDelegateAdapter newsBaseDelegateAdapter;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter mDelegateAdapter;
    /**
     * News page number: reset to 1 by pull-to-refresh and by each city switch, and increased by
     * one on every load-more.
     */
    private int mPage = 1;
    /**
     * Set true by onRefresh and not cleared anywhere in this class; once true, neither the geocode
     * callback nor the update-dialog handler shows the switch-city dialog.
     */
    private boolean isRefresh = false;
    /**
     * Set when an update-dialog event arrives before any geocoded city exists, so that the later
     * geocode callback may show the switch-city dialog itself.
     */
    private boolean isCanPopSwitchCityDialog = false;
    private BadgeView mBadgeView;
    /**
     * Ordered section list handed to mDelegateAdapter; its order is the on-screen order, and it is
     * rebuilt by loadAllAdapter rather than edited in place, except when updateAllData appends the
     * news sections.
     */
    private final List<com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter.Adapter> adapters = new LinkedList<>();

    /**
     * Attaches an empty arguments Bundle so later getArguments calls return a Bundle rather than
     * null.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.home_fragment_home;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Logs a "home_explore" analytics event each time the fragment becomes visible to the user,
     * not when it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsAgent.getInstance(mContext)
                    .analysis(new AgentBean("home_explore"));
        }
    }

    /**
     * Refreshes the message badge on every resume so counts changed on other screens show on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeController.getInstance().refreshPoint(mBadgeView);
    }

    /**
     * Releases the AMap location client along with the view; it may already be null if the fix
     * arrived and destroyed it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLocationClient != null)
            mLocationClient.onDestroy();
    }

    /**
     * initView must run first because it creates the badge, the adapters and the DelegateAdapter
     * that loadData and the location flow use; the debt-order message is fetched only for a
     * logged-in user.
     */
    @Override
    protected void initData() {
        initView();
        loadData();
        if (UserManager.isLogin()) {
            HomeController.getInstance().getDebtOrderMoneyMsg(mActivity);
        }
    }

    /**
     * Runs at start-up and on every pull-to-refresh, so each refresh re-reads the saved location
     * and restarts the permission and location flow.
     */
    private void loadData() {
        HomeController.getInstance().requestCityList();
        // Because mMapVo is replaced here, coordinates survive a refresh only through
        // UserManager.saveLocation, which onEvent calls after each switch.
        mMapVo = UserManager.getLocation(mContext);
        tvCityName.setText(mMapVo.city);
        // With permission this starts a one-shot fix; without it, the saved city is shown and
        // updateAllData runs at once with the saved coordinates.
        locationPermission();

        HomeController.getInstance().refreshPoint(mBadgeView);
        HomeController.getInstance().getLimitNum(mMapVo.city, tvTemperatureInfo, tvWeatherInfo, vLine0);
        // When the function icons arrive, setData reports whether the section should show; the
        // list is rebuilt with that answer and the park list not matching the current tab is
        // dropped before it is pushed.
        HomeController.getInstance().getHomeFuncIcon(info -> {
            isAddFuncAdapter = homeFunctionAdapter.setData(info);
            loadAllAdapter();
            // Example: with the middle tab active (isCollection true), the parks adapter is
            // removed and the collection list stays; otherwise the collection adapter is removed.
            adapters.remove(isCollection ? mHomeParksAdapter : mHomeParkCollectionAdapter);
            mDelegateAdapter.setAdapters(adapters);
            return null;
        });

    }

    private void initView() {
        initRedPoint();
        initVLayout();
        initRefreshLayout();
    }

    /**
     * The badge is attached to the message area rlMsg, placed at its top-start corner with a red
     * background and no shadow; HomeController.refreshPoint receives this view on resume, refresh,
     * login and push.
     */
    private void initRedPoint() {
        mBadgeView = new BadgeView(mContext);
        mBadgeView.bindTarget(rlMsg);
        mBadgeView.setBadgePadding(3, true);
        mBadgeView.setBadgeGravity(Gravity.START | Gravity.TOP);
        mBadgeView.setGravityOffset(17f, 1f, true);
        mBadgeView.setShowShadow(false);
        mBadgeView.setBadgeBackgroundColor(0xffe14949);
    }

    /**
     * The layout manager, shared view pool and DelegateAdapter are set on the RecyclerView before
     * setVLayoutAdapter, because that method ends by calling mDelegateAdapter.setAdapters.
     */
    private void initVLayout() {
        layoutManager = new VirtualLayoutManager(mContext);
        viewPool = new RecyclerView.RecycledViewPool();
        mDelegateAdapter = new DelegateAdapter(layoutManager, false);
        rvMainHome.setLayoutManager(layoutManager);
        rvMainHome.setRecycledViewPool(viewPool);
        rvMainHome.setAdapter(mDelegateAdapter);
        setVLayoutAdapter();
    }

    /**
     * Creates each section adapter once; loadAllAdapter and the tab handlers later reuse these
     * same instances, only changing which of them are in the list.
     */
    private void setVLayoutAdapter() {
        if (adapters != null) adapters.clear();

        // 公共功能列表
        SingleLayoutHelper functionLayoutHelper = new SingleLayoutHelper();
        homeFunctionAdapter = new HomeFunctionAdapter(getActivity(), functionLayoutHelper, R.layout.home_main_item_function);

        // 置顶停车订单信息
        SingleLayoutHelper parkOrderLayoutHelper = new SingleLayoutHelper();
        homeParkOrderAdapter = new HomeParkOrderAdapter(getActivity(), parkOrderLayoutHelper, R.layout.home_main_item_park_order);

        // 置顶充电订单信息
        SingleLayoutHelper chargeOrderLayoutHelper = new SingleLayoutHelper();
        homeChargeOrderAdapter = new HomeChargeOrderAdapter(getActivity(), chargeOrderLayoutHelper, R.layout.home_main_item_charge_order);

        // 首页Banner图
        SingleLayoutHelper bannerLayoutHelper = new SingleLayoutHelper();
        homeBannerAdapter = new HomeBannerAdapter(getActivity(), bannerLayoutHelper, R.layout.home_main_item_banner);

        // 停车信息标题
        StickyLayoutHelper parksHeaderLayoutHelper = new StickyLayoutHelper();
        // An anonymous subclass re-installs the tab listener on every bind, so the listener always
        // refers to this fragment's current flags and adapters.
        homeParksHeaderAdapter = new HomeParksHeaderAdapter(mContext, parksHeaderLayoutHelper, R.layout.home_parks_header_view, true) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RadioGroup radioGroup = holder.getView(R.id.rg_parks_home);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each tab sets the two flags, rebuilds the list, removes the park list
                        // that does not belong to the tab, scrolls to adapter position 3 and
                        // requests fresh data for the shown list.
                        if (checkedId == R.id.rb_left_title_home) {
                            isAppointment = false;
                            isCollection = false;
                            setTabPosition(0);
                            loadAllAdapter();
                            adapters.remove(mHomeParkCollectionAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMainHome.scrollToPosition(3);
                            HomeController.getInstance().getParks(mHomeParksAdapter, isAppointment, mMapVo.latitude, mMapVo.longtitude);
                        } else if (checkedId == R.id.rb_mid_title_home) {
                            // Middle tab: the collection list is requested with the fix
                            // coordinates from mMapNaviVo, while the other two tabs query getParks
                            // with the city coordinates in mMapVo.
                            isAppointment = false;
                            isCollection = true;
                            setTabPosition(1);
                            loadAllAdapter();
                            adapters.remove(mHomeParksAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMainHome.scrollToPosition(3);
                            HomeController.getInstance().getParkCollectionList(mHomeParkCollectionAdapter, mMapNaviVo.startLatitude, mMapNaviVo.startLongitude);
                        } else if (checkedId == R.id.rb_right_title_home) {
                            // Right tab: same as the left tab except that isAppointment is true,
                            // so getParks gets the appointment flag.
                            isAppointment = true;
                            isCollection = false;
                            setTabPosition(2);
                            loadAllAdapter();
                            adapters.remove(mHomeParkCollectionAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMainHome.scrollToPosition(3);
                            HomeController.getInstance().getParks(mHomeParksAdapter, isAppointment, mMapVo.latitude, mMapVo.longtitude);
                        }
                    }
                });
            }
        };

        // 停车信息列表
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        mHomeParksAdapter = new HomeParksAdapter(mActivity, linearLayoutHelper, R.layout.home_item_park);
        mHomeParksAdapter.setAttachPage(0);

        // 停车信息收藏列表
        LinearLayoutHelper parkCollectionLayoutHelper = new LinearLayoutHelper();
        mHomeParkCollectionAdapter = new HomeParkCollectionAdapter(mActivity, parkCollectionLayoutHelper, R.layout.home_item_park_collection, true);

        // A config value of 0 enables news; only then are the news header, list and footer created
        // and the first news page requested, otherwise those three fields stay null and the parks
        // footer uses the news-bottom layout instead.
        if (AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews == 0) {
            // 这是停车信息分割线
            SingleLayoutHelper parksBottomLayoutHelper = new SingleLayoutHelper();
            parksBaseDelegateAdapter = new BaseDelegateAdapter(getActivity(), parksBottomLayoutHelper, R.layout.home_main_item_parks_bottom, 1, 6);

            // 新闻信息标题
            StickyLayoutHelper newsHeaderLayoutHelper = new StickyLayoutHelper();
            newsHeaderLayoutHelper.setBgDrawable(getResources().getDrawable(R.color.common_color_F4F6FA));
            homeNewsHeaderAdapter = new HomeNewsHeaderAdapter(mContext, newsHeaderLayoutHelper, R.layout.home_main_item_news_top);

            // 新闻信息列表
            LinearLayoutHelper newsLayoutHelper = new LinearLayoutHelper();
            newsLayoutHelper.setBgColor(ContextCompat.getColor(mContext, R.color.common_color_white));
            mHomeNewsAdapter = new HomeNewsAdapter(mActivity, newsLayoutHelper, R.layout.home_item_news_03pic);
            // Requests news page mPage, which is 1 here, as soon as the news list exists.
            HomeController.getInstance().getNews(mRefreshlayout, mHomeNewsAdapter, mPage);

            // 这是新闻信息分割线
            SingleLayoutHelper newsBottomLayoutHelper = new SingleLayoutHelper();
            newsBaseDelegateAdapter = new BaseDelegateAdapter(getActivity(), newsBottomLayoutHelper, R.layout.home_main_item_news_bottom, 1, 9);
        } else {
            // 这是停车信息分割线
            SingleLayoutHelper parksBottomLayoutHelper = new SingleLayoutHelper();
            parksBaseDelegateAdapter = new BaseDelegateAdapter(getActivity(), parksBottomLayoutHelper, R.layout.home_main_item_news_bottom, 1, 6);
        }

        // The first list has no function section, because isAddFuncAdapter is still false until
        // the icon callback in loadData sets it.
        loadAllAdapter();
        mDelegateAdapter.setAdapters(adapters);
    }

    /**
     * Rebuilds the section list in a fixed order and includes both park lists, so each caller must
     * remove the one not matching the tab; browse-only mode strips the news sections again and
     * clears isShowNews. Example: news enabled with browse-only on, the list ends at
     * parksBaseDelegateAdapter.
     */
    private void loadAllAdapter() {
        adapters.clear();

        if (isAddFuncAdapter) adapters.add(homeFunctionAdapter);
        adapters.add(homeParkOrderAdapter);
        adapters.add(homeChargeOrderAdapter);
        adapters.add(homeBannerAdapter);
        adapters.add(homeParksHeaderAdapter);
        adapters.add(mHomeParksAdapter);
        adapters.add(mHomeParkCollectionAdapter);
        adapters.add(parksBaseDelegateAdapter);

        if (AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews == 0) {
            // 新闻信息
            isShowNews = true;
            adapters.add(homeNewsHeaderAdapter);
            adapters.add(mHomeNewsAdapter);
            adapters.add(newsBaseDelegateAdapter);
        }

        if(AppShare.getInstance(mActivity).getBoolean("isBrowseOnly",false)){
            isShowNews = false;
            adapters.remove(homeNewsHeaderAdapter);
            adapters.remove(mHomeNewsAdapter);
            adapters.remove(newsBaseDelegateAdapter);
        }
    }

    /**
     * Full refresh run after every city switch, on logout and when location permission is missing;
     * getParks and getNews use mMapVo's coordinates and mPage as onEvent just left them, so a
     * switch reloads page 1 for the new city.
     */
    private void updateAllData() {
        // The news adapters are appended at the end, which matches their place in loadAllAdapter.
        // isShowNews prevents them from being added twice; with news hidden they don't exist.
        if(!AppShare.getInstance(mActivity).getBoolean("isBrowseOnly",false) && !isShowNews
                && AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews == 0){
            isShowNews = true;
            adapters.add(homeNewsHeaderAdapter);
            adapters.add(mHomeNewsAdapter);
            adapters.add(newsBaseDelegateAdapter);
            mDelegateAdapter.setAdapters(adapters);
        }
        HomeController.getInstance().refreshPoint(mBadgeView);
        HomeController.getInstance().getLimitNum(mMapVo.city, tvTemperatureInfo, tvWeatherInfo, vLine0);
        homeBannerAdapter.notifyDataSetChanged();
        homeParkOrderAdapter.notifyDataSetChanged();
        HomeController.getInstance().getHomeChargeOrderCard(homeChargeOrderAdapter);
        homeParksHeaderAdapter.notifyDataSetChanged();
        HomeController.getInstance().getParks(mHomeParksAdapter, isAppointment, mMapVo.latitude, mMapVo.longtitude);
        mHomeParksAdapter.notifyDataSetChanged();
        mHomeParkCollectionAdapter.notifyDataSetChanged();

        // 新闻信息
        HomeController.getInstance().getNews(mRefreshlayout, mHomeNewsAdapter, mPage);

    }

    /**
     * Lighter refresh after login: badge, limit info, pinned orders, header and collection are
     * redrawn, but parks and news are not reloaded, and news sections dropped in browse-only mode
     * stay out until updateAllData or loadAllAdapter adds them.
     */
    private void updateLoginData() {
        HomeController.getInstance().refreshPoint(mBadgeView);
        HomeController.getInstance().getLimitNum(mMapVo.city, tvTemperatureInfo, tvWeatherInfo, vLine0);
        homeParkOrderAdapter.notifyDataSetChanged();
        HomeController.getInstance().getHomeChargeOrderCard(homeChargeOrderAdapter);
        homeParksHeaderAdapter.notifyDataSetChanged();
        mHomeParkCollectionAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more is enabled only when news is configured, and the content is disabled while a
     * refresh runs so the list cannot be scrolled against data being replaced.
     */
    private void initRefreshLayout() {
        mRefreshlayout.setEnableLoadMore(AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews == 0);
        mRefreshlayout.setDisableContentWhenRefresh(true);
        mRefreshlayout.setOnMultiListener(new OnMultiListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets news to page 1 and re-runs loadData, which restarts the
                // location flow; the header is closed after a 500 ms delay whatever the requests
                // return.
                isRefresh = true;
                mPage = 1;
                loadData();
                HomeController.getInstance().getNews(mRefreshlayout, mHomeNewsAdapter, mPage);
                mRefreshlayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Posting with zero delay runs the page increment on a later pass of the main
                // looper rather than inside the load-more callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage++;
                        HomeController.getInstance().getNews(mRefreshlayout, mHomeNewsAdapter, mPage);
                    }

                }, 0);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Cross-fades the top bar and the city background while the header is pulled;
                // example: percent 0.2 gives the bar alpha 0.4 and the background 0.6, and from
                // about one third of the pull the bar is fully hidden.
                clTopHome.setAlpha(1 - Math.min(percent * 3, 1));
                ivHomeTopBgCity.setAlpha(Math.min(percent * 3, 1));
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

        });
    }

    /**
     * Annotated with request code 1, so EasyPermissions calls it again once that request is
     * granted; it is also called on "AgreeProtocol". Without permission it shows the saved city,
     * turns load-more off even if news is on, and refreshes with saved data.
     */
    @AfterPermissionGranted(1)
    public void locationPermission() {
        if (EasyPermissions.hasPermissions(mContext, AppConstant.PERMISSION_LOCATION)) {
            // AMap info collection is switched on only when location permission is held and
            // switched off otherwise.
            AMapUtilCoreApi.setCollectInfoEnable(true);
            setLocation();
        } else {
            AMapUtilCoreApi.setCollectInfoEnable(false);
            tvCityName.setText(UserManager.getLocation(mContext).city);
            mRefreshlayout.setEnableLoadMore(false);
            updateAllData();
        }
    }

    /**
     * Sets the AMap privacy flags before the GeocodeSearch is created, then starts a single fix;
     * any earlier client is destroyed first so repeated refreshes do not leave several clients
     * running.
     */
    private void setLocation() {
        //设置地理逆编码
        try {
            MapsInitializer.updatePrivacyShow(mActivity, true, true);
            MapsInitializer.updatePrivacyAgree(mActivity, true);
            mGeocodeSearch = new GeocodeSearch(mActivity);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mGeocodeSearch.setOnGeocodeSearchListener(new MyGeocodeSearch());

        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // The AMap client constructor may throw; the exception is swallowed and the client stays
        // null, so no fix is requested and the city stays as saved.
        try {
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception ex) {
        }

        if (mLocationClient != null) {
            //声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption;
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(true);
            //设置返回逆地理地址信息
            mLocationOption.setNeedAddress(true);
            //定位间隔单位：毫秒
            mLocationOption.setInterval(5000);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(new MapLocationListener());

            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * On a successful fix it saves the area code, records the position in both mMapVo and
     * mMapNaviVo and starts an asynchronous reverse geocode; on any non-null result, success or
     * error, it reloads the list for the current tab and destroys the client.
     */
    class MapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    UserManager.saveCityCode(mContext, amapLocation.getAdCode());
                    if (mLocationClient != null) mLocationClient.stopLocation();
                    // The chained assignment keeps the current position in mMapVo and the
                    // navigation start in mMapNaviVo equal to the same fix.
                    mMapVo.currentLatitude = mMapNaviVo.startLatitude = amapLocation.getLatitude();
                    mMapVo.currentLongtitude = mMapNaviVo.startLongitude = amapLocation.getLongitude();

                    //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                    LatLonPoint currentLatLng = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // The query searches within 200 metres of the fix in the AMap coordinate
                    // system; its answer arrives in MyGeocodeSearch.onRegeocodeSearched.
                    RegeocodeQuery query = new RegeocodeQuery(currentLatLng, 200, GeocodeSearch.AMAP);
                    //异步查询
                    mGeocodeSearch.getFromLocationAsyn(query);
                }
                // After an error code the lists are reloaded with the coordinates held from
                // earlier, since the fields above are only updated on success.
                if (isCollection) {
                    HomeController.getInstance().getParkCollectionList(mHomeParkCollectionAdapter, mMapNaviVo.startLatitude, mMapNaviVo.startLongitude);
                } else {
                    HomeController.getInstance().getParks(mHomeParksAdapter, isAppointment, mMapVo.latitude, mMapVo.longtitude);
                }
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }
    }

    /**
     * Resolves the geocoded city against the saved one: equal names switch silently, a different
     * served city may prompt, a served saved city is re-applied, and otherwise a fixed fallback
     * city is applied; all but the prompt go through onEvent.
     */
    class MyGeocodeSearch implements GeocodeSearch.OnGeocodeSearchListener {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            if (i == AMapException.CODE_AMAP_SUCCESS) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                mCurrentCity = regeocodeAddress.getCity();
                // 判断当前选择的城市是否等于定位城市
                if(TextUtils.equals(mMapVo.city,mCurrentCity)) {
                    switchCurrentCity();
                } else if(HomeController.getInstance().isOperationCity(mCurrentCity)){
                    // The prompt appears only before any pull-to-refresh and only after an
                    // update-dialog event has set isCanPopSwitchCityDialog.
                    if (!isRefresh && isCanPopSwitchCityDialog) showSwitchCityDialog();
                } else if(HomeController.getInstance().isOperationCity(mMapVo.city)) {
                    // The located city is not served but the saved one is, so the saved city is
                    // re-applied with its city-centre coordinates (isUseLocation false).
                    CityEntity entity = new CityEntity();
                    entity.isUseLocation = false;
                    entity.isUseCurrentData = false;
                    entity.areaName = mMapVo.city;
                    onEvent(entity);
                } else {
                    // Neither the located nor the saved city is served, so a fixed city name and
                    // area id are applied through onEvent.
                    CityEntity entity = new CityEntity();
                    entity.isUseLocation = false;
                    entity.isUseCurrentData = false;
                    entity.areaName = "唐山市";
                    entity.areaId = "288511851128422400";
                    onEvent(entity);
                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    }

    /**
     * In browse-only mode none of the five views navigates; each click sends a delayed
     * "isBrowseOnly" HomeActivityAction instead.
     */
    @OnClick({R2.id.iv_message, R2.id.iv_qrcode, R2.id.ll_info, R2.id.searchView, R2.id.iv_voice_search})
    public void onClick(View view) {
        if(AppShare.getInstance(mActivity).getBoolean("isBrowseOnly",false)) {
            AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction(
                    "isBrowseOnly",true));
        } else {
            int i = view.getId();
            if (i == R.id.iv_message) {
                ARouterManager.HomeComponent.skipToMessageActivity();
            } else if (i == R.id.ll_info) {
                StatisticsAgent.getInstance(mContext)
                        .analysis(new AgentBean("city_check"));
                ARouterManager.HomeComponent.skipToCityListActivity();
            } else if (i == R.id.iv_voice_search) {
                // 语音搜索
                StatisticsAgent.getInstance(mContext)
                        .analysis(new AgentBean("voice_check"));
                ARouterManager.HomeComponent.skipToParkVoiceActivity(mMapVo, mActivity);
            } else if (i == R.id.searchView) {
                StatisticsAgent.getInstance(mContext)
                        .analysis(new AgentBean("search_check"));
                ARouterManager.HomeComponent.skipToParkSearchActivity(mMapVo, mActivity);
            } else if (i == R.id.iv_qrcode) {
                ARouterManager.HomeComponent.skipToScannerActivity();
            }
        }
    }

    /**
     * Builds a CityEntity for the geocoded city flagged to use the fix coordinates, and applies it
     * through onEvent.
     */
    private void switchCurrentCity() {
        CityEntity entity = new CityEntity();
        entity.isUseLocation = true;
        entity.isUseCurrentData = true;
        entity.areaName = mCurrentCity;
        onEvent(entity);
    }

    /**
     * Single path for every city change, both from the event bus and from direct calls; the city
     * is looked up by name and a zero latitude or longitude aborts the switch. Example: a city
     * picked from the list (isUseLocation false) takes its converted city-centre coordinates,
     * while picking the located city forces the fix coordinates.
     */
    @Subscribe
    public void onEvent(final CityEntity entity) {
        CityEntity cityEntity = HomeController.getInstance().getCity(entity.areaName);
        if (cityEntity.latitude == 0 || cityEntity.longitude == 0) return;
        // Resetting the page before updateAllData makes the news list for the new city start at
        // page 1.
        mPage = 1;
        // 当前定位城市
        if(TextUtils.equals(entity.areaName,mCurrentCity)) {
            // A name matching the geocoded city overrides the caller's flags, so choosing the
            // located city by hand still uses the exact fix rather than the city centre.
            cityEntity.isUseLocation = true;
            cityEntity.isUseCurrentData = true;
            cityEntity.areaName = mCurrentCity;

            entity.isUseLocation = true;
            entity.isUseCurrentData = true;
            entity.areaName = mCurrentCity;
            entity.areaId = cityEntity.areaId;
        }
        if (entity.isUseLocation) {
            // 使用当前定位坐标，否则使用城市坐标
            if(entity.isUseCurrentData) {
                mMapVo.latitude = mMapNaviVo.startLatitude;
                mMapVo.longtitude = mMapNaviVo.startLongitude;
            } else {
                // Location-based but not current data: the city centre from the city list is
                // converted with MapUtil.transToGaodeLatlog before use.
                mMapVo.latitude = MapUtil.transToGaodeLatlog(cityEntity.latitude);
                mMapVo.longtitude = MapUtil.transToGaodeLatlog(cityEntity.longitude);
            }
        } else {
            mMapVo.latitude = MapUtil.transToGaodeLatlog(cityEntity.latitude);
            mMapVo.longtitude = MapUtil.transToGaodeLatlog(cityEntity.longitude);
        }
        // The looked-up entity supplies the name and id, and the caller's entity also gets the id,
        // so the saved location and the saved current city agree.
        mMapVo.city = cityEntity.areaName;
        mMapVo.cityId = cityEntity.areaId;
        entity.areaId = cityEntity.areaId;
        tvCityName.setText(cityEntity.areaName);
        UserManager.saveLocation(mContext, mMapVo);
        // 缓存当前定位或者手动搜索所选取的城市对象
        UserManager.saveCurrentCity(mContext,entity);
        HomeController.getInstance().changeCity(cityEntity.areaId);
        updateAllData();
    }

    /**
     * Shows the saved and the located city; confirming calls switchCurrentCity, and dismissing
     * leaves the saved city in place.
     */
    private void showSwitchCityDialog() {
        new LocationDialog(mActivity, new LocationDialog.CallBack() {
            @Override
            public void callBack() {
                switchCurrentCity();
            }
        }).showDialog(mMapVo.city, mCurrentCity);
    }

    /**
     * True while the news sections are in the adapters list; set by loadAllAdapter and
     * updateAllData, cleared in browse-only mode.
     */
    boolean isShowNews;
    /**
     * A sticky main-thread subscription, so the latest posted event of this type is also delivered
     * when the fragment registers, and every branch may touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof LoginActivityAction) {
            // Login clears browse-only mode, asks for the user profile and runs the lighter login
            // refresh.
            if (action.getType().equals("loginSuccess")) {
                AppShare.getInstance(mContext).putBooleanValue("isBrowseOnly",false);
                UserManager.requestUser(null);
                updateLoginData();
            } else if (action.getType().equals("logOut")) {
                // Logout hides the badge and runs the full refresh, which also re-adds news if
                // browse-only mode is off.
                mBadgeView.hide(false);
                updateAllData();
            }
        } else if (action instanceof UserActivityAction) {
            // Any UserActivityAction redraws the pinned park order card, whatever its type.
            homeParkOrderAdapter.notifyDataSetChanged();
        } else if (action instanceof HomeActivityAction) {
            if (action.getType().equals("HomeToTopAction")) {
                // 回到顶部
                rvMainHome.scrollToPosition(0);
            } else if (action.getType().equals("AgreeProtocol")) {
                locationPermission();
            } else if (action.getType().equals("HomeToMap")) {
                // isSearch is cleared before opening the map with the current mMapVo.
                mMapVo.isSearch = false;
                ARouterManager.HomeComponent.skipToAnimMapActivity(mMapVo);
            } else if (action.getType().equals("ScannerOk")) {
                // The scan result is read from the Intent's "SCAN_RESULT" extra and routed by the
                // isPdaUrl classification (1 to 4), then by plain substring checks; anything
                // unmatched ends in an "unsupported" toast.
                Intent intent = (Intent) action.getData();
                String qrInfo = intent.getStringExtra("SCAN_RESULT");
                if (HomeController.isPdaUrl(qrInfo) == 1){
                    ARouterManager.CommonComponent.skipToCommonH5Activity(qrInfo);
                }else if (HomeController.isPdaUrl(qrInfo) == 2){
                    // Type 2 needs all five query parameters and returns without feedback if any
                    // is missing or empty.
                    Map<String, String> params = UrlUtil.parse(qrInfo).params;
                    String parkRecordId = params.get("parkRecordId");
                    String orderStatus = params.get("orderStatus");
                    String operationId = params.get("operationId");
                    String pdaManagerId = params.get("pdaManagerId");
                    String qrType = params.get("qrType");

                    if (TextUtils.isEmpty(parkRecordId) || TextUtils.isEmpty(orderStatus) || TextUtils.isEmpty(operationId)
                            || TextUtils.isEmpty(pdaManagerId) || TextUtils.isEmpty(qrType)){
                        return;
                    }
                    // A comma in parkRecordId means several records, which sends an "OrderPage"
                    // event instead of opening one order.
                    if (!TextUtils.isEmpty(parkRecordId) && parkRecordId.contains(",")){

                        AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("OrderPage", true ));

                    }else if (!TextUtils.isEmpty(parkRecordId) && !parkRecordId.contains(",")){
                        // Status "3" opens completed-order details; any other status opens the
                        // payment page with orderStatus 1, raised to 2 when the status is "2".
                        if ("3".equals(orderStatus)) {
                            //已完成
                            Bundle bundle = new Bundle();
                            bundle.putString("parkRecordId", parkRecordId);
                            bundle.putString("position", "0");
                            ARouterManager.OrderComponent.skipToOrderCompletedDetailsActivity(bundle);
                        } else {
                            //待支付
                            //默认未完成状态
                            OrderPayVo orderPayVo = new OrderPayVo();
                            orderPayVo.from = 2;
                            orderPayVo.orderStatus = 1;
                            if ("2".equals(orderStatus)) {
                                //需要缴纳费用，待支付
                                orderPayVo.orderStatus = 2;
                            }
                            orderPayVo.parkRecordId = parkRecordId;

                            ARouterManager.OrderComponent.skipToOrderNeedPayDetailsActivity(orderPayVo);
                        }
                    }
                    // After routing a single or multiple record, the scanner's ids are posted as a
                    // delayed "QrcodeData" event.
                    QrcodeDataEntity qrcodeDataEntity = new QrcodeDataEntity();
                    qrcodeDataEntity.pdaManagerId = pdaManagerId;
                    qrcodeDataEntity.parkRecordId = parkRecordId;
                    qrcodeDataEntity.qrType = qrType;
                    AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("QrcodeData",qrcodeDataEntity));
                }else if (HomeController.isPdaUrl(qrInfo) == 3){
                    // Type 3: plateColor defaults to 0 when missing or not numeric (for example
                    // "abc" gives 0) before the replace-pay order list opens.
                    Map<String, String> params = UrlUtil.parse(qrInfo).params;
                    String plateColorStr = params.get("plateColor");
                    int plateColor = 0;
                    if (!TextUtils.isEmpty(plateColorStr)) {
                        try {
                            plateColor = Integer.parseInt(plateColorStr);
                        } catch (Exception e) {
                        }
                    }
                    String plateNumber = params.get("plateNumber");
                    String pdaManagerId = params.get("pdaManagerId");
                    String qrType = params.get("qrType");
                    ARouterManager.OrderComponent.skipToReplacePayOrderListActivity(plateColor, plateNumber);
                    QrcodeDataEntity qrcodeDataEntity = new QrcodeDataEntity();
                    qrcodeDataEntity.pdaManagerId = pdaManagerId;
                    qrcodeDataEntity.plateNumber = plateNumber;
                    qrcodeDataEntity.plateColor = plateColor;
                    qrcodeDataEntity.qrType = qrType;
                    AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction("QrcodeData",qrcodeDataEntity));
                }else if (!TextUtils.isEmpty(qrInfo) && qrInfo.contains("codeId") && qrInfo.contains("storeId")) {
                    // 扫码添加车辆
                    Map<String, String> params = UrlUtil.parse(qrInfo).params;
                    // This substring check runs before the type-4 test, so a type-4 code that also
                    // contains "codeId" and "storeId" opens add-car with pageType 8.
                    String codeId = params.get("codeId");
                    String storeId = params.get("storeId");
                    AddCarVo addCarVo = new AddCarVo();
                    addCarVo.pageType = 8;
                    addCarVo.storeId = storeId;
                    addCarVo.codeId = codeId;
                    ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
                } else if (HomeController.isPdaUrl(qrInfo) == 4 ||
                        (!TextUtils.isEmpty(qrInfo) && qrInfo.contains("connectorCode"))){

                  // Charger codes, whether classified as type 4 or just containing
                  // "connectorCode", open the device page with the raw scan string.
                  ARouterManager.ChargeComponent.skipToChargeDeviceDetailsActivity(0, qrInfo);

                } else {
                    showLongToast("暂不支持！");
                }
            } else if (action.getType().equals("ScannerCancel")) {
                showLongToast("扫码超时！");
            } else if (action.getType().equals("ScannerError")) {
                showLongToast("没有拍摄权限或者相机错误！");
            } else if(action.getType().equals("updateDialogShow")) {
                UpdateEventVo vo = (UpdateEventVo) action.getData();
                if(vo == null) {
                    return;
                }
                //判断是更新弹窗是否显示
                if(vo.isUpdateDialogShow) {
                    // No geocoded city yet, so the decision is deferred to onRegeocodeSearched by
                    // setting the flag.
                    if (mCurrentCity == null) {
                        isCanPopSwitchCityDialog = true;
                    } else {
                        // With a geocoded city the flag is cleared and the decision is made here:
                        // equal names switch silently, and a different served city prompts unless
                        // a refresh happened or the event was manual.
                        isCanPopSwitchCityDialog = false;
                        if (TextUtils.equals(mMapVo.city, mCurrentCity)) {
                            switchCurrentCity();
                        } else if (HomeController.getInstance().isOperationCity(mCurrentCity)) {
                            if(!isRefresh && !vo.isManual) showSwitchCityDialog();
                        }
                    }
                } else {
                    // Same deferral when no update dialog is shown; with a city already known the
                    // flag is left unchanged and the prompt also requires it to be false.
                    if(mCurrentCity == null) {
                        isCanPopSwitchCityDialog = true;
                    } else {
                        if (TextUtils.equals(mMapVo.city, mCurrentCity)) {
                            switchCurrentCity();
                        } else if(HomeController.getInstance().isOperationCity(mCurrentCity)){
                            if (!isRefresh && !isCanPopSwitchCityDialog && !vo.isManual) showSwitchCityDialog();
                        }
                    }
                }
            }
        } else if (action instanceof PushAction) {
            // A push of type "PushAction" refreshes the badge and the pinned park order card.
            if (action.getType().equals("PushAction")) {
                HomeController.getInstance().refreshPoint(mBadgeView);
                homeParkOrderAdapter.notifyDataSetChanged();
            }
        }
    }
}
