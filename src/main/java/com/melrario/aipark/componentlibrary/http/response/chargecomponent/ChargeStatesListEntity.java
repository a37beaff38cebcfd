/*
 * Serializable state entry with a type code and station, connector and business ids kept as
 * strings.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeStatesListEntity implements Serializable {
    public int type; // 1：预约充电
    public String stationId;
    public String connectorId;
    public String businessId;
}
