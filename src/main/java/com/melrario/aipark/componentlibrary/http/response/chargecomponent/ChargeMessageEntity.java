/*
 * Serializable message response with title, content and creation time as strings, plus an integer
 * msgType.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeMessageEntity implements Serializable {
    public String title;
    public String content;
    public String createdTime;
    public int msgType;
}
