/*
 * Serializable holder for the id of the charging appointment order to cancel.
 */
package com.melrario.aipark.componentlibrary.router.chargecomponent.vo;

import java.io.Serializable;

public class ChargeReservationCancelVo implements Serializable {
    public long elecAppointmentOrderId;
}
