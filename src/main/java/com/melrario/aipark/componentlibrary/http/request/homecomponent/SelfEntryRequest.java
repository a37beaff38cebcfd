/*
 * Holder for plate, park, berth and record ids plus a position. Plate colour is an int and the
 * coordinates are longs.
 */
package com.melrario.aipark.componentlibrary.http.request.homecomponent;

public class SelfEntryRequest {
    public String plateNumber;
    public int plateColor;
    public String parkId;
    public String berthId;
    public String parkRecordId;
    public long longitude;
    public long latitude;
}
