/*
 * Plain data holder extending MapMakerBaseVo, carrying a berth's identity, occupancy state,
 * coordinates, park details and the park's list entity.
 */
package com.melrario.aipark.componentlibrary.ui.vo.homecomponent;

import com.melrario.aipark.componentlibrary.http.response.homecomponent.MapMakerBaseVo;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;

public class BerthVo extends MapMakerBaseVo {
    public String berthId;
    public String berthCode;
    public int berthState; // 0：空闲 1：有车
    public double latitude;
    public double longitude;
    public String parkName;
    public String parkAddress;
    public ParkListEntity parkListEntity;
}
