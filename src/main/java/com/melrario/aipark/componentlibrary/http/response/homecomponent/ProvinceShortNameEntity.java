/*
 * Serializable single-field response; the mark string is its only data.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class ProvinceShortNameEntity implements Serializable {
    public String mark; // 车牌省份简称
}
