/*
 * Charging-order detail response that groups a status code, a nested detail entity, a fee
 * breakdown, a list of per-record fee items and an invoice status.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询充电订单详情返回信息
 */
public class ChargeOrderDetailsResponse implements Serializable {

    public int chargingStatus;  //充电状态
    public ChargingDetailEntity chargingDetails; //充电详情
    public ChargingOrderFeeDetailEntity feeDetails; //费用详情
    public ArrayList<ChargingFeeItemEntity> chargingRecordStats; //充电流水详情
    public int invoiceStatus; //发票状态:-1： 不可开票，0：可开票，1：已开具，2：排队中
}
