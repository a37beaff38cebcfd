/*
 * Holder with a String id plus int longitude, latitude and radius.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class PeakParkListRequest {
    public String staggeredParkId;
    public int longitude;
    public int latitude;
    public int radius;
}
