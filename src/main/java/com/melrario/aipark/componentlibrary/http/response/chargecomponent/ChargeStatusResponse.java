/*
 * Charging-status response holding three ids, a status code and an optional PaymentInfo result
 * that stays null until assigned. PaymentInfo is static, so it needs no outer instance.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

/**
 * 获取充电信息
 */
public class ChargeStatusResponse implements Serializable {

    public long chargingProcessId;
    public long chargingOrderId;
    public long chargingRecordId;
    public int chargingStatus;      //1.充电启动中，2.启动成功，3.启动失败，4.充电中，5.暂停充电，6.结束充电中,7.结束失败，8.结束成功，9.闲时预约，10待支付
    //当不需要支付时，会返回result
    public PaymentInfo result;

    public static class PaymentInfo{
        public long paymentId; //交易流水Id
        public int money;
        public int shouldPay;
        public int agioPay;
    }
}
