/*
 * Serializable response carrying a single long reservation order id.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeReservationMakeOrderEntity implements Serializable {
    public long elecAppointmentOrderId;
}
