/*
 * Single-field holder that carries only an sms code.
 */
package com.melrario.aipark.componentlibrary.http.request.logincomponent;

public class LogOffRequest {
    public String smscode;
}
