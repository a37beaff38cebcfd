/*
 * Serializable charging snapshot with two doubles, soc and totalPower.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargingCurrentInfoEntity implements Serializable {
    public double soc;
    public double totalPower;
}
