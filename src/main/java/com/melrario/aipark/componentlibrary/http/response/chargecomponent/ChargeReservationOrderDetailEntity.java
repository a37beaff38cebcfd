/*
 * Serializable reservation order detail with the same id, station, plate, time and status fields
 * as ChargeReservationOrderEntity, plus a money amount.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeReservationOrderDetailEntity implements Serializable {
    public long elecAppointmentOrderId;
    public String stationName;
    public String plateNumber;
    public String startTime;
    public String endTime;
    public int appointmentStatus;
    /** 分 */
    public int money;
}
