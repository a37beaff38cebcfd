/*
 * Serializable order-state response pairing an order-type code with an integer money amount.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeOrderStateQueryEntity implements Serializable {
    public int appoinmentOrderType; // 1：自己的订单 2：他人的订单 3：无效
    public int money;
}
