/*
 * Plate query entry with a plate number string and an integer plate color.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class QueryNumEntity {
    public String plateNum;
    public int plateColor;
}
