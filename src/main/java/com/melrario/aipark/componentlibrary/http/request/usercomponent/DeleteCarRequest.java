/*
 * Single-field holder carrying one id as a String.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class DeleteCarRequest {
    public String id;
}
