package com.melrario.aipark.componentlibrary.http.service;

import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarRequest;
import com.melrario.aipark.componentlibrary.http.response.common.ThirdLoginEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.MessageRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionResp;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkingAppointmentParkEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.PayMessageEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.UnreadMsgRespEntity;
import com.melrario.aipark.componentlibrary.http.response.logincomponent.VerifyUserInfoEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.AddParkCardOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceAndIdEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BindCarResponseEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CouponEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CreditPayQueryResponse;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CreditPaySignResponse;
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
import com.melrario.aipark.componentlibrary.http.response.usercomponent.StoreQrScanEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ThirdAccountBindStateEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.TradeRespEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserCreditLevelExplainEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserCreditLevelRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserInfoRespEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserVipGrowthLevelEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApiService {
    /**
     * 车辆申诉凭证上传
     *
     * @param carappealId      申诉id
     * @param plateNumber      车牌
     * @param mobile           手机号
     * @param idCardImg        身份证照片url
     * @param driveLicenseImg  驾驶证照片url
     * @param uploadTime
     */
    @FormUrlEncoded
    @PUT("/app/2.0/car/carappeal")
    Call<CommonResponse> notifyServerCreatedRecord(@Field("carappealId") String carappealId, @Field("plateNumber") String plateNumber, @Field("mobile") String mobile, @Field("idCardImg") String idCardImg, @Field("driveLicenseImg") String driveLicenseImg, @Field("uploadTime") Long uploadTime);

    /**
     * 验证车辆
     *
     * @param carId         车辆Id
     * @param plateNumber   车牌
     * @param carOwnerName
     * @param frameNo       车架号
     * @param engineNo      发动机号
     */
    @FormUrlEncoded
    @POST("/app/2.0/car/authentication")
    Call<CommonResponse> verifyCarRequest(@Field("carId") String carId, @Field("plateNumber") String plateNumber, @Field("carOwnerName") String carOwnerName, @Field("frameNo") String frameNo, @Field("engineNo") String engineNo);

    /**
     * 解绑车辆
     *
     * @param id 车id
     */
    @DELETE("/app/2.0/car/unbindCar")
    Call<CommonResponse> deleteCarRequest(@Query("id") String id);

    /**
     * 退出登录
     */
    @DELETE("/app/2.0/member/logout")
    Call<CommonResponse> logoutRequest();


    /**
     * 支付宝绑定登录
     *
     * @param authCode 用户授权code
     * @param mobile   用户手机号
     * @param smsCode  手机验证码
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/thirdLogin/aliBind")
    Call<CommonResponse<ThirdLoginEntity>> aliBind(@Field("authCode") String authCode, @Field("mobile") String mobile, @Field("smscode") String smsCode);

    /**
     * 支付宝登录
     *
     * @param authCode 支付宝提供的uuid
     * @return 返回用户信息
     */
    @GET("/app/2.0/thirdLogin/aliLogin")
    Call<CommonResponse<ThirdLoginEntity>> aliLogin(@Query("authCode") String authCode);

    /**
     * 微信信息登陆
     *
     * @return
     */
    @GET("/app/2.0/thirdLogin/wxInformationLogin")
    Call<CommonResponse<ThirdLoginEntity>> wxInformationLogin();

    /**
     * 支付宝信息登陆
     *
     * @return
     */
    @GET("/app/2.0/thirdLogin/aliInformationLogin")
    Call<CommonResponse<String>> aliInformationLogin();

    /**
     * 登录的图片验证码
     *
     * @param mobile
     * @return
     */
    @GET("/app/2.0/systems/vercode")
    Call<CommonResponse<String>> imageCodeRequest(@Query("mobile") String mobile);

    /**
     * 快捷登录
     *
     * @param authCode 快捷登录获取的token
     * @return 返回用户信息
     */
    @FormUrlEncoded
    @POST("/app/2.0/thirdLogin/quickLogin")
    Call<CommonResponse<ThirdLoginEntity>> quickLogin(@Field("loginToken") String authCode);

    /**
     * 微信登录
     *
     * @param code 微信用户授权code
     * @return 返回用户信息
     */
    @GET("/app/2.0/thirdLogin/wxLogin")
    Call<CommonResponse<ThirdLoginEntity>> wxLogin(@Query("code") String code);

    /**
     * 微信绑定登录
     *
     * @param code    微信用户授权code
     * @param mobile  用户手机号
     * @param smsCode 手机验证码
     * @return 返回用户信息
     */
    @FormUrlEncoded
    @POST("/app/2.0/thirdLogin/wxBind")
    Call<CommonResponse<ThirdLoginEntity>> wxBind(@Field("code") String code, @Field("mobile") String mobile, @Field("smscode") String smsCode);

    /**
     * 获取短信验证码
     *
     * @param mobile   手机号
     * @param smscode  短信类型	0 普通短信验证码   1 语音短信验证码
     * @param verifyCode 图形验证码
     */
    @GET("/app/2.0/smscode")
    Call<CommonResponse> verifyCodeRequest(@Query("mobile") String mobile, @Query("codetype") String smscode, @Query("verifyCode") String verifyCode);

    /**
     * 验证短信验证码
     *
     * @param mobile   手机号
     * @param codeType 普通短信验证码 0 注册，1 登录，2 重置密码，3 修改手机号
     * @param smsCode  手机验证码
     * @return true：验证成功，false：验证失败
     */
    @GET("/app/2.0/member/checkSmsCode")
    Call<CommonResponse<Boolean>> checkVerifyCode(@Query("mobile") String mobile, @Query("codetype") String codeType, @Query("smscode") String smsCode);


    /**
     * 注册
     *
     * @param mobile     手机号
     * @param credential 密码
     * @param smsCode    验证码
     */
    @FormUrlEncoded
    @PUT("/app/2.0/member/register")
    Call<CommonResponse<String>> registerRequest(@Field("mobile") String mobile, @Field("credential") String credential, @Field("smscode") String smsCode);

    /**
     * 密码登陆
     *
     * @param mobile        手机号
     * @param credential    密码
     * @param oldCredential
     * @param oneCredential
     * @return 返回用户Id
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/login")
    Call<CommonResponse<String>> passLoginRequest(@Field("mobile") String mobile, @Field("credential") String credential, @Field("oldCredential") String oldCredential, @Field("oneCredential") String oneCredential);

    /**
     * 验证码登陆
     *
     * @param mobile  手机号
     * @param smsCode 验证码
     * @return 返回用户Id
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/mobilelogin")
    Call<CommonResponse<String>> passCodeLoginRequest(@Field("mobile") String mobile, @Field("smscode") String smsCode);

    /**
     * 注销账户
     *
     * @param smsCode
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/logoff")
    Call<CommonResponse<String>> logoffRequest(@Field("smscode") String smsCode);

    /**
     * 重置密码
     *
     * @param mobile     手机号
     * @param credential 密码
     * @param smsCode    验证码
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/password")
    Call<CommonResponse> resetPassword(@Field("mobile") String mobile, @Field("credential") String credential, @Field("smscode") String smsCode);

    /**
     * 重置密码 修改密码
     *
     * @param credential    原密码
     * @param newCredential 新密码
     * @param oldCredential
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/updatePassword")
    Call<CommonResponse> resetPwdWithOld(@Field("password") String credential, @Field("newPassword") String newCredential, @Field("oldCredential") String oldCredential);

    /**
     * 用户信息
     */
    @GET("/app/2.0/member/memberInfo")
    Call<CommonResponse<UserInfoRespEntity>> userInfoRequest();

    /**
     * 获取实名认证信息
     */
    @GET("/app/2.0/member/idcardauth/detail")
    Call<CommonResponse<VerifyUserInfoEntity>> getVerifyUserInfo();

    /**
     * 添加车辆
     *
     * @param plateNumber 车牌
     * @param carType     车辆类型
     * @param plateColor  车牌颜色
     */
    @FormUrlEncoded
    @PUT("/app/2.0/car")
    Call<CommonResponse<BindCarResponseEntity>> addCarRequest(@Field("plateNumber") String plateNumber, @Field("carType") int carType, @Field("plateColor") int plateColor);

    /**
     * 更新用户信息
     *
     * @param nickName    昵称
     * @param gender      性别
     * @param birthDay    生日
     * @param profession  行业
     * @param companyName 公司名字
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/update")
    Call<CommonResponse> upUserInfoRequest(@Field("nickName") String nickName, @Field("sex") int gender, @Field("birthday") String birthDay, @Field("job") int profession, @Field("companyName") String companyName);

    /**
     * 获取行业列表
     */
    @GET("/app/2.0/member/industry/list")
    Call<CommonResponse<List<ProfessionParentEntity>>> getIndustryList();

    /**
     * 更新手机号
     *
     * @param mobile  新手机
     * @param smsCode 短信验证码
     */
    @FormUrlEncoded
    @POST("/app/2.0/member/updateMobile")
    Call<CommonResponse> updatePhoneNum(@Field("mobile") String mobile, @Field("smsCode") String smsCode);

    /**
     * 获取当前用户车辆列表
     */
    @GET("/app/2.0/cars")
    Call<CommonResponse<List<CarEntity>>> getUserCar();

    /**
     * 获取红点
     */
    @GET("/app/2.0/message")
    Call<CommonResponse<UnreadMsgRespEntity>> getUnreadMessage();

    /**
     * 全部消息设为已读
     */
    @POST("/app/2.0/message/allRead")
    Call<CommonResponse> readAllMessage();

    /**
     * 批量删除通知消息
     *
     * @param noticeType 1系统，2公告，3缴费
     */
    @POST("/app/2.0/message/delMsgbatch")
    Call<CommonResponse> messageClear(@Query("noticeType") int noticeType);

    /**
     * 消息开关
     *
     * @param switchType  类型 1 缴费提醒，2 即将过期提醒，3 优惠提醒，4 其他提醒
     * @param switchValue 开关状态 0 关 1 开
     */
    @POST("/app/2.0/memberSwitch/switch")
    Call<CommonResponse> messageSwitch(@Query("switchType") int switchType, @Query("switchValue") int switchValue);

    /**
     * 获取推送开关列表
     */
    @GET("/app/2.0/memberSwitch/list")
    Call<CommonResponse<List<PushSettingEntity>>> memberSwitchListRequest();

    /**
     * 修改推送开关
     *
     * @param memberSwitchId 开关id
     * @param switchValue    开关状态
     */
    @FormUrlEncoded
    @POST("/app/2.0/memberSwitch/switch")
    Call<CommonResponse<String>> memberSwitchUpdateRequest(@Field("memberSwitchId") String memberSwitchId, @Field("switchValue") int switchValue);

    /**
     * 删除消息
     *
     * @param messageId 消息Id
     */
    @FormUrlEncoded
    @POST("/app/2.0/message/delete")
    Call<CommonResponse> deleteUserMessage(@Field("id") String messageId);

    /**
     * 获取系统消息列表
     *
     * @param pageSize 分页大小
     * @param pageNum  页码
     */
    @FormUrlEncoded
    @POST("/app/2.0/message/system/list")
    Call<CommonResponse<List<MessageRespEntity>>> getUserSystemMessage(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum);


    /**
     * 获取缴费信息列表
     *
     * @param pageSize 分页大小
     * @param pageNum  页码
     */
    @FormUrlEncoded
    @POST("/app/2.0/message/pay/list")
    Call<CommonResponse<List<PayMessageEntity>>> getUserPayMessage(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /**
     * 获取优惠券消息
     *
     * @param pageSize 分页大小
     * @param pageNum  页码
     */
    @FormUrlEncoded
    @POST("/app/2.0/message/coupon/list")
    Call<CommonResponse<List<MessageRespEntity>>> getCouponMessageList(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum);


    /**
     * 获取交易记录
     *
     * @param pageSize 分页大小
     * @param pageNum  页码
     */
    @GET("/app/2.0/recharge")
    Call<CommonResponse<List<TradeRespEntity>>> getTradeRecord(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 获取余额流水记录
     *
     * @param type     类型
     * @param pageSize 分页大小
     * @param pageNum  页码
     */
    @GET("/app/2.0/recharge/flowRecord")
    Call<CommonResponse<List<MerchantBalanceEntity>>> getBalanceDetailRecord(@Query("type") int type, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 获取余额
     */
    @GET("/app/2.0/member/memberBanlance")
    Call<CommonResponse<String>> getUserBalance();

    /**
     * 查询我的余额信息
     */
    @GET("/app/2.0/member/balanceInfo")
    Call<CommonResponse<MyBalanceInfoQueryEntity>> queryMyBalanceInfo();


    /**
     * 充值
     *
     * @param money 充值金额
     */
    @FormUrlEncoded
    @POST("/app/2.0/recharge/aliParkingRecharge")
    Call<CommonResponse<String>> rechargeWithAlipay(@Field("money") String money);

    /**
     * 充值
     *
     * @param money 充值金额
     */
    @FormUrlEncoded
    @POST("/app/2.0/recharge/aBcParkingRecharge")
    Call<CommonResponse<String>> rechargeWithAbcPay(@Field("money") String money);

    /**
     * 充值
     *
     * @param money 充值金额
     */
    @FormUrlEncoded
    @POST("/app/2.0/recharge/wxParkingRecharge")
    Call<CommonResponse<String>> rechargeWithWechatPay(@Field("money") String money);

    /**
     * 查询支付宝充值结果
     *
     * @param rechargeId 充值id
     */
    @GET("/app/2.0/payment/aliRechargeQuery/{rechargeId}")
    Call<CommonResponse> notifyServerForAli(@Path("rechargeId") String rechargeId);

    /**
     * 查询微信充值结果
     *
     * @param rechargeId 充值id
     */
    @GET("/app/2.0/payment/weixinRechargeQuery/{rechargeId}")
    Call<CommonResponse> notifyServerForWeChat(@Path("rechargeId") String rechargeId);

    /**
     * 免密支付签约
     *
     * @param payType 支付渠道
     */
    @GET("/app/2.0/memberAgreement/sign")
    Call<CommonResponse<CreditPaySignResponse>> creditPaySign(@Query("payType") int payType);

    /**
     * 查询免密支付签约状态
     *
     * @param payType 支付渠道
     */
    @GET("/app/2.0/memberAgreement/getByMemberPayType")
    Call<CommonResponse<CreditPayQueryResponse>> creditPayState(@Query("payType") int payType);

    /**
     * 免密支付解约
     *
     * @param agreementId 签约id
     */
    @GET("/app/2.0/memberAgreement/unSign")
    Call<CommonResponse> creditPayUnSign(@Query("agreementId") long agreementId);

    /**
     * 获取可以绑定的车
     */
    @GET("/app/2.0/car/canBind")
    Call<CommonResponse<List<CarEntity>>> getCanBindCarList(@Query("carIds") String ids);

    /**
     * 绑定多辆车
     *
     * @param carList 要绑定的车辆信息
     */
    @POST("/app/2.0/carBatch")
    Call<CommonResponse> onKeyBindCar(@Body ArrayList<CarRequest> carList);

    /**
     * 车辆详情
     *
     * @param carId 车辆id
     */
    @GET("/app/2.0/car/getById")
    Call<CommonResponse<CarEntity>> getCarDetail(@Query("carId") String carId);

    /**
     * 校验开票
     *
     * @param orderType 订单类型 2 停车缴费 3 临停缴费
     * @param orderIds  订单id 集合
     */
    @FormUrlEncoded
    @POST("/app/2.0/invoice/order/check")
    Call<CommonResponse<InvoiceCheckEntity>> checkInvoice(@Field("orderType") int orderType, @Field("orderIds") String orderIds);

    /**
     * 获取上次开票信息
     */
    @GET("/app/2.0/invoice/last/info")
    Call<CommonResponse<InvoiceResultEntity>> getLastParkInvoiceInfo();

    /**
     * 新增开票
     *
     * @param enterpriseType      纳税企业类型 1一般纳税人 2 小规模纳税人
     * @param payerCompany        抬头
     * @param payerTaxpayerNumber 纳税人识别号
     * @param invoiceContent      内容
     * @param orderType           2 停车缴费 3 临停缴费
     * @param billingFee          开票金额
     * @param emailAddress        邮箱
     * @param orderIds            订单id列表
     */
    @FormUrlEncoded
    @POST("/app/2.0/invoice/add")
    Call<CommonResponse<InvoiceResultEntity>> addParkInvoice(@Field("enterpriseType") int enterpriseType, @Field("payerCompany") String payerCompany, @Field("payerTaxpayerNumber") String payerTaxpayerNumber, @Field("invoiceContent") String invoiceContent, @Field("orderType") int orderType, @Field("billingFee") String billingFee, @Field("email") String emailAddress, @Field("orderIds") String orderIds);

    /**
     * 获取临停订单列表
     *
     * @param orderType 订单类型 2 停车缴费 3 临停缴费
     */
    @GET("/app/2.0/invoice/order/list")
    Call<CommonResponse<List<InvoiceEntity>>> getOrderInvoiceList(@Query("orderType") int orderType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取发票历史信息
     *
     * @param pageNum  页码
     * @param pageSize 分页大小
     */
    @GET("/app/2.0/invoice/history/list")
    Call<CommonResponse<List<InvoiceRecordEntity>>> getInvoiceRecord(@Query("orderType") int orderType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*
     * 获取发票历史信息
     *
     * @param pageNum  页码
     * @param pageSize 分页大小
     */
    @GET("/app/2.0/invoice/history")
    Call<CommonResponse<List<InvoiceRecordEntity>>> getInvoiceRecordOld(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取发票详情
     *
     * @param invoiceNum 发票Id
     */
    @GET("/app/2.0/invoice/details")
    Call<CommonResponse<InvoiceRecordEntity>> getInvoiceDetail(@Query("invoiceNum") long invoiceNum);


    /**
     * 查询绑定第三方账号及其昵称
     */
    @GET("/app/2.0/thirdLogin/getBind")
    Call<CommonResponse<ThirdAccountBindStateEntity>> getThirdAccountBindState();

    /**
     * 解绑第三方账号
     *
     * @param type 1：微信；2：支付宝
     */
    @FormUrlEncoded
    @POST("/app/2.0/thirdLogin/unbundingLogin")
    Call<CommonResponse> unbindLogin(@Field("type") int type);

    /**
     * 获取支付记录
     *
     * @param pageSize 分页大小
     * @param pageNum  页码
     */
    @GET("/app/2.0/paymentList")
    Call<CommonResponse<List<TradeRespEntity>>> getPayRecord(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 获取门店代缴车牌列表
     */
    @GET("/app/2.0/storeBehalfPlate/getBehalfPlate")
    Call<CommonResponse<PlateEntity>> getCarList(@Query("storeId") String storeId, @Query("plateNumber") String plateNumber, @Query("page") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 新增长期车牌
     *
     * @param storeId     门店Id
     * @param plateNumber 车牌
     * @param plateColor  车牌颜色
     */
    @FormUrlEncoded
    @POST("/app/2.0/storeBehalfPlate/addLongTerm")
    Call<CommonResponse<ManagePlateEntity>> addLongStoreCar(@Field("storeId") String storeId, @Field("plateNumber") String plateNumber, @Field("plateColor") int plateColor);

    /**
     * 新增临时车牌
     *
     * @param storeId     门店Id
     * @param expireTime  生效时间
     * @param plateNumber 车牌
     * @param plateColor  车牌颜色
     */
    @FormUrlEncoded
    @POST("/app/2.0/storeBehalfPlate/addTemp")
    Call<CommonResponse<ManagePlateEntity>> addTempStoreCar(@Field("storeId") String storeId, @Field("enableTime") String expireTime, @Field("plateNumber") String plateNumber, @Field("plateColor") int plateColor);

    /**
     * 修改临时车牌
     *
     * @param behalfPlateId 车牌Id
     * @param plateNumber   车牌
     * @param plateColor    车牌颜色
     */
    @FormUrlEncoded
    @POST("/app/2.0/storeBehalfPlate/updateTemp")
    Call<CommonResponse<ManagePlateEntity>> fixTempStoreCar(@Field("behalfPlateId") String behalfPlateId, @Field("plateNumber") String plateNumber, @Field("plateColor") int plateColor);

    /**
     * 删除长期车牌
     *
     * @param plateIds 车牌id列表（,分隔）
     */
    @FormUrlEncoded
    @POST("/app/2.0/storeBehalfPlate/delLongTerm")
    Call<CommonResponse> deleteLongStorePlate(@Field("behalfPlateIds") String plateIds);


    /**
     * 获取门店配置
     *
     * @param storeId 门店id
     */
    @GET("/app/2.0/storeConfig/getConfig")
    Call<CommonResponse<MerchantConfigEntity>> getStoreConfig(@Query("storeId") String storeId);

    /**
     * 修改门店配置
     *
     * @param storeId          门店id
     * @param behalfMax        最大车数量
     * @param behalfCodePeriod 二维码刷新频率
     * @param behalfEnableTime 生效时间
     */
    @FormUrlEncoded
    @POST("/app/2.0/storeConfig/updateConfig")
    Call<CommonResponse<String>> updateConfig(@Field("storeId") String storeId, @Field("behalfMax") int behalfMax, @Field("behalfCodePeriod") int behalfCodePeriod, @Field("behalfEnableTime") int behalfEnableTime);

    /**
     * 获取门店设备二维码
     *
     * @param storeId 门店id
     */
    @GET("/app/2.0/storeBehalfCode/genQrCode")
    Call<CommonResponse<MerchantQrCodeEntity>> getMerchantQrCode(@Query("storeId") String storeId);

    /**
     * 轮询获取门店设备二维码状态
     *
     * @param storeId 门店id
     * @param codeId  码id
     */
    @GET("/app/2.0/storeBehalfCode/qrCodeStatus")
    Call<CommonResponse<MerchantQrCodeEntity>> getQrCodeStatus(@Query("storeId") String storeId, @Query("codeId") String codeId);

    /**
     * 扫码获取门店设备二维码
     *
     * @param storeId         门店id
     * @param genPlateQrCodeId 码id
     */
    @GET("/app/2.0/storeBehalfCode/qrCodeScan")
    Call<CommonResponse<StoreQrScanEntity>> qrCodeScan(@Query("storeId") String storeId, @Query("codeId") String genPlateQrCodeId);


    /**
     * 获取余额
     *
     * @param storeId 门店id
     */
    @GET("/app/2.0/storeAccount/getBalance")
    Call<CommonResponse<BalanceAndIdEntity>> getStoreBalance(@Query("storeId") String storeId);

    /**
     * 获取余额流水
     *
     * @param storeId  门店id
     * @param month    月份
     * @param pageNum  页码
     * @param pageSize 分页大小
     * @return
     */
    @GET("/app/2.0/storeAccount/getBalanceRecord")
    Call<CommonResponse<BalanceRecordEntity>> getStoreBalanceDetail(@Query("storeId") String storeId, @Query("month") String month, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 查看会员停车优惠券
     *
     * @param status 状态 0 可使用  1 已用完  2 已过期
     */
    @GET("/app/2.0/coupon/my")
    Call<CommonResponse<List<CouponEntity>>> getMyCouponList(@Query("status") int status, @Query("longitude") long logi, @Query("latitude") long lati, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取可用场站
     *
     * @param couponId  优惠券ID
     * @param latitude  纬度
     * @param longitude 经度
     * @param pageNum   页码
     * @param pageSize  分页大小
     * @return ParkListByPositionResp
     */
    @GET("/app/2.0/coupon/availablePark")
    Call<CommonResponse<ParkListByPositionResp>> getCouponScope(@Query("couponId") String couponId, @Query("latitude") long latitude, @Query("longitude") long longitude, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取不同的优惠券信息
     *
     * @param reservePct 订单号
     * @param longitude  经度
     * @param latitude   纬度
     * @return list<CouponEntity>
     */
    @GET("/app/2.0/coupon/list/byParkRecordId")
    Call<CommonResponse<List<CouponEntity>>> getCouponByParkRecordId(@Query("parkRecordId") String reservePct, @Query("longitude") long longitude, @Query("latitude") long latitude);

    /**
     * 获取当前订单优惠券使用的金额
     *
     * @param parkRecordId 订单号
     * @param couponId
     * @return
     */
    @GET("/app/2.0/coupon/getHourCouponMoney")
    Call<CommonResponse<String>> getHourCouponMoney(@Query("parkRecordId") String parkRecordId, @Query("couponId") String couponId);

    /**
     * 获取可用优惠券数目
     *
     * @param reservePct 订单号
     * @return OrderDiscountEntity
     */
    @GET("/app/2.0/coupon/num/byParkRecordId")
    Call<CommonResponse<OrderDiscountEntity>> getDiscountByParkRecordId(@Query("parkRecordId") String reservePct);

    /**
     * 获取门店的余额使用规则
     *
     * @return
     */
    @GET("/app/2.0/storeRechargeDiscountRule/getRule")
    Call<CommonResponse<RuleEntity>> getRule();

    /**
     * 获取会员停车卡卡包列表
     *
     * @return
     */
    @GET("/app/2.0/parkCard/list")
    Call<CommonResponse<List<ParkCardEntity>>> getMyParkCardList();

    /**
     * 更新会员停车卡车辆
     *
     * @param parkCardId 停车卡id
     * @param plateList  车牌集合，（，）分割
     */
    @POST("/app/2.0/parkCard/updateNew")
    Call<CommonResponse> updateNewParkCardCar(@Query("parkCardId") String parkCardId, @Query("plateList") String plateList);


    /**
     * 获取可客户指定可删除的会员停车卡列表
     *
     * @return CommonResponse
     */
    @GET("/app/2.0/parkCard/defaultList")
    Call<CommonResponse<List<ParkCardEntity>>> getParkCardDefaultList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 删除停车卡
     *
     * @return CommonResponse
     */
    @DELETE("/app/2.0/parkCard/display")
    Call<CommonResponse<String>> deleteParkCard(@Query("parkCardIds") String parkCardId);


    /**
     * 获取会员停车卡购买记录
     *
     * @return CommonResponse
     */
    @GET("/app/2.0/parkCard/buyRecord")
    Call<CommonResponse<List<ParkCardPayRecordEntity>>> getParkCardBuyRecordList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取会员停车卡可购买场站
     *
     * @return CommonResponse
     */
    @GET("/app/2.0/parkCard/scope")
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParkCardScope(@Query("parkCardRuleId") String parkCardRuleId, @Query("latitude") long latitude, @Query("longitude") long longitude);

    /**
     * 获取欠费订单数
     *
     * @return CommonResponse
     */
    @GET("/app/2.0/order/debtNum")
    Call<CommonResponse<String>> getOrderNum();

    /**
     * 查看会员停车卡详情
     *
     * @return CommonResponse
     */
    @GET("/app/2.0/parkCard/detail")
    Call<CommonResponse<List<InvoiceRecordEntity>>> getParkCardDetail(@Query("parkCardId") String parkCardId);

    /**
     * 会员停车卡续费或者补车卡费用
     *
     * @param parkCardId 停车卡id
     * @param buyCycle   购买周期:1月  2季度  3年
     * @return AddParkCardOrderEntity
     */
    @POST("/app/2.0/parkCard/renewalFee")
    Call<CommonResponse<AddParkCardOrderEntity>> addParkCardRenewalFeeOrder(@Query("parkCardId") String parkCardId, @Query("buyCycle") int buyCycle);

    /**
     * 新增会员停车卡订单
     * 用户选择价格及购买后生成购买订单
     *
     * @param parkCardRuleId 价格策略Id
     * @param plateList      车牌集合，（，）分割
     * @param money          购买金额
     * @param buyCycle       购买周期:1月  2季度  3年
     * @param startTime      有效时段开始日期
     * @param endTime        有效时段截止日期
     */
    @POST("/app/2.0/parkCard/addOrder")
    Call<CommonResponse<AddParkCardOrderEntity>> addParkCardOrder(@Query("parkCardRuleId") String parkCardRuleId, @Query("plateList") String plateList, @Query("money") int money, @Query("buyCycle") int buyCycle, @Query("startTime") long startTime, @Query("endTime") long endTime);

    /**
     * 会员停车卡支付
     *
     * @param payType      支付渠道   1 微信   2 支付宝  10免密支付  14工行
     * @param parkCardIds  停车卡订单id
     * @param money        停车卡费用
     * @return InvoiceRecordEntity
     */
    @POST("/app/2.0/parkCard/payment")
    Call<CommonResponse<List<InvoiceRecordEntity>>> getParkCardPayment(@Query("payType") int payType, @Query("parkCardOrderId") String parkCardIds, @Query("money") int money);

    /**
     * 获取充值配置信息
     */
    @GET("/app/2.0/rechargeConfig/queryDetail")
    Call<CommonResponse<ReChargeInfoRespEntity>> getReChargeInfo();

    /**
     * 获取最低充值金额
     *
     * @return String
     */
    @GET("/app/2.0/recharge/minRecharge")
    Call<CommonResponse<String>> getMinChargeMoney();

    /**
     * 获取用户出资记录
     */
    @GET("/app/2.0/member/income/list")
    Call<CommonResponse<List<RevenueEntity>>> getRevenueList();

    /**
     * 查询会员增值信息积分记录
     */
    @GET("/app/2.0/creditGrowth/getCreditPageListByMemberId")
    Call<CommonResponse<List<UserCreditLevelRecordEntity>>> getCreditList(@Query("memberId") String memberId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 查询信用规则
     */
    @GET("/app/2.0/creditGrowth/getCreditExplain")
    Call<CommonResponse<UserCreditLevelExplainEntity>> getCreditExplain();

    /**
     * 查询会员成长积分记录
     *
     * @param pageNum  页数
     * @param pageSize 每页条数
     */
    @GET("/app/2.0/creditGrowth/getGrowthPageListByMemberId")
    Call<CommonResponse<List<UserVipGrowthLevelEntity>>> getVipGrowthList(@Query("memberId") String memberId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取场站信息
     *
     * @param latitude        纬度
     * @param longitude       经度
     * @param appointmentGoodId appointmentGoodId
     */
    @GET("/app/2.0/parkAppointment/parkInfo")
    Call<CommonResponse<ParkingAppointmentParkEntity>> getParkingAppointmentParkInfo(@Query("latitude") long latitude, @Query("longitude") long longitude, @Query("appointmentGoodId") String appointmentGoodId);

    /**
     * 获取预约停车场站列表
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param pageNum  页码
     * @param pageSize 页数
     */
    @GET("/app/2.0/parkAppointment/parkList")
    Call<CommonResponse<List<ParkingAppointmentEntity>>> getParkingAppointmentParkList(@Query("latitude") long latitude, @Query("longitude") long longitude, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取预约停车场站详情
     *
     * @param appointmentGoodId 预约商品id
     */
    @GET("/app/2.0/parkAppointment/parkDetail")
    Call<CommonResponse<ParkingAppointmentParkEntity>> getParkingAppointmentParkDetail(@Query("appointmentGoodId") String appointmentGoodId);

    /**
     * 查看预约停车单详情
     *
     * @param appointmentOrderId 预约订单id
     */
    @GET("/app/2.0/parkAppointment/orderInfo")
    Call<CommonResponse<ParkingAppointmentOrderEntity>> getParkingAppointmentOrderDetail( @Query("appointmentOrderId") String appointmentOrderId);

    /**
     * 查看车位空闲数
     *
     * @param appointmentGoodId 预约商品id
     * @param date              当前日期（年月日）
     * @return String
     */
    @GET("/app/2.0/parkAppointment/getBerthNum")
    Call<CommonResponse<String>> getBerthNum(@Query("appointmentGoodId") String appointmentGoodId, @Query("date") String date);

    /**
     * 获取预约停车列表
     */
    @GET("/app/2.0/parkAppointment/appointmentList")
    Call<CommonResponse<List<ParkingAppointmentOrderEntity>>> getMyParkingAppointmentParkList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 预约停车
     *
     * @param carId             车辆id
     * @param appointmentGoodId 预约商品id
     * @param appointmentTime   要预约的时间段
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkAppointment/appointment")
    Call<CommonResponse<ParkingAppointmentOrderEntity>> requestParkingAppointment(@Field("carId") String carId, @Field("appointmentGoodId") String appointmentGoodId, @Field("appointmentTime") String appointmentTime);


    /**
     * 取消检查预约停车订单
     *
     * @param appointmentOrderId 预约订单id
     * @return String
     */
    @GET("/app/2.0/parkAppointment/cancelCheck")
    Call<CommonResponse<String>> cancelCheckParkingAppointmentOrder(@Query("appointmentOrderId") String appointmentOrderId);

    /**
     * 取消预约停车
     *
     * @param appointmentOrderId 预约订单id
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkAppointment/cancel")
    Call<CommonResponse<Object>> cancelParkingAppointment(@Field("appointmentOrderId") String appointmentOrderId);

    /**
     * 错峰停车场站列表
     *
     * @param longitude 经度
     * @param latitude 纬度
     * @param radius   半径
     */
    @GET("/app/2.0/staggered/nearParkList")
    Call<CommonResponse<List<PeakParkEntity>>> getPeakParkList(@Query("longitude") int longitude, @Query("latitude") int latitude, @Query("radius") int radius);

    /**
     * 错峰停车场站详情
     *
     * @param parkId    停车场id
     * @param longitude 经度
     * @param latitude  纬度
     */
    @GET("/app/2.0/staggered/detail")
    Call<CommonResponse<PeakParkEntity>> getPeakParkDetail(@Query("staggeredParkId") String parkId, @Query("longitude") int longitude, @Query("latitude") int latitude);

    /**
     * 获取场站包天价格
     *
     * @param parkId 停车场id
     */
    @GET("/app/2.0/staggered/goods/list")
    Call<CommonResponse<List<PeakParkGoodsEntity>>> getPeakParkGoodsList(@Query("parkId") String parkId);


    /**
     * 获取错峰停车商品详情
     *
     * @param staggeredGoodId 商品id
     */
    @GET("/app/2.0/staggered/goods/byId")
    Call<CommonResponse<PeakParkGoodsEntity>> getPeakParkGoodsDetails(@Query("staggeredId") String staggeredGoodId);


    /**
     * 获取错峰停车支持购买天数
     *
     * @param staggeredGoodId 商品id
     * @param carId           车辆id
     * @return list
     */
    @GET("/app/2.0/staggered/goods/stock")
    Call<CommonResponse<List<PeakParkGoodsBuyDaysEntity>>> getPeakParkGoodsBuyDays(@Query("staggeredId") String staggeredGoodId, @Query("carId") String carId);


    /**
     * 获取错峰停车支付信息
     *
     * @param staggeredGoodId 商品id
     * @param carId           车辆id
     * @param days            包天天数
     */
    @FormUrlEncoded
    @POST("/app/2.0/staggered/order/payment")
    Call<CommonResponse<PeakParkGoodsPaymentEntity>> getPeakParkGoodsPayment(@Field("staggeredId") String staggeredGoodId, @Field("carId") String carId, @Field("days") String days);

    /**
     * 获取错峰停车订单列表
     *
     * @param pageNum  页码
     * @param pageSize 页数
     */
    @GET("/app/2.0/staggered/order/list")
    Call<CommonResponse<List<PeakParkOrderListEntity>>> getPeakParkOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取错峰停车订单详情
     *
     * @param orderId 订单id
     */
    @GET("/app/2.0/staggered/order/detail")
    Call<CommonResponse<PeakParkOrderListEntity>> getPeakParkOrderDetails(@Query("staggeredOrderId") String orderId);


}
