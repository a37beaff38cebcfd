/*
 * Paged query holder with an int type filter.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class BalanceDetailRequest {
    public int type;
    public int pageNum;
    public int pageSize;
}
