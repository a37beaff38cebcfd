/*
 * Paged query holder with only a page number and a page size.
 */
package com.melrario.aipark.componentlibrary.http.request.homecomponent;

public class ReplacePayRecordRequest {
    public int pageNum;
    public int pageSize;
}
