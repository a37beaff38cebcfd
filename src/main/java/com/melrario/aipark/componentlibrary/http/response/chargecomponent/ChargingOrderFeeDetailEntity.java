/*
 * Serializable fee detail where money and unfreezeAmount are boxed Integers, so either can be
 * null, unlike the primitive freezeAmount.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargingOrderFeeDetailEntity implements Serializable {
    public int freezeAmount;
    public Integer money;
    public Integer unfreezeAmount;
}
