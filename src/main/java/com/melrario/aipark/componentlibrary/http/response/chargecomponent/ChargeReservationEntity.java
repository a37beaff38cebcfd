/*
 * Serializable response type that declares no fields of its own.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeReservationEntity implements Serializable {
}
