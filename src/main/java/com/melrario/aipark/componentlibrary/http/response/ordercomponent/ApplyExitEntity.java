/*
 * Exit request response with an integer confirmStatus and integer money.
 */
package com.melrario.aipark.componentlibrary.http.response.ordercomponent;

public class ApplyExitEntity {
    public int confirmStatus;
    public int money;
}
