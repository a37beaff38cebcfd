/*
 * Serializable park evaluation reply with a string evaluation id, an integer score, and integer
 * popWindow and displayEvaluation codes.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkCollectionCommentRespEntity implements Serializable {
    public String memberParkEvaluationId;
    public int score;
    public int popWindow;
    public int displayEvaluation;
}
