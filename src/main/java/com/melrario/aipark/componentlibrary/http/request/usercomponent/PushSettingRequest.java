/*
 * Holder pairing a member switch id with an int value.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class PushSettingRequest {
    public String memberSwitchId;
    public int switchValue;
}
