package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

/**
 * 充电订单列表信息实体类
 */
public class ChargeOrderListEntity implements Serializable {

    public String stationName ; //充电站名
    public String connectorCode ; //充电桩编号
    public String connectorName ; //充电桩名
    public String plateNumber ; //车牌号
    public String chargingOrderId ; //充电订单Id
    public String chargingRecordId ; //充电流水Id
    /**
     * Uses the same 1 to 4 codes as ChargeOrderListRequest.chargingStatus.
     */
    public int chargingStatus;  //充电状态: 1:充电中，2：待支付，3：待发票，4：已完成
    public ChargingCurrentInfoEntity currentInfo; //充电中数据
    public ChargeOrderFeeDetailsEntity feeDetails; //费用详情
    /**
     * This is a time String, while chargeLast in ChargingDetailEntity is an int duration, so never
     * copy one into the other.
     */
    public String chargeLast;   //最新充电流水记录时间
    public String startTime;    //充电开始时间yyMMddHHmmss
    public String endTime;      //充电结束时间yyMMddHHmmss
}
