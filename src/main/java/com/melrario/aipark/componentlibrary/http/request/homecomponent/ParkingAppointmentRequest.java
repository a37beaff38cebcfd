/*
 * Holder that mixes paging, position and appointment ids. Coordinates are longs, while
 * appointmentTime and date are Strings.
 */
package com.melrario.aipark.componentlibrary.http.request.homecomponent;

public class ParkingAppointmentRequest {
    public long latitude;
    public long longitude;
    public int pageNum;
    public int pageSize;
    public String appointmentGoodId;
    public String appointmentOrderId;
    public String carId;
    public String appointmentTime;
    public String date;
}
