/*
 * Serializable appointment order with order and payment ids, integer money, park name, plate, an
 * integer orderState and a string start time.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkingAppointmentOrderEntity implements Serializable {
    public String appointmentOrderId;
    public String paymentId;
    public int money;
    public String parkName;
    public String plateNumber;
    public int orderState;
    public String startTime;
}
