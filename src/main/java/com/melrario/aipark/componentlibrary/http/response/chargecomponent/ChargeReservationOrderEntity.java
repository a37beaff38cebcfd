/*
 * Serializable reservation order row with a long id, plate and station, start and end times as
 * strings, and an integer status code.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeReservationOrderEntity implements Serializable {
    public long elecAppointmentOrderId;
    public String plateNumber;
    public String stationName;
    public String startTime;
    public String endTime;
    public int appointmentStatus;
}
