/*
 * Wide field holder that combines park, record, collection and evaluation ids with long
 * coordinates, a score and several text fields. Strings left unset stay null and numeric fields
 * default to 0, so callers fill only what their request uses.
 */
package com.melrario.aipark.componentlibrary.http.request.homecomponent;

public class ParkCollectCommentRequest {
    public String parkId;
    public String parkRecordId;
    public String parkCollectionId;
    public String memberParkEvaluationId;
    public int collectionState;
    public int topState;
    public long longitude;
    public long latitude;
    public String types;
    public String desc;
    public int score;
    public String problemTypes;
    public String comment;
    public String deleteImageNos;
    public String imgType;
}
