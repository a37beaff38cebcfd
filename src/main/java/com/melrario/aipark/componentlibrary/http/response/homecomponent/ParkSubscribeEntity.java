/*
 * Serializable park subscription entry with a string id, park name and time.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkSubscribeEntity implements Serializable {
    public String parkSubscribeId;
    public String parkName;
    public String time;
}
