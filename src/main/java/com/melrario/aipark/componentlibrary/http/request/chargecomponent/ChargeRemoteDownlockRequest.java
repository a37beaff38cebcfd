/*
 * Field holder with three primitive long ids. Any id left unset defaults to 0.
 */
package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

public class ChargeRemoteDownlockRequest {
    public long stationId;
    public long equipmentId;
    public long connectorId;
}
