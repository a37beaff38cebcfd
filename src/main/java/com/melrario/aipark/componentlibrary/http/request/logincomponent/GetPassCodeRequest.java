/*
 * Holder with mobile, code type, verify code and sms code, all as Strings.
 */
package com.melrario.aipark.componentlibrary.http.request.logincomponent;

public class GetPassCodeRequest {
    public String mobile;
    public String codetype;
    public String verifyCode;
    public String smscode;
}
