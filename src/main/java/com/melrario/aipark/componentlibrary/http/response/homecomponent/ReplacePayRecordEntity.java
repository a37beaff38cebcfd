/*
 * Serializable assisted-payment record with order id, park name, plate, string entry, exit, park
 * and pay times, and integer amounts for total, paid money, coupon, park discount and park card.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ReplacePayRecordEntity implements Serializable {
    public String assistPayOrderId;
    public String parkName;
    public String plateNumber;
    public String entryTime;
    public String exitTime;
    public String parkTime;
    public String payTime;
    public int totalMoney;
    public int money;
    public int couponMoney;
    public int parkDiscountMoney;
    public int parkCardMoney;
}
