/*
 * Serializable holder that carries one reservation id as a long.
 */
package com.melrario.aipark.componentlibrary.router.chargecomponent.vo;

import java.io.Serializable;

public class ChargeReservationOrderVo implements Serializable {
    public long reservationId;
}
