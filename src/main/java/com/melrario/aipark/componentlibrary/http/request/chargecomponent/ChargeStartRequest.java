package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

/**
 * 用于启动一笔充电
 */
public class ChargeStartRequest {
    public int money;//预设充电金额
    /**
     * These ids are long here but String in ChargeDeviceEntity, so convert them when building this
     * request.
     */
    public long stationId; //充电站ID
    public long connectorId; //充电桩ID
    public long carId; //车辆id
    public String scheduledTime; //长时间不充电的时间，格式：YYYYMMDD
}
