/*
 * Declares the HTTP endpoints the app calls for parking: finding lots near a position or by name,
 * favourites, ratings and corrections, parking records, exit and in-lot payment, arrears,
 * subscriptions and FAQs. Retrofit generates the implementation at runtime. Each method returns an
 * unexecuted Call that wraps a CommonResponse, so nothing is sent until the caller runs execute or
 * enqueue, and a Call can run only once. Every path starts with a slash, so Retrofit resolves it
 * against the host root of the base URL and drops any path segment the base URL carries. Query
 * values go into the URL, Field values go into a form body, and multipart methods take prebuilt
 * unnamed MultipartBody.Part lists.
 */
package com.melrario.aipark.componentlibrary.http.service;

import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.request.ordercomponent.PayOrderRequest;
import com.melrario.aipark.componentlibrary.http.response.common.PayDataResponse;
import com.melrario.aipark.componentlibrary.http.response.common.PayTypeResponse;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.BerthPredictEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetChargingRuleRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.GetInnerPayMsgEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkCollectionCommentRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkCollectionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkDetailRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordGroupRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRefundRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkSubscribeEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.RecordCardEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplaceParkRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ReplacePayRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.ApplyExitEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.ParkHisPhotoEntity;
import com.melrario.aipark.componentlibrary.http.response.ordercomponent.PlaceOrderEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FAQEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.FeedTypeEntity;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 停车相关服务
 */
public interface ParkApiService {

    /**
     * 获取附近停车场数量
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param distance  范围
     * @return
     */
    @GET("/app/2.0/park/aroundCount")
    Call<CommonResponse<Integer>> gerAroundParksCount(@Query("longitude") int longitude, @Query("latitude") int latitude, @Query("distance") int distance);

    /**
     * 按停车场名称查询停车场
     *
     * @param parkName 停车场名称
     * @return
     */
    @GET("/app/2.0/park/byParkName")
    Call<CommonResponse<List<ParkListEntity>>> gerAroundParksByParkName(@Query("parkName") String parkName);

    /**
     * 带范围参数的获取附近停车场列表接口
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param distance  范围
     * @param scope     搜索码
     * @return
     */
    @GET("/app/2.0/park/aroundParkList")
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> gerParksByPosition(@Query("longitude") int longitude, @Query("latitude") int latitude, @Query("distance") int distance, @Query("scope") String scope);

    /**
     * Same endpoint as gerParksByPosition but with no scope parameter, so the request has no scope
     * key at all. Calling gerParksByPosition with a null scope builds the same URL, because
     * Retrofit leaves out query parameters whose value is null. Longitude and latitude are sent as
     * plain ints, exactly as the caller passes them, so any scaling has to happen before the call.
     * For example, longitude 1163975, latitude 399087 and distance 1000 become
     * longitude=1163975&latitude=399087&distance=1000 on the URL.
     */
    @GET("/app/2.0/park/aroundParkList")
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> gerParkListByPosition(@Query("longitude") int longitude, @Query("latitude") int latitude, @Query("distance") int distance);

    /**
     * 搜索停车场信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param parkName  停车场名称
     * @return
     */
    @GET("/app/2.0/park/byName")
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParksByName(@Query("longitude") int longitude, @Query("latitude") int latitude, @Query("parkName") String parkName);

    /**
     * 收藏停车场列表
     *
     * @return
     */
    @GET("/app/2.0/parkCollection/list")
    Call<CommonResponse<List<ParkCollectionRespEntity>>> parkCollectionList(@Query("longitude") long longitude, @Query("latitude") long latitude);

    /**
     * 请求收藏停车场状态
     *
     * @return
     */
    @GET("/app/2.0/parkCollection/state")
    Call<CommonResponse<Integer>> parkCollectionState(@Query("parkId") String parkId);

    /**
     * 自助入场
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    @FormUrlEncoded
    @POST("/app/2.0/selfParkingEntry/selfEntry")
    Call<CommonResponse> selfEntry(@Field("plateNumber") String plateNumber, @Field("plateColor") int plateColor, @Field("parkId") String parkId,
                                   @Field("berthId") String berthId, @Query("longitude") long longitude, @Query("latitude") long latitude);

    /**
     * 获取欠费金额
     *
     * @return
     */
    @GET("/app/2.0/order/getDebtOrderMoney")
    Call<CommonResponse<String>> getDebtOrderMoney();

    /**
     * 关闭欠费提醒
     *
     * @return
     */
    @GET("/app/2.0/order/debtRemind/close")
    Call<CommonResponse> closeDebtOrderMoney();

    /**
     * 停车计费规则
     *
     * @param parkId 停车场id
     * @return
     */
    @GET("/app/2.0/park/chargeRule")
    Call<CommonResponse<GetChargingRuleRespEntity>> getChargRule(@Query("parkId") String parkId);

    /**
     * 设置停车场收藏状态
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkCollection/add")
    Call<CommonResponse<ParkCollectionCommentRespEntity>> parkCollectionAdd(@Field("parkId") String parkId, @Field("collectionState") int collectionState);

    /**
     * 设置收藏停车场置顶状态
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkCollection/top")
    Call<CommonResponse<String>> parkCollectionTop(@Field("parkCollectionId") String parkCollectionId, @Field("topState") int topState);


    /**
     * 停车场问题分类
     *
     * @return
     */
    @GET("/app/2.0/park/correction/types")
    Call<CommonResponse<List<FeedTypeEntity>>> parkCollectionTypes();

    /**
     * 提交停车场纠错
     *
     * @return
     */
    @Multipart
    @POST("/app/2.0/park/correction/add")
    Call<CommonResponse> parkCorrectionAdd(@Part List<MultipartBody.Part> parts);

    /**
     * 停车场评价标签分类
     *
     * @return
     */
    @GET("/app/2.0/park/parkGrade/types")
    Call<CommonResponse<List<FeedTypeEntity>>> parkGradeTypes();

    /**
     * 添加停车场评价
     *
     * @return
     */
    @Multipart
    @POST("/app/2.0/park/parkGrade/add")
    Call<CommonResponse> parkGradeAdd(@Part List<MultipartBody.Part> parts);

    /**
     * Fetches the existing rating for one park and one parking record, so a rating screen can show
     * or edit it before parkGradeUpdate or cancelEvaluation runs with the same pair of ids. The
     * result uses the same ParkCollectionCommentRespEntity type that parkCollectionAdd returns. A
     * null parkRecordId is dropped from the query string rather than sent as an empty value, so
     * the server receives only parkId.
     */
    @GET("/app/2.0/park/parkGrade/byParkId")
    Call<CommonResponse<ParkCollectionCommentRespEntity>> parkGradeByParkId(@Query("parkId") String parkId, @Query("parkRecordId") String parkRecordId);

    /**
     * Deletes one picture by id and imgType and is named after the rating flow. It is a separate
     * form POST, so it does not change the multipart body a later parkGradeUpdate sends. Retrofit
     * rejects a FormUrlEncoded method that has no Field parameter, so both fields must stay
     * declared. A null argument is left out of the body instead of being sent as an empty string.
     */
    @FormUrlEncoded
    @POST("/app/2.0/picture/delete")
    Call<CommonResponse> parkGradeByParkIdImageDelete(@Field("id") String id, @Field("imgType") String imgType);

    /**
     * 修改评价
     *
     * @param parts
     * @return
     */
    @Multipart
    @POST("/app/2.0/park/parkGrade/update")
    Call<CommonResponse> parkGradeUpdate(@Part List<MultipartBody.Part> parts);

    /**
     * 取消评价
     *
     * @param parkId       停车场id
     * @param parkRecordId 停车记录id
     * @return
     */
    @GET("/app/2.0/park/parkGrade/cancelEvaluation")
    Call<CommonResponse> cancelEvaluation(@Query("parkId") String parkId, @Query("parkRecordId") String parkRecordId);

    /**
     * 查询停车场详情
     *
     * @param parkId 停车场id
     * @return
     */
    @GET("/app/2.0/park/byId")
    Call<CommonResponse<ParkDetailRespEntity>> gerParkDetailByParkId(@Query("parkId") String parkId, @Query("latitude") int latitude, @Query("longitude") int longitude);

    /**
     * Takes one parkId as a single query parameter and decodes the reply as one
     * ParkDetailRespEntity, the same type that gerParkDetailByParkId returns. It does not take a
     * list of ids or decode a List. Unlike the detail call, it sends no coordinates, so the server
     * gets only the park id from this request.
     */
    @GET("/app/2.0/park/around/other/recommend")
    Call<CommonResponse<ParkDetailRespEntity>> queryParkByIdList(@Query("parkId") String parkId);

    /**
     * 获取解决停车版的停车记录
     *
     * @param status 1：未缴费 2：通行中 3：全部 5：更多停车记录页面
     * @return
     */
    @GET("/app/2.0/parkrecord/getRecords")
    Call<CommonResponse<List<ParkRecordRespEntity>>> gerParkRecord(@Query("status") int status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("entryTime") String entryTime
    );

    /**
     * 申请出场
     *
     * @param parkRecordId
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/selfParkingExit/applyExit")
    Call<CommonResponse<ApplyExitEntity>> applyExit(@Field("parkRecordId") String parkRecordId, @Field("parkId") String parkId);

    /**
     * 出场支付
     *
     * @param parkRecordId 停车记录id
     * @param couponId     优惠券id 免传则证明没有优惠券
     * @param parkId       停车场id
     * @param qrType       订单类型
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/selfParkingExit/payExit")
    Call<CommonResponse<PlaceOrderEntity>> payExit(@Field("parkRecordId") String parkRecordId, @Field("couponId") String couponId, @Field("parkId") String parkId, @Field("pdaManagerId") String pdaManagerId, @Field("qrType") String qrType);

    /**
     * 查询停车记录的详情
     *
     * @param parkRecordId 停车记录id
     * @param recordType   停车记录类型 1表示正常的停车记录，2表示月结订单的停车记录，3表示储值的停车记录、4表示白名单入场、5表示员工入场
     * @return
     */
    @GET("/app/2.0/parkrecord/getById")
    Call<CommonResponse<ParkRecordRespEntity>> gerParkHisDetail(@Query("parkRecordId") String parkRecordId, @Query("sourceType") int recordType);

    /**
     * 查询停车记录的出入场照片
     *
     * @param parkRecordId 停车记录id
     * @return
     */
    @GET("/app/2.0/parkrecord/enterExitPhotos")
    Call<CommonResponse<ParkHisPhotoEntity>> gerParkHisPhoto(@Query("parkRecordId") String parkRecordId);

    /**
     * 退费信息
     *
     * @param refundPaymentIdStr 退费支付订单的id
     * @param payOrderIdStr      支付订单id
     * @return
     */
    @GET("/app/2.0/refund/getRefundInfo")
    Call<CommonResponse<List<ParkRecordRefundRespEntity>>> gerParkHisRefundDetail(@Query("refundPaymentIdStr") String refundPaymentIdStr, @Query("payOrderIdStr") String payOrderIdStr);

    /**
     * 更新支付状态
     *
     * @param paymentId 充值成功后取的paymentId
     * @return
     */
    @GET("/app/2.0/payment/aliAppPayQuery/{paymentId}")
    Call<CommonResponse> notifyServerWithAli(@Path("paymentId") String paymentId);

    /**
     * Works like notifyServerWithAli for the WeChat channel: after the payment SDK returns, the
     * paymentId is placed in the last path segment so the server can be asked for the payment
     * state. Retrofit URL-encodes the path value, so a slash or space in the id cannot change
     * which endpoint is hit. A null paymentId makes Retrofit throw IllegalArgumentException while
     * the request is being built, before anything is sent. The result carries only the
     * CommonResponse envelope with no typed payload, so callers can read only the envelope's own
     * fields.
     */
    @GET("/app/2.0/payment/weixinAppPayQuery/{paymentId}")
    Call<CommonResponse> notifyServerWithWeChat(@Path("paymentId") String paymentId);

    /**
     * 取消支付订单
     *
     * @param paymentId 支付订单id
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/cancelPay")
    Call<CommonResponse> cancelOrder(@Field("paymentId") String paymentId);

    /**
     * 支付宝获取签名接口
     *
     * @param paymentId 支付订单id
     * @param payType   1：余额支付，3：微信支付，4：支付宝支付
     * @param money     金额 单位：分
     * @return 操作状态码
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/alipay")
    Call<CommonResponse<String>> payOrderWithAlipay(@Field("paymentId") String paymentId, @Field("payType") String payType, @Field("money") int money);

    /**
     * 微信获取签名接口
     *
     * @param paymentId 支付订单id
     * @param payType   1：余额支付，3：微信支付，4：支付宝支付
     * @param money     金额
     * @return 操作状态码
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/wxpay")
    Call<CommonResponse<String>> payOrderWithWeChat(@Field("paymentId") String paymentId, @Field("payType") String payType, @Field("money") int money);

    /**
     * 余额支付
     *
     * @param paymentId 支付订单id
     * @return 操作状态码
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/balancepay")
    Call<CommonResponse<PayOrderRequest>> payOrderWithBalance(@Field("paymentId") String paymentId,
                                                              @Field("money") int money);

    /**
     * 获取可用的支付方式（旧接口）
     *
     * @param payType 1：充值；2：支付（支持支付宝和微信）；3：期卡订单（仅支持微信支付）；4：支付铺号费-微信支付 5:银行卡支付
     * @return 操作状态码
     */
    @GET("/app/2.0/payment/getAvailablePayTypeList")
    Call<CommonResponse<List<PayTypeResponse>>> getOldAvailablePayTypeList(@Query("operationId") String payType);

    /**
     * 通用支付
     *
     * @param paymentId
     * @param payType
     * @param money
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/commonPay")
    Call<CommonResponse<PayDataResponse>> putAbcBankPay(@Field("paymentId") String paymentId, @Field("payType") String payType, @Field("money") int money);

    /**
     * 获取可用的支付方式
     *
     * @param payType 1：充值；2：支付（支持支付宝和微信）；3：期卡订单；4：支付铺号费-微信支付 5:银行卡支付
     * @return 操作状态码
     */
    @GET("/app/2.0/rechargePayment/getAvailablePayTypeList")
    Call<CommonResponse<List<PayTypeResponse>>> getAvailablePayTypeList(@Query("operationId") String payType);

    /**
     * 删除停车记录
     *
     * @param recordIds 需要删除的停车记录id
     * @return 操作状态码
     */
    @DELETE("/app/2.0/parkrecord/delByIds/{recordIds}")
    Call<CommonResponse> deleteParkRecord(@Path("recordIds") String recordIds);

    /**
     * 欠费订单下单
     *
     * @param deptOrders 需要停车记录id数组
     * @return 操作状态码
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/deptOrders")
    Call<CommonResponse<PlaceOrderEntity>> arrearPlaceOrder(@Field("deptOrders") List<String> deptOrders, @Field("couponId") String couponId, @Field("pdaManagerId") String pdaManagerId, @Field("qrType") String qrType);

    /**
     * 获取停车场泊位预测数据
     *
     * @param parkId 停车场id
     * @return
     */
    @GET("/app/2.0/park/berthPredict")
    Call<CommonResponse<BerthPredictEntity>> getParkPredictData(@Query("parkId") String parkId);

    /**
     * 欠费停车记录
     *
     * @return 操作状态码
     */
    @GET("/app/2.0/order/debtlist")
    Call<CommonResponse<List<ParkRecordGroupRespEntity>>> gerDebtParkRecord();

    /**
     * 删除停车记录
     *
     * @param parkRecordId 停车记录id
     * @return 操作状态码
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkrecord/delete")
    Call<CommonResponse> parkRecordDelete(@Field("parkRecordId") String parkRecordId);

    /**
     * 通过车牌号查询某个车牌号的欠款记录
     *
     * @return 操作状态码
     */
    @FormUrlEncoded
    @POST("/app/2.0/order/getCarDebtList")
    Call<CommonResponse<ReplaceParkRecordEntity>> getCarPlateArrearsRecord(@Field("plateNumber") String plateNumber, @Field("plateColor") int plateColor);

    /**
     * 查询代缴订单记录
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/app/2.0/assistPayOrder/assistOrder")
    Call<CommonResponse<List<ReplacePayRecordEntity>>> getReplacePayRecordList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 代缴订单详情
     *
     * @return
     */
    @GET("/app/2.0/assistPayOrder/getById")
    Call<CommonResponse<ReplacePayRecordEntity>> getReplacePayRecordDetail(@Query("assistPayOrderId") String assistPayOrderId);

    /**
     * 获取场内停车记录
     *
     * @param plateNumber 车牌号
     * @param plateColor  车牌色
     * @return
     */
    @GET("/app/2.0/order/getInnerRecord")
    Call<CommonResponse<List<ParkRecordRespEntity>>> getCarInParkRecord(@Query("plateNumber") String plateNumber, @Query("plateColor") int plateColor);


    /**
     * 获取车位信息
     *
     * @param parkId 停车场id
     * @return
     */
    @GET("/app/2.0/park/getParkBerthList")
    Call<CommonResponse<List<BerthVo>>> getParkBerthList(@Query("parkId") long parkId, @Query("longitude") int longitude, @Query("latitude") int latitude);

    /**
     * 场内支付下单，免传优惠券id则没有优惠券
     *
     * @param parkRecordId 停车记录id
     * @return 操作状态码
     */
    @FormUrlEncoded
    @POST("/app/2.0/innerPay")
    Call<CommonResponse<PlaceOrderEntity>> placeOrder(@Field("parkRecordId") String parkRecordId, @Field("couponId") String couponId,
                                                      @Field("endTime") String endTime, @Field("pdaManagerId") String pdaManagerId, @Field("qrType") String qrType);

    /**
     * 按停车记录下单
     *
     * @param parkRecordId 停车记录id
     * @return 操作状态码
     */
    @FormUrlEncoded
    @POST("/app/2.0/payment/parkRecordId")
    Call<CommonResponse<PlaceOrderEntity>> placeGOrder(@Field("parkRecordId") String parkRecordId, @Field("couponId") String couponId);

    /**
     * B端包计费规则获取支付金额,免传则无优惠券
     *
     * @param parkRecordId 停车记录id
     * @return
     */
    @GET("/app/2.0/innerPayFee")
    Call<CommonResponse<PlaceOrderEntity>> getMoneyForB(@Query("parkRecordId") String parkRecordId, @Query("couponId") String couponId);

    /**
     * 获取场内支付停车记录详情
     *
     * @param parkRecordId 停车记录id
     * @return
     */
    @GET("/app/2.0/order/getInnerPayMsg")
    Call<CommonResponse<GetInnerPayMsgEntity>> getInnerPayMsg(@Query("parkRecordId") String parkRecordId);

    /**
     * 获取需要出现到主界面的停车记录
     */
    @GET("/app/2.0/parkrecord/getRecords/in")
    Call<CommonResponse<List<RecordCardEntity>>> getRecordCard();

    /**
     * 订阅停车场
     *
     * @param parkId   停车场id
     * @param timeJson 订阅日期json
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkSubscribe/add")
    Call<CommonResponse> parkSubscribeAdd(@Field("parkId") String parkId, @Field("timeJson") String timeJson);

    /**
     * 取消订阅停车场
     *
     * @param parkSubscribeId 停车场订阅id
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkSubscribe/cancel")
    Call<CommonResponse> parkSubscribeCancel(@Field("parkSubscribeId") String parkSubscribeId);

    /**
     * 订阅数据改变接口
     *
     * @param parkSubscribeId
     * @param state
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkSubscribe/changeState")
    Call<CommonResponse> parkSubscribeChangeState(@Field("parkSubscribeId") String parkSubscribeId, @Field("state") int state);

    /**
     * 删除订阅
     *
     * @param parkId
     * @param time   订阅时间段
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkSubscribe/delete")
    Call<CommonResponse> parkSubscribeDelete(@Field("parkId") String parkId, @Field("time") String time);

    /**
     * 停车场订阅列表
     *
     * @return
     */
    @GET("/app/2.0/parkSubscribe/list")
    Call<CommonResponse<List<ParkSubscribeEntity>>> parkSubscribeList();

    /**
     * 修改停车场订阅
     *
     * @param parkSubscribeId
     * @param time            订阅时间段
     * @param timeJson        订阅日期json
     * @return
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkSubscribe/update")
    Call<CommonResponse> parkSubscribeUpdate(@Field("parkSubscribeId") String parkSubscribeId, @Field("time") String time, @Field("timeJson") String timeJson);

    /**
     * 常见问题列表
     *
     * @return
     */
    @GET("/app/2.0/question/query")
    Call<CommonResponse<List<FAQEntity>>> getFAQList();

    /**
     * 支付期卡接口
     */
    @FormUrlEncoded
    @POST("/app/2.0/parkCard/payment")
    Call<CommonResponse<String>> payParkCardOrder(@Field("payType") String payType, @Field("parkCardOrderId") String orderId, @Field("money") int money);

    /**
     * 储值充值接口
     *
     * @param storeId   要充值的储值id
     * @param money     充值的金额
     * @param payType   支付方式 1：余额支付（检验用户id有效性）、3：微信支付、4：支付宝支付 5:银行卡支付
     */
    @FormUrlEncoded
    @POST("/app/2.0/storeRecharge/createRechargeOrder")
    Call<CommonResponse<String>> payStoreRechargeOrder(@Field("storeId") String storeId, @Field("money") int money, @Field("payType") String payType);
}
