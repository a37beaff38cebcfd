/*
 * Holder with a park record id String and an int sourceType.
 */
package com.melrario.aipark.componentlibrary.http.request.ordercomponent;

public class OrderPayDetailsRequest {
    public String parkRecordId;
    public int sourceType;
}
