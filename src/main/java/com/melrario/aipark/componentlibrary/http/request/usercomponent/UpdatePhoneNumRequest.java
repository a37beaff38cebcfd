/*
 * Holder with a mobile String and an sms code String.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class UpdatePhoneNumRequest {
    public String mobile;
    public String smscode;
}
