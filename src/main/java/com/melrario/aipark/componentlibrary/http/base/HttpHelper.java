/*
 * Declares the app's network operations as one interface, grouped by section comments into login
 * and account, cars and parking orders, payments, messages, feedback, park grading and collection,
 * subscriptions, parks, invoices, cities, news, balance, charging, appointments, settings, rentals
 * and stored-value cards. Each method takes either a request object or a few plain values and
 * returns a Retrofit Call whose body is a CommonResponse, typed by its payload or left raw where
 * no payload is declared. Nothing is sent when a method is called: the caller executes or enqueues
 * the returned Call, and a Call can run only once, so a retry needs clone(). Many request classes
 * are taken by several methods, so changing one of those classes touches each method that takes
 * it.
 */
package com.melrario.aipark.componentlibrary.http.base;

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
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * messageSwitch is the only method here that carries a Retrofit annotation; no other method has
 * one. Where the body type is the raw CommonResponse, callers get an untyped payload and need a
 * cast to read it.
 */
public interface HttpHelper {
    // ---------------- 用户模块 ------------------//

    /**
     * 登录
     */
    Call<CommonResponse<String>> passWordLoginRequest(PassWordLoginRequest param);

    /**
     * 登录
     */
    Call<CommonResponse<String>> passCodeLoginRequest(PassCodeLoginRequest param);

    /**
     * 注册
     */
    Call<CommonResponse<String>> registerRequest(RegisterRequest param);

    /**
     * 获取图片验证码
     */
    Call<CommonResponse<String>> getImageCodeRequest(GetPassCodeRequest param);

    /**
     * 获取验证码
     */
    Call<CommonResponse> getPassCodeRequest(GetPassCodeRequest param);

    /**
     * 校验验证码
     */
    Call<CommonResponse<Boolean>> checkVerifyCode(GetPassCodeRequest param);

    /**
     * Takes no arguments, while wxLogin and wxBind take a PassCodeLoginRequest; all three return
     * ThirdLoginEntity.
     */
    Call<CommonResponse<ThirdLoginEntity>> wxInformationLogin();

    /**
     * 微信登陆
     */
    Call<CommonResponse<ThirdLoginEntity>> wxLogin(PassCodeLoginRequest request);

    /**
     * 微信账号绑定
     */
    Call<CommonResponse<ThirdLoginEntity>> wxBind(PassCodeLoginRequest param);

    /**
     * Unlike wxInformationLogin, the payload here is a String rather than a ThirdLoginEntity, so
     * code that handles both needs a separate branch for each result type.
     */
    Call<CommonResponse<String>> aliInformationLogin();

    /**
     * 支付宝登陆
     */
    Call<CommonResponse<ThirdLoginEntity>> aliLogin(PassCodeLoginRequest param);

    /**
     * 绑定支付宝账号
     */
    Call<CommonResponse<ThirdLoginEntity>> aliBind(PassCodeLoginRequest param);

    /**
     * PassCodeLoginRequest is taken by passCodeLoginRequest, wxLogin, wxBind, aliLogin, aliBind
     * and this method, so one class carries the fields for all six operations.
     */
    Call<CommonResponse<ThirdLoginEntity>> quickLogin(PassCodeLoginRequest param);

    /**
     * The int type is passed through as a caller-chosen code. The body is a raw CommonResponse
     * with no typed payload.
     */
    Call<CommonResponse> unbindLogin(int type);

    /**
     * unbindLogin returns no typed payload, so a caller that needs the resulting binding state
     * makes this separate no-argument call.
     */
    Call<CommonResponse<ThirdAccountBindStateEntity>> getThirdAccountBindState();

    /**
     * 上传用户信息
     */
    Call<CommonResponse> upUserInfoRequest(UpUserInfoRequest param);

    /**
     * 上传用户头像
     */
    Call<CommonResponse> upUserPhoto(UpUserInfoRequest param);

    /**
     * This no-argument read returns VerifyUserInfoEntity, while verifyUserRequest below submits a
     * VerifyUserRequest; the read and write sides use separate classes.
     */
    Call<CommonResponse<VerifyUserInfoEntity>> getVerifyUserInfo();

    Call<CommonResponse> verifyUserRequest(VerifyUserRequest request);

    /**
     * Both this method and updateConfig take merchantId as a plain String. The config is read as
     * one MerchantConfigEntity but written as three separate ints.
     */
    Call<CommonResponse<MerchantConfigEntity>> getStoreConfig(String merchantId);

    /**
     * The three ints are positional and named only first, second and third, so swapping two of
     * them still compiles; call sites must keep the order the server expects.
     */
    Call<CommonResponse<String>> updateConfig(String merchantId, int first, int second, int third);

    /**
     * getUserBalanceRequest, getMinChargeMoneyRequest and getOrderNumRequest all return their
     * values as Strings. A caller doing arithmetic must parse them and handle a value that does
     * not parse.
     */
    Call<CommonResponse<String>> getUserBalanceRequest();

    Call<CommonResponse<String>> getMinChargeMoneyRequest();

    Call<CommonResponse<String>> getOrderNumRequest();

    /**
     * logoffRequest takes a LogOffRequest and returns a String payload. logoutRequest below takes
     * nothing and returns a raw CommonResponse, so the two methods are not interchangeable.
     */
    Call<CommonResponse<String>> logoffRequest(LogOffRequest param);

    Call<CommonResponse> logoutRequest();

    // ---------------- 停车模块 ------------------//

    /**
     * 我的车辆
     */
    Call<CommonResponse<PlateEntity>> getCarList(String userId, String vehicleType,
                                                 int page, int pageSize);

    /**
     * Returns the cars as a plain list with no paging arguments. getCarList above pages by page
     * and pageSize and filters by userId and vehicleType.
     */
    Call<CommonResponse<List<CarEntity>>> getUserCar();

    /**
     * 绑定车辆
     */
    Call<CommonResponse<BindCarResponseEntity>> addCarRequest(BindCarRequest carRequests);

    /**
     * 删除车辆
     */
    Call<CommonResponse> deleteCarRequest(DeleteCarRequest request);

    /**
     * 车辆认证(申诉)
     */
    Call<CommonResponse> appealCar(AppealAuthCarRequest request);

    /**
     * AppealAuthCarRequest is shared by appealCar, verifyCarRequest and notifyServerCreatedRecord,
     * and all three return a raw CommonResponse. The request class therefore carries the fields
     * each of them needs.
     */
    Call<CommonResponse> verifyCarRequest(AppealAuthCarRequest request);

    Call<CommonResponse> notifyServerCreatedRecord(AppealAuthCarRequest request);


    /**
     * The time argument is a String, so the compiler does not check its format; the caller must
     * supply the format the server expects.
     */
    Call<CommonResponse<List<CarEntity>>> getCanBindCarList(String time);

    /**
     * 一键绑车
     */
    Call<CommonResponse> onKeyBindCar(ArrayList<CarRequest> request);

    Call<CommonResponse<ProvinceShortNameEntity>> getProvinceShortName(String provinceName);


    /**
     * ParkHisDetailRequest is taken by placeOrder, getMoneyForB, placeGOrder, payExit,
     * arrearPlaceOrder, deleteParkRecord and gerParkHisPhoto. The first five of these return
     * PlaceOrderEntity, so all five share one result type.
     */
    Call<CommonResponse<PlaceOrderEntity>> placeOrder(ParkHisDetailRequest request);


    /**
     * GetParkRecordRequest is shared with gerTradeRecordRequest and getPayRecord. This method
     * yields ParkRecordRespEntity items, while the other two yield TradeRespEntity items.
     */
    Call<CommonResponse<List<ParkRecordRespEntity>>> gerParkRecordRequest(GetParkRecordRequest parkRecordRequest);


    /**
     * Takes OrderPayDetailsRequest, the same type that getParkHisDetail and getInnerPayMsg take.
     * deleteParkRecord further down takes ParkHisDetailRequest instead, so the two delete methods
     * are distinct and use different request types.
     */
    Call<CommonResponse> parkRecordDelete(OrderPayDetailsRequest parkRecordRequest);

    /**
     * The payload is a list, so one request may yield several ParkRecordRefundRespEntity entries,
     * and an empty list is also a possible result.
     */
    Call<CommonResponse<List<ParkRecordRefundRespEntity>>> gerParkHisRefundDetail(OrderRefundDetailsRequest detailsRequest);

    Call<CommonResponse<ParkRecordRespEntity>> getParkHisDetail(OrderPayDetailsRequest detailsRequest);

    Call<CommonResponse<PlaceOrderEntity>> getMoneyForB(ParkHisDetailRequest parkHisDetailRequest);

    Call<CommonResponse<PlaceOrderEntity>> placeGOrder(ParkHisDetailRequest parkHisDetailRequest);

    /**
     * 申请出场
     */
    Call<CommonResponse<ApplyExitEntity>> applyExit(SelfEntryRequest selfEntryRequest);


    /**
     * Looks up a single record by a String orderId. getReplacePayRecordList below takes a
     * ReplacePayRecordRequest; both use ReplacePayRecordEntity, as one value here and as a list
     * there.
     */
    Call<CommonResponse<ReplacePayRecordEntity>> getReplacePayRecordDetail(String orderId);

    Call<CommonResponse<List<ReplacePayRecordEntity>>> getReplacePayRecordList(ReplacePayRecordRequest request);

    Call<CommonResponse<List<TradeRespEntity>>> gerTradeRecordRequest(GetParkRecordRequest parkRecordRequest);

    /**
     * The Alipay, WeChat and AbcBank variants each take a boolean named payType after the
     * PayOrderRequest. The first two return a String payload and the AbcBank one returns a
     * structured PayDataResponse, so the result handling differs per channel.
     */
    Call<CommonResponse<String>> payOrderWithAlipay(PayOrderRequest payOrderRequest, boolean payType);

    Call<CommonResponse<String>> payOrderWithWeChat(PayOrderRequest payOrderRequest, boolean payType);

    Call<CommonResponse<PayDataResponse>> payOrderWithAbcBank(PayOrderRequest payOrderRequest, boolean payType);

    /**
     * payParkCardOrder and payStoreRechargeOrder take the same PayOrderRequest but no payType
     * flag, and both return a String payload.
     */
    Call<CommonResponse<String>> payParkCardOrder(PayOrderRequest payOrderRequest);

    Call<CommonResponse<String>> payStoreRechargeOrder(PayOrderRequest payOrderRequest);

    /**
     * Reuses PayOrderRequest, the request type of the pay methods above, and returns a raw
     * CommonResponse.
     */
    Call<CommonResponse> cancelOrder(PayOrderRequest payOrderRequest);


    /**
     * notifyServerWithAlipay and notifyServerWithWeChat take PayOrderRequest.
     * notifyServerForAlipay and notifyServerForWeChat further down take AliRespEntity instead. The
     * With and For pairs are separate methods and cannot be swapped for one another.
     */
    Call<CommonResponse> notifyServerWithAlipay(PayOrderRequest payOrderRequest);


    Call<CommonResponse> notifyServerWithWeChat(PayOrderRequest payOrderRequest);


    /**
     * Takes three positional arguments: a String type and two booleans, isThirdPartyBill and
     * isMinor. Swapping the two booleans still compiles, so call sites must keep them in order.
     */
    Call<CommonResponse<List<PayTypeResponse>>> getAvailablePayTypeList(String type, boolean isThirdPartyBill, boolean isMinor);

    Call<CommonResponse<BalanceAndIdEntity>> getStoreBalance(String activeId);


    /**
     * The payload type is PayOrderRequest, the same class as the argument, so the response is read
     * back into a request-shaped object rather than a separate response entity.
     */
    Call<CommonResponse<PayOrderRequest>> payOrderWithBalance(PayOrderRequest payOrderRequest);

    Call<CommonResponse> closeDebtOrderMoney();

    Call<CommonResponse<MerchantQrCodeEntity>> getMerchantQrCode(String plateNumber);

    /**
     * Both QR methods return MerchantQrCodeEntity, and this one adds payScript to the plateNumber.
     * qrCodeScan below takes the same two Strings but returns StoreQrScanEntity.
     */
    Call<CommonResponse<MerchantQrCodeEntity>> getQrCodeStatus(String plateNumber, String payScript);


    /**
     * CouponRequest is also taken by getCouponByParkRecordId, getDiscountByParkRecordId,
     * getHourCouponMoney and getCouponScope. One class thus carries the fields for five coupon
     * methods with four different payload types.
     */
    Call<CommonResponse<List<CouponEntity>>> getMyCouponList(CouponRequest couponRequest);


    Call<CommonResponse<StoreQrScanEntity>> qrCodeScan(String plateNumber, String payScript);

    /**
     * The message id is a String here, while praise takes a long recordId and getNewsDetail takes
     * a long docId. Ids are not typed the same way across this interface.
     */
    Call<CommonResponse> deleteMessage(String id);

    /**
     * 更新手机号码
     */
    Call<CommonResponse> updatePhoneNum(UpdatePhoneNumRequest request);

    /**
     * 原密码修改密码功能
     */
    Call<CommonResponse> resetPwdWithOld(ResetPasswordRequest resetPasswordRequest);

    Call<CommonResponse<HomeFuncIconInfo>> getHomeFuncIcon();

    /**
     * creditPaySign and creditPayState are keyed by the same int type code, while creditPayUnSign
     * below is keyed by a long id. That id has to be obtained before an unsign call can be made.
     */
    Call<CommonResponse<CreditPaySignResponse>> creditPaySign(int type);

    Call<CommonResponse<CreditPayQueryResponse>> creditPayState(int type);

    Call<CommonResponse> creditPayUnSign(long id);

    /**
     * 重置密码
     */
    Call<CommonResponse> resetPassword(ResetPasswordRequest resetPasswordRequest);

    Call<CommonResponse<ReChargeInfoRespEntity>> getReChargeInfo();

    /**
     * cityCode is a String, while changeCity later takes a cityName String, so the code and the
     * name are separate values.
     */
    Call<CommonResponse<HomeLimitWeatherEntity>> getWeatherInfo(String cityCode);

    Call<CommonResponse<HomeRollEntity>> getHomeMember();

    Call<CommonResponse<GetChargingRuleRespEntity>> getChargeRule(GetChargingRuleRequest request);

    /**
     * InvoiceListRequest is shared with getInvoiceRecord. This method yields InvoiceEntity items,
     * and that one yields InvoiceRecordEntity items.
     */
    Call<CommonResponse<List<InvoiceEntity>>> getOrderInvoiceList(InvoiceListRequest request);

    /**
     * Returns InvoiceRecordEntity, which is also the item type of getInvoiceRecord,
     * getParkCardDetail and getParkCardPayment.
     */
    Call<CommonResponse<InvoiceRecordEntity>> getInvoiceDetail(long id, boolean isSelf);


    /**
     * 提交开票申请
     */
    Call<CommonResponse<InvoiceResultEntity>> addParkInvoice(InvoiceRequest request);

    Call<CommonResponse<List<FAQEntity>>> getFAQList();

    /**
     * Takes the same InvoiceRequest as addParkInvoice but returns InvoiceCheckEntity, so one
     * request object can be checked first and then submitted.
     */
    Call<CommonResponse<InvoiceCheckEntity>> checkInvoice(InvoiceRequest request);

    /**
     * Returns InvoiceResultEntity, which is also the payload type of addParkInvoice.
     */
    Call<CommonResponse<InvoiceResultEntity>> getLastParkInvoiceInfo(boolean self);

    Call<CommonResponse> deleteParkRecord(ParkHisDetailRequest request);

    /**
     * The payload is a String. ParkingAppointmentRequest is the same class used by the seven
     * appointment methods from requestParkingAppointment to getParkingAppointmentOrderDetail.
     */
    Call<CommonResponse<String>> getBerthNum(ParkingAppointmentRequest request);


    /**
     * CarDebtListRequest is taken by this list method and by getCarPlateArrearsRecord below, which
     * returns a single ReplaceParkRecordEntity rather than a list.
     */
    Call<CommonResponse<List<ParkRecordRespEntity>>> getCarInParkRecord(CarDebtListRequest request);

    Call<CommonResponse<ReplaceParkRecordEntity>> getCarPlateArrearsRecord(CarDebtListRequest request);


    /**
     * Returns ParkingAppointmentEntity items, while the park info and detail methods in the
     * appointment section return ParkingAppointmentParkEntity. These are different classes.
     */
    Call<CommonResponse<List<ParkingAppointmentEntity>>> getParkingAppointmentParkList(ParkingAppointmentRequest request);


    Call<CommonResponse<List<CouponEntity>>> getCouponByParkRecordId(CouponRequest request);

    Call<CommonResponse<OrderDiscountEntity>> getDiscountByParkRecordId(CouponRequest request);

    Call<CommonResponse<String>> getHourCouponMoney(CouponRequest request);

    /**
     * Returns ParkListByPositionResp, not the list of ParkListByPositionRespEntity that the park
     * search methods return. The two names differ by one suffix, and the types are not
     * interchangeable.
     */
    Call<CommonResponse<ParkListByPositionResp>> getCouponScope(CouponRequest request);


    // ---------------- 消息中心 ------------------//
    // 系统消息
    Call<CommonResponse<List<MessageRespEntity>>> getUserSystemMessage(MsgListRequest request);

    // 优惠券消息
    Call<CommonResponse<List<MessageRespEntity>>> getCouponMessageList(MsgListRequest request);

    // 缴费消息
    Call<CommonResponse<List<PayMessageEntity>>> getUserPayMessage(MsgListRequest request);

    /**
     * getParkSubscribeMessageList and getExceptionMessageList take an int named distance instead
     * of a MsgListRequest, so no field of that request class reaches them.
     */
    Call<CommonResponse<List<MessageRespEntity>>> getParkSubscribeMessageList(int distance);

    Call<CommonResponse<List<MessageRespEntity>>> getExceptionMessageList(int distance);

    // 一键已读
    Call<CommonResponse> readAllMessage();

    // 一键清除
    Call<CommonResponse> messageClear(int type);

    Call<CommonResponse<UnreadMsgRespEntity>> getUnreadMessage();

    /**
     * The leading slash makes Retrofit resolve this path against the host root of the base URL,
     * which drops any path segments the base URL carries.
     */
    @POST("/app/2.0/memberSwitch/switch")
    Call<CommonResponse> messageSwitch(MessageSwitchRequest request);

    Call<CommonResponse<GetInnerPayMsgEntity>> getInnerPayMsg(OrderPayDetailsRequest request);


    Call<CommonResponse<AdDataEntity>> getSplashOrBannerAdvert(SplashBannerRequest request);

    Call<CommonResponse<AppConfigEntity>> getAppConfig();

    Call<CommonResponse<List<RecordCardEntity>>> getRecordCard();

    /**
     * CarRequest lives in the response.common package, yet it is the argument type here and the
     * element type of onKeyBindCar's list. A change to it affects both methods.
     */
    Call<CommonResponse<CarEntity>> getCarDetail(CarRequest request);



    // ---------------- 反馈 ------------------//
    Call<CommonResponse<List<FeedTypeEntity>>> getFeedType();

    /**
     * FeedBackRequest is also the argument of replyFeed and getFeedDetail, which take no files.
     * The attachments travel here as java.io.File objects alongside the request object.
     */
    Call<CommonResponse> feedBack(FeedBackRequest request, List<File> files);

    // ---------------- 停车评价(纠错) ------------------//
    Call<CommonResponse<List<FeedTypeEntity>>> parkCollectionTypes();

    /**
     * ParkCollectCommentRequest is shared by ten correction, grading and collection methods. Of
     * those ten, only parkCorrectionAdd, parkGradeAdd and parkGradeUpdate also take files.
     */
    Call<CommonResponse> parkCorrectionAdd(ParkCollectCommentRequest request, List<File> files);


    // ---------------- 停车评价(评价) ------------------//
    Call<CommonResponse<List<FeedTypeEntity>>> parkGradeTypes();

    Call<CommonResponse> parkGradeAdd(ParkCollectCommentRequest request, List<File> files);

    /**
     * Returns ParkCollectionCommentRespEntity, the same payload type as parkCollectionAdd.
     */
    Call<CommonResponse<ParkCollectionCommentRespEntity>> parkGradeByParkId(ParkCollectCommentRequest request);

    Call<CommonResponse> cancelEvaluation(ParkCollectCommentRequest request);

    Call<CommonResponse> parkGradeByParkIdImageDelete(ParkCollectCommentRequest request);

    Call<CommonResponse> parkGradeUpdate(ParkCollectCommentRequest request, List<File> files);

    // ---------------- 停车收藏 ------------------//
    Call<CommonResponse<ParkCollectionCommentRespEntity>> parkCollectionAdd(ParkCollectCommentRequest request);

    /**
     * The payload is a boxed Integer, so a caller that unboxes it to int must handle a null
     * payload first; the same holds for gerAroundParksCount.
     */
    Call<CommonResponse<Integer>> parkCollectionState(ParkCollectCommentRequest request);

    Call<CommonResponse<String>> parkCollectionTop(ParkCollectCommentRequest request);

    Call<CommonResponse<List<ParkCollectionRespEntity>>> parkCollectionList(ParkCollectCommentRequest request);

    // ---------------- 停车订阅 ------------------//
    Call<CommonResponse<List<ParkSubscribeEntity>>> parkSubscribeList();

    /**
     * The five subscription writes (add, update, delete, cancel and changeState) share
     * ParkListByPositionRequest with the park search methods and return a raw CommonResponse.
     * parkSubscribeList takes nothing and returns ParkSubscribeEntity items.
     */
    Call<CommonResponse> parkSubscribeAdd(ParkListByPositionRequest request);

    Call<CommonResponse> parkSubscribeUpdate(ParkListByPositionRequest request);

    Call<CommonResponse> parkSubscribeDelete(ParkListByPositionRequest request);

    Call<CommonResponse> parkSubscribeCancel(ParkListByPositionRequest request);

    Call<CommonResponse> parkSubscribeChangeState(ParkListByPositionRequest request);

    // ---------------- 停车场模块 ------------------//
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParksByPosition(ParkListByPositionRequest request);

    /**
     * Returns ParkDetailRespEntity, the same payload type as queryParkByIdList; both take
     * ParkListByPositionRequest.
     */
    Call<CommonResponse<ParkDetailRespEntity>> gerParkDetailByParkId(ParkListByPositionRequest request);

    /**
     * Returns ParkListEntity items, whereas getParksByName and the position searches return
     * ParkListByPositionRespEntity items.
     */
    Call<CommonResponse<List<ParkListEntity>>> gerAroundParksByParkName(ParkListByPositionRequest request);


    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParksByName(ParkListByPositionRequest request);

    Call<CommonResponse<Integer>> gerAroundParksCount(ParkListByPositionRequest request);

    /**
     * Records come back grouped as ParkRecordGroupRespEntity. getDebtOrderMoney below returns a
     * String that a caller must parse before doing arithmetic.
     */
    Call<CommonResponse<List<ParkRecordGroupRespEntity>>> gerDebtParkRecord();

    Call<CommonResponse<String>> getDebtOrderMoney();

    Call<CommonResponse<List<ParkListByPositionRespEntity>>> gerParkListByPosition(ParkListByPositionRequest request);

    Call<CommonResponse<ParkDetailRespEntity>> queryParkByIdList(ParkListByPositionRequest request);

    Call<CommonResponse<BerthPredictEntity>> getParkPredictData(ParkListByPositionRequest request);

    /**
     * The payload is BerthVo from the ui.vo package rather than a type from http.response, so this
     * network result depends directly on a UI-layer class.
     */
    Call<CommonResponse<List<BerthVo>>> getParkBerthList(ParkBerthRequest parkBerthRequest);

    // ---------------- 我的记录 ------------------//
    // 点赞
    Call<CommonResponse> praise(long recordId);

    Call<CommonResponse<List<TradeRespEntity>>> getPayRecord(GetParkRecordRequest request);

    Call<CommonResponse<PlaceOrderEntity>> payExit(ParkHisDetailRequest request);

    Call<CommonResponse<PlaceOrderEntity>> arrearPlaceOrder(ParkHisDetailRequest request);

    // 自助入场
    Call<CommonResponse> selfEntry(SelfEntryRequest request);

    Call<CommonResponse<ParkHisPhotoEntity>> gerParkHisPhoto(ParkHisDetailRequest request);

    /**
     * Both For notifications take AliRespEntity, including notifyServerForWeChat below, so that
     * one class shapes the notifications for both channels.
     */
    Call<CommonResponse> notifyServerForAlipay(AliRespEntity entity);

    Call<CommonResponse> notifyServerForWeChat(AliRespEntity entity);

    // ---------------- 发票 ------------------//
    Call<CommonResponse<List<InvoiceRecordEntity>>> getInvoiceRecord(InvoiceListRequest request);

    // ---------------- 城市 ------------------//
    Call<CommonResponse<Map<String, List<CityEntity>>>> getCityList();

    /**
     * Takes the city by its name as a String. getCityList above returns a Map from String keys to
     * CityEntity lists, whose iteration order depends on the Map implementation the response uses.
     */
    Call<CommonResponse> changeCity(String cityName);

    Call<CommonResponse<List<SafeEntity>>> getSafety();

    Call<CommonResponse<List<RevenueEntity>>> getRevenueList();

    Call<CommonResponse<RuleEntity>> getRule();

    // ---------------- 资讯 ------------------//
    Call<CommonResponse<List<NewsCategory>>> getNewsCategory();

    /**
     * getNews and getRecommendNews take the same NewsRequest and return NewsInfo lists.
     * getNewsDetail returns a single NewsInfo keyed by a long docId.
     */
    Call<CommonResponse<List<NewsInfo>>> getNews(NewsRequest newsRequest);

    Call<CommonResponse<List<NewsInfo>>> getRecommendNews(NewsRequest newsRequest);

    Call<CommonResponse<NewsInfo>> getNewsDetail(long docId);

    // ---------------- 余额 ------------------//
    // 充值
    Call<CommonResponse<String>> rechargeWithAlipay(RechargeRequest request);
    // 充值
    Call<CommonResponse<String>> rechargeWithAbcPay(RechargeRequest request);
    // 充值
    Call<CommonResponse<String>> rechargeWithWechatPay(RechargeRequest request);

    Call<CommonResponse<MyBalanceInfoQueryEntity>> queryMyBalanceInfo();

    /**
     * BalanceDetailRequest yields MerchantBalanceEntity items here. getStoreBalanceDetail below
     * takes MerchantBalanceRequest and yields a single BalanceRecordEntity, so the request and
     * result class names do not line up in pairs.
     */
    Call<CommonResponse<List<MerchantBalanceEntity>>> getBalanceDetailRecord(BalanceDetailRequest request);
    // 余额明细
    Call<CommonResponse<BalanceRecordEntity>> getStoreBalanceDetail(MerchantBalanceRequest request);

    // ---------------- 用户建议 ------------------//
    Call<CommonResponse<List<FeedEntity>>> getFeedList(int curPage, int pageSize);

    /**
     * Returns one FeedEntity rather than a list, while getFeedList pages FeedEntity items by
     * curPage and pageSize.
     */
    Call<CommonResponse<FeedEntity>> getUnreadFeed();

    /**
     * Returns a FeedEntity built from a FeedBackRequest, the same request class that feedBack
     * sends together with files.
     */
    Call<CommonResponse<FeedEntity>> replyFeed(FeedBackRequest request);

    Call<CommonResponse<FeedDetailEntity>> getFeedDetail(FeedBackRequest request);


    // ---------------- 充电 ------------------//
    Call<CommonResponse> remoteDownLock(ChargeRemoteDownlockRequest request);

    Call<CommonResponse<List<ChargeStatesListEntity>>> getChargeStatesList();

    /**
     * Paged by a single int pageNum with no page-size argument, as is
     * getChargeReservationOrderList, so callers cannot choose a page size through this signature.
     */
    Call<CommonResponse<List<ChargeMessageEntity>>> getChargeMessageList(int pageNum);

    Call<CommonResponse<List<ChargeDeviceEntity>>> getChargeDeviceList(ChargeDeviceListRequest requestBody);

    Call<CommonResponse<List<ChargeStationEntity>>> getChargeStationList(ChargeStationListRequest request);

    /**
     * Keyed by a primitive long uid, as is getStopCharge. getStopChargeStatusCheck takes a boxed
     * Long instead, and passing a null Long where a long is expected throws NullPointerException
     * on unboxing.
     */
    Call<CommonResponse<ChargeDeviceInfo>> getChargeDeviceInfo(long uid);

    /**
     * The parameter named requestBody is a single boxed Long. getDownLockNotify and
     * getDownLockStatus also take boxed Long values, so a null argument compiles for all three.
     */
    Call<CommonResponse<ChargeDownLockEntity>> getDownLock(Long requestBody);

    /**
     * Both ids are boxed Longs and positional, so swapping deviceId and orderId still compiles.
     */
    Call<CommonResponse> getDownLockNotify(Long deviceId, Long orderId);

    Call<CommonResponse<ChargeDeviceDetailsResponse>> getChargeDeviceDetails(ChargeDeviceDetailsRequest request);

    Call<CommonResponse> getStopCharge(long uid);//停止充电
    Call<CommonResponse<ChargeStatusResponse>> getStopChargeStatusCheck(Long uid);//查询是否可以进行停止充电
    /**
     * getStartCharge, getStartChargeStatusCheck and chargePrePay all take ChargeStartRequest. The
     * check and pre-pay methods return ChargeStatusResponse, while the start method returns a raw
     * CommonResponse.
     */
    Call<CommonResponse> getStartCharge(ChargeStartRequest request);//开始充电
    Call<CommonResponse<ChargeStatusResponse>> getStartChargeStatusCheck(ChargeStartRequest request);//查询是否可以开始充电
    Call<CommonResponse<ChargeStatusResponse>> chargePrePay(ChargeStartRequest request);//充电预支付
    /**
     * chargeReservation and chargeReservationMakeOrder take different request classes, so they
     * share no request type.
     */
    Call<CommonResponse<ChargeReservationEntity>> chargeReservation(ChargeReservationRequest request);//充电预约
    Call<CommonResponse<ChargeReservationMakeOrderEntity>> chargeReservationMakeOrder(ChargeReservationMakeOrderRequest request);//预约成功后生成订单
    Call<CommonResponse> cancelChargeReservation(ChargeReservationCancelRequest request);//取消预约

    Call<CommonResponse<List<ChargeReservationOrderEntity>>> getChargeReservationOrderList(int pageNum);

    /**
     * Any paging lives inside ChargeOrderListRequest, unlike getChargeReservationOrderList, which
     * takes a bare pageNum.
     */
    Call<CommonResponse<List<ChargeOrderListEntity>>> getChargeOrderList(ChargeOrderListRequest request);

    /**
     * getChargeReservationOrderDetail and getChargeOrderState take primitive long ids. A missing
     * id cannot be expressed as null and has to be ruled out before the call.
     */
    Call<CommonResponse<ChargeReservationOrderDetailEntity>> getChargeReservationOrderDetail(long id);

    Call<CommonResponse<ChargeOrderStateQueryEntity>> getChargeOrderState(long orderId);

    Call<CommonResponse<ChargeOrderDetailsResponse>> getChargeOrderDetails(ChargeOrderDetailsRequest request);

    // ---------------- 车位预约 ------------------//
    Call<CommonResponse<ParkingAppointmentOrderEntity>> requestParkingAppointment(ParkingAppointmentRequest request);

    /**
     * Declared with CommonResponse<Object> rather than the raw type, so the payload reads as
     * Object. cancelCheckParkingAppointmentOrder below returns a String payload for the same
     * request class.
     */
    Call<CommonResponse<Object>> cancelParkingAppointment(ParkingAppointmentRequest request);

    Call<CommonResponse<String>> cancelCheckParkingAppointmentOrder(ParkingAppointmentRequest request);

    /**
     * getParkingAppointmentParkInfo and getParkingAppointmentParkDetail take the same request
     * class and return the same ParkingAppointmentParkEntity. Only the request contents and the
     * server's handling tell them apart.
     */
    Call<CommonResponse<ParkingAppointmentParkEntity>> getParkingAppointmentParkInfo(ParkingAppointmentRequest request);

    Call<CommonResponse<ParkingAppointmentParkEntity>> getParkingAppointmentParkDetail(ParkingAppointmentRequest request);

    /**
     * The list method and the detail method both use ParkingAppointmentOrderEntity, which is also
     * the type returned by requestParkingAppointment.
     */
    Call<CommonResponse<List<ParkingAppointmentOrderEntity>>> getMyParkingAppointmentParkList(ParkingAppointmentRequest request);

    Call<CommonResponse<ParkingAppointmentOrderEntity>> getParkingAppointmentOrderDetail(ParkingAppointmentRequest request);

    Call<CommonResponse<List<ProfessionParentEntity>>> getIndustryList();

    /**
     * Takes a boxed Long and returns ChargeStatusResponse, the same result type as the charge
     * start and stop checks.
     */
    Call<CommonResponse<ChargeStatusResponse>> getDownLockStatus(Long request);

    /**
     * Returns PushSettingEntity items. memberSwitchUpdateRequest in the settings section takes a
     * PushSettingRequest and returns a String payload.
     */
    Call<CommonResponse<List<PushSettingEntity>>> memberSwitchListRequest();

    Call<CommonResponse<UserInfoRespEntity>> userInfoRequest();

    /**
     * getVipGrowthList and getCreditList take separate request classes,
     * VipCreditLevelRecordRequest and CreditLevelRecordRequest, while getCreditExplain takes no
     * arguments.
     */
    Call<CommonResponse<List<UserVipGrowthLevelEntity>>> getVipGrowthList(VipCreditLevelRecordRequest request);

    Call<CommonResponse<UserCreditLevelExplainEntity>> getCreditExplain();

    Call<CommonResponse<List<UserCreditLevelRecordEntity>>> getCreditList(CreditLevelRecordRequest request);

    // ---------------- 设置模块 ------------------//
    Call<CommonResponse<String>> memberSwitchUpdateRequest(PushSettingRequest request);

    // ---------------- 车位租赁模块 ------------------//
    Call<CommonResponse<List<PeakParkEntity>>> getPeakParkList(PeakParkListRequest request);

    /**
     * Shares PeakParkListRequest with getPeakParkList but returns one PeakParkEntity instead of a
     * list.
     */
    Call<CommonResponse<PeakParkEntity>> getPeakParkDetail(PeakParkListRequest request);

    /**
     * Goods are listed by a String lotId and fetched singly by a String id. Because both are plain
     * Strings, passing a lot id where a goods id belongs still compiles.
     */
    Call<CommonResponse<List<PeakParkGoodsEntity>>> getPeakParkGoodsList(String lotId);

    Call<CommonResponse<PeakParkGoodsEntity>> getPeakParkGoodsDetails(String id);

    /**
     * Paged by the ints current and size, a third naming of paging arguments next to page/pageSize
     * and curPage/pageSize elsewhere. The signature does not fix whether current starts at zero or
     * one.
     */
    Call<CommonResponse<List<PeakParkOrderListEntity>>> getPeakParkOrderList(int current, int size);

    Call<CommonResponse<PeakParkOrderListEntity>> getPeakParkOrderDetails(String orderNo);

    /**
     * PeakParkGoodsPaymentRequest is taken by this method and by getPeakParkGoodsBuyDays. This one
     * returns a single payment entity, and that one returns a list of buy-day entities.
     */
    Call<CommonResponse<PeakParkGoodsPaymentEntity>> getPeakParkGoodsPayment(PeakParkGoodsPaymentRequest request);

    Call<CommonResponse<List<PeakParkGoodsBuyDaysEntity>>> getPeakParkGoodsBuyDays(PeakParkGoodsPaymentRequest request);

    /**
     * addTempStoreCar takes parkName in addition to the carNo, parkId and type that
     * fixTempStoreCar and addLongStoreCar take. All three return ManagePlateEntity.
     */
    Call<CommonResponse<ManagePlateEntity>> addTempStoreCar(String carNo, String parkId, String parkName, int type);

    Call<CommonResponse<ManagePlateEntity>> fixTempStoreCar(String carNo, String parkId, int type);

    Call<CommonResponse<ManagePlateEntity>> addLongStoreCar(String carNo, String parkId, int type);

    /**
     * Keyed by vehicleId rather than by the carNo and parkId that addLongStoreCar takes.
     */
    Call<CommonResponse> deleteLongStorePlate(String vehicleId);

    // ---------------- 储值卡 ------------------//
    Call<CommonResponse<List<ParkCardEntity>>> getMyParkCardList(ParkCardRequest request);

    /**
     * Returns InvoiceRecordEntity items, as getParkCardPayment below does, while
     * getParkCardBuyRecordList returns ParkCardPayRecordEntity items. All three take
     * ParkCardRequest.
     */
    Call<CommonResponse<List<InvoiceRecordEntity>>> getParkCardDetail(ParkCardRequest request);

    Call<CommonResponse<List<ParkCardPayRecordEntity>>> getParkCardBuyRecordList(ParkCardRequest request);

    Call<CommonResponse<List<InvoiceRecordEntity>>> getParkCardPayment(ParkCardRequest request);

    Call<CommonResponse> updateNewParkCardCar(ParkCardRequest request);

    /**
     * addParkCardOrder and addParkCardRenewalFeeOrder both build an AddParkCardOrderEntity from a
     * ParkCardRequest, so one handler can process either result.
     */
    Call<CommonResponse<AddParkCardOrderEntity>> addParkCardOrder(ParkCardRequest request);

    Call<CommonResponse<List<ParkCardEntity>>> getParkCardDefaultList(ParkCardRequest request);

    /**
     * Returns ParkListByPositionRespEntity items, the type the park search methods return, rather
     * than the ParkListByPositionResp that getCouponScope returns.
     */
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParkCardScope(ParkCardRequest request);

    Call<CommonResponse<AddParkCardOrderEntity>> addParkCardRenewalFeeOrder(ParkCardRequest request);

    /**
     * Returns a String payload, unlike the other delete methods in this interface, which all
     * return a raw CommonResponse.
     */
    Call<CommonResponse<String>> deleteParkCard(ParkCardRequest request);
}
