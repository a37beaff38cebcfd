/*
 * Has the same four fields as ChargeReservationRequest. money is an int.
 */
package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

public class ChargeReservationMakeOrderRequest {
    public long stationId;
    public String carId;
    public int chargeType;
    public int money;
}
