/*
 * Serializable park detail with name, address and description strings and an integer distance.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ParkDetailRespEntity implements Serializable {
    public String parkName;
    public String parkAddress;
    public String description;
    public int distance;
}
