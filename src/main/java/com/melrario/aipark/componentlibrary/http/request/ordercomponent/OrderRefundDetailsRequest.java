/*
 * Holder with two ids, both carried as Strings.
 */
package com.melrario.aipark.componentlibrary.http.request.ordercomponent;

public class OrderRefundDetailsRequest {
    public String refundPaymentIdStr;
    public String payOrderIdStr;
}
