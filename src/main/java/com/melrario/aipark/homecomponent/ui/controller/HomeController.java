/*
 * Loads the data for the home screen and map screens, and writes each result straight into the
 * views or adapters the caller passes in. Each public request method enqueues one call through
 * RetrofitHttpRequestManager, then fills, hides or shows those targets inside the callback.
 * Several methods skip the request when the user is not logged in or location is unavailable. In
 * those cases they push a single placeholder item whose showStatus tells the adapter which empty
 * state to draw. Two pieces of state are shared. The city list is cached in AppShare:
 * requestCityList writes it, and getCity and isOperationCity read it, so those two only find
 * cities after a successful fetch. The news list accumulates across pages in getNews.
 */
package com.melrario.aipark.homecomponent.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeOrderListRequest;
import com.melrario.aipark.componentlibrary.http.request.common.SplashBannerRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.NewsRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkCollectCommentRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.OrderPayDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkListByPositionRequest;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertMoreEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetInnerPayMsgEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeFuncIconInfo;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeLimitWeatherEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsInfo;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkCollectionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.RecordCardEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.UnreadMsgRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.WeatherEntity;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.view.badgeview.BadgeView;
import com.melrario.aipark.componentlibrary.ui.view.stateview.StateView;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.SDCardUtils;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.adapter.HomeBannerImageAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeChargeOrderAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeNewsAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParkCollectionAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.ScrollAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.map.ParkDetailNearByAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.map.ParkSubscribeAdapter;
import com.melrario.aipark.homecomponent.ui.dialog.DebtOrderMoneyMsgDialog;
import com.melrario.aipark.homecomponent.ui.dialog.InnerPayMsgDialog;
import com.melrario.aipark_core.application.AIparkApplication;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;

public class HomeController {
    /**
     * This preference key is used by both saveCityList and getCityList. Changing it orphans the
     * list already stored on a device.
     */
    private static final String KEY_CITY_LIST = "cityList";
    /**
     * Returns the instance created lazily by the nested holder class. Every call returns the same
     * object, so mNewsList is shared by all callers.
     */
    public static HomeController getInstance() {
        return HomeControllerHolder.instance;
    }

    /**
     * Fetches the operating cities and caches them flat in preferences. The response maps a key to
     * a list of cities; the lists are merged in keySet iteration order. For example, {A:[c1,c2],
     * B:[c3]} is stored as [c1,c2,c3].
     */
    public void requestCityList() {
        // The list is created per call and is filled only inside the callback. A repeated call
        // therefore never appends to an earlier result.
        List<CityEntity> cityList = new ArrayList<>();
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getCityList()
                .enqueue(new CommonCallback<CommonResponse<Map<String, List<CityEntity>>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<Map<String, List<CityEntity>>>> call, CommonResponse<Map<String, List<CityEntity>>> response) {
                        Map<String, List<CityEntity>> value = response.value;
                        // A null or empty map writes nothing, so the previously cached list stays
                        // in use.
                        if (value != null && value.size() > 0) {
                            Set<String> strings = value.keySet();
                            for (String key : strings) {
                                List<CityEntity> cityListEntities = value.get(key);
                                for (int i = 0; i < cityListEntities.size(); i++) {
                                    CityEntity cityEntity = cityListEntities.get(i);
                                    cityList.add(cityEntity);
                                }
                            }
                            // The cache is overwritten as a whole only after all groups have been
                            // merged.
                            saveCityList(AIparkApplication.getApplicaton(),cityList);
                        }
                    }

                    // Failure is silent. getCity falls back to the default city only if no list
                    // was ever cached.
                    @Override
                    public void onFail(Call<CommonResponse<Map<String, List<CityEntity>>>> call, int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Reports the selected area to the server for logged-in users only. The result is ignored in
     * both outcomes, and nothing local changes here.
     */
    public void changeCity(String areaId) {
        if (UserManager.isLogin()) {
            RetrofitHttpRequestManager.getInstance()
                    .mHttpHelper
                    .changeCity(areaId)
                    .enqueue(new CommonCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(Call<CommonResponse> call, CommonResponse response) {

                        }

                        @Override
                        public void onFail(Call<CommonResponse> call, int errorCode, String errorMsg) {

                        }

                    });
        }
    }

    /**
     * Updates the unread-message badge. A logged-in user's unread total decides whether the badge
     * shows or hides. A logged-out user's badge is hidden without a request.
     */
    public void refreshPoint(BadgeView mBadgeView) {
        if (UserManager.isLogin()) {
            RetrofitHttpRequestManager.getInstance()
                    .mHttpHelper
                    .getUnreadMessage()
                    .enqueue(new CommonCallback<CommonResponse<UnreadMsgRespEntity>>() {
                        @Override
                        public void onSuccess(Call<CommonResponse<UnreadMsgRespEntity>> call,
                                              CommonResponse<UnreadMsgRespEntity> response) {
                            // The total is read straight from response.value inside onSuccess.
                            int unreadTotal = response.value.unreadTotal;
                            if (mBadgeView != null) {
                                // A positive count sets the badge text. A zero or negative count
                                // hides the badge instead.
                                if (unreadTotal > 0) {
                                    mBadgeView.setBadgeText("");
                                } else {
                                    mBadgeView.hide(false);
                                }
                            }
                        }

                        @Override
                        public void onFail(Call<CommonResponse<UnreadMsgRespEntity>> call,
                                           int errorCode, String errorMsg) {

                        }
                    });
        } else {
            mBadgeView.hide(false);
        }
    }

    /**
     * Shows at most one charging order on the home card. A logged-in user triggers a one-item page
     * request handled by ChargeOrderCallback. A logged-out user's adapter is cleared at once.
     */
    public void getHomeChargeOrderCard(HomeChargeOrderAdapter chargeOrderAdapter) {
        if (UserManager.isLogin()) {
            // 只取充电中（状态 1）的订单
            ChargeOrderListRequest request = new ChargeOrderListRequest();
            // Page 1 with page size 1 limits the card to the first matching order the server
            // returns.
            request.page = 1;
            request.pageSize = 1;
            request.chargingStatusList = new String[]{"1"};
            RetrofitHttpRequestManager.getInstance()
                    .mHttpHelper
                    .getChargeOrderList(request)
                    .enqueue(new ChargeOrderCallback(this, chargeOrderAdapter));
        } else {
            // Clearing here matches the failure path in ChargeOrderCallback, so both cases leave
            // the card empty.
            chargeOrderAdapter.setNewData(null);
        }
    }

    /**
     * 获取天气信息并显示
     */
    public void getLimitNum(String areaId, TextView tvTemperatureInfo, TextView tvWeatherInfo, View vLine0) {
        // Requests weather for the given area and fills the two text views. The divider vLine0 is
        // visible only when weather data exists and has a temperature.
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getWeatherInfo(areaId)
                .enqueue(new CommonCallback<CommonResponse<HomeLimitWeatherEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<HomeLimitWeatherEntity>> call,
                                          CommonResponse<HomeLimitWeatherEntity> response) {
                        // The weather object comes from response.value, and a null weatherInfo
                        // hides the divider.
                        WeatherEntity weatherInfo = response.value.weatherInfo;
                        if (weatherInfo != null) {
                            // The divider is first made visible and then hidden if the temperature
                            // is empty. Both texts are still set in that case, so the description
                            // can show without a divider.
                            vLine0.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(weatherInfo.temperature)) {
                                vLine0.setVisibility(View.GONE);
                            }
                            tvTemperatureInfo.setText(weatherInfo.temperature);
                            tvWeatherInfo.setText(weatherInfo.weatherDesc);
                        } else {
                            // Without weather data the texts keep their previous values and only
                            // the divider is hidden.
                            vLine0.setVisibility(View.GONE);
                        }
                    }

                    // Failure changes nothing, so the views keep whatever they showed before.
                    @Override
                    public void onFail(Call<CommonResponse<HomeLimitWeatherEntity>> call, int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Joins numbers with "/" and puts no separator after the last one. For example, [1, 6] gives
     * "1/6", while null or an empty list gives "".
     */
    private String getLimitPlateString(List<Integer> numbers) {
        String limitPlate = "";
        if (numbers != null && numbers.size() != 0) {
            for (int i = 0; i < numbers.size(); i++) {
                // Every index except the last gets a trailing slash.
                if (i < numbers.size() - 1) {
                    limitPlate += String.valueOf(numbers.get(i)) + "/";
                } else {
                    limitPlate += String.valueOf(numbers.get(i));
                }
            }
        }
        return limitPlate;
    }

    /**
     * Loads banner adverts for the current city and starts the carousel. When there are no adverts
     * or the request fails, the banner is hidden.
     */
    public void getBanner(Activity activity, Banner banner) {
        SplashBannerRequest request = new SplashBannerRequest();
        // areaId is sent only when the current city has one. Otherwise the request goes out
        // without an area.
        if (!TextUtils.isEmpty(UserManager.getCurrentCity().areaId)) {
            request.areaId = Long.parseLong(UserManager.getCurrentCity().areaId);
        }
        request.type = 1;//type: 1 BANNER
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getSplashOrBannerAdvert(request)
                .enqueue(new CommonCallback<CommonResponse<AdDataEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<AdDataEntity>> call,
                                          CommonResponse<AdDataEntity> response) {
                        // The two advert groups from the response are merged into one list.
                        List<AdDataEntity.ThirdBean> thirdList = response.value.third;
                        List<AdDataEntity.AiparkBean> aiparkList = response.value.aipark;
                        List<AdvertMoreEntity> list = new ArrayList<>();
                        // Own adverts are added first, marked advertType 2. Third-party adverts
                        // follow, marked advertType 1. A click position indexes into this same
                        // order.
                        if (aiparkList != null && !aiparkList.isEmpty()) {
                            for (AdDataEntity.AiparkBean aiparkBean : aiparkList) {
                                AdvertMoreEntity advertMoreEntity = new AdvertMoreEntity();
                                advertMoreEntity.advertEntity = aiparkBean;
                                advertMoreEntity.advertType = 2;
                                list.add(advertMoreEntity);
                            }
                        }

                        // Third-party entries come after all own entries. For example, two own
                        // adverts and one third-party advert give positions 0, 1 and 2
                        // respectively.
                        if (thirdList != null && !thirdList.isEmpty()) {
                            for (AdDataEntity.ThirdBean thirdBean : thirdList) {
                                AdvertMoreEntity advertMoreEntity = new AdvertMoreEntity();
                                advertMoreEntity.thirdEntity = thirdBean;
                                advertMoreEntity.advertType = 1;
                                list.add(advertMoreEntity);
                            }
                        }

                        // The banner is configured only when at least one advert exists.
                        if (!list.isEmpty()) {
                            banner.setVisibility(View.VISIBLE);
                            // The adapter and the click listener share the same list, which keeps
                            // click positions matching displayed pages.
                            banner.setAdapter(new HomeBannerImageAdapter(activity, list))
                                    .setIndicator(new CircleIndicator(activity))
                                    .setScrollTime(1000)
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(Object data, int position) {
                                            // Every click is recorded as a statistics event before
                                            // any navigation.
                                            StatisticsAgent.getInstance(AIparkApplication.getApplicaton()).analysis(new AgentBean("banner_check"));
                                            // The advert is looked up by click position in the
                                            // merged list.
                                            AdvertMoreEntity advertMoreEntity = list.get(position);
                                            if (advertMoreEntity != null) {
                                                // A third-party advert navigates only when its
                                                // actionType is 2; any other value does nothing.
                                                if (advertMoreEntity.advertType == 1) {
                                                    // Third-party adverts open the common web page with
                                                    // WebViewVo type 3.
                                                    if (advertMoreEntity.thirdEntity.actionType == 2) {
                                                        WebViewVo webViewVo = new WebViewVo();
                                                        webViewVo.type = 3;
                                                        webViewVo.thirdEntity = advertMoreEntity.thirdEntity;
                                                        ARouterManager.CommonComponent.skipToCommonWebActivity(webViewVo);
                                                    }
                                                } else if (advertMoreEntity.advertType == 2) {
                                                    // Own adverts always carry WebViewVo type 2, even
                                                    // when an in-app route is used instead of a web
                                                    // page.
                                                    WebViewVo webViewVo = new WebViewVo();
                                                    webViewVo.type = 2;
                                                    webViewVo.advertEntity = advertMoreEntity.advertEntity;
                                                    // jumpUrlType 1 with a non-empty jumpUrl opens the
                                                    // advert web page. jumpUrlType 2 treats jumpUrl as
                                                    // an in-app route code.
                                                    if (advertMoreEntity.advertEntity.jumpUrlType == 1 && !TextUtils.isEmpty(advertMoreEntity.advertEntity.jumpUrl)) {
                                                        ARouterManager.CommonComponent.skipToWebAdvertActivity(webViewVo);
                                                    } else if (advertMoreEntity.advertEntity.jumpUrlType == 2 && !TextUtils.isEmpty(advertMoreEntity.advertEntity.jumpUrl)) {
                                                        // Route codes are matched exactly. A code not listed
                                                        // below does nothing.
                                                        switch (advertMoreEntity.advertEntity.jumpUrl) {
                                                            case "01/01":   //首页
                                                                MapVo location = UserManager.getLocation(activity);
                                                                location.isSearch = false;
                                                                ARouterManager.HomeComponent.skipToAnimMapActivity(location);
                                                                break;
                                                            case "01/02":   //添加车辆
                                                                ARouterManager.UserComponent.skipToAddCarActivity(6);
                                                                break;
                                                            case "01/03":   //消息中心
                                                                ARouterManager.HomeComponent.skipToMessageActivity();
                                                                break;
                                                            case "01/04":   //安全平安
                                                                ARouterManager.HomeComponent.skipToSafetyActivity();
                                                                break;
                                                            case "02/01":   //进行中订单
                                                                // The order tab is opened through an event-bus
                                                                // message rather than a router call. The second
                                                                // argument selects the sub-list: true, "" or false.
                                                                AIparkEventBusManager.getInstance()
                                                                        .sendMessage(new HomeActivityAction("OrderPage", true));
                                                                break;
                                                            case "02/02":   //已经完成订单
                                                                AIparkEventBusManager.getInstance()
                                                                        .sendMessage(new HomeActivityAction("OrderPage", ""));
                                                                break;
                                                            case "02/03":   //欠费订单
                                                                AIparkEventBusManager.getInstance()
                                                                        .sendMessage(new HomeActivityAction("OrderPage", false));
                                                                break;
                                                            case "03/01":   //车辆管理
                                                                ARouterManager.UserComponent.skipToCarsActivity();
                                                                break;
                                                            case "03/02":   //新需求与反馈
                                                                ARouterManager.UserComponent.skipToFeedBackActivity("");
                                                                break;
                                                            case "03/03":   //开发票
                                                                ARouterManager.InvoiceComponent.skipToMakeInvoiceSettingActivity();
                                                                break;
                                                            case "03/04":   //系统设置
                                                                ARouterManager.UserComponent.skipToSettingActivity();
                                                                break;
                                                            case "03/06":   //我的优惠
                                                                ARouterManager.UserComponent.skipToCouponActivity();
                                                                break;
                                                            case "03/07":   //个人信息
                                                                ARouterManager.UserComponent.skipToUserInfoActivity();
                                                                break;
                                                            case "02":   //订单页面
                                                                AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("OrderPage", ""));
                                                                break;
                                                            case "03":   //我的页面
                                                                AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("UserPage", true));
                                                                break;
                                                            // This code checks the user's cars before routing. A
                                                            // logged-out user is sent to login instead.
                                                            case "03/01/01":   //添加车辆
                                                                if (UserManager.isLogin()) {
                                                                    RetrofitHttpRequestManager.getInstance()
                                                                            .mHttpHelper
                                                                            .getUserCar()
                                                                            .enqueue(new CommonCallback<CommonResponse<List<CarEntity>>>() {
                                                                                @Override
                                                                                public void onSuccess(Call<CommonResponse<List<CarEntity>>> call, CommonResponse<List<CarEntity>> response) {
                                                                                    List<CarEntity> carList = response.value;
                                                                                    // Only the first car is examined, because the loop
                                                                                    // breaks after one pass. For example, with cars
                                                                                    // [unauthenticated, authenticated] the auth screen
                                                                                    // opens for the first car. An empty or null list
                                                                                    // does nothing.
                                                                                    if (carList != null && carList.size() != 0) {
                                                                                        for (CarEntity carEntity : carList) {
                                                                                            // authStatus 0 opens authentication for that plate.
                                                                                            // Any other status opens the car list.
                                                                                            if (carEntity.authStatus == 0) {
                                                                                                ARouterManager.UserComponent.skipToCarAuthActivity(carEntity.plateNumber, carEntity.carId, carEntity.plateColor, 3, false, true);
                                                                                            } else {
                                                                                                ARouterManager.UserComponent.skipToCarsActivity();
                                                                                            }
                                                                                            break;
                                                                                        }
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFail(Call<CommonResponse<List<CarEntity>>> call, int errorCode, String errorMsg) {
                                                                                    super.onFail(call, errorCode, errorMsg);
                                                                                }
                                                                            });
                                                                } else {
                                                                    // Login is opened with false for a user who is not
                                                                    // logged in.
                                                                    ARouterManager.LoginComponent.skipToLoginActivity(false);
                                                                }
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                                    .start();
                        } else {
                            // An empty merged list hides the banner without starting it.
                            banner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<AdDataEntity>> call, int errorCode, String errorMsg) {
                        // Request failure hides the banner the same way an empty result does.
                        banner.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The list is cast to a raw List to fit AppShare.putObject, and getCityList reads it back as
     * CityEntity elements.
     */
    public static void saveCityList(Context mContext, List<CityEntity> cityEntityList){
        AppShare.getInstance(mContext).putObject(KEY_CITY_LIST , (List)cityEntityList);
    }

    /**
     * Returns whatever AppShare stores under the key. getCity and isOperationCity check that
     * result for null and for empty.
     */
    public static List<CityEntity> getCityList(Context mContext){
        List<CityEntity> cityEntityList = AppShare.getInstance(mContext).getList(KEY_CITY_LIST,CityEntity.class);
        return cityEntityList;
    }

    /**
     * Resolves a location string to a cached city by substring match on areaName. When the input
     * is empty or no list is cached, a built-in default city is returned.
     */
    public CityEntity getCity(String currentCity) {
        CityEntity cityEntity = new CityEntity();
        List<CityEntity> cityEntityList = getCityList(AIparkApplication.getApplicaton());
        // The default applies only when the input is empty or the cache is missing or empty. A
        // non-matching name takes the loop path instead.
        if(TextUtils.isEmpty(currentCity) || cityEntityList == null || cityEntityList.isEmpty()){
            //默认就是唐山市
            cityEntity.latitude = AppConstant.DEFAULT_LATITUDE;
            cityEntity.longitude = AppConstant.DEFAULT_LONGITUDE;
            cityEntity.areaName = "唐山市";
            cityEntity.areaId = "288511851128422400";
            return cityEntity;
        }
        // The loop does not stop at a match, so the last matching entry wins. Without any match, a
        // new empty CityEntity is returned, not the default.
        for (CityEntity entity : cityEntityList) {
            // The match tests whether the input contains the area name. For example, an input
            // "唐山市路北区" matches the entry "唐山市".
            if (currentCity.contains(entity.areaName)) {
                cityEntity = entity;
            }
        }
        return cityEntity;
    }

    /**
     * 是否是运营城市
     * @param currentCity
     * @return
     */
    public boolean isOperationCity(String currentCity){
        // Uses the same cache and substring rule as getCity, but returns on the first match.
        List<CityEntity> cityEntityList = getCityList(AIparkApplication.getApplicaton());
        if(TextUtils.isEmpty(currentCity) || cityEntityList == null || cityEntityList.isEmpty()){
            return false;
        }else {
            for (CityEntity entity : cityEntityList) {
                // An empty input or an empty cache already returned false above, so reaching the
                // end means no name matched.
                if (currentCity.contains(entity.areaName)) {
                    return true;
                }
            }
        }
            return false;
    }

    /**
     * Loads the user's record cards into the scrolling order list. The list is hidden when no
     * cards result or the request fails. A logged-out user has the list and state view hidden
     * without a request.
     */
    public void buildOrder(StateView stateView, RecyclerView rvHomeOrder, ScrollAdapter scrollAdapter) {
        if (UserManager.isLogin()) {
            RetrofitHttpRequestManager.getInstance()
                    .mHttpHelper
                    .getRecordCard()
                    .enqueue(new CommonCallback<CommonResponse<List<RecordCardEntity>>>() {
                        @Override
                        public void onSuccess(Call<CommonResponse<List<RecordCardEntity>>> call,
                                              CommonResponse<List<RecordCardEntity>> response) {
                            // The content state is shown before the data is built, so the state
                            // view leaves its loading display even when the list ends up hidden.
                            stateView.showContent();
                            // status is true here, so a null response value yields an empty list
                            // rather than the itemType 6 placeholder.
                            List<RecordCardEntity> list = buildEntity(true, response.value);
                            scrollAdapter.replaceData(list);
                            // Visibility follows the built list, not the raw response. An empty
                            // response with no cached cars still shows one itemType 4 card.
                            if (list.size() == 0) {
                                rvHomeOrder.setVisibility(View.GONE);
                            } else {
                                rvHomeOrder.setVisibility(View.VISIBLE);
                            }
                        }

                        // Failure only hides the list and leaves the state view as it was.
                        @Override
                        public void onFail(Call<CommonResponse<List<RecordCardEntity>>> call, int errorCode, String errorMsg) {
                            rvHomeOrder.setVisibility(View.GONE);
                        }
                    });
        } else {
            // The content state is shown and the state view is then hidden, so no loading or error
            // view remains for a logged-out user.
            stateView.showContent();
            stateView.setVisibility(View.GONE);
            rvHomeOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Assigns adapter item types to server record cards. Given an empty or null input, it may
     * instead produce a single placeholder card.
     */
    private List<RecordCardEntity> buildEntity(boolean status, List<RecordCardEntity> recordCardList) {
        List<RecordCardEntity> recordCardEntityList = new ArrayList<>();
        if (recordCardList != null) {
            // An empty server list produces the itemType 4 card only when no cars are cached
            // locally. Otherwise the result is empty.
            if (recordCardList.isEmpty()) {
                if (UserManager.getCarList(BaseApp.getApplication()).size() == 0) {
                    RecordCardEntity recordCardEntity = new RecordCardEntity();
                    recordCardEntity.itemType = 4;
                    recordCardEntityList.add(recordCardEntity);
                }
            } else {
                // Each card is added whatever its content. A card with no parking record,
                // appointment or debt order keeps its existing itemType.
                for (RecordCardEntity recordCardEntity : recordCardList) {
                    // A parking record takes priority, giving 1. Without one, an appointment gives
                    // 5, and failing that, a debt order gives 1.
                    if (recordCardEntity.parkRecord == null) {
                        if (recordCardEntity.appointment == null) {
                            if (recordCardEntity.debtOrderVO != null) {
                                recordCardEntity.itemType = 1;
                            }
                        } else {
                            recordCardEntity.itemType = 5;
                        }
                    } else {
                        recordCardEntity.itemType = 1;
                    }
                    recordCardEntityList.add(recordCardEntity);
                }
            }
        }else{
            // A null list yields the itemType 6 card only when status is false.
            if(!status){
                RecordCardEntity recordCardEntity = new RecordCardEntity();
                recordCardEntity.itemType = 6;
                recordCardEntityList.add(recordCardEntity);
            }
        }
        return recordCardEntityList;
    }

    /**
     * Holds the news accumulated across pages. Page 1 replaces it, and later pages append to it.
     */
    private List<NewsInfo> mNewsList = new ArrayList<>();

    /**
     * Loads one page of news into the adapter and finishes the load-more state of the refresh
     * layout. The app config can switch this off entirely.
     */
    public void getNews(SmartRefreshLayout refreshLayout, HomeNewsAdapter mHomeNewsAdapter,int page) {
        // When isShowNews equals 1 the method returns before any request, and the refresh layout
        // is not finished here.
        if(AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews == 1){
            return;
        }

        NewsRequest newsRequest = new NewsRequest();
        // An empty current-city areaId is sent as area 0.
        newsRequest.areaId = TextUtils.isEmpty(UserManager.getCurrentCity().areaId)?0: Long.parseLong(UserManager.getCurrentCity().areaId);
        newsRequest.pageNum = page;
        // Ten items are requested per page, and an empty page is taken to mean that no more pages
        // exist.
        newsRequest.pageSize = 10;
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getRecommendNews(newsRequest)
                .enqueue(new CommonCallback<CommonResponse<List<NewsInfo>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<NewsInfo>>> call, CommonResponse<List<NewsInfo>> response) {
                        List<NewsInfo> newsList = response.value;
                        // Page 1 starts a fresh list and resets the no-more-data flag of the
                        // refresh layout, so loading can continue after an earlier end.
                        if (page == 1) {
                            // The field now refers to the page-1 response list itself, and later
                            // pages are appended into that same list.
                            mNewsList = newsList;
                            refreshLayout.resetNoMoreData();
                        } else {
                            // Pages after the first are appended, so the adapter always receives
                            // everything loaded so far.
                            mNewsList.addAll(newsList);
                        }
                        // Item types are recomputed for the whole accumulated list on every page,
                        // including items already typed.
                        for(NewsInfo newsInfo: mNewsList){
                            setNewsItemType(newsInfo);
                        }

                        // An empty accumulated list does not reach the adapter, so whatever the
                        // adapter showed before stays on screen.
                        if (!mNewsList.isEmpty()) {
                            mHomeNewsAdapter.setData(mNewsList);
                        }

                        // An empty page ends paging; any other page just finishes the current
                        // load-more.
                        if (newsList.isEmpty()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<NewsInfo>>> call, int errorCode, String errorMsg) {
                        // Failure also ends paging, so the user must refresh from page 1 to load
                        // again.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }


    /**
     * Chooses the news layout from the number of cover images. Three images give 1, and one or two
     * give 0. A null or empty list gives 1, and other sizes keep the existing itemType.
     */
    public static void setNewsItemType(NewsInfo newsInfo) {
        if(newsInfo == null){
            return;
        }
        List<String> converUrlList = newsInfo.converUrlList;
        // A null or empty list goes to the else branch and gets type 1.
        if(converUrlList != null && !converUrlList.isEmpty()){
            int size = converUrlList.size();
            // For example, two covers give type 0, while four covers leave itemType untouched.
            switch (size){
                case 0:
                case 3:
                    newsInfo.itemType = 1;
                    break;
                case 1:
                case 2:
                    newsInfo.itemType = 0;
                    break;
                default:
                    break;
            }
        }else{
            newsInfo.itemType = 1;
        }
    }

    /**
     * Applies the custom map style whose data and extra files sit under SDCardUtils.SDCARD_PATH.
     */
    public static void setMapStyle(AMap mAMap) {
            CustomMapStyleOptions options = new CustomMapStyleOptions();
            options.setEnable(true);
            //指定自定义地图样式数据文件路径
            options.setStyleDataPath(SDCardUtils.SDCARD_PATH + "style.data");
            //指定自定义地图样式扩展数据文件路径
            options.setStyleExtraPath(SDCardUtils.SDCARD_PATH + "style_extra.data");
            //设置自定义地图样式
            mAMap.setCustomMapStyle(options);
    }

    /**
     * Loads parks near the given start point into the home parks adapter. When state is true only
     * parks with appointmentState 1 are kept. Each outcome ends in one setData call with first
     * argument 1.
     */
    public void getParks(HomeParksAdapter mHomeParksAdapter, boolean state, double startLatitude, double startLongitude) {
        // When GPS or permission is off, a single placeholder with showStatus 3 is shown and no
        // request is sent.
        if (!AppUtils.isGPSAndPermissionOpen()){
            List<ParkListEntity> entityList = new ArrayList<>();
            ParkListEntity entity = new ParkListEntity();
            entity.showStatus = 3;
            entityList.add(entity);
            mHomeParksAdapter.setData(1,entityList);
            return;
        }
        // The appointment filter and the current-location flag are set on the adapter before the
        // request, so they apply to the data that arrives later.
        mHomeParksAdapter.setAppointmentState(state);
        mHomeParksAdapter.setCurrentLocation(true);
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        // Request coordinates are converted with transToMyLnglat, and park coordinates in the
        // response are converted back with transToGaodeLatlog.
        request.latitude = MapUtil.transToMyLnglat(startLatitude);
        request.longitude = MapUtil.transToMyLnglat( startLongitude);
        // The request passes distance 2000 and scope "1", the same values getSubscribeParks uses.
        request.distance = 2000;
        request.scope = "1";
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getParksByPosition(request)
                .enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call,
                                          CommonResponse<List<ParkListByPositionRespEntity>> response) {
                        List<ParkListByPositionRespEntity> entityList = response.value;
                        List<ParkListEntity> parkListEntityList = new ArrayList<>();
                        if (entityList != null && !entityList.isEmpty()) {
                            for (int i = 0;i< entityList.size();i++){
                                // With state true, parks whose appointmentState is not 1 are
                                // dropped. With state false, all parks are kept.
                                if (state) {
                                    if (entityList.get(i).appointmentState == 1) {
                                        ParkListByPositionRespEntity entity = entityList.get(i);
                                        // The start point serves as both the start and the search
                                        // point of each converted park.
                                        parkListEntityList.add(transferToParkListEntity(entity,startLatitude,startLongitude, startLatitude,startLongitude));
                                    }
                                } else {
                                    ParkListByPositionRespEntity entity = entityList.get(i);
                                    parkListEntityList.add(transferToParkListEntity(entity,startLatitude,startLongitude,startLatitude,startLongitude));
                                }
                            }
                        }

                        // An empty result, either from the server or after filtering, becomes one
                        // placeholder with showStatus 1.
                        if (parkListEntityList.isEmpty()) {
                            ParkListEntity entity = new ParkListEntity();
                            entity.showStatus = 1;
                            parkListEntityList.add(entity);
                        }

                        // The adapter always receives at least one item on success.
                        mHomeParksAdapter.setData(1, parkListEntityList);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int errorCode, String errorMsg) {
                        // Failure shows a placeholder with showStatus 2, which is distinct from
                        // the empty-result placeholder 1.
                        List<ParkListEntity> parkListEntityList = new ArrayList<>();
                        ParkListEntity parkListEntity = new ParkListEntity();
                        parkListEntity.showStatus = 2;
                        parkListEntityList.add(parkListEntity);
                        mHomeParksAdapter.setData(1, parkListEntityList);
                    }
                });
    }

    /**
     * Loads parks around the given park for its detail page and leaves that park itself out. Like
     * getParks, it uses placeholders 3, 1 and 2 for no location, empty result and failure.
     */
    public void getNearByParks(ParkDetailNearByAdapter mParkDetailNearByAdapter, ParkListEntity parkListEntity) {
        if (!AppUtils.isGPSAndPermissionOpen()){
            List<ParkListEntity> entityList = new ArrayList<>();
            ParkListEntity entity = new ParkListEntity();
            entity.showStatus = 3;
            entityList.add(entity);
            mParkDetailNearByAdapter.setNewData(entityList);
            return;
        }
        // setCurrentLocation(true) is called before the request is sent.
        mParkDetailNearByAdapter.setCurrentLocation(true);
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        // The search centres on the given park's end coordinates, not on the user's position.
        request.latitude = MapUtil.transToMyLnglat(parkListEntity.endLat);
        request.longitude = MapUtil.transToMyLnglat(parkListEntity.endLng);
        // Unlike getParks, no scope is set here.
        request.distance = 2000;
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getParksByPosition(request)
                .enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call,
                                          CommonResponse<List<ParkListByPositionRespEntity>> response) {
                        List<ParkListByPositionRespEntity> entityList = response.value;
                        List<ParkListEntity> parkListEntityList = new ArrayList<>();
                        if (entityList != null && !entityList.isEmpty()) {
                            for (int i = 0;i< entityList.size();i++){
                                ParkListByPositionRespEntity entity = entityList.get(i);
                                // The given park is excluded by parkId. parkListEntity.parkId must
                                // be non-null, because equals is called on it.
                                if (!parkListEntity.parkId.equals(entity.parkId)) {
                                    // Each neighbour keeps the given park's start coordinates as
                                    // both start and search point. Route distances therefore stay
                                    // relative to the user's start point.
                                    parkListEntityList.add(transferToParkListEntity(entity,parkListEntity.startLat,parkListEntity.startLng, parkListEntity.startLat,parkListEntity.startLng));
                                }
                            }
                        }

                        // If the only result was the park itself, the filtered list is empty and
                        // the showStatus 1 placeholder is shown.
                        if (parkListEntityList.isEmpty()) {
                            ParkListEntity entity = new ParkListEntity();
                            entity.showStatus = 1;
                            parkListEntityList.add(entity);
                        }

                        mParkDetailNearByAdapter.setNewData(parkListEntityList);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int errorCode, String errorMsg) {
                        // The local name here hides the method parameter; this new entity is only
                        // the failure placeholder with showStatus 2.
                        List<ParkListEntity> parkListEntityList = new ArrayList<>();
                        ParkListEntity parkListEntity = new ParkListEntity();
                        parkListEntity.showStatus = 2;
                        parkListEntityList.add(parkListEntity);
                        mParkDetailNearByAdapter.setNewData(parkListEntityList);
                    }
                });
    }

    /**
     * Loads nearby parks for the subscription list, with the same distance and scope as getParks
     * but without placeholders or filtering. The loading layout shows content on success and error
     * on failure.
     */
    public void getSubscribeParks(ParkSubscribeAdapter mParkSubscribeAdapter, LoadingLayout mLoading, double startLatitude, double startLongitude) {
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        request.latitude = MapUtil.transToMyLnglat( startLatitude);
        request.longitude = MapUtil.transToMyLnglat( startLongitude);
        request.distance = 2000;
        request.scope = "1";
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getParksByPosition(request)
                .enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call,
                                          CommonResponse<List<ParkListByPositionRespEntity>> response) {
                        // The content state is shown first, so an empty result simply leaves an
                        // empty list.
                        mLoading.showContent();
                        List<ParkListByPositionRespEntity> entityList = response.value;
                        List<ParkListEntity> parkListEntityList = new ArrayList<>();
                        if (entityList != null && !entityList.isEmpty()) {
                            for (int i = 0;i< entityList.size();i++){
                                ParkListByPositionRespEntity entity = entityList.get(i);
                                parkListEntityList.add(transferToParkListEntity(entity,startLatitude,startLongitude,startLatitude,startLongitude));
                            }
                        }
                        // replaceData swaps the whole list, so an empty response clears the parks
                        // shown before.
                        mParkSubscribeAdapter.replaceData(parkListEntityList);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int errorCode, String errorMsg) {
                        // Failure leaves the adapter data as it was and shows the error state.
                        mLoading.showError();
                    }
                });
    }

    /**
     * Searches parks by name around the start point and shows them in the subscription list.
     * Success and failure are handled exactly as in getSubscribeParks.
     */
    public void getParksByName(ParkSubscribeAdapter mParkSubscribeAdapter, LoadingLayout mLoading, double startLatitude, double startLongitude, String keyword) {
        ParkListByPositionRequest request = new ParkListByPositionRequest();
        request.latitude = MapUtil.transToMyLnglat( startLatitude);
        request.longitude = MapUtil.transToMyLnglat( startLongitude);
        // The keyword is sent as given, with no distance or scope, so the server decides the
        // search range.
        request.parkName = keyword;
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getParksByName(request)
                .enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call,
                                          CommonResponse<List<ParkListByPositionRespEntity>> response) {
                        // The content state is shown before binding, so an empty search shows an
                        // empty list rather than the error state.
                        mLoading.showContent();
                        List<ParkListByPositionRespEntity> entityList = response.value;
                        List<ParkListEntity> parkListEntityList = new ArrayList<>();
                        if (entityList != null && !entityList.isEmpty()) {
                            for (int i = 0;i< entityList.size();i++){
                                ParkListByPositionRespEntity entity = entityList.get(i);
                                parkListEntityList.add(transferToParkListEntity(entity,startLatitude,startLongitude, startLatitude,startLongitude));
                            }
                        }
                        mParkSubscribeAdapter.replaceData(parkListEntityList);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int errorCode, String errorMsg) {
                        mLoading.showError();
                    }
                });
    }

    /**
     * Converts a position-search result into the list entity the adapters use. Server coordinates
     * are converted with transToGaodeLatlog, and the start and search points are set from the
     * arguments.
     */
    private ParkListEntity transferToParkListEntity(ParkListByPositionRespEntity entity, double startLatitude, double startLongitude, double searchLatitude, double searchLongitude) {
        ParkListEntity parkListEntity = new ParkListEntity();
        parkListEntity.parkName = entity.parkName;
        parkListEntity.parkId = entity.parkId;
        parkListEntity.parkAddress = entity.parkAddress;
        parkListEntity.closedParkType = entity.closedParkType;
        parkListEntity.parkType = entity.parkType;
        // Start and search points are stored separately. Every caller in this class passes the
        // same pair for both.
        parkListEntity.searchLat = searchLatitude;
        parkListEntity.searchLng = searchLongitude;
        parkListEntity.startLng = startLongitude;
        parkListEntity.startLat = startLatitude;
        // Only the park's own coordinates are converted. The start and search values are stored as
        // given.
        parkListEntity.endLat = MapUtil.transToGaodeLatlog(entity.latitude);
        parkListEntity.endLng = MapUtil.transToGaodeLatlog(entity.longitude);
        parkListEntity.distance = entity.distance;
        parkListEntity.payMode = entity.payMode;

        parkListEntity.orderNumStr = entity.orderNumStr;
        parkListEntity.top = entity.top;
        parkListEntity.spaceType = entity.spaceType;
        parkListEntity.amount = entity.amount;
        parkListEntity.berthsAvailable = entity.berthsAvailable;
        parkListEntity.score = entity.score;
        parkListEntity.appointmentState = entity.appointmentState;
        parkListEntity.appointmentGoodId = entity.appointmentGoodId;
        parkListEntity.collectionState = entity.collectionState;

        return parkListEntity;
    }

    /**
     * Loads the user's saved parks with distances from the start point into the collection
     * adapter. When location is off, a showStatus 3 placeholder is shown without a request.
     */
    public void getParkCollectionList(HomeParkCollectionAdapter mHomeParkCollectionAdapter, double startLatitude, double startLongitude) {
        // GPS and permission are checked before any network call, the same as in getParks.
        if (!AppUtils.isGPSAndPermissionOpen()){
            List<ParkListEntity> entityList = new ArrayList<>();
            ParkListEntity entity = new ParkListEntity();
            entity.showStatus = 3;
            entityList.add(entity);
            mHomeParkCollectionAdapter.setData(1,entityList);
            return;
        }
        ParkCollectCommentRequest request = new ParkCollectCommentRequest();
        request.latitude = MapUtil.transToMyLnglat(startLatitude);
        request.longitude = MapUtil.transToMyLnglat(startLongitude);
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .parkCollectionList(request)
                .enqueue(new CommonCallback<CommonResponse<List<ParkCollectionRespEntity>>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<List<ParkCollectionRespEntity>>> call,
                                          CommonResponse<List<ParkCollectionRespEntity>> response) {
                        List<ParkCollectionRespEntity> respEntityList = response.value;
                        List<ParkListEntity> parkListEntityList = new ArrayList<>();
                        // A null response value leaves the adapter untouched. An empty list falls
                        // through to the showStatus 1 placeholder.
                        if (respEntityList != null) {
                            for (int i = 0;i< respEntityList.size();i++){
                                parkListEntityList.add(transferToParkListEntity(respEntityList.get(i),startLatitude,startLongitude));
                            }

                            // On success, an empty collection becomes one placeholder with
                            // showStatus 1.
                            if (parkListEntityList.isEmpty()) {
                                ParkListEntity entity = new ParkListEntity();
                                entity.showStatus = 1;
                                parkListEntityList.add(entity);
                            }

                            mHomeParkCollectionAdapter.setData(1, parkListEntityList);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<List<ParkCollectionRespEntity>>> call, int errorCode, String errorMsg) {
                        // Failure uses showStatus 1, the same as an empty collection, so the
                        // adapter cannot tell the two apart.
                        List<ParkListEntity> parkListEntityList = new ArrayList<>();
                        ParkListEntity parkListEntity = new ParkListEntity();
                        parkListEntity.showStatus = 1;
                        parkListEntityList.add(parkListEntity);
                        mHomeParkCollectionAdapter.setData(1, parkListEntityList);
                    }
                });
    }


    /**
     * Converts a saved-park entry into the shared list entity. It copies the same fields as the
     * position overload plus topState and parkCollectionId.
     */
    private ParkListEntity transferToParkListEntity(ParkCollectionRespEntity entity, double searchLatitude, double searchLongitude) {
        ParkListEntity parkListEntity = new ParkListEntity();
        parkListEntity.parkName = entity.parkName;
        parkListEntity.parkId = entity.parkId;
        parkListEntity.parkAddress = entity.parkAddress;
        parkListEntity.closedParkType = entity.closedParkType;
        parkListEntity.parkType = entity.parkType;
        parkListEntity.searchLat = searchLatitude;
        parkListEntity.searchLng = searchLongitude;
        // The search point doubles as the start point, because this overload takes only one
        // coordinate pair.
        parkListEntity.startLng = searchLongitude;
        parkListEntity.startLat = searchLatitude;
        parkListEntity.endLat = MapUtil.transToGaodeLatlog(entity.latitude);
        parkListEntity.endLng = MapUtil.transToGaodeLatlog(entity.longitude);
        parkListEntity.distance = entity.distance;
        parkListEntity.payMode = entity.payMode;
        parkListEntity.orderNumStr = entity.orderNumStr;
        parkListEntity.top = entity.top;
        parkListEntity.spaceType = entity.spaceType;
        parkListEntity.amount = entity.amount;
        parkListEntity.berthsAvailable = entity.berthsAvailable;
        parkListEntity.score = entity.score;
        parkListEntity.appointmentState = entity.appointmentState;
        parkListEntity.appointmentGoodId = entity.appointmentGoodId;
        parkListEntity.collectionState = entity.collectionState;
        // These two fields exist only on collection entries, so parks built by the other overload
        // leave them at their defaults.
        parkListEntity.topState = entity.topState;
        parkListEntity.parkCollectionId = entity.parkCollectionId;

        return parkListEntity;
    }

    /**
     * Picks a map marker icon from parkType and spaceType. parkType 3 uses the icons ending in 1,
     * and every other parkType uses those ending in 0; spaceType 0 to 3 selects the colour.
     */
    private BitmapDescriptor setMakerBd(Fragment fragment, ParkListEntity parkListEntity) {
        // For example, parkType 3 with spaceType 2 gives home_icon_map_red1, while parkType 1 with
        // spaceType 2 gives home_icon_map_red0.
        if (parkListEntity.parkType == 3) {
            if (parkListEntity.spaceType == 0) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                        R.mipmap.home_icon_map_blue1));
            } else if (parkListEntity.spaceType == 1) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                        R.mipmap.home_icon_map_yellow1));
            } else if (parkListEntity.spaceType == 2) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                        R.mipmap.home_icon_map_red1));
            } else if (parkListEntity.spaceType == 3) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                        R.mipmap.home_icon_map_purple1));
            }
        } else {
            if (parkListEntity.spaceType == 0) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                        R.mipmap.home_icon_map_blue0));
            } else if (parkListEntity.spaceType == 1) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                        R.mipmap.home_icon_map_yellow0));
            } else if (parkListEntity.spaceType == 2) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                        R.mipmap.home_icon_map_red0));
            } else if (parkListEntity.spaceType == 3) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                        R.mipmap.home_icon_map_purple0));
            }
        }

        // A spaceType outside 0 to 3 returns null for either park type.
        return null;
    }

    /**
     * Classifies a URL by the first matching path fragment: 1 to 4 for the four fragments below,
     * and 0 for an empty URL or no match.
     */
    public static int isPdaUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        // Checks run in order, so a URL containing several fragments gets the code of the earliest
        // one.
        if (url.contains("/managerMessage?pdaManagerId=")) {
            return 1;
        } else if (url.contains("/jump/excessive")) {
            return 2;
        }else if (url.contains("/scanPayList")) {
            return 3;
        }else if (url.contains("/charge")) {
            return 4;
        }
        return 0;
    }



    /**
     * Fetches the outstanding debt amount and shows the debt dialog when it is non-zero. Empty
     * values and failures show nothing.
     */
    public void getDebtOrderMoneyMsg(Activity activity) {
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getDebtOrderMoney()
                .enqueue(new CommonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                        String money = response.value;
                        if (!TextUtils.isEmpty(money)) {
                            // The amount is parsed as an integer. For example, "0" shows no
                            // dialog, while "12" shows one with the text "12".
                            if (Integer.parseInt(money) != 0) {
                                new DebtOrderMoneyMsgDialog(activity).showDialog(money);
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Sends the close request; both outcomes are ignored and no local state changes.
     */
    public void closeDebtOrderMoney() {
        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .closeDebtOrderMoney()
                .enqueue(new CommonCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(Call<CommonResponse> call, CommonResponse response) {

                    }

                    @Override
                    public void onFail(Call<CommonResponse> call, int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Fetches the payment message for one parking record and shows it in a dialog. Failure shows
     * nothing.
     */
    public void getInnerPayMsg(Activity activity, String parkRecordId) {
        OrderPayDetailsRequest request = new OrderPayDetailsRequest();
        request.parkRecordId = parkRecordId;

        RetrofitHttpRequestManager.getInstance()
                .mHttpHelper
                .getInnerPayMsg(request)
                .enqueue(new CommonCallback<CommonResponse<GetInnerPayMsgEntity>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<GetInnerPayMsgEntity>> call, CommonResponse<GetInnerPayMsgEntity> response) {
                        GetInnerPayMsgEntity getInnerPayMsgEntity = response.value;
                        // A null response value returns without a dialog.
                        if (getInnerPayMsgEntity == null) {
                            return;
                        }
                        new InnerPayMsgDialog(activity).showDialog(getInnerPayMsgEntity);
                    }

                    @Override
                    public void onFail(Call<CommonResponse<GetInnerPayMsgEntity>> call, int errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Fetches the home function icon configuration and hands it to the Kotlin callback.
     */
    public void getHomeFuncIcon(Function1<HomeFuncIconInfo, Unit> callback) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getHomeFuncIcon()
                .enqueue(new CommonCallback<CommonResponse<HomeFuncIconInfo>>() {
                    @Override
                    public void onSuccess(Call<CommonResponse<HomeFuncIconInfo>> call,
                            CommonResponse<HomeFuncIconInfo> response) {
                        // The callback runs only when both the response and its value are
                        // non-null. It is never called on failure, so the caller keeps its current
                        // icons.
                        if (response != null && response.value != null) {
                            callback.invoke(response.value);
                        }
                    }

                    @Override
                    public void onFail(Call<CommonResponse<HomeFuncIconInfo>> call, int errorCode,
                            String errorMsg) {

                    }
                });
    }

    /**
     * Maps park type codes 1 to 4 to their display labels. Any other code gets the fallback label.
     */
    public static String getParkType(int parkType) {
        switch (parkType) {
            case 1:
                return "地上";
            case 2:
                return "地下";
            case 3:
                return "地上/地下";
            case 4:
                return "路侧";

            default:
                return "其他";
        }
    }

    /**
     * Holder for the singleton. The JVM initialises this class once, on the first getInstance
     * call, and that is when the instance is created.
     */
    private static final class HomeControllerHolder {
        private static final HomeController instance = new HomeController();
    }
}
