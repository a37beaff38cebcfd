/*
 * Serializable park info for booking, with name, address, deposit and cancel settings, and an
 * operationId string.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkingAppointmentParkEntity implements Serializable {
    public String parkName;
    public String parkAddress;
    public int depositMoney; // -1：无押金
    public int cancellTime; // -1：不可取消，否则预约开始前多少分钟可取消
    public String operationId;
}
