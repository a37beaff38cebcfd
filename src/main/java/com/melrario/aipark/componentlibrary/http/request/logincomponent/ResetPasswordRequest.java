/*
 * Holder with both password and credential fields. Fields a caller does not set stay null.
 */
package com.melrario.aipark.componentlibrary.http.request.logincomponent;

public class ResetPasswordRequest {
    public String mobile;
    public String credential;
    public String smscode;
    public String password;
    public String newPassword;
    public String oldCredential;
}
