/*
 * Holder with real name, id card, and front and back image Strings.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class VerifyUserRequest {
    public String realName;
    public String idcard;
    public String imageFront;
    public String imageBack;
}
