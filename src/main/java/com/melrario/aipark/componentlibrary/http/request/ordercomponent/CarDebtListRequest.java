/*
 * Paged query holder keyed by a plate number and an int plate colour.
 */
package com.melrario.aipark.componentlibrary.http.request.ordercomponent;

public class CarDebtListRequest {
    public String plateNumber;
    public int plateColor;
    public int pageNum;
    public int pageSize;
}
