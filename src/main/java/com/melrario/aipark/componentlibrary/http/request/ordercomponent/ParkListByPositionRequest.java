/*
 * Search holder with int coordinates and an int distance, String filters for scope, name and ids,
 * and an int state.
 */
package com.melrario.aipark.componentlibrary.http.request.ordercomponent;

public class ParkListByPositionRequest {
    public int longitude;
    public int latitude;
    public int distance;
    public String scope;
    public String parkName;
    public String parkId;
    public String parkSubscribeId;
    public String time;
    public String timeJson;
    public int state;
}
