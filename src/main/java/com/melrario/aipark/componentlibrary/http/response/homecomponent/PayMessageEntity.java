/*
 * Serializable payment record with a string pay time, integer money and totalMoney, and a payType
 * code.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class PayMessageEntity implements Serializable {
    public String payTime;
    public int money;
    public int totalMoney;
    public int payType;
}
