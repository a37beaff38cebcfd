/*
 * Holder with a plate number and ints for car type and plate colour.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class BindCarRequest {
    public String plateNumber;
    public int carType;
    public int plateColor;
}
