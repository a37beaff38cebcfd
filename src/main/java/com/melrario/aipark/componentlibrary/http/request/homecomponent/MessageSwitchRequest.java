/*
 * Holder with two int fields, switchType and switchValue.
 */
package com.melrario.aipark.componentlibrary.http.request.homecomponent;

public class MessageSwitchRequest {
    public int switchType;
    public int switchValue;
}
