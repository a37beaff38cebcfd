/*
 * Turns the app's request objects into calls on five Retrofit service interfaces, so callers deal
 * with one HttpHelper object instead of raw endpoint parameters. Each method reads the needed
 * fields from its request object, or takes plain arguments, and picks a service by feature area:
 * app, user, park, image upload or charging. It then returns that service's Call as it is, so
 * nothing goes over the network until the caller executes or enqueues it. Upload methods first
 * build multipart form parts from local file paths, labelling images as PNG in some places and
 * reading the real MIME type with BitmapFactory in others. The only shared state is the five
 * service references, fixed when getRetrofitHelper first creates the single instance.
 */
package com.melrario.aipark.componentlibrary.http;

import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.HttpHelper;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeDeviceDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeDeviceListRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeOrderDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeOrderListRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeRemoteDownlockRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeReservationCancelRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeReservationMakeOrderRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeReservationRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeStartRequest;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeStationListRequest;
import com.melrario.aipark.componentlibrary.http.request.common.SplashBannerRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.GetChargingRuleRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.MessageSwitchRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.MsgListRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.NewsRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkCollectCommentRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkingAppointmentRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ReplacePayRecordRequest;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.SelfEntryRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.GetPassCodeRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.LogOffRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.PassCodeLoginRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.PassWordLoginRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.RegisterRequest;
import com.melrario.aipark.componentlibrary.http.request.logincomponent.ResetPasswordRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.CarDebtListRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.GetParkRecordRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.OrderPayDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.OrderRefundDetailsRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkBerthRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkHisDetailRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.ParkListByPositionRequest;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.PayOrderRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.AppealAuthCarRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.BalanceDetailRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.BindCarRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.CouponRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.CreditLevelRecordRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.DeleteCarRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.FeedBackRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.InvoiceListRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.InvoiceRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.MerchantBalanceRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.PeakParkGoodsPaymentRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.PeakParkListRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.PushSettingRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.RechargeRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.UpUserInfoRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.UpdatePhoneNumRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.VerifyUserRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.VipCreditLevelRecordRequest;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceDetailsResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceInfo;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDownLockEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeMessageEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderDetailsResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderListEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderStateQueryEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationMakeOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationOrderDetailEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeReservationOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStatesListEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStatusResponse;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.http.response.common.AliRespEntity;
import com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.http.response.common.PayDataResponse;
import com.melrario.aipark.componentlibrary.http.response.common.PayTypeResponse;
import com.melrario.aipark.componentlibrary.http.response.common.ThirdLoginEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.BerthPredictEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetChargingRuleRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetInnerPayMsgEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeFuncIconInfo;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeLimitWeatherEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.HomeRollEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.MessageRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsCategory;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsInfo;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkCollectionCommentRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkCollectionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkDetailRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionResp;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordGroupRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRefundRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkSubscribeEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentParkEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.PayMessageEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ProvinceShortNameEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.RecordCardEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplaceParkRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplacePayRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.UnreadMsgRespEntity;
import com.melrario.aipark.componentlibrary.http.response.logincomponent.VerifyUserInfoEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.ApplyExitEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.ParkHisPhotoEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.PlaceOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.AddParkCardOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceAndIdEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BindCarResponseEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CouponEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CreditPayQueryResponse;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CreditPaySignResponse;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FAQEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedDetailEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedTypeEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceCheckEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceResultEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ManagePlateEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantBalanceEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantConfigEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantQrCodeEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MyBalanceInfoQueryEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.OrderDiscountEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardPayRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkGoodsBuyDaysEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkGoodsEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkGoodsPaymentEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkOrderListEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PlateEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ProfessionParentEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PushSettingEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ReChargeInfoRespEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.RevenueEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.RuleEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.SafeEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.StoreQrScanEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ThirdAccountBindStateEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.TradeRespEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserCreditLevelExplainEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserCreditLevelRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserInfoRespEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserVipGrowthLevelEntity;
import com.melrario.aipark.componentlibrary.http.service.AppApiService;
import com.melrario.aipark.componentlibrary.http.service.ChargeApiService;
import com.melrario.aipark.componentlibrary.http.service.ImageApiService;
import com.melrario.aipark.componentlibrary.http.service.ParkApiService;
import com.melrario.aipark.componentlibrary.http.service.UserApiService;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * @Description 网络帮助类,对于网络请求只需在这里添加需要的方法该接口并实现同名方法即可
 */
public class RetrofitHelper implements HttpHelper {
    /**
     * Service for app-wide endpoints: home member data, app configuration, adverts, weather,
     * cities, news, feedback, safety items and the home function icons. It is set once by the
     * constructor and never reassigned afterwards.
     */
    private AppApiService appApiService;
    /**
     * Service for account, login, vehicle, message, balance, invoice, park-card, coupon,
     * appointment, off-peak parking, merchant and withholding endpoints. Many methods here
     * delegate to it.
     */
    private UserApiService userApiService;
    /**
     * Service for car-park search, subscriptions, collections and comments, park records, order
     * placement and most payment calls. It also serves the non-charging branch of
     * getAvailablePayTypeList.
     */
    private ParkApiService parkApiService;
    /**
     * Used only by upUserPhoto, verifyCarRequest, appealCar and verifyUserRequest, the methods
     * that send image parts together with plain fields as separate arguments.
     */
    private ImageApiService imageApiService;
    /**
     * Service for charging stations, devices, orders, reservations and several message lists. It
     * also takes invoice calls whose orderType is 10 and pay-type lookups for charge orders.
     */
    private ChargeApiService chargeApiService;

    /**
     * The shared instance. It stays null until getRetrofitHelper first runs, and after that it is
     * never replaced or cleared.
     */
    private static RetrofitHelper retrofitHelper;

    /**
     * Private, so getRetrofitHelper is the only way to obtain an instance. The constructor only
     * stores the five references and does no validation, so a null service here fails later, when
     * a method that uses it is called.
     */
    private RetrofitHelper(AppApiService appApiService, UserApiService userApiService, ParkApiService parkApiService,
                           ImageApiService imageApiService, ChargeApiService chargeApiService) {
        this.appApiService = appApiService;
        this.userApiService = userApiService;
        this.parkApiService = parkApiService;
        this.imageApiService = imageApiService;
        this.chargeApiService = chargeApiService;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call. Arguments passed on later calls are ignored. For example, a second call with different
     * service objects still returns the helper wired to the first set, so the first caller decides
     * which services every method uses.
     */
    public static RetrofitHelper getRetrofitHelper(AppApiService appApiService, UserApiService userApiService, ParkApiService parkApiService,
                                                   ImageApiService imageApiService, ChargeApiService chargeApiService) {
        if (retrofitHelper == null) {
            retrofitHelper = new RetrofitHelper(appApiService, userApiService, parkApiService, imageApiService, chargeApiService);
        }
        return retrofitHelper;
    }

    /**
     * 账户注册
     *
     * @param registerRequest
     * @return
     */
    public Call<CommonResponse<String>> registerRequest(RegisterRequest registerRequest) {
        // Only mobile, credential and smscode are sent, in that order; resetPassword sends the
        // same three fields in the same order. The returned Call is not executed here, which holds
        // for every method in this class.
        return userApiService.registerRequest(registerRequest.mobile, registerRequest.credential, registerRequest.smscode);
    }

    /**
     * 账户登录
     *
     * @param passWordLoginRequest
     * @return
     */
    public Call<CommonResponse<String>> passWordLoginRequest(PassWordLoginRequest passWordLoginRequest) {
        // Sends credential together with oldCredential and oneCredential. Fields the caller left
        // unset are forwarded with whatever value they hold; nothing here checks that any of them
        // is present.
        return userApiService.passLoginRequest(passWordLoginRequest.mobile, passWordLoginRequest.credential,
                passWordLoginRequest.oldCredential, passWordLoginRequest.oneCredential);
    }

    /**
     * 验证码注销
     *
     * @param logOffRequest
     * @return
     */
    @Override
    public Call<CommonResponse<String>> logoffRequest(LogOffRequest logOffRequest) {
        // Only the SMS code is forwarded. The call itself carries no account identifier.
        return userApiService.logoffRequest(logOffRequest.smscode);
    }

    /**
     * 一键登录
     *
     * @param passCodeLoginRequest
     * @return
     */
    public Call<CommonResponse<ThirdLoginEntity>> quickLogin(PassCodeLoginRequest passCodeLoginRequest) {
        // Of the PassCodeLoginRequest fields, only loginToken is used; code, mobile and smscode
        // are ignored by this method.
        return userApiService.quickLogin(passCodeLoginRequest.loginToken);
    }

    /**
     * 获取微信登录数据
     *
     * @return
     */
    public Call<CommonResponse<ThirdLoginEntity>> wxInformationLogin() {
        // Takes no input. The result is typed as ThirdLoginEntity, whereas aliInformationLogin
        // returns its data as a plain String.
        return userApiService.wxInformationLogin();
    }

    /**
     * 获取支付宝登录数据
     *
     * @return
     */
    public Call<CommonResponse<String>> aliInformationLogin() {
        // No arguments are sent. The String payload is returned to the caller unparsed.
        return userApiService.aliInformationLogin();
    }

    /**
     * 微信登录
     *
     * @param passCodeLoginRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ThirdLoginEntity>> wxLogin(PassCodeLoginRequest passCodeLoginRequest) {
        // Sends only the code field. wxBind sends the same code field together with mobile and
        // smscode, so one PassCodeLoginRequest object can be filled once and then reused for both
        // calls.
        return userApiService.wxLogin(passCodeLoginRequest.code);
    }

    /**
     * 微信登录绑定手机号
     *
     * @param passCodeLoginRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ThirdLoginEntity>> wxBind(PassCodeLoginRequest passCodeLoginRequest) {
        // Field order is code, mobile, smscode, which is the same order aliBind uses.
        return userApiService.wxBind(passCodeLoginRequest.code, passCodeLoginRequest.mobile, passCodeLoginRequest.smscode);
    }

    /**
     * 支付宝登录
     *
     * @param passCodeLoginRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ThirdLoginEntity>> aliLogin(PassCodeLoginRequest passCodeLoginRequest) {
        // The Alipay counterpart of wxLogin: only code is read from the request.
        return userApiService.aliLogin(passCodeLoginRequest.code);
    }

    /**
     * 支付宝登录绑定手机号
     *
     * @param passCodeLoginRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ThirdLoginEntity>> aliBind(PassCodeLoginRequest passCodeLoginRequest) {
        // Mirrors wxBind, but sends the request through the Alipay bind endpoint.
        return userApiService.aliBind(passCodeLoginRequest.code, passCodeLoginRequest.mobile, passCodeLoginRequest.smscode);
    }

    /**
     * 获取用户推送消息开关设置
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<PushSettingEntity>>> memberSwitchListRequest() {
        // Returns the list of per-member switches. Their identifiers are what
        // memberSwitchUpdateRequest sends back as memberSwitchId.
        return userApiService.memberSwitchListRequest();
    }

    /**
     * 推送消息开关设置
     *
     * @return
     */
    @Override
    public Call<CommonResponse<String>> memberSwitchUpdateRequest(PushSettingRequest pushSettingRequest) {
        // Changes one switch at a time: memberSwitchId selects it and switchValue is passed
        // unchanged.
        return userApiService.memberSwitchUpdateRequest(pushSettingRequest.memberSwitchId, pushSettingRequest.switchValue);
    }


    /**
     * 验证码登录
     *
     * @param passCodeLoginRequest
     * @return
     */
    public Call<CommonResponse<String>> passCodeLoginRequest(PassCodeLoginRequest passCodeLoginRequest) {
        // Sends mobile and smscode only. The password fields of other login requests have no role
        // here.
        return userApiService.passCodeLoginRequest(passCodeLoginRequest.mobile, passCodeLoginRequest.smscode);
    }

    /**
     * 获取图形验证码
     *
     * @param getPassCodeRequest
     * @return
     */
    public Call<CommonResponse<String>> getImageCodeRequest(GetPassCodeRequest getPassCodeRequest) {
        // Only the mobile number is sent. codetype and verifyCode on the same request object are
        // not read by this method.
        return userApiService.imageCodeRequest(getPassCodeRequest.mobile);
    }

    /**
     * 获取验证码
     *
     * @param getPassCodeRequest
     * @return
     */
    public Call<CommonResponse> getPassCodeRequest(GetPassCodeRequest getPassCodeRequest) {
        // Sends mobile, codetype and verifyCode. The response has no payload type, so callers can
        // read only the status part of CommonResponse.
        return userApiService.verifyCodeRequest(getPassCodeRequest.mobile, getPassCodeRequest.codetype, getPassCodeRequest.verifyCode);
    }

    /**
     * 校验验证码
     *
     * @param getPassCodeRequest
     * @return
     */
    public Call<CommonResponse<Boolean>> checkVerifyCode(GetPassCodeRequest getPassCodeRequest) {
        // Uses the same request class as getPassCodeRequest, but forwards smscode in the third
        // position where getPassCodeRequest forwards verifyCode. The Boolean payload carries the
        // check result.
        return userApiService.checkVerifyCode(getPassCodeRequest.mobile, getPassCodeRequest.codetype, getPassCodeRequest.smscode);
    }

    /**
     * 退出登录
     *
     * @return
     */
    public Call<CommonResponse> logoutRequest() {
        // No arguments are sent. Any local session data has to be cleared by the caller, since
        // this method only builds the Call.
        return userApiService.logoutRequest();
    }

    /**
     * 忘记密码
     * @param resetPasswordRequest
     * @return
     */
    @Override
    public Call<CommonResponse> resetPassword(ResetPasswordRequest resetPasswordRequest) {
        // Sends mobile, credential and smscode. resetPwdWithOld reads different fields from the
        // same ResetPasswordRequest class.
        return userApiService.resetPassword(resetPasswordRequest.mobile, resetPasswordRequest.credential, resetPasswordRequest.smscode);
    }

    /**
     * 重置密码
     *
     * @param resetPasswordRequest
     * @return
     */
    public Call<CommonResponse> resetPwdWithOld(ResetPasswordRequest resetPasswordRequest) {
        // Forwards password, newPassword and oldCredential in that order; mobile and smscode are
        // not sent.
        return userApiService.resetPwdWithOld(resetPasswordRequest.password, resetPasswordRequest.newPassword, resetPasswordRequest.oldCredential);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public Call<CommonResponse<UserInfoRespEntity>> userInfoRequest() {
        // No input. The user is not named in the call.
        return userApiService.userInfoRequest();
    }

    /**
     * 更新用户信息
     *
     * @return
     */
    public Call<CommonResponse> upUserInfoRequest(UpUserInfoRequest upUserInfoRequest) {
        // The five profile fields are passed as separate arguments in the order nickName, sex,
        // birthday, job, companyName. The path field of the same request object belongs to
        // upUserPhoto.
        return userApiService.upUserInfoRequest(upUserInfoRequest.nickName, upUserInfoRequest.sex, upUserInfoRequest.birthday, upUserInfoRequest.job, upUserInfoRequest.companyName);
    }

    /**
     * 更新用户头像
     *
     * @return
     */
    public Call<CommonResponse> upUserPhoto(UpUserInfoRequest upUserInfoRequest) {
        // Only a File handle is made here; nothing is read yet. The file contents are streamed
        // when the request body is written, so a bad path appears as a failure of the Call rather
        // than as an exception in this method.
        File file = new File(upUserInfoRequest.path);
        // The content type is always image/png, whatever the real format of the file.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // The form field is named image, and the part carries only the last path segment as its
        // file name. For example, /storage/pics/head.jpg is sent as head.jpg under the field
        // image.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        return imageApiService.upUserPhoto(part);
    }

    /**
     * 获取会员车辆列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<CarEntity>>> getUserCar() {
        return userApiService.getUserCar();
    }

    /***
     * 获取车辆详情
     * @param carRequest
     * @return
     */
    @Override
    public Call<CommonResponse<CarEntity>> getCarDetail(CarRequest carRequest) {
        return userApiService.getCarDetail(carRequest.carId);
    }

    /**
     * 添加车辆
     *
     * @param bindCarRequest
     * @return
     */
    public Call<CommonResponse<BindCarResponseEntity>> addCarRequest(BindCarRequest bindCarRequest) {
        return userApiService.addCarRequest(bindCarRequest.plateNumber, bindCarRequest.carType, bindCarRequest.plateColor);
    }

    /**
     * 车辆认证
     *
     * @param appealAuthCarRequest
     * @return
     */
    public Call<CommonResponse> verifyCarRequest(AppealAuthCarRequest appealAuthCarRequest) {
        // Both driving-licence image paths must be set. new File throws NullPointerException on a
        // null path, so a missing path stops the method before any part is built.
        File file1 = new File(appealAuthCarRequest.driveLicenseImg1);
        File file2 = new File(appealAuthCarRequest.driveLicenseImg2);

        // The builder is used only to produce Part objects with form-data headers. After parts()
        // is read, the built body itself is discarded.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // The same PNG media type is used for both images, whatever their real format.
        MediaType mediaType = MediaType.parse("image/png");
        // Field names driveLicenseImg1 and driveLicenseImg2 are fixed here, and the parts list
        // keeps that order.
        builder.addFormDataPart("driveLicenseImg1", file1.getName(), RequestBody.create(mediaType, file1));
        builder.addFormDataPart("driveLicenseImg2", file2.getName(), RequestBody.create(mediaType, file2));
        //这里就是partList(图片)
        List<MultipartBody.Part> parts = builder.build().parts();

        // carId, plateNumber, carOwnerName, frameNo and engineNo go as separate arguments ahead of
        // the two image parts.
        return imageApiService.verifyCarRequest(appealAuthCarRequest.carId, appealAuthCarRequest.plateNumber, appealAuthCarRequest.carOwnerName,
                appealAuthCarRequest.frameNo, appealAuthCarRequest.engineNo, parts);
    }

    /**
     * 车辆删除
     *
     * @param deleteCarRequest
     * @return
     */
    public Call<CommonResponse> deleteCarRequest(DeleteCarRequest deleteCarRequest) {
        // Only the id field of DeleteCarRequest is forwarded.
        return userApiService.deleteCarRequest(deleteCarRequest.id);
    }

    /**
     * Sends four images, two identity-card images and two driving-licence images. Unlike
     * verifyCarRequest, it identifies the car by plateNumber and plateColor rather than by carId.
     * All four paths must be set, or new File throws before any request is built.
     */
    public Call<CommonResponse> appealCar(AppealAuthCarRequest appealAuthCarRequest) {
        File file1 = new File(appealAuthCarRequest.idCardImg1);
        File file2 = new File(appealAuthCarRequest.idCardImg2);
        File file3 = new File(appealAuthCarRequest.driveLicenseImg1);
        File file4 = new File(appealAuthCarRequest.driveLicenseImg2);

        // As in verifyCarRequest, the builder serves only to create correctly headed parts.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // All four images are labelled image/png.
        MediaType mediaType = MediaType.parse("image/png");
        // The parts list order is idCardImg1, idCardImg2, driveLicenseImg1, driveLicenseImg2, and
        // each part carries the matching field name.
        builder.addFormDataPart("idCardImg1", file1.getName(), RequestBody.create(mediaType, file1));
        builder.addFormDataPart("idCardImg2", file2.getName(), RequestBody.create(mediaType, file2));
        builder.addFormDataPart("driveLicenseImg1", file3.getName(), RequestBody.create(mediaType, file3));
        builder.addFormDataPart("driveLicenseImg2", file4.getName(), RequestBody.create(mediaType, file4));

        // The list holds exactly four parts, in the order they were added.
        List<MultipartBody.Part> parts = builder.build().parts();

        // The text fields are passed separately from the image parts and in a fixed order:
        // plateNumber, plateColor, carOwnerName, frameNo, engineNo, then the parts.
        return imageApiService.appealCar(appealAuthCarRequest.plateNumber, appealAuthCarRequest.plateColor,
                appealAuthCarRequest.carOwnerName, appealAuthCarRequest.frameNo,
                appealAuthCarRequest.engineNo, parts);
    }

    /**
     * No file contents are uploaded: the image fields are sent as the path strings already on the
     * request. The last argument is the wall-clock time in milliseconds at the moment this method
     * runs, not the moment the Call is executed, so a Call that is built early and sent later
     * carries the earlier time.
     */
    public Call<CommonResponse> notifyServerCreatedRecord(AppealAuthCarRequest appealAuthCarRequest) {
        return userApiService.notifyServerCreatedRecord(appealAuthCarRequest.carOwnerName, appealAuthCarRequest.plateNumber,
                appealAuthCarRequest.plateNumber, appealAuthCarRequest.idCardImg1, appealAuthCarRequest.driveLicenseImg1, System.currentTimeMillis());
    }

    /**
     * 获取用户余额
     *
     * @return
     */
    public Call<CommonResponse<String>> getUserBalanceRequest() {
        // The balance comes back as a String payload; any numeric parsing is left to the caller.
        return userApiService.getUserBalance();
    }

    /**
     * 获取用户订单数量
     *
     * @return
     */
    public Call<CommonResponse<String>> getOrderNumRequest() {
        // No arguments. The count arrives as a String, not as a number.
        return userApiService.getOrderNum();
    }

    /**
     * 获取充值的最低价格
     *
     * @return
     */
    public Call<CommonResponse<String>> getMinChargeMoneyRequest() {
        // The minimum top-up amount is returned as a String, and the caller compares it with the
        // amount entered.
        return userApiService.getMinChargeMoney();
    }

    /**
     * 根据经纬度查询给定范围内的停车场列表
     *
     * @return
     */
    public Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParksByPosition(ParkListByPositionRequest parkListByPositionRequest) {
        // Calls the service method spelled gerParksByPosition. The argument order is longitude,
        // latitude, distance, scope.
        return parkApiService.gerParksByPosition(parkListByPositionRequest.longitude, parkListByPositionRequest.latitude,
                parkListByPositionRequest.distance, parkListByPositionRequest.scope);
    }

    /**
     * 根据停车场id查询车位列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<BerthVo>>> getParkBerthList(ParkBerthRequest parkBerthRequest) {
        // Sends parkId first, then longitude and latitude, in that order.
        return parkApiService.getParkBerthList(parkBerthRequest.parkId, parkBerthRequest.longitude, parkBerthRequest.latitude);
    }

    /**
     * 根据停车场名称查询停车场列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParksByName(ParkListByPositionRequest parkListByPositionRequest) {
        // Takes the search text from parkName and sends the caller's coordinates as longitude then
        // latitude. distance and scope are not sent.
        return parkApiService.getParksByName(parkListByPositionRequest.longitude, parkListByPositionRequest.latitude, parkListByPositionRequest.parkName);
    }

    /**
     * 查询给定范围内的停车场列表来显示地图点位
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkListByPositionRespEntity>>> gerParkListByPosition(ParkListByPositionRequest parkListByPositionRequest) {
        // The same as getParksByPosition but without scope: only longitude, latitude and distance
        // are forwarded.
        return parkApiService.gerParkListByPosition(parkListByPositionRequest.longitude, parkListByPositionRequest.latitude,
                parkListByPositionRequest.distance);
    }

    /**
     * 根据停车场id获取详情
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ParkDetailRespEntity>> gerParkDetailByParkId(ParkListByPositionRequest parkListByPositionRequest) {
        // Coordinates go to the service in the order latitude then longitude, the reverse of
        // getParksByPosition. A change to either method's field mapping has to keep to each
        // service method's own order.
        return parkApiService.gerParkDetailByParkId(parkListByPositionRequest.parkId, parkListByPositionRequest.latitude, parkListByPositionRequest.longitude);
    }

    /**
     * 获取停车场空闲车位情况预测信息
     *
     * @return
     */
    @Override
    public Call<CommonResponse<BerthPredictEntity>> getParkPredictData(ParkListByPositionRequest parkListByPositionRequest) {
        // Only parkId is sent. The coordinates and the other fields of the shared request class
        // are not used.
        return parkApiService.getParkPredictData(parkListByPositionRequest.parkId);
    }

    /**
     * 预约停车新增
     * @return
     */
    @Override
    public Call<CommonResponse> parkSubscribeAdd(ParkListByPositionRequest parkListByPositionRequest) {
        // A new subscription is identified by parkId, whereas update, changeState and cancel
        // identify an existing one by parkSubscribeId.
        return parkApiService.parkSubscribeAdd(parkListByPositionRequest.parkId, parkListByPositionRequest.timeJson);
    }

    /**
     * 预约停车修改
     * @return
     */
    @Override
    public Call<CommonResponse> parkSubscribeUpdate(ParkListByPositionRequest parkListByPositionRequest) {
        // Sends parkSubscribeId with time and timeJson together. The add call sends only timeJson.
        return parkApiService.parkSubscribeUpdate(parkListByPositionRequest.parkSubscribeId, parkListByPositionRequest.time, parkListByPositionRequest.timeJson);
    }

    /**
     * 预约停车修改状态
     * @return
     */
    @Override
    public Call<CommonResponse> parkSubscribeChangeState(ParkListByPositionRequest parkListByPositionRequest) {
        // The state value is forwarded unchanged, together with parkSubscribeId.
        return parkApiService.parkSubscribeChangeState(parkListByPositionRequest.parkSubscribeId, parkListByPositionRequest.state);
    }

    /**
     * 预约停车删除
     * @return
     */
    @Override
    public Call<CommonResponse> parkSubscribeDelete(ParkListByPositionRequest parkListByPositionRequest) {
        // Deletes by parkId and time rather than by parkSubscribeId, unlike cancel.
        return parkApiService.parkSubscribeDelete(parkListByPositionRequest.parkId, parkListByPositionRequest.time);
    }

    /**
     * 预约停车取消
     * @return
     */
    @Override
    public Call<CommonResponse> parkSubscribeCancel(ParkListByPositionRequest parkListByPositionRequest) {
        // Only parkSubscribeId is sent.
        return parkApiService.parkSubscribeCancel(parkListByPositionRequest.parkSubscribeId);
    }

    /**
     *  用户停车场预约信息列表
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkSubscribeEntity>>> parkSubscribeList() {
        // No input. The list is for the session's user.
        return parkApiService.parkSubscribeList();
    }

    /**
     * 根据地理位置获取周围停车场个数
     * @return
     */
    @Override
    public Call<CommonResponse<Integer>> gerAroundParksCount(ParkListByPositionRequest parkListByPositionRequest) {
        // The Integer payload is the count for the given longitude, latitude and distance; no park
        // list is returned.
        return parkApiService.gerAroundParksCount(parkListByPositionRequest.longitude, parkListByPositionRequest.latitude, parkListByPositionRequest.distance);
    }

    /**
     * 获取停车场名称模糊查询
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkListEntity>>> gerAroundParksByParkName(ParkListByPositionRequest parkListByPositionRequest) {
        // Only parkName is sent. Unlike getParksByName, no coordinates go with it.
        return parkApiService.gerAroundParksByParkName(parkListByPositionRequest.parkName);
    }

    /**
     * 通过停车场列表ID查询停车场列表
     * @return
     */
    @Override
    public Call<CommonResponse<ParkDetailRespEntity>> queryParkByIdList(ParkListByPositionRequest parkListByPositionRequest) {
        // Although the name mentions a list, only the single parkId field is forwarded, and the
        // result is one ParkDetailRespEntity.
        return parkApiService.queryParkByIdList(parkListByPositionRequest.parkId);
    }

    /**
     * 获取用户收藏状态
     *
     * @return
     */
    @Override
    public Call<CommonResponse<Integer>> parkCollectionState(ParkCollectCommentRequest parkCollectCommentRequest) {
        // Only parkId is sent. The state comes back as an Integer.
        return parkApiService.parkCollectionState(parkCollectCommentRequest.parkId);
    }

    /**
     * 用户收藏停车场
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ParkCollectionCommentRespEntity>> parkCollectionAdd(ParkCollectCommentRequest parkCollectCommentRequest) {
        // Sends parkId together with collectionState. The same call is used whatever value
        // collectionState holds.
        return parkApiService.parkCollectionAdd(parkCollectCommentRequest.parkId, parkCollectCommentRequest.collectionState);
    }

    /**
     * 停车场收藏置顶设置
     *
     * @return
     */
    @Override
    public Call<CommonResponse<String>> parkCollectionTop(ParkCollectCommentRequest parkCollectCommentRequest) {
        // Pinning uses parkCollectionId, not parkId, together with topState.
        return parkApiService.parkCollectionTop(parkCollectCommentRequest.parkCollectionId, parkCollectCommentRequest.topState);
    }

    /**
     * 用户收藏停车场列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkCollectionRespEntity>>> parkCollectionList(ParkCollectCommentRequest parkCollectCommentRequest) {
        // Sends only the caller's longitude and latitude.
        return parkApiService.parkCollectionList(parkCollectCommentRequest.longitude, parkCollectCommentRequest.latitude);
    }

    /**
     * 停车场纠错登记
     *
     * @return
     */
    @Override
    public Call<CommonResponse> parkCorrectionAdd(ParkCollectCommentRequest parkCollectCommentRequest, List<File> files) {
        // Everything, text and images, travels as one list of parts, so the service receives a
        // single list argument.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The three text fields are added first. The builder therefore always has at least three
        // parts, and build() never meets an empty builder even when no images are attached.
        builder.addFormDataPart("parkId", parkCollectCommentRequest.parkId);
        builder.addFormDataPart("types", parkCollectCommentRequest.types);
        builder.addFormDataPart("desc", parkCollectCommentRequest.desc);

        // With a null or empty file list, only the three text parts are sent.
        if (files != null && !files.isEmpty()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile read only the image header: it fills outWidth,
            // outHeight and outMimeType and allocates no pixels. This finds the real MIME type
            // cheaply.
            options.inJustDecodeBounds = true;
            for (int i = 0; i < files.size(); i++) {
                // The one options object is reused for every file, and each decode overwrites
                // outMimeType, so the type used on the next line belongs to the current file. If
                // decoding fails, BitmapFactory sets outMimeType to null.
                BitmapFactory.decodeFile(files.get(i).getAbsolutePath(), options);
                RequestBody requestBody = RequestBody.create(MediaType.parse(options.outMimeType), files.get(i));
                // Every image shares the field name images, so the parts are sent as repeated
                // values of one field, in list order.
                builder.addFormDataPart("images", files.get(i).getName(), requestBody);
            }
        }
        //这里就是partList(图片)
        List<MultipartBody.Part> parts = builder.build().parts();

        // The service receives only the parts list. parkId, types and desc are inside it as form
        // fields, not separate arguments.
        return parkApiService.parkCorrectionAdd(parts);
    }

    /**
     * 停车场评论 - 新增
     *
     * @return
     */
    @Override
    public Call<CommonResponse> parkGradeAdd(ParkCollectCommentRequest parkCollectCommentRequest, List<File> files) {
        // Like parkCorrectionAdd, this builds one parts list that holds both the text fields and
        // the images.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        builder.addFormDataPart("parkId", parkCollectCommentRequest.parkId);
        builder.addFormDataPart("parkRecordId", parkCollectCommentRequest.parkRecordId);
        // score is turned into a String by concatenation; for example 4 becomes "4".
        builder.addFormDataPart("score", parkCollectCommentRequest.score+"");
        builder.addFormDataPart("problemTypes", parkCollectCommentRequest.problemTypes);
        builder.addFormDataPart("comment", parkCollectCommentRequest.comment);

        // Images are optional: with a null or empty list, only the five text fields are sent.
        if (files != null && !files.isEmpty()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // One file goes to field image1. With two or more, the first two go to image1 and
            // image2 and any further files are not sent, so at most two images reach the server.
            if (files.size() == 1) {
                BitmapFactory.decodeFile(files.get(0).getAbsolutePath(), options);
                RequestBody requestBody = RequestBody.create(MediaType.parse(options.outMimeType), files.get(0));
                builder.addFormDataPart("image1", files.get(0).getName(), requestBody);
            } else {
                BitmapFactory.decodeFile(files.get(0).getAbsolutePath(), options);
                RequestBody requestBody = RequestBody.create(MediaType.parse(options.outMimeType), files.get(0));
                builder.addFormDataPart("image1", files.get(0).getName(), requestBody);

                // The options object from the first decode is reused; this decode overwrites
                // outMimeType with the type of the second file.
                BitmapFactory.decodeFile(files.get(1).getAbsolutePath(), options);
                RequestBody requestBody2 = RequestBody.create(MediaType.parse(options.outMimeType), files.get(1));
                builder.addFormDataPart("image2", files.get(1).getName(), requestBody2);
            }
        }

        //这里就是partList(图片)
        List<MultipartBody.Part> parts = builder.build().parts();
        // The only argument is the parts list holding text and images together.
        return parkApiService.parkGradeAdd(parts);
    }

    /**
     * 停车场评论 - 修改
     *
     * @return
     */
    @Override
    public Call<CommonResponse> parkGradeUpdate(ParkCollectCommentRequest parkCollectCommentRequest, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // memberParkEvaluationId names the comment being edited; the other text fields carry its
        // new content.
        builder.addFormDataPart("memberParkEvaluationId", parkCollectCommentRequest.memberParkEvaluationId);
        builder.addFormDataPart("parkId", parkCollectCommentRequest.parkId);
        builder.addFormDataPart("score", parkCollectCommentRequest.score+"");
        builder.addFormDataPart("problemTypes", parkCollectCommentRequest.problemTypes);
        builder.addFormDataPart("comment", parkCollectCommentRequest.comment);
        // deleteImageNos is sent as a form field and also decides below which slot a single new
        // image fills.
        builder.addFormDataPart("deleteImageNos", parkCollectCommentRequest.deleteImageNos);

        if (files != null && !files.isEmpty()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The slot for a single new image defaults to image1.
            int index = 1;
            // Only the exact string "2" moves the single image to image2. For example,
            // deleteImageNos "2" with one file gives field image2, while "1", null or any other
            // value gives image1.
            if ("2".equals(parkCollectCommentRequest.deleteImageNos)) {
                index = 2;
            }
            // With exactly one file, the slot worked out above is used.
            if (files.size() == 1) {
                BitmapFactory.decodeFile(files.get(0).getAbsolutePath(), options);
                RequestBody requestBody = RequestBody.create(MediaType.parse(options.outMimeType), files.get(0));
                builder.addFormDataPart("image" + index, files.get(0).getName(), requestBody);
            } else {
                // With two or more files, the slots are always image1 and image2 whatever
                // deleteImageNos holds, and files after the second are not sent.
                BitmapFactory.decodeFile(files.get(0).getAbsolutePath(), options);
                RequestBody requestBody = RequestBody.create(MediaType.parse(options.outMimeType), files.get(0));
                builder.addFormDataPart("image1", files.get(0).getName(), requestBody);

                BitmapFactory.decodeFile(files.get(1).getAbsolutePath(), options);
                RequestBody requestBody2 = RequestBody.create(MediaType.parse(options.outMimeType), files.get(1));
                builder.addFormDataPart("image2", files.get(1).getName(), requestBody2);
            }

        }

        //这里就是partList(图片)
        List<MultipartBody.Part> parts = builder.build().parts();
        // The edited comment goes out as one parts list, like the add call.
        return parkApiService.parkGradeUpdate(parts);
    }

    /**
     * 图片删除
     *
     * @return
     */
    @Override
    public Call<CommonResponse> parkGradeByParkIdImageDelete(ParkCollectCommentRequest parkCollectCommentRequest) {
        // Deletes one stored image, chosen by memberParkEvaluationId and imgType. No file upload
        // is involved.
        return parkApiService.parkGradeByParkIdImageDelete(parkCollectCommentRequest.memberParkEvaluationId, parkCollectCommentRequest.imgType);
    }

    /**
     * 停车场评论 - 获取
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ParkCollectionCommentRespEntity>> parkGradeByParkId(ParkCollectCommentRequest parkCollectCommentRequest) {
        // Looks up the comment by parkId together with parkRecordId, so the same park can have one
        // comment per record.
        return parkApiService.parkGradeByParkId(parkCollectCommentRequest.parkId, parkCollectCommentRequest.parkRecordId);
    }

    /**
     * FAQ问题列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<FAQEntity>>> getFAQList() {
        // No input. Returns the FAQ entries as a list.
        return parkApiService.getFAQList();
    }

    /**
     * Sends parkId and parkRecordId, the same pair parkGradeByParkId uses to look up a comment.
     */
    @Override
    public Call<CommonResponse> cancelEvaluation(ParkCollectCommentRequest parkCollectCommentRequest) {
        return parkApiService.cancelEvaluation(parkCollectCommentRequest.parkId, parkCollectCommentRequest.parkRecordId);
    }

    /**
     * 收藏纠错问题类型
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<FeedTypeEntity>>> parkCollectionTypes() {
        // No input. Returns the problem types offered for collection and correction reports.
        return parkApiService.parkCollectionTypes();
    }

    /**
     * 评分类型
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<FeedTypeEntity>>> parkGradeTypes() {
        // No input. Returns the problem types offered when rating a park.
        return parkApiService.parkGradeTypes();
    }


    /**
     * 查询停车记录列表 - 与当前显示状态对应
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkRecordRespEntity>>> gerParkRecordRequest(GetParkRecordRequest getParkRecordRequest) {
        // Argument order is status, pageNum, pageSize, entryTime, so the page number comes before
        // the page size here.
        return parkApiService.gerParkRecord(getParkRecordRequest.status, getParkRecordRequest.pageNum,
                getParkRecordRequest.pageSize,getParkRecordRequest.entryTime);
    }

    /**
     * 查询欠费停车记录列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkRecordGroupRespEntity>>> gerDebtParkRecord() {
        // No input. The records come back already grouped, as ParkRecordGroupRespEntity.
        return parkApiService.gerDebtParkRecord();
    }

    /**
     * 获取账户余额记录
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<MerchantBalanceEntity>>> getBalanceDetailRecord(BalanceDetailRequest balanceDetailRequest) {
        // The order is type, pageSize, pageNum: the page size comes before the page number, the
        // reverse of gerParkRecord.
        return userApiService.getBalanceDetailRecord(balanceDetailRequest.type, balanceDetailRequest.pageSize,
                balanceDetailRequest.pageNum);
    }

    /**
     * 收益页面总计
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ReChargeInfoRespEntity>> getReChargeInfo() {
        // No input. Returns the totals in one ReChargeInfoRespEntity.
        return userApiService.getReChargeInfo();
    }

    /**
     * 获取账户交易记录
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<TradeRespEntity>>> gerTradeRecordRequest(GetParkRecordRequest getParkRecordRequest) {
        // Reuses GetParkRecordRequest but sends only pageSize and then pageNum; status and
        // entryTime are ignored.
        return userApiService.getTradeRecord(getParkRecordRequest.pageSize, getParkRecordRequest.pageNum);
    }

    /**
     * 支付记录
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<TradeRespEntity>>> getPayRecord(GetParkRecordRequest getParkRecordRequest) {
        // Sends the same fields in the same order as gerTradeRecordRequest, but calls the
        // payment-record endpoint.
        return userApiService.getPayRecord(getParkRecordRequest.pageSize, getParkRecordRequest.pageNum);
    }

    /**
     * 获取停车记录信息
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ParkRecordRespEntity>> getParkHisDetail(OrderPayDetailsRequest orderPayDetailsRequest) {
        // Calls gerParkHisDetail with parkRecordId and sourceType.
        return parkApiService.gerParkHisDetail(orderPayDetailsRequest.parkRecordId, orderPayDetailsRequest.sourceType);
    }

    /**
     * 停车记录删除
     *
     * @return
     */
    @Override
    public Call<CommonResponse> parkRecordDelete(OrderPayDetailsRequest orderPayDetailsRequest) {
        // Deletes by parkRecordId taken from OrderPayDetailsRequest. deleteParkRecord does the
        // same kind of job through a different service method and reads recordId from
        // ParkHisDetailRequest.
        return parkApiService.parkRecordDelete(orderPayDetailsRequest.parkRecordId);
    }

    /**
     * 获取欠费金额
     *
     * @return
     */
    @Override
    public Call<CommonResponse<String>> getDebtOrderMoney() {
        // No input. The amount is returned as a String.
        return parkApiService.getDebtOrderMoney();
    }

    /**
     * 关闭欠费提醒
     *
     * @return
     */
    @Override
    public Call<CommonResponse> closeDebtOrderMoney() {
        // No input and no payload. The caller learns the outcome only from the status of
        // CommonResponse.
        return parkApiService.closeDebtOrderMoney();
    }

    /**
     * 站内-支付消息
     *
     * @return
     */
    @Override
    public Call<CommonResponse<GetInnerPayMsgEntity>> getInnerPayMsg(OrderPayDetailsRequest orderPayDetailsRequest) {
        // Only parkRecordId is forwarded.
        return parkApiService.getInnerPayMsg(orderPayDetailsRequest.parkRecordId);
    }

    /**
     * 获取退款详情
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkRecordRefundRespEntity>>> gerParkHisRefundDetail(OrderRefundDetailsRequest orderPayDetailsRequest) {
        // Sends refundPaymentIdStr and payOrderIdStr. The result is a list, so one call can yield
        // several refund entries.
        return parkApiService.gerParkHisRefundDetail(orderPayDetailsRequest.refundPaymentIdStr, orderPayDetailsRequest.payOrderIdStr);
    }

    /**
     * 停车记录-进出场资料
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ParkHisPhotoEntity>> gerParkHisPhoto(ParkHisDetailRequest parkHisDetailRequest) {
        // Only recordId is sent; couponId and the other fields are ignored.
        return parkApiService.gerParkHisPhoto(parkHisDetailRequest.recordId);
    }

    /**
     * 获取首页会员相关信息
     *
     * @return
     */
    @Override
    public Call<CommonResponse<HomeRollEntity>> getHomeMember() {
        // No input. The member data comes from the app service, not the user service.
        return appApiService.getHomeMember();
    }

    /**
     * 计算订单金额
     *
     * @return
     */
    @Override
    public Call<CommonResponse<PlaceOrderEntity>> getMoneyForB(ParkHisDetailRequest parkHisDetailRequest) {
        // Sends recordId and couponId only, so it can price an order without placing it.
        // placeOrder sends the same two fields plus endTime, pdaManagerId and qrType.
        return parkApiService.getMoneyForB(parkHisDetailRequest.recordId, parkHisDetailRequest.couponId);
    }

    /**
     * 提交完成行车订单
     *
     * @return
     */
    @Override
    public Call<CommonResponse<PlaceOrderEntity>> placeOrder(ParkHisDetailRequest parkHisDetailRequest) {
        // The order is recordId, couponId, endTime, pdaManagerId, qrType.
        return parkApiService.placeOrder(parkHisDetailRequest.recordId, parkHisDetailRequest.couponId, parkHisDetailRequest.endTime, parkHisDetailRequest.pdaManagerId, parkHisDetailRequest.qrType);
    }

    /**
     * 提交固定停车收费订单
     *
     * @return
     */
    @Override
    public Call<CommonResponse<PlaceOrderEntity>> placeGOrder(ParkHisDetailRequest parkHisDetailRequest) {
        // Only recordId and couponId are sent; endTime, pdaManagerId and qrType are not used for
        // this order type.
        return parkApiService.placeGOrder(parkHisDetailRequest.recordId, parkHisDetailRequest.couponId);
    }

    /**
     * 提交欠费停车订单
     *
     * @return
     */
    @Override
    public Call<CommonResponse<PlaceOrderEntity>> arrearPlaceOrder(ParkHisDetailRequest parkHisDetailRequest) {
        // Identifies the orders through deptOrders instead of recordId, then adds couponId,
        // pdaManagerId and qrType; no endTime is sent.
        return parkApiService.arrearPlaceOrder(parkHisDetailRequest.deptOrders, parkHisDetailRequest.couponId, parkHisDetailRequest.pdaManagerId, parkHisDetailRequest.qrType);
    }

    /**
     * 获取应用配置
     *
     * @return
     */
    @Override
    public Call<CommonResponse<AppConfigEntity>> getAppConfig() {
        // No input. Returns one AppConfigEntity.
        return appApiService.getAppConfig();
    }

    /**
     * 获取最新开屏页广告
     *
     * @return
     */
    @Override
    public Call<CommonResponse<AdDataEntity>> getSplashOrBannerAdvert(SplashBannerRequest splashBannerRequest) {
        // thirdParams is serialised to a JSON string with a new Gson instance on each call. If
        // thirdParams is null, Gson yields the four-character string null, which is still sent.
        return appApiService.getSplashOrBannerAdvert(splashBannerRequest.type, splashBannerRequest.areaId,
                new Gson().toJson(splashBannerRequest.thirdParams));
    }

    /**
     * 获取天气信息
     *
     * @return
     */
    @Override
    public Call<CommonResponse<HomeLimitWeatherEntity>> getWeatherInfo(String areaId) {
        // areaId is passed straight through as a String.
        return appApiService.getWeatherInfo(areaId);
    }

    /**
     * 获取计费规则
     *
     * @return
     */
    @Override
    public Call<CommonResponse<GetChargingRuleRespEntity>> getChargeRule(GetChargingRuleRequest getChargingRuleRequest) {
        // Calls the service method spelled getChargRule with only parkId.
        return parkApiService.getChargRule(getChargingRuleRequest.parkId);
    }

    /**
     * 删除停车记录
     *
     * @param parkHisDetailRequest
     * @return
     */
    @Override
    public Call<CommonResponse> deleteParkRecord(ParkHisDetailRequest parkHisDetailRequest) {
        // Deletes by recordId through the service's deleteParkRecord, a separate endpoint from
        // parkRecordDelete.
        return parkApiService.deleteParkRecord(parkHisDetailRequest.recordId);
    }


    /**
     * 获取可用支付方式
     *
     * @param paySource     支付来源
     * @param isChargeOrder 是不是充电业务的
     * @param useNewList    是否使用复合支付
     * @return
     */
    @Override
    public Call<CommonResponse<List<PayTypeResponse>>> getAvailablePayTypeList(String paySource, boolean isChargeOrder, boolean useNewList) {
        // Charge orders always go to the charging service, whatever useNewList holds.
        if (isChargeOrder) {
            return chargeApiService.getAvailablePayTypeList(paySource);
        }
        // Otherwise useNewList picks between two park endpoints. For example, isChargeOrder false
        // with useNewList true calls getAvailablePayTypeList, and with useNewList false calls
        // getOldAvailablePayTypeList; paySource is passed unchanged in every branch.
        return useNewList ? parkApiService.getAvailablePayTypeList(paySource) : parkApiService.getOldAvailablePayTypeList(paySource);
    }

    /**
     * 获取支付宝支付
     *
     * @param payOrderRequest
     * @return
     */
    @Override
    public Call<CommonResponse<String>> payOrderWithAlipay(PayOrderRequest payOrderRequest, boolean useNewParkAPI) {
        // The useNewParkAPI flag is not read: the call always goes to parkApiService with
        // paymentId, payType and money.
        return parkApiService.payOrderWithAlipay(payOrderRequest.paymentId, payOrderRequest.payType, payOrderRequest.money);
    }

    /**
     * 获取农行支付
     *
     * @param payOrderRequest
     * @return
     */
    public Call<CommonResponse<PayDataResponse>> payOrderWithAbcBank(PayOrderRequest payOrderRequest, boolean isPark) {
        // The isPark flag does not change the request. It always calls putAbcBankPay with
        // paymentId, payType and money and expects a PayDataResponse.
        return parkApiService.putAbcBankPay(payOrderRequest.paymentId, payOrderRequest.payType, payOrderRequest.money);
    }

    /**
     * 微信支付
     *
     * @param payOrderRequest
     * @return
     */
    @Override
    public Call<CommonResponse<String>> payOrderWithWeChat(PayOrderRequest payOrderRequest, boolean isPark) {
        // Like the Alipay and ABC methods, isPark is not read, and the same three fields go to
        // parkApiService.
        return parkApiService.payOrderWithWeChat(payOrderRequest.paymentId, payOrderRequest.payType, payOrderRequest.money);
    }

    /**
     * 余额支付
     *
     * @param payOrderRequest
     * @return
     */
    public Call<CommonResponse<PayOrderRequest>> payOrderWithBalance(PayOrderRequest payOrderRequest) {
        // No payType is sent, only paymentId and money. The payload is typed as PayOrderRequest.
        return parkApiService.payOrderWithBalance(payOrderRequest.paymentId, payOrderRequest.money);
    }

    /**
     * 停车卡支付
     *
     * @param payOrderRequest
     * @return
     */
    @Override
    public Call<CommonResponse<String>> payParkCardOrder(PayOrderRequest payOrderRequest) {
        // Uses parkCardOrderId instead of paymentId, with payType placed first.
        return parkApiService.payParkCardOrder(payOrderRequest.payType, payOrderRequest.parkCardOrderId, payOrderRequest.money);
    }

    /**
     * 商户充值支付
     *
     * @param payOrderRequest
     * @return
     */
    @Override
    public Call<CommonResponse<String>> payStoreRechargeOrder(PayOrderRequest payOrderRequest) {
        // The order here is storeId, money, payType, with payType last, unlike the order-payment
        // calls where it is second.
        return parkApiService.payStoreRechargeOrder(payOrderRequest.storeId, payOrderRequest.money, payOrderRequest.payType);
    }


    /**
     * 支付宝充值
     *
     * @param rechargeRequest
     * @return
     */
    @Override
    public Call<CommonResponse<String>> rechargeWithAlipay(RechargeRequest rechargeRequest) {
        // Only money is sent. Top-ups go through the user service, not the park service that
        // handles order payments.
        return userApiService.rechargeWithAlipay(rechargeRequest.money);
    }

    /**
     * 微信充值
     *
     * @param rechargeRequest
     * @return
     */
    @Override
    public Call<CommonResponse<String>> rechargeWithWechatPay(RechargeRequest rechargeRequest) {
        // Only money is forwarded.
        return userApiService.rechargeWithWechatPay(rechargeRequest.money);
    }

    /**
     * 农行充值
     *
     * @param rechargeRequest
     * @return
     */
    @Override
    public Call<CommonResponse<String>> rechargeWithAbcPay(RechargeRequest rechargeRequest) {
        // Only money is forwarded. The result is a String payload, as with the other top-up
        // methods.
        return userApiService.rechargeWithAbcPay(rechargeRequest.money);
    }

    /**
     * 支付宝通知
     *
     * @param entity
     * @return
     */
    @Override
    public Call<CommonResponse> notifyServerForAlipay(AliRespEntity entity) {
        // Reports by outTradeNo through the user service. notifyServerWithAlipay reports by
        // paymentId through the park service.
        return userApiService.notifyServerForAli(entity.outTradeNo);
    }

    /**
     * 微信通知
     *
     * @param entity
     * @return
     */
    @Override
    public Call<CommonResponse> notifyServerForWeChat(AliRespEntity entity) {
        // Sends entity.outTradeNo. The same AliRespEntity type carries the WeChat result.
        return userApiService.notifyServerForWeChat(entity.outTradeNo);
    }

    /**
     * 支付宝通知接口
     *
     * @param payOrderRequest
     * @return
     */
    public Call<CommonResponse> notifyServerWithAlipay(PayOrderRequest payOrderRequest) {
        // Only paymentId is sent.
        return parkApiService.notifyServerWithAli(payOrderRequest.paymentId);
    }

    /**
     * 微信通知接口
     *
     * @param payOrderRequest
     * @return
     */
    public Call<CommonResponse> notifyServerWithWeChat(PayOrderRequest payOrderRequest) {
        // Only paymentId is sent, through the park service's WeChat endpoint.
        return parkApiService.notifyServerWithWeChat(payOrderRequest.paymentId);
    }

    /**
     * 取消订单接口
     *
     * @param payOrderRequest
     * @return
     */
    public Call<CommonResponse> cancelOrder(PayOrderRequest payOrderRequest) {
        // Cancels by paymentId; money and payType on the request are ignored.
        return parkApiService.cancelOrder(payOrderRequest.paymentId);
    }

    /**
     * 获取个人消息列表 - 系统信息
     *
     * @param msgListRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<MessageRespEntity>>> getUserSystemMessage(MsgListRequest msgListRequest) {
        // The order is pageSize, then page.
        return userApiService.getUserSystemMessage(msgListRequest.pageSize, msgListRequest.page);
    }

    /**
     * 获取个人消息列表 - 支付信息
     *
     * @param msgListRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<PayMessageEntity>>> getUserPayMessage(MsgListRequest msgListRequest) {
        // Uses the same pageSize-then-page order as getUserSystemMessage, but the result type is
        // PayMessageEntity.
        return userApiService.getUserPayMessage(msgListRequest.pageSize, msgListRequest.page);
    }

    /**
     * 获取用户未读消息条数
     *
     * @return
     */
    @Override
    public Call<CommonResponse<UnreadMsgRespEntity>> getUnreadMessage() {
        // No input. The counts come back in one UnreadMsgRespEntity.
        return userApiService.getUnreadMessage();
    }

    /**
     * 删除用户消息
     *
     * @return
     */
    @Override
    public Call<CommonResponse> deleteMessage(String id) {
        // The id string is passed unchanged to deleteUserMessage.
        return userApiService.deleteUserMessage(id);
    }

    /**
     * 城市列表查询
     *
     * @return
     */
    @Override
    public Call<CommonResponse<Map<String, List<CityEntity>>>> getCityList() {
        // The payload is a map from String keys to city lists, so callers get the entries already
        // bucketed by the server.
        return appApiService.getCityList();
    }

    /**
     * 获取省份缩写
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ProvinceShortNameEntity>> getProvinceShortName(String orderIds) {
        // The single String argument is forwarded unchanged.
        return appApiService.getProvinceShortName(orderIds);
    }

    /**
     * 设置用户的城市
     *
     * @param cityName
     * @return
     */
    public Call<CommonResponse> changeCity(String cityName) {
        // Sends the city name as given. The result carries no payload.
        return appApiService.changeCity(cityName);
    }

    /**
     * 推荐新闻列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<NewsInfo>>> getRecommendNews(NewsRequest newsRequest) {
        // Sends areaId, pageNum, pageSize. categoryId is not used for recommended news.
        return appApiService.getRecommendNews(newsRequest.areaId, newsRequest.pageNum, newsRequest.pageSize);
    }

    /**
     * 获取新闻分类列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<NewsCategory>>> getNewsCategory() {
        // No input. Returns the category list.
        return appApiService.getNewsCategory();
    }

    /**
     * 新闻资讯列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<NewsInfo>>> getNews(NewsRequest newsRequest) {
        // The order is areaId, categoryId, pageNum, pageSize.
        return appApiService.getNews(newsRequest.areaId, newsRequest.categoryId, newsRequest.pageNum,
                newsRequest.pageSize);
    }

    /**
     * 获取咨询详情
     *
     * @return
     */
    @Override
    public Call<CommonResponse<NewsInfo>> getNewsDetail(long id) {
        // Passes the numeric id unchanged.
        return appApiService.getNewsDetail(id);
    }

    /**
     * 点赞
     *
     * @return
     */
    @Override
    public Call<CommonResponse> praise(long id) {
        // One call per id. The result carries no payload.
        return appApiService.praise(id);
    }

    /**
     * 电站状态列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ChargeStatesListEntity>>> getChargeStatesList() {
        // No input. Returns the station status list.
        return chargeApiService.getChargeStatesList();
    }

    /**
     * 充电站详情信息
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeDeviceInfo>> getChargeDeviceInfo(long id) {
        // Passes the id unchanged.
        return chargeApiService.getChargeDeviceInfo(id);
    }

    /**
     * 充电预约订单列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ChargeReservationOrderEntity>>> getChargeReservationOrderList(int page) {
        // Only the caller's page varies; the second argument is always the constant 10, which
        // callers cannot change through this method.
        return chargeApiService.getChargeReservationOrderList(page, 10);
    }

    /**
     * 充电消息列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<ChargeMessageEntity>>> getChargeMessageList(int page) {
        // Same pattern: the caller's page plus the fixed value 10.
        return chargeApiService.getChargeMessageList(page, 10);
    }

    /**
     * 异常信息
     *
     * @param page
     * @return
     */
    @Override
    public Call<CommonResponse<List<MessageRespEntity>>> getExceptionMessageList(int page) {
        // Although the result is MessageRespEntity, this goes to the charging service, with the
        // caller's page and the fixed value 10.
        return chargeApiService.getExceptionMessageList(page, 10);
    }

    /**
     * 预约停车消息
     *
     * @param page
     * @return
     */
    @Override
    public Call<CommonResponse<List<MessageRespEntity>>> getParkSubscribeMessageList(int page) {
        // Also routed through chargeApiService with the caller's page and the fixed value 10.
        return chargeApiService.getParkSubscribeMessageList(page, 10);
    }

    /**
     * 预约充电接口
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeReservationEntity>> chargeReservation(ChargeReservationRequest chargeReservationRequest) {
        // Sends stationId, carId, chargeType and money, in that order.
        return chargeApiService.chargeReservation(chargeReservationRequest.stationId, chargeReservationRequest.carId, chargeReservationRequest.chargeType,
                chargeReservationRequest.money);
    }

    /**
     * 预约充电下单接口
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeReservationMakeOrderEntity>> chargeReservationMakeOrder(ChargeReservationMakeOrderRequest chargeReservationRequest) {
        // The same four fields in the same order as chargeReservation, but read from
        // ChargeReservationMakeOrderRequest and returned as ChargeReservationMakeOrderEntity.
        return chargeApiService.chargeReservationMakeOrder(chargeReservationRequest.stationId, chargeReservationRequest.carId, chargeReservationRequest.chargeType,
                chargeReservationRequest.money);
    }

    /**
     * 取消预约
     *
     * @return
     */
    @Override
    public Call<CommonResponse> cancelChargeReservation(ChargeReservationCancelRequest chargeReservationCancelRequest) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // listPath is optional: it may be null or empty when the cancellation has no pictures.
        List<String> pathList = chargeReservationCancelRequest.listPath;
        // A null list is replaced by an empty one, so the loop and the size check below need no
        // null test.
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            // Each path becomes a File that is read only when the Call is sent.
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Field names count from 1; for example, the third path is sent as image3. Every file
            // is labelled image/png.
            builder.addFormDataPart("image" + (i + 1), file.getName(), requestBody);
        }
        // OkHttp's MultipartBody.Builder.build() throws IllegalStateException when no part has
        // been added. With no pictures, the empty-name, empty-value part added next keeps the
        // builder non-empty, so build() succeeds.
        if (pathList.size() == 0) {
            builder.addFormDataPart("", "");
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        // appointmentOrderId and cancelType go as separate arguments, and the parts list holds
        // either the images or the single empty part.
        return chargeApiService.cancelChargeReservation(chargeReservationCancelRequest.appointmentOrderId, chargeReservationCancelRequest.cancelType, parts);
    }


    /**
     * 充电预约订单详情
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeReservationOrderDetailEntity>> getChargeReservationOrderDetail(long appointmentOrderId) {
        // Passes appointmentOrderId unchanged.
        return chargeApiService.getChargeReservationOrderDetail(appointmentOrderId);
    }


    /**
     * 充电订单状态查询
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeOrderStateQueryEntity>> getChargeOrderState(long id) {
        // Passes id unchanged.
        return chargeApiService.getChargeOrderState(id);
    }

    /**
     * 远程落锁
     *
     * @return
     */
    @Override
    public Call<CommonResponse> remoteDownLock(ChargeRemoteDownlockRequest chargeRemoteDownlockRequest) {
        // The three identifiers go in the order stationId, equipmentId, connectorId.
        return chargeApiService.remoteDownLock(chargeRemoteDownlockRequest.stationId, chargeRemoteDownlockRequest.equipmentId, chargeRemoteDownlockRequest.connectorId);
    }

    /**
     * 根据车牌号获取欠费订单
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ReplaceParkRecordEntity>> getCarPlateArrearsRecord(CarDebtListRequest carDebtListRequest) {
        // Looks up by plateNumber together with plateColor.
        return parkApiService.getCarPlateArrearsRecord(carDebtListRequest.plateNumber, carDebtListRequest.plateColor);
    }

    /**
     * 根据车牌号获取在场记录
     * @param carDebtListRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkRecordRespEntity>>> getCarInParkRecord(CarDebtListRequest carDebtListRequest) {
        // Uses the same plate pair as getCarPlateArrearsRecord, but returns a list of records.
        return parkApiService.getCarInParkRecord(carDebtListRequest.plateNumber, carDebtListRequest.plateColor);
    }

    /**
     * 用户身份识别
     * @param verifyUserRequest
     * @return
     */
    public Call<CommonResponse> verifyUserRequest(VerifyUserRequest verifyUserRequest) {
        // imageFront and imageBack must both hold paths, or new File throws before any request is
        // built.
        File file1 = new File(verifyUserRequest.imageFront);
        File file2 = new File(verifyUserRequest.imageBack);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Both images are labelled image/png whatever their real format.
        MediaType mediaType = MediaType.parse("image/png");

        RequestBody idCardFront = RequestBody.create(mediaType, file1);
        RequestBody idCardBack = RequestBody.create(mediaType, file2);

        List<MultipartBody.Part> parts;
        // The front image is sent as image1 and the back image as image2, and the parts list keeps
        // that order.
        builder.addFormDataPart("image1", file1.getName(), idCardFront);
        builder.addFormDataPart("image2", file2.getName(), idCardBack);
        //这里就是partList(图片)
        parts = builder.build().parts();

        // realName and idcard go as separate arguments ahead of the image parts.
        return imageApiService.verifyUserRequest(verifyUserRequest.realName, verifyUserRequest.idcard, parts);
    }

    /**
     * 获取收益列表
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<RevenueEntity>>> getRevenueList() {
        // No input. Returns the revenue list.
        return userApiService.getRevenueList();
    }

    /**
     * 获取用户身份识别信息
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<VerifyUserInfoEntity>> getVerifyUserInfo() {
        // No input. Returns the stored identity data.
        return userApiService.getVerifyUserInfo();
    }

    /**
     * 获取行业信息（行业父类）
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<ProfessionParentEntity>>> getIndustryList() {
        // No input. Returns the parent industry entries.
        return userApiService.getIndustryList();
    }

    /**
     * 发票-待开发票订单列表接口
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<InvoiceEntity>>> getOrderInvoiceList(InvoiceListRequest invoiceListRequest) {
        // orderType 10 sends the lookup to the charging service; any other value goes to the user
        // service. The same three fields are forwarded either way.
        if (invoiceListRequest.orderType == 10) {
            return chargeApiService.getOrderInvoiceList(invoiceListRequest.orderType, invoiceListRequest.pageNum, invoiceListRequest.pageSize);
        }
        return userApiService.getOrderInvoiceList(invoiceListRequest.orderType, invoiceListRequest.pageNum, invoiceListRequest.pageSize);
    }

    /**
     * 发票-校验开票订单
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<InvoiceCheckEntity>> checkInvoice(InvoiceRequest invoiceRequest) {
        // Uses the same orderType-10 split as getOrderInvoiceList, forwarding orderType and
        // orderIds.
        if (invoiceRequest.orderType == 10) {
            return chargeApiService.checkInvoice(invoiceRequest.orderType, invoiceRequest.orderIds);
        }
        return userApiService.checkInvoice(invoiceRequest.orderType, invoiceRequest.orderIds);
    }

    /**
     * 我的发票完整列表接口
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<InvoiceRecordEntity>>> getInvoiceRecord(InvoiceListRequest invoiceListRequest) {
        // Always uses the user service, whatever orderType holds; there is no orderType-10 branch
        // here.
        return userApiService.getInvoiceRecord(invoiceListRequest.orderType, invoiceListRequest.pageNum, invoiceListRequest.pageSize);
    }

    /**
     * 开票详情
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<InvoiceRecordEntity>> getInvoiceDetail(long invoiceId,boolean isLast) {
        // isLast is not read; only invoiceId is sent.
        return userApiService.getInvoiceDetail(invoiceId);
    }

    /**
     * 获取上一张发票信息
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<InvoiceResultEntity>> getLastParkInvoiceInfo(boolean isChargeOrder) {
        // isChargeOrder is not read; the call always goes to the user service.
        return userApiService.getLastParkInvoiceInfo();
    }

    /**
     * 发票请求
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<InvoiceResultEntity>> addParkInvoice(InvoiceRequest invoiceRequest) {
        // With orderType 10, the same eight arguments go to the charging service instead. The
        // order is enterpriseType, payerCompany, payerTaxpayerNumber, invoiceContent, orderType,
        // billingFee, email, orderIds.
        if (invoiceRequest.orderType == 10) {
            return chargeApiService.addParkInvoice(invoiceRequest.enterpriseType, invoiceRequest.payerCompany, invoiceRequest.payerTaxpayerNumber, invoiceRequest.invoiceContent,invoiceRequest.orderType, invoiceRequest.billingFee, invoiceRequest.email, invoiceRequest.orderIds);
        }
        return userApiService.addParkInvoice(invoiceRequest.enterpriseType, invoiceRequest.payerCompany, invoiceRequest.payerTaxpayerNumber, invoiceRequest.invoiceContent,invoiceRequest.orderType, invoiceRequest.billingFee, invoiceRequest.email, invoiceRequest.orderIds);
    }

    /**
     * 停车卡 - 会员停车卡列表
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkCardEntity>>> getParkCardDefaultList(ParkCardRequest request) {
        // Only pageNum and pageSize are sent.
        return userApiService.getParkCardDefaultList(request.pageNum, request.pageSize);
    }

    /**
     * 停车卡 - 会员停车卡购买记录列表
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkCardPayRecordEntity>>> getParkCardBuyRecordList(ParkCardRequest request) {
        // Same paging fields as getParkCardDefaultList, but the buy-record endpoint is called.
        return userApiService.getParkCardBuyRecordList(request.pageNum, request.pageSize);
    }

    /**
     * 停车卡 - 地图生效范围查询
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParkCardScope(ParkCardRequest request) {
        // Sends parkCardRuleId, then latitude before longitude.
        return userApiService.getParkCardScope(request.parkCardRuleId,request.latitude, request.longitude);
    }

    /**
     * 停车卡 - 更新绑定车
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse> updateNewParkCardCar(ParkCardRequest request) {
        // Sends parkCardId with plateList, passed as it is held on the request.
        return userApiService.updateNewParkCardCar(request.parkCardId, request.plateList);
    }

    /**
     * 停车卡 - 可绑定车辆
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<CarEntity>>> getCanBindCarList(String id) {
        // The id string is passed unchanged.
        return userApiService.getCanBindCarList(id);
    }

    /**
     * 一键绑定车辆
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse> onKeyBindCar(ArrayList<CarRequest> cars) {
        // The car list is passed as it is; converting it for the request is left to the service.
        return userApiService.onKeyBindCar(cars);
    }

    /**
     * 优惠券使用范围
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<ParkListByPositionResp>> getCouponScope(CouponRequest request) {
        // The request's own pageNum and pageSize fields are not used. Two fixed values, 1 and
        // 99999, are sent after latitude and longitude instead.
        return userApiService.getCouponScope(request.couponId, request.latitude, request.longitude, 1,99999);
    }

    /**
     * 停车卡 - 下单
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<AddParkCardOrderEntity>> addParkCardOrder(ParkCardRequest request) {
        // The order is parkCardRuleId, plateList, money, buyCycle, startTime, endTime.
        return userApiService.addParkCardOrder(request.parkCardRuleId, request.plateList, request.money, request.buyCycle, request.startTime, request.endTime);
    }

    /**
     * 删除会员停车卡
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<String>> deleteParkCard(ParkCardRequest request) {
        // Sends parkCardIds, the plural field, so one call can cover several cards.
        return userApiService.deleteParkCard(request.parkCardIds);
    }

    /**
     * 停车卡 - 续费下单
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<AddParkCardOrderEntity>> addParkCardRenewalFeeOrder(ParkCardRequest request) {
        // A renewal needs only parkCardId and buyCycle; no money or plate list is sent.
        return userApiService.addParkCardRenewalFeeOrder(request.parkCardId, request.buyCycle);
    }

    /**
     * 获取会员停车卡列表
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<ParkCardEntity>>> getMyParkCardList(ParkCardRequest request) {
        // The request argument is not read; the service call takes no parameters.
        return userApiService.getMyParkCardList();
    }

    /**
     * 停车卡 - 支付
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<InvoiceRecordEntity>>> getParkCardPayment(ParkCardRequest request) {
        // Sends payType, parkCardRuleId and money.
        return userApiService.getParkCardPayment(request.payType, request.parkCardRuleId, request.money);
    }

    /**
     * Only parkCardRuleId is sent.
     */
    @Override
    public Call<CommonResponse<List<InvoiceRecordEntity>>> getParkCardDetail(ParkCardRequest request) {
        return userApiService.getParkCardDetail(request.parkCardRuleId);
    }

    /**
     * 电站列表
     * @param chargeStationListRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<ChargeStationEntity>>> getChargeStationList(ChargeStationListRequest chargeStationListRequest) {
        // Sends addressLng, addressLat, radius, chargeType, rankType, with longitude first.
        return chargeApiService.getChargeStationList(chargeStationListRequest.addressLng, chargeStationListRequest.addressLat, chargeStationListRequest.radius,
                chargeStationListRequest.chargeType, chargeStationListRequest.rankType);
    }

    /**
     * 桩列表
     * @param chargeDeviceListRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<ChargeDeviceEntity>>> getChargeDeviceList(ChargeDeviceListRequest chargeDeviceListRequest) {
        // Sends stationId, pageNum, pageSize.
        return chargeApiService.getChargeDeviceList(chargeDeviceListRequest.stationId, chargeDeviceListRequest.pageNum, chargeDeviceListRequest.pageSize);
    }

    /**
     * 充电枪详情
     * @param chargeDeviceDetailsRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeDeviceDetailsResponse>> getChargeDeviceDetails(ChargeDeviceDetailsRequest chargeDeviceDetailsRequest) {
        // Identifies the connector by connectorId together with thirdCode.
        return chargeApiService.getChargeDeviceDetails(chargeDeviceDetailsRequest.connectorId, chargeDeviceDetailsRequest.thirdCode);
    }

    /**
     * 充电订单列表
     * @param chargeOrderListRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<ChargeOrderListEntity>>> getChargeOrderList(ChargeOrderListRequest chargeOrderListRequest) {
        // Sends page, pageSize and chargingStatusList.
        return chargeApiService.getChargeOrderList(chargeOrderListRequest.page, chargeOrderListRequest.pageSize, chargeOrderListRequest.chargingStatusList);
    }

    /**
     * 充电订单详情
     * @param chargeOrderDetailsRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeOrderDetailsResponse>> getChargeOrderDetails(ChargeOrderDetailsRequest chargeOrderDetailsRequest) {
        // Sends chargingRecordId together with chargingStatus.
        return chargeApiService.getChargeOrderDetails(chargeOrderDetailsRequest.chargingRecordId, chargeOrderDetailsRequest.chargingStatus);
    }

    /**
     * 充电预付费
     * @param chargeStartRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeStatusResponse>> chargePrePay(ChargeStartRequest chargeStartRequest) {
        // Sends stationId, connectorId, carId, money and scheduledTime. getStartCharge reads the
        // same request class but leaves out scheduledTime.
        return chargeApiService.chargePrePay(chargeStartRequest.stationId, chargeStartRequest.connectorId, chargeStartRequest.carId,
                chargeStartRequest.money, chargeStartRequest.scheduledTime);
    }

    /**
     * 开始充电
     * @param chargeStartRequest
     * @return
     */
    @Override
    public Call<CommonResponse> getStartCharge(ChargeStartRequest chargeStartRequest) {
        // The same first four fields as chargePrePay, without scheduledTime.
        return chargeApiService.getStartCharge(chargeStartRequest.stationId, chargeStartRequest.connectorId, chargeStartRequest.carId, chargeStartRequest.money);
    }

    /**
     * 结束充电
     * @param id
     * @return
     */
    @Override
    public Call<CommonResponse> getStopCharge(long id) {
        // Stops the charge identified by id. getStopChargeStatusCheck then reports its progress
        // using a Long id.
        return chargeApiService.getStopCharge(id);
    }

    /**
     * 开始充电状态查询
     * @param chargeStartRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeStatusResponse>> getStartChargeStatusCheck(ChargeStartRequest chargeStartRequest) {
        // Start status is keyed by stationId and connectorId, whereas stop status is keyed by a
        // single id.
        return chargeApiService.getStartChargeStatusCheck(chargeStartRequest.stationId, chargeStartRequest.connectorId);
    }

    /**
     * 停止充电状态查询
     * @param id
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeStatusResponse>> getStopChargeStatusCheck(Long id) {
        // Passes the Long id unchanged.
        return chargeApiService.getStopChargeStatusCheck(id);
    }

    /**
     * 用户车辆离场通知
     * @param id
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeDownLockEntity>> getDownLock(Long id) {
        // Passes the Long id unchanged and expects a ChargeDownLockEntity.
        return chargeApiService.getDownLock(id);
    }

    /**
     * 用户车辆离场异常状态查询
     * @param id
     * @return
     */
    @Override
    public Call<CommonResponse<ChargeStatusResponse>> getDownLockStatus(Long id) {
        // Passes the id unchanged.
        return chargeApiService.getDownLockStatus(id);
    }

    /**
     * 落锁完成通知写入用户订单
     * @param id
     * @param desdDownLock
     * @return
     */
    @Override
    public Call<CommonResponse> getDownLockNotify(Long id, Long desdDownLock) {
        // Sends the two Long values in the order id, desdDownLock.
        return chargeApiService.getDownLockNotify(id, desdDownLock);
    }

    /**
     * 未读反馈统计
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<FeedEntity>> getUnreadFeed() {
        // No input. Returns the counts in a FeedEntity.
        return appApiService.getUnreadFeed();
    }

    /**
     * 获取反馈建议类型
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<FeedTypeEntity>>> getFeedType() {
        // No input. Returns the types that feedBack's adviseType is taken from.
        return appApiService.getFeedType();
    }

    /**
     * 保存反馈建议
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse> feedBack(FeedBackRequest feedBackRequest, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // adviseType is turned into a String by concatenation; for example 3 becomes "3". The text
        // parts added here keep build() from seeing an empty builder.
        builder.addFormDataPart("adviseType", feedBackRequest.adviseType+"");
        builder.addFormDataPart("parkRecordId", feedBackRequest.parkRecordId);
        builder.addFormDataPart("content", feedBackRequest.content);


        // Images are optional; with a null or empty list, only the three text fields are sent.
        if (files != null && !files.isEmpty()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // As in parkCorrectionAdd, bounds-only decoding reads each file's MIME type without
            // loading its pixels.
            options.inJustDecodeBounds = true;
            for (int i = 0; i < files.size(); i++) {
                // The reused options object takes the current file's type; it is null if the file
                // cannot be decoded as an image.
                BitmapFactory.decodeFile(files.get(i).getAbsolutePath(), options);
                RequestBody requestBody = RequestBody.create(MediaType.parse(options.outMimeType), files.get(i));
                // Every image is sent under the repeated field name images, in list order.
                builder.addFormDataPart("images", files.get(i).getName(), requestBody);
            }
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        // Text and images reach the service together as one parts list.
        return appApiService.feedBack(parts);
    }

    /**
     * 反馈建议列表
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<List<FeedEntity>>> getFeedList(int page, int pageSize) {
        // page and pageSize are passed unchanged.
        return appApiService.getFeedList(page, pageSize);
    }

    /**
     * 反馈建议详情
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<FeedDetailEntity>> getFeedDetail(FeedBackRequest feedBackRequest) {
        // Only memberAdviseId is read from the request.
        return appApiService.getFeedDetail(feedBackRequest.memberAdviseId);
    }

    /**
     * Sends memberAdviseId with content, reusing the same fields that feedBack and getFeedDetail
     * use.
     */
    @Override
    public Call<CommonResponse<FeedEntity>> replyFeed(FeedBackRequest feedBackRequest) {
        return appApiService.reply(feedBackRequest.memberAdviseId, feedBackRequest.content);
    }

    /**
     * No input. Returns the safety entries.
     */
    @Override
    public Call<CommonResponse<List<SafeEntity>>> getSafety() {
        return appApiService.getSafety();
    }

    /**
     * No input. Goes through the park service.
     */
    @Override
    public Call<CommonResponse<List<RecordCardEntity>>> getRecordCard() {
        return parkApiService.getRecordCard();
    }

    /**
     * Only parkRecordId is sent.
     */
    @Override
    public Call<CommonResponse<OrderDiscountEntity>> getDiscountByParkRecordId(CouponRequest couponRequest) {
        return userApiService.getDiscountByParkRecordId(couponRequest.parkRecordId);
    }

    /**
     * Sends parkRecordId and couponId, the same pair getMoneyForB uses to price an order with a
     * coupon.
     */
    @Override
    public Call<CommonResponse<String>> getHourCouponMoney(CouponRequest couponRequest) {
        return userApiService.getHourCouponMoney(couponRequest.parkRecordId, couponRequest.couponId);
    }

    /**
     * Sends parkRecordId, then longitude before latitude.
     */
    @Override
    public Call<CommonResponse<List<CouponEntity>>> getCouponByParkRecordId(CouponRequest couponRequest) {
        return userApiService.getCouponByParkRecordId(couponRequest.parkRecordId, couponRequest.longitude, couponRequest.latitude);
    }

    /***
     * 获取用户优惠券列表
     * @param couponRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<CouponEntity>>> getMyCouponList(CouponRequest couponRequest) {
        // The order is status, longitude, latitude, pageNum, pageSize.
        return userApiService.getMyCouponList(couponRequest.status, couponRequest.longitude, couponRequest.latitude, couponRequest.pageNum, couponRequest.pageSize);
    }

    /**
     * 消息总开关
     * @param messageSwitchRequest
     * @return
     */
    @Override
    public Call<CommonResponse> messageSwitch(MessageSwitchRequest messageSwitchRequest) {
        // switchType selects the switch and switchValue sets it. This differs from
        // memberSwitchUpdateRequest, which addresses a switch by memberSwitchId.
        return userApiService.messageSwitch(messageSwitchRequest.switchType, messageSwitchRequest.switchValue);
    }

    /**
     * The int type is passed unchanged.
     */
    @Override
    public Call<CommonResponse> messageClear(int type) {
        return userApiService.messageClear(type);
    }

    /**
     * No input. No payload comes back.
     */
    @Override
    public Call<CommonResponse> readAllMessage() {
        return userApiService.readAllMessage();
    }

    /**
     * No input. Returns one MyBalanceInfoQueryEntity.
     */
    @Override
    public Call<CommonResponse<MyBalanceInfoQueryEntity>> queryMyBalanceInfo() {
        return userApiService.queryMyBalanceInfo();
    }

    /**
     * 获取停车券消息列表
     *
     * @param msgListRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<MessageRespEntity>>> getCouponMessageList(MsgListRequest msgListRequest) {
        // Uses the same pageSize-then-page order as the other message lists.
        return userApiService.getCouponMessageList(msgListRequest.pageSize, msgListRequest.page);    }

    /**
     * Sends latitude before longitude, then pageNum and pageSize.
     */
    @Override
    public Call<CommonResponse<List<ParkingAppointmentEntity>>> getParkingAppointmentParkList(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.getParkingAppointmentParkList(parkingAppointmentRequest.latitude, parkingAppointmentRequest.longitude,
                parkingAppointmentRequest.pageNum, parkingAppointmentRequest.pageSize);    }

    /**
     * Sends the coordinates as latitude then longitude, plus appointmentGoodId.
     */
    @Override
    public Call<CommonResponse<ParkingAppointmentParkEntity>> getParkingAppointmentParkInfo(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.getParkingAppointmentParkInfo(parkingAppointmentRequest.latitude, parkingAppointmentRequest.longitude,
                parkingAppointmentRequest.appointmentGoodId);    }

    /**
     * The order is carId, appointmentGoodId, appointmentTime.
     */
    @Override
    public Call<CommonResponse<ParkingAppointmentOrderEntity>> requestParkingAppointment(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.requestParkingAppointment(parkingAppointmentRequest.carId, parkingAppointmentRequest.appointmentGoodId
                , parkingAppointmentRequest.appointmentTime);    }

    /**
     * Sends appointmentGoodId with date. The count comes back as a String.
     */
    @Override
    public Call<CommonResponse<String>> getBerthNum(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.getBerthNum(parkingAppointmentRequest.appointmentGoodId, parkingAppointmentRequest.date);    }

    /**
     * Cancels by appointmentOrderId. The payload is typed as Object, so callers cannot rely on a
     * fixed shape.
     */
    @Override
    public Call<CommonResponse<Object>> cancelParkingAppointment(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.cancelParkingAppointment(parkingAppointmentRequest.appointmentOrderId);    }

    /**
     * Only appointmentOrderId is sent.
     */
    @Override
    public Call<CommonResponse<ParkingAppointmentOrderEntity>> getParkingAppointmentOrderDetail(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.getParkingAppointmentOrderDetail(parkingAppointmentRequest.appointmentOrderId);    }

    /**
     * Sends the same appointmentOrderId as cancelParkingAppointment, but calls a separate check
     * endpoint that returns a String payload.
     */
    @Override
    public Call<CommonResponse<String>> cancelCheckParkingAppointmentOrder(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.cancelCheckParkingAppointmentOrder(parkingAppointmentRequest.appointmentOrderId);    }

    /**
     * Sends only paging fields; no coordinates are needed for the user's own list.
     */
    @Override
    public Call<CommonResponse<List<ParkingAppointmentOrderEntity>>> getMyParkingAppointmentParkList(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.getMyParkingAppointmentParkList(parkingAppointmentRequest.pageNum, parkingAppointmentRequest.pageSize);
    }

    /**
     * Only appointmentGoodId is sent.
     */
    @Override
    public Call<CommonResponse<ParkingAppointmentParkEntity>> getParkingAppointmentParkDetail(ParkingAppointmentRequest parkingAppointmentRequest) {
        return userApiService.getParkingAppointmentParkDetail(parkingAppointmentRequest.appointmentGoodId);
    }

    /**
     * Sends longitude, latitude, radius, with longitude first.
     */
    @Override
    public Call<CommonResponse<List<PeakParkEntity>>> getPeakParkList(PeakParkListRequest peakParkListRequest) {
        return userApiService.getPeakParkList(peakParkListRequest.longitude,peakParkListRequest.latitude,peakParkListRequest.radius);
    }

    /**
     * The id string is passed unchanged.
     */
    @Override
    public Call<CommonResponse<List<PeakParkGoodsEntity>>> getPeakParkGoodsList(String staggeredParkId) {
        return userApiService.getPeakParkGoodsList(staggeredParkId);
    }

    /**
     * The goods id is passed unchanged.
     */
    @Override
    public Call<CommonResponse<PeakParkGoodsEntity>> getPeakParkGoodsDetails(String staggeredGoodsId) {
        return userApiService.getPeakParkGoodsDetails(staggeredGoodsId);
    }

    /**
     * The order is staggeredId, carId, days.
     */
    @Override
    public Call<CommonResponse<PeakParkGoodsPaymentEntity>> getPeakParkGoodsPayment(PeakParkGoodsPaymentRequest peakParkGoodsPaymentRequest) {
        return userApiService.getPeakParkGoodsPayment(peakParkGoodsPaymentRequest.staggeredId, peakParkGoodsPaymentRequest.carId, peakParkGoodsPaymentRequest.days);
    }

    /**
     * page and pageSize are passed unchanged.
     */
    @Override
    public Call<CommonResponse<List<PeakParkOrderListEntity>>> getPeakParkOrderList(int page, int pageSize) {
        return userApiService.getPeakParkOrderList(page, pageSize);
    }

    /**
     * The order id string is passed unchanged.
     */
    @Override
    public Call<CommonResponse<PeakParkOrderListEntity>> getPeakParkOrderDetails(String staggeredOrderId) {
        return userApiService.getPeakParkOrderDetails(staggeredOrderId);
    }

    /**
     * 代付记录列表
     * @param replacePayRecordRequest
     * @return
     */
    @Override
    public Call<CommonResponse<List<ReplacePayRecordEntity>>> getReplacePayRecordList(ReplacePayRecordRequest replacePayRecordRequest) {
        // Sends pageNum then pageSize through the park service.
        return parkApiService.getReplacePayRecordList(replacePayRecordRequest.pageNum, replacePayRecordRequest.pageSize);
    }

    /**
     * Sends the same staggeredId and carId as getPeakParkGoodsPayment, without days.
     */
    @Override
    public Call<CommonResponse<List<PeakParkGoodsBuyDaysEntity>>> getPeakParkGoodsBuyDays(PeakParkGoodsPaymentRequest peakPark) {
        return userApiService.getPeakParkGoodsBuyDays(peakPark.staggeredId, peakPark.carId);
    }

    /**
     * Sends staggeredParkId, then longitude before latitude.
     */
    @Override
    public Call<CommonResponse<PeakParkEntity>> getPeakParkDetail(PeakParkListRequest peakParkListRequest) {
        return userApiService.getPeakParkDetail(peakParkListRequest.staggeredParkId, peakParkListRequest.longitude, peakParkListRequest.latitude);
    }

    /**
     * 获取代付详情
     * @param recordId
     * @return
     */
    @Override
    public Call<CommonResponse<ReplacePayRecordEntity>> getReplacePayRecordDetail(String recordId) {
        // The record id string is passed unchanged.
        return parkApiService.getReplacePayRecordDetail(recordId);
    }

    /**
     * 自主入场
     * @param selfEntryRequest
     * @return
     */
    @Override
    public Call<CommonResponse> selfEntry(SelfEntryRequest selfEntryRequest) {
        // The order is plateNumber, plateColor, parkId, berthId, longitude, latitude.
        return parkApiService.selfEntry(selfEntryRequest.plateNumber, selfEntryRequest.plateColor, selfEntryRequest.parkId, selfEntryRequest.berthId, selfEntryRequest.longitude, selfEntryRequest.latitude);
    }

    /**
     * 申请出场
     * @param selfEntryRequest
     * @return
     */
    @Override
    public Call<CommonResponse<ApplyExitEntity>> applyExit(SelfEntryRequest selfEntryRequest) {
        // Sends parkRecordId with parkId. The plate and berth fields of the same request are not
        // used.
        return parkApiService.applyExit(selfEntryRequest.parkRecordId, selfEntryRequest.parkId);
    }

    /**
     * 计费支付
     * @param parkHisDetailRequest
     * @return
     */
    @Override
    public Call<CommonResponse<PlaceOrderEntity>> payExit(ParkHisDetailRequest parkHisDetailRequest) {
        // Like placeOrder but with parkId in the place of endTime: recordId, couponId, parkId,
        // pdaManagerId, qrType.
        return parkApiService.payExit(parkHisDetailRequest.recordId, parkHisDetailRequest.couponId, parkHisDetailRequest.parkId, parkHisDetailRequest.pdaManagerId, parkHisDetailRequest.qrType);
    }

    /**
     * 修改手机号
     *
     * @param updatePhoneNumRequest
     * @return
     */
    @Override
    public Call<CommonResponse> updatePhoneNum(UpdatePhoneNumRequest updatePhoneNumRequest) {
        // Sends the new mobile with its smscode.
        return userApiService.updatePhoneNum(updatePhoneNumRequest.mobile, updatePhoneNumRequest.smscode);
    }

    /**
     * 第三方账号解除绑定
     *
     * @return
     */
    @Override
    public Call<CommonResponse> unbindLogin(int type) {
        // The int type is passed unchanged to say which third-party account to unbind.
        return userApiService.unbindLogin(type);
    }

    /**
     * 获取第三方账号绑定状态信息
     *
     * @return
     */
    @Override
    public Call<CommonResponse<ThirdAccountBindStateEntity>> getThirdAccountBindState() {
        // No input. Returns the binding states in one entity.
        return userApiService.getThirdAccountBindState();
    }

    /**
     * 获取信用积分异动列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<UserCreditLevelRecordEntity>>> getCreditList(CreditLevelRecordRequest creditLevelRecordRequest) {
        // The order is memberId, pageNum, pageSize.
        return userApiService.getCreditList(creditLevelRecordRequest.memberId, creditLevelRecordRequest.pageNum, creditLevelRecordRequest.pageSize);
    }

    /**
     * 获取信用积分规则说明
     *
     * @return
     */
    @Override
    public Call<CommonResponse<UserCreditLevelExplainEntity>> getCreditExplain() {
        // No input. Returns one UserCreditLevelExplainEntity.
        return userApiService.getCreditExplain();
    }

    /**
     * 获取VIP成长值异动列表
     *
     * @return
     */
    @Override
    public Call<CommonResponse<List<UserVipGrowthLevelEntity>>> getVipGrowthList(VipCreditLevelRecordRequest vipCreditLevelRecordRequest) {
        // Uses the same memberId, pageNum, pageSize order as getCreditList, read from
        // VipCreditLevelRecordRequest.
        return userApiService.getVipGrowthList(vipCreditLevelRecordRequest.memberId, vipCreditLevelRecordRequest.pageNum, vipCreditLevelRecordRequest.pageSize);
    }

    /**
     * 获取首页功能入口配置信息
     *
     * @return
     */
    @Override
    public Call<CommonResponse<HomeFuncIconInfo>> getHomeFuncIcon() {
        // Sends the constant 1 as the only argument; this method takes no input from its caller.
        return appApiService.queryAppHomeConfig(1);
    }

    /**
     * 结账码
     * @param storeId
     * @return
     */
    @Override
    public Call<CommonResponse<MerchantQrCodeEntity>> getMerchantQrCode(String storeId) {
        // storeId is passed unchanged.
        return userApiService.getMerchantQrCode(storeId);
    }

    /**
     * 二维码状态查询
     * @param storeId
     * @return
     */
    @Override
    public Call<CommonResponse<MerchantQrCodeEntity>> getQrCodeStatus(String storeId, String qrCodeId) {
        // Sends storeId with qrCodeId. The result has the same entity type as getMerchantQrCode.
        return userApiService.getQrCodeStatus(storeId, qrCodeId);
    }

    /**
     * 商户余额-余额页面交易总计
     * @param storeId
     * @return
     */
    @Override
    public Call<CommonResponse<BalanceAndIdEntity>> getStoreBalance(String storeId) {
        // storeId is passed unchanged.
        return userApiService.getStoreBalance(storeId);
    }

    /**
     * 商户余额-余额详情
     * @param merchantBalanceRequest
     * @return
     */
    @Override
    public Call<CommonResponse<BalanceRecordEntity>> getStoreBalanceDetail(MerchantBalanceRequest merchantBalanceRequest) {
        // The order is storeId, month, pageNum, pageSize.
        return userApiService.getStoreBalanceDetail(merchantBalanceRequest.storeId, merchantBalanceRequest.month, merchantBalanceRequest.pageNum, merchantBalanceRequest.pageSize);
    }

    /**
     * 扫码入场 - 填写车牌号 - 查看计费 - 计费须知
     * @param
     * @return
     */
    @Override
    public Call<CommonResponse<RuleEntity>> getRule() {
        // No input. Returns one RuleEntity.
        return userApiService.getRule();
    }

    /**
     * 商户码-配置查询
     * @param storeId
     * @return
     */
    @Override
    public Call<CommonResponse<MerchantConfigEntity>> getStoreConfig(String storeId) {
        // storeId is passed unchanged.
        return userApiService.getStoreConfig(storeId);
    }

    /**
     * 商户码-免密管理
     * @param storeId
     * @param openFree
     * @param limitMoney
     * @param orderType
     * @return
     */
    @Override
    public Call<CommonResponse<String>> updateConfig(String storeId, int openFree, int limitMoney, int orderType) {
        // The four values go through in the order storeId, openFree, limitMoney, orderType.
        return userApiService.updateConfig(storeId, openFree, limitMoney, orderType);
    }

    /**
     * 商户码-长租车辆管理-长租车辆管理列表
     * @param storeId
     * @param plateNumber
     * @param pageNum
     * @param pageSize
     * @return
     */
    @Override
    public Call<CommonResponse<PlateEntity>> getCarList(String storeId, String plateNumber, int pageNum, int pageSize) {
        // The order is storeId, plateNumber, pageNum, pageSize.
        return userApiService.getCarList(storeId, plateNumber, pageNum, pageSize);
    }

    /**
     * 商户码-长租车辆管理-添加车辆
     * @param storeId
     * @param plateNumber
     * @param forceAdd
     * @return
     */
    @Override
    public Call<CommonResponse<ManagePlateEntity>> addLongStoreCar(String storeId, String plateNumber, int forceAdd) {
        // forceAdd is passed through as an int, after storeId and plateNumber.
        return userApiService.addLongStoreCar(storeId, plateNumber, forceAdd);
    }

    /**
     * 商户码-长租车辆管理-删除车辆
     * @param id
     * @return
     */
    @Override
    public Call<CommonResponse> deleteLongStorePlate(String id) {
        // The id string is passed unchanged.
        return userApiService.deleteLongStorePlate(id);
    }

    /**
     * 商户码-扫码进场-扫码
     * @param storeId
     * @param qrCodeId
     * @return
     */
    @Override
    public Call<CommonResponse<StoreQrScanEntity>> qrCodeScan(String storeId, String qrCodeId) {
        // Sends storeId with qrCodeId, the same pair getQrCodeStatus uses.
        return userApiService.qrCodeScan(storeId, qrCodeId);
    }

    /**
     * The order is storeId, plateNumber, imageUrl, forceAdd. imageUrl is sent as a string; no file
     * is uploaded here.
     */
    @Override
    public Call<CommonResponse<ManagePlateEntity>> addTempStoreCar(String storeId, String plateNumber, String imageUrl, int forceAdd) {
        return userApiService.addTempStoreCar(storeId, plateNumber, imageUrl, forceAdd);
    }

    /**
     * 商户码-扫码入场-添加临时车-修改临时车
     * @param storeId
     * @param plateNumber
     * @param forceAdd
     * @return
     */
    @Override
    public Call<CommonResponse<ManagePlateEntity>> fixTempStoreCar(String storeId, String plateNumber, int forceAdd) {
        // Takes the same arguments as addTempStoreCar except imageUrl.
        return userApiService.fixTempStoreCar(storeId, plateNumber, forceAdd);
    }

    /**
     * 微信代扣签约
     * @param payType
     * @return
     */
    @Override
    public Call<CommonResponse<CreditPaySignResponse>> creditPaySign(int payType) {
        // payType is passed unchanged.
        return userApiService.creditPaySign(payType);
    }

    /**
     * 微信代扣解约
     * @param memberWithholdingRecordId
     * @return
     */
    @Override
    public Call<CommonResponse> creditPayUnSign(long memberWithholdingRecordId) {
        // Cancels by the long memberWithholdingRecordId.
        return userApiService.creditPayUnSign(memberWithholdingRecordId);
    }

    /**
     * 微信代扣签约查询
     * @param payType
     * @return
     */
    @Override
    public Call<CommonResponse<CreditPayQueryResponse>> creditPayState(int payType) {
        // payType is passed unchanged, the same value creditPaySign takes.
        return userApiService.creditPayState(payType);
    }
}
