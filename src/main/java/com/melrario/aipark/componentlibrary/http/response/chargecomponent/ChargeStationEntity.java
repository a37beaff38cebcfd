/*
 * Serializable charging station response with name, address, image URL and fee text, fast and slow
 * slot totals with their free counts, a distance, and integer coordinates.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeStationEntity implements Serializable {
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
    /** 距请求地址的距离, 米 */
    public int distance;
    public int stationLat;
    public int stationLng;
}
