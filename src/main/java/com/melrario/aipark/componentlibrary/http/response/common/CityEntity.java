/*
 * City response with a string id and name, integer coordinates and two boolean usage flags.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

public class CityEntity {
    public String areaId;
    public String areaName;
    public int latitude;
    public int longitude;
    public boolean isUseLocation;
    public boolean isUseCurrentData;
}
