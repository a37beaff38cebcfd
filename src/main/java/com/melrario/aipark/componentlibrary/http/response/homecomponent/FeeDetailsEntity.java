/*
 * Serializable fee period with string start and end times, and electricity and service unit prices
 * as doubles.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class FeeDetailsEntity implements Serializable {
    public String startTime;
    public String endTime;
    public double elecPrice; // 元/度
    public double sevicePrice; // 元/度
}
