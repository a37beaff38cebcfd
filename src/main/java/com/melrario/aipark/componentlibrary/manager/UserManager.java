/*
 * Static facade over AppShare for the signed-in user's data, with every key kept as a constant.
 * Login state is derived from the stored session id, and logout removes the user keys but leaves
 * location and city. The request methods fetch from the server, cache the user info and car list,
 * and hand results back through CommonControllerCallBack; requestCarList answers from the cache
 * when the request fails. The one-tap pre-success flag lives only in memory.
 */
package com.melrario.aipark.componentlibrary.manager;

import android.content.Context;
import android.text.TextUtils;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserInfoRespEntity;
import com.melrario.aipark.componentlibrary.http.vo.usercomponent.UserInfoVo;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.List;

import retrofit2.Call;

/**
 * 当前用户：会话、手机号、用户信息、车辆、定位与城市，保存在 AppShare 中，重启后仍在
 */
public class UserManager {
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_CAR_LIST = "carList";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_CURRENT_CITY = "currentCity";
    private static final String KEY_SAVE_CITY = "savecity";
    private static final String KEY_CITY_CODE = "cityCode";

    /**
     * Held in memory only: unlike the other values it is not written to AppShare, so it resets to
     * false when the process restarts.
     */
    private static boolean sJPushLoginPreSuccess;

    private static AppShare share(Context context) {
        // A null context falls back to the application, which is why most callers here pass null.
        return AppShare.getInstance(context != null ? context : BaseApp.getApplication());
    }

    public static boolean isLogin() {
        // Both a null and an empty session id count as logged out.
        return !TextUtils.isEmpty(getSessionId());
    }

    public static void saveSessionId(String sessionId) {
        share(null).putString(KEY_SESSION_ID, sessionId);
    }

    public static String getSessionId() {
        return share(null).getString(KEY_SESSION_ID, null);
    }

    /**
     * 退出登录：清除会话、手机号、用户信息和车辆列表，与未登录时启动相同
     */
    public static void logout() {
        // Location, current city and city code survive logout because their keys are not removed
        // here.
        share(null).remove(KEY_SESSION_ID);
        share(null).remove(KEY_MOBILE);
        share(null).remove(KEY_USER_INFO);
        share(null).remove(KEY_CAR_LIST);
    }

    public static void saveMobile(String mobile) {
        share(null).putString(KEY_MOBILE, mobile);
    }

    public static String getMobile() {
        return share(null).getString(KEY_MOBILE, null);
    }

    /**
     * 最近一次请求到的用户信息，未请求过时为 null
     */
    public static UserInfoVo getUserInfo() {
        // Read as UserInfoVo even though requestUser stores a UserInfoRespEntity, so callers see
        // only the base-class fields.
        return share(null).getObject(KEY_USER_INFO, UserInfoVo.class);
    }

    /**
     * 请求用户信息并缓存，callBack 可为 null
     */
    public static void requestUser(final CommonControllerCallBack<UserInfoRespEntity> callBack) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.userInfoRequest().enqueue(new CommonCallback<CommonResponse<UserInfoRespEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<UserInfoRespEntity>> call, CommonResponse<UserInfoRespEntity> response) {
                // A null value leaves the cache untouched and skips the callback, as a failure
                // does, so callBack may never be called.
                if (response.value == null) return;
                share(null).putObject(KEY_USER_INFO, response.value);
                if (callBack != null) callBack.callBack(response.value);
            }

            @Override
            public void onFail(Call<CommonResponse<UserInfoRespEntity>> call, int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 缓存的车辆列表，没有时为空列表
     */
    public static List<CarEntity> getCarList(Context context) {
        // Delegates to AppShare.getList with CarEntity as the element type, reading the list that
        // requestCarList stored.
        return share(context).getList(KEY_CAR_LIST, CarEntity.class);
    }

    /**
     * 请求车辆列表并缓存；请求失败时回调缓存的列表
     */
    public static void requestCarList(final Context context, final CommonControllerCallBack<List<CarEntity>> callBack) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getUserCar().enqueue(new CommonCallback<CommonResponse<List<CarEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<CarEntity>>> call, CommonResponse<List<CarEntity>> response) {
                if (response.value != null) {
                    // A null value keeps the old cache, but the callback below still runs with the
                    // cached list.
                    share(context).putObject(KEY_CAR_LIST, response.value);
                }
                // Answers with a re-read from the cache rather than with response.value, so
                // success and failure hand back the same kind of list.
                if (callBack != null) callBack.callBack(getCarList(context));
            }

            @Override
            public void onFail(Call<CommonResponse<List<CarEntity>>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                if (callBack != null) callBack.callBack(getCarList(context));
            }
        });
    }

    /**
     * 欠费订单数，以 orderNumTips 事件发给首页（数据为字符串）
     */
    public static void requestOrderNum() {
        // Skipped when logged out, so no event is posted at all.
        if (!isLogin()) return;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getOrderNumRequest().enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                // The value is sent as it is, so a null count reaches the home page as null.
                AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction(HomeActivityAction.ACTION_ORDER_NUM, response.value));
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 账户余额（服务器给出的元字符串）
     */
    public static void requestMemberBalance(final CommonControllerCallBack<String> callBack) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getUserBalanceRequest().enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                // Null values and failures both end without a callback.
                if (response.value != null) callBack.callBack(response.value);
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorMsg) {
            }
        });
    }

    public static void saveLocation(Context context, MapVo mapVo) {
        share(context).putObject(KEY_LOCATION, mapVo);
    }

    /**
     * 保存的定位，没有时为默认城市唐山市（与 HomeController.getCity 的默认城市相同）
     */
    public static MapVo getLocation(Context context) {
        // Example: with nothing saved yet, a new MapVo is built with the default city and the
        // default coordinates converted by MapUtil.transToGaodeLatlog; this default is not saved
        // back.
        MapVo mapVo = share(context).getObject(KEY_LOCATION, MapVo.class);
        if (mapVo == null) {
            mapVo = new MapVo();
            mapVo.city = "唐山市";
            mapVo.cityId = "288511851128422400";
            mapVo.latitude = MapUtil.transToGaodeLatlog(AppConstant.DEFAULT_LATITUDE);
            mapVo.longtitude = MapUtil.transToGaodeLatlog(AppConstant.DEFAULT_LONGITUDE);
        }
        return mapVo;
    }

    public static void saveCurrentCity(Context context, CityEntity entity) {
        share(context).putObject(KEY_CURRENT_CITY, entity);
        // The city name is also stored as a plain string under a second key, and entity must be
        // non-null because areaName is read from it.
        share(context).putString(KEY_SAVE_CITY, entity.areaName);
    }

    /**
     * 当前城市，没有时为空的 CityEntity
     */
    public static CityEntity getCurrentCity() {
        CityEntity entity = share(null).getObject(KEY_CURRENT_CITY, CityEntity.class);
        // Returns a fresh empty entity instead of null, so its fields read as null strings, zero
        // coordinates and false flags.
        return entity != null ? entity : new CityEntity();
    }

    public static void saveCityCode(Context context, String cityCode) {
        share(context).putString(KEY_CITY_CODE, cityCode);
    }

    public static String getCityCode() {
        return share(null).getString(KEY_CITY_CODE, null);
    }

    public static void setJPushLoginPreSuccess(boolean success) {
        sJPushLoginPreSuccess = success;
    }

    public static boolean isJPushLoginPreSuccess() {
        return sJPushLoginPreSuccess;
    }
}
