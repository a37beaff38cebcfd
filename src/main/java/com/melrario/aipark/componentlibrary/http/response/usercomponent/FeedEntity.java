/*
 * Feedback list item with advise id, type text, creation time, an integer readType and the linked
 * ParkRecordRespEntity.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;

public class FeedEntity {
    public String memberAdviseId;
    public String adviseTypeStr;
    public String createdTime;
    public int readType;
    public ParkRecordRespEntity parkRecordVO;
}
