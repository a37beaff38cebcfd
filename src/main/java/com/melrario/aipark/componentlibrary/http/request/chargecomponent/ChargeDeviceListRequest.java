/*
 * Paged query holder made of a station id, a page number and a page size.
 */
package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

public class ChargeDeviceListRequest {
    public long stationId;
    public int pageNum;
    public int pageSize;
}
