/*
 * Serializable holder of start and end coordinates, plus a park id and name.
 */
package com.melrario.aipark.componentlibrary.ui.vo.homecomponent;

import java.io.Serializable;

public class MapNaviVo implements Serializable {
    public double startLatitude;
    public double startLongitude;
    public double endLatitude;
    public double endLongitude;
    public String parkId;
    public String parkName;
}
