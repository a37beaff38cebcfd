package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkingAppointmentParkEntity implements Serializable {
}
