/*
 * Field holder for a charge order detail query. chargingRecordId is a boxed Long that may be null.
 */
package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

public class ChargeOrderDetailsRequest {
    public Long chargingRecordId;
    public int chargingStatus;
}
