/*
 * Serializable response holder with an int status and three nested entities for connector, fee and
 * current info. Each entity stays null until it is set.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeDeviceDetailsResponse implements Serializable {
    public int status;
    public ChargeDeviceEntity connectorDetails;
    public ChargeDeviceFeeDetailsEntity feeDetails;
    public ChargingCurrentInfoEntity currentInfo;
}
