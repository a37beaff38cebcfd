/*
 * Holder with mobile, credential and sms code, all as Strings.
 */
package com.melrario.aipark.componentlibrary.http.request.logincomponent;

public class RegisterRequest {
    public String mobile;
    public String credential;
    public String smscode;
}
