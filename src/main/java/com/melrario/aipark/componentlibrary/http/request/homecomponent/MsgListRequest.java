/*
 * Paged query holder that names its page index page, not pageNum.
 */
package com.melrario.aipark.componentlibrary.http.request.homecomponent;

public class MsgListRequest {
    public int page;
    public int pageSize;
}
