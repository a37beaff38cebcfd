/*
 * Paged query holder with an int order type filter.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class InvoiceListRequest {
    public int orderType;
    public int pageNum;
    public int pageSize;
}
