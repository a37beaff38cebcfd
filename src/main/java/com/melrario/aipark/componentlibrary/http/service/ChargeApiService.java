/*
 * Declares the Retrofit endpoints the app uses for charging: reservation checks, creation and
 * cancellation, charger lists and details, ground-lock lowering, starting and stopping a charge,
 * station and message lists, payment in several channels, and invoices. Each method only builds a
 * Retrofit Call, and nothing goes over the network until the caller executes or enqueues it. Every
 * reply is wrapped in CommonResponse, typed with the entity expected as its payload. Several
 * actions come paired with a "/check" endpoint that returns ChargeStatusResponse, so the caller
 * sends the action and then asks for its outcome through the paired call.
 */
package com.melrario.aipark.componentlibrary.http.service;

import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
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
import com.melrario.aipark.componentlibrary.http.response.common.PayDataResponse;
import com.melrario.aipark.componentlibrary.http.response.common.PayTypeResponse;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.MessageRespEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceCheckEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceResultEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChargeApiService {
    /*充电-----------------------------------------------------------*/

    /*充电预约停车---查询--------------------------------------------------*/
    @GET("/aic/2.0/elec/appointment/addCheck")
    Call<CommonResponse<ChargeReservationEntity>> chargeReservation(@Query("stationId") long stationId, @Query("carId") String carId, @Query("chargeType") int chargeType, @Query("money") int money);

    /*充电预约停车---支付--------------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/elec/charging/preorder")
    Call<CommonResponse<ChargeStatusResponse>> chargePrePay(@Field("stationId") Long stationId, @Field("connectorId") Long connectorId, @Field("carId") Long carId, @Field("money") int money, @Field("scheduledTime") String scheduledTime);


    /*充电订单-----列表-查询---------------------------------------------*/
    @GET("/aic/2.0/station/order/list")
    Call<CommonResponse<List<ChargeOrderListEntity>>> getChargeOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("chargingStatusList") String[] chargingStatusList);

    /*充电订单-----详情-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/order/details")
    Call<CommonResponse<ChargeOrderDetailsResponse>> getChargeOrderDetails(@Field("chargingRecordId") Long chargingRecordId, @Field("chargingStatus") int chargingStatus);


//充电设备


    /*充电设备---列表-查询---------------------------------------------*/
    @GET("/aic/2.0/station/connector/list")
    Call<CommonResponse<List<ChargeDeviceEntity>>> getChargeDeviceList(@Query("stationId") long stationId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*充电设备---详情-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/details")
    Call<CommonResponse<ChargeDeviceDetailsResponse>> getChargeDeviceDetails(@Field("connectorId") Long connectorId, @Field("thirdCode") String thirdCode);


    /*充电设备---地锁-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/downLock")
    Call<CommonResponse<ChargeDownLockEntity>> getDownLock(@Field("connectorId") Long connectorId);

    /*充电设备---地锁-查询是否完成---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/downLock/check")
    Call<CommonResponse<ChargeStatusResponse>> getDownLockStatus(@Field("connectorId") Long connectorId);

    /*充电设备---地锁-已处理回调---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/groundLock/downNotify")
    Call<CommonResponse> getDownLockNotify(@Field("connectorId") Long connectorId, @Field("carId") Long carId);


    /*充电设备---开始充电-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/startCharging")
    Call<CommonResponse> getStartCharge(@Field("stationId") Long stationId, @Field("connectorId") Long connectorId, @Field("carId") Long carId,
                                        @Field("money") int money);

    /*充电设备---结束充电-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/stopCharging")
    Call<CommonResponse> getStopCharge(@Field("chargingRecordId") Long chargingRecordId);


    /*充电设备---开始充电状态-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/startCharging/check")
    Call<CommonResponse<ChargeStatusResponse>> getStartChargeStatusCheck(@Field("stationId") Long stationId, @Field("connectorId") Long connectorId);

    /*充电设备---结束充电状态-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/stopCharging/check")
    Call<CommonResponse<ChargeStatusResponse>> getStopChargeStatusCheck(@Field("chargingRecordId") Long chargingRecordId);

    /*充电站信息---列表-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/list")
    Call<CommonResponse<List<ChargeStationEntity>>> getChargeStationList(@Field("addressLng") int addressLng, @Field("addressLat") int addressLat, @Field("radius") int radius, @Field("chargeType") int chargeType, @Field("rankType") int rankType);

    /*充电设备---远程降锁功能---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/station/connector/remote/downLock")
    Call<CommonResponse> remoteDownLock(@Field("stationId") long stationId, @Field("equipmentId") long equipmentId, @Field("connectorId") long connectorId);

    /*充电报文---列表-查询---------------------------------------------*/
    @GET("/aic/2.0/message/elec/list")
    Call<CommonResponse<List<ChargeMessageEntity>>> getChargeMessageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /*充电报文---异常车位上报列表-查询---------------------------------------------*/
    @POST("/aic/2.0/message/exceptParkReport/list")
    Call<CommonResponse<List<MessageRespEntity>>> getExceptionMessageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*充电报文---拥堵车道预约停车占位列表-查询---------------------------------------------*/
    @POST("/aic/2.0/message/parkSubscribe/list")
    Call<CommonResponse<List<MessageRespEntity>>> getParkSubscribeMessageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*充电预约-----取消---------------------------------------------*/
    @Multipart
    @POST("/aic/2.0/elec/appointment/cancel")
    Call<CommonResponse> cancelChargeReservation(@Query("appointmentOrderId") long appointmentOrderId, @Query("cancelType") int cancelType, @Part() List<MultipartBody.Part> parts);

    /*充电预约-----充电站信息-查询---------------------------------------------*/
    @GET("/aic/2.0/elec/appointment/info")
    Call<CommonResponse<ChargeDeviceInfo>> getChargeDeviceInfo(@Query("stationId") long stationId);

    /*充电预约-----创建订单---------------------------------------------*/
    @FormUrlEncoded
    @PUT("/aic/2.0/elec/appointment/addOrder")
    Call<CommonResponse<ChargeReservationMakeOrderEntity>> chargeReservationMakeOrder(@Field("stationId") long stationId, @Field("carId") String carId, @Field("chargeType") int chargeType, @Field("money") int money);


    /*充电预约订单-----列表-查询---------------------------------------------*/
    @GET("/aic/2.0/elec/appointment/list")
    Call<CommonResponse<List<ChargeReservationOrderEntity>>> getChargeReservationOrderList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*充电预约订单-----列表状态信息-查询---------------------------------------------*/
    @GET("/aic/2.0/elec/appointment/status/list")
    Call<CommonResponse<List<ChargeStatesListEntity>>> getChargeStatesList();

    /*充电预约订单-----详情-查询---------------------------------------------*/
    @GET("/aic/2.0/elec/appointment/details/{id}")
    Call<CommonResponse<ChargeReservationOrderDetailEntity>> getChargeReservationOrderDetail(@Path("id") long id);


    /*充电预约订单-----订单状态查询-查询---------------------------------------------*/
    @GET("/aic/2.0/elec/appointment/queryCancel")
    Call<CommonResponse<ChargeOrderStateQueryEntity>> getChargeOrderState(@Query("appointmentOrderId") long appointmentOrderId);

    /*支付---可用支付方式列表-查询---------------------------------------------*/
    @GET("/aic/2.0/payment/getAvailablePayTypeList")
    Call<CommonResponse<List<PayTypeResponse>>> getAvailablePayTypeList(@Query("operationId")String operationId);


    /*支付---微信-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/payment/wxpay")
    Call<CommonResponse<String>> payOrderWithWeChat(@Field("paymentId") String paymentId, @Field("payType") String payType, @Field("money") int money);

    /*支付---支付宝-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/payment/alipay")
    Call<CommonResponse<String>> payOrderWithAlipay(@Field("paymentId") String paymentId, @Field("payType") String payType, @Field("money") int money);

    /*支付---农行-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/payment/commonPay")
    Call<CommonResponse<PayDataResponse>> putAbcBankPay(@Field("paymentId") String paymentId, @Field("authCode") String authCode, @Field("money") int money);


    /*发票开取---添加前查询-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/invoice/order/check")
    Call<CommonResponse<InvoiceCheckEntity>> checkInvoice(@Field("orderType") int orderType, @Field("orderIds") String orderIds);


    /*发票开取---提交开票-查询---------------------------------------------*/
    @FormUrlEncoded
    @POST("/aic/2.0/invoice/add")
    Call<CommonResponse<InvoiceResultEntity>> addParkInvoice(@Field("enterpriseType") int enterpriseType,@Field("payerCompany") String payerCompany, @Field("payerTaxpayerNumber") String payerTaxpayerNumber,
                                                             @Field("invoiceContent") String invoiceContent, @Field("orderType") int orderType, @Field("billingFee") String billingFee,
                                                             @Field("email") String email, @Field("orderIds") String orderIds);

    /*发票开取---获取历史发票开取信息-查询---------------------------------------------*/
    @GET("/aic/2.0/invoice/last/info")
    Call<CommonResponse<InvoiceResultEntity>> getLastParkInvoiceInfo();


    /*发票详情---查询---------------------------------------------*/
    @GET("/aic/2.0/invoice/details")
    Call<CommonResponse<InvoiceRecordEntity>> getInvoiceDetail(@Query("invoiceNum")long invoiceNum);

    /*发票记录---查询-停车、充电 订单---------------------------------------------*/
    @GET("/aic/2.0/invoice/order/list")
    Call<CommonResponse<List<InvoiceEntity>>> getOrderInvoiceList(@Query("orderType")int orderType,
                                                                  @Query("pageNum")int pageNum,
                                                                  @Query("pageSize")int pageSize);

    /*发票记录---查询---------------------------------------------*/
    @GET("/aic/2.0/invoice/history/list")
    Call<CommonResponse<List<InvoiceRecordEntity>>> getInvoiceRecord(@Query("orderType")int orderType,
                                                                     @Query("pageNum")int pageNum,
                                                                     @Query("pageSize")int pageSize);


}
