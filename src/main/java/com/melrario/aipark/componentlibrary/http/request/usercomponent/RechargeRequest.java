/*
 * Single-field holder whose money amount is a String.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class RechargeRequest {
    public String money;
}
