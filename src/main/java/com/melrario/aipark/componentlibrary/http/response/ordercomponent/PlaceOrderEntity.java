/*
 * Placed order response with payment id, integer money, confirm status, a plates string and
 * creation time.
 */
package com.melrario.aipark.componentlibrary.http.response.ordercomponent;

public class PlaceOrderEntity {
    public String paymentId;
    public int money;
    public int confirmStatus;
    public String plateNumbers;
    public String createdTime;
}
