/*
 * Paged query holder with an int status and a String entryTime filter.
 */
package com.melrario.aipark.componentlibrary.http.request.ordercomponent;

public class GetParkRecordRequest {
    public int status;
    public int pageNum;
    public int pageSize;
    public String entryTime;
}
