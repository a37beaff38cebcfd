/*
 * Serializable station list item with the same name, address, fee and slot-count fields as
 * ChargeStationEntity, but with double start and end coordinates instead of one integer point.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeStationListEntity implements Serializable {
    public long stationId;
    public String stationName;
    public String address;
    public String imgUrl;
    public String chargingFeeDesc;
    public int fastNum;
    public int fastFreeNum;
    public int slowNum;
    public int slowFreeNum;
    public int elseType;
    public int distance;
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
}
