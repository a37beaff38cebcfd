package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

/**
 * Station search holder. Longitude, latitude and radius are all stored as ints.
 */
public class ChargeStationListRequest {
    public int addressLng;
    public int addressLat;
    public int radius;
    public int chargeType;
    public int rankType;
}
