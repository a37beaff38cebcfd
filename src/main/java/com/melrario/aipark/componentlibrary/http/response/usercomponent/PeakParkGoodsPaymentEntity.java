/*
 * Payment response with a string paymentId and integer money.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class PeakParkGoodsPaymentEntity {
    public String paymentId;
    public int money;
}
