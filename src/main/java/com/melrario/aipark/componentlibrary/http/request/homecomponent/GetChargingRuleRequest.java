/*
 * Single-field holder carrying a park id as a String.
 */
package com.melrario.aipark.componentlibrary.http.request.homecomponent;

public class GetChargingRuleRequest {
    public String parkId;
}
