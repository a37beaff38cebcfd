/*
 * Serializable fee holder. With its fen unit, an elecPrice of 150 reads as 1.50 yuan per kWh.
 * details holds FeeDetailsEntity items and stays null until it is set.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import com.melrario.aipark.componentlibrary.http.response.homecomponent.FeeDetailsEntity;

import java.io.Serializable;
import java.util.List;

public class ChargeDeviceFeeDetailsEntity implements Serializable {
    public int elecFeeType; // 1：统一电价
    public int elecPrice; // 分/度
    public int servicePrice; // 分/度
    public String startTime;
    public String endTime;
    public List<FeeDetailsEntity> details;
}
