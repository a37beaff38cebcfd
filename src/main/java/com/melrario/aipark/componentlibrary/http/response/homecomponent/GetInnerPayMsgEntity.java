/*
 * Serializable inner-payment message with plate, auth status, park name, an integer money amount
 * and message text.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class GetInnerPayMsgEntity implements Serializable {
    public String plateNumber;
    public int authStatus;
    public String parkName;
    public int innerPayMoney;
    public String innerPayMsg;
}
