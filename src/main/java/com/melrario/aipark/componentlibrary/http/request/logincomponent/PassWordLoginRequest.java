/*
 * Holder with a mobile number plus three credential Strings: credential, oldCredential and
 * oneCredential.
 */
package com.melrario.aipark.componentlibrary.http.request.logincomponent;

public class PassWordLoginRequest {
    public String mobile;
    public String credential;
    public String oldCredential;
    public String oneCredential;
}
