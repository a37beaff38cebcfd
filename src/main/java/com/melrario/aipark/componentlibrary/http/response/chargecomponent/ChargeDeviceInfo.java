/*
 * Serializable response holding two public integer counts, fastNum and slowNum.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeDeviceInfo implements Serializable {
    public int fastNum;
    public int slowNum;
}
