/*
 * Paged query holder filtered by area id and category id.
 */
package com.melrario.aipark.componentlibrary.http.request.homecomponent;

public class NewsRequest {
    public long areaId;
    public long categoryId;
    public int pageNum;
    public int pageSize;
}
