/*
 * Holder with four String fields: mobile, smscode, code and loginToken.
 */
package com.melrario.aipark.componentlibrary.http.request.logincomponent;

public class PassCodeLoginRequest {
    public String mobile;
    public String smscode;
    public String code;
    public String loginToken;
}
