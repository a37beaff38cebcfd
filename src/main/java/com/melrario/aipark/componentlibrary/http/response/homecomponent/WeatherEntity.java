/*
 * Serializable weather data with temperature and description kept as strings.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class WeatherEntity implements Serializable {
    public String temperature;
    public String weatherDesc;
}
