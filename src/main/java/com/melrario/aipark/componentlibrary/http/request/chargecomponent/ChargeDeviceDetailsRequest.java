/*
 * Field holder for a charging device detail query. connectorId is a boxed Long and may stay null.
 */
package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

public class ChargeDeviceDetailsRequest {
    public Long connectorId;
    public String thirdCode;
}
