/*
 * Car binding response returning the car id and the integer plate color.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class BindCarResponseEntity {
    public String carId;
    public int plateColor;
}
