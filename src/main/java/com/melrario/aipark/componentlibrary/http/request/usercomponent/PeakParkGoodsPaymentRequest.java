/*
 * Holder with three String fields, one of which carries days as a String.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class PeakParkGoodsPaymentRequest {
    public String staggeredId;
    public String carId;
    public String days;
}
