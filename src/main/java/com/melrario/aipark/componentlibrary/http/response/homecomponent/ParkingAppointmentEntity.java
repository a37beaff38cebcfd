/*
 * Serializable bookable park offer with good id, name, address, image, type codes, distance and
 * berth count, plus deposit and cancel settings. In those two settings, -1 carries a special
 * meaning rather than being an amount.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkingAppointmentEntity implements Serializable {
    public String appointmentGoodId;
    public String parkName;
    public String parkAddress;
    public String imageUrl;
    public int parkType;
    public int closedParkType;
    public int distance;
    public int appointmentBerthNumber;
    public int depositMoney; // -1：无押金
    public int cancellTime; // -1：不可取消
}
