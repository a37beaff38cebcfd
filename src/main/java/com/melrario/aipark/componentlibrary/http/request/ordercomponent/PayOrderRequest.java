/*
 * Payment request extending BaseRequest that holds order, store, transaction and payer identifiers
 * plus three integer amounts. Any relation between money, balance and actualPay is left to whoever
 * fills the fields.
 */
package com.melrario.aipark.componentlibrary.http.request.ordercomponent;

import com.melrario.aipark.componentlibrary.http.request.common.BaseRequest;

public class PayOrderRequest extends BaseRequest {
    /**
     * 账单id或停车点ID
     */
    public String parkCardOrderId;

    /**
     *商家id
     */
    public String storeId;

    /**
     * 支付交易id
     */
    public String paymentId;

    /**
     * 支付类型
     */
    public String payType;

    /**
     * 微信openId
     */
    public String payOpenId;

    /**
     * 支付总金额
     */
    public int money;

    /**
     * 余额支付金额
     */
    public int balance;
    /**
     * 实际支付金额
     */
    public int actualPay;
}
