/*
 * Serializable holder of two coordinate pairs, a target and a current one, with name and city
 * details, three boolean flags and an optional charge station entity.
 */
package com.melrario.aipark.componentlibrary.ui.vo.homecomponent;

import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationListEntity;

import java.io.Serializable;

public class MapVo implements Serializable {
    public double latitude;
    public double longtitude;
    public double currentLatitude;
    public double currentLongtitude;
    public String name;
    public String city;
    public String cityId;
    public boolean isSearch;
    public boolean isVoiceSearch;
    public boolean isCurrentLocation;
    public ChargeStationListEntity chargeStationListEntity;
}
