/*
 * Holder with an int advise type and three String fields.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class FeedBackRequest {
    public int adviseType;
    public String parkRecordId;
    public String content;
    public String memberAdviseId;
}
