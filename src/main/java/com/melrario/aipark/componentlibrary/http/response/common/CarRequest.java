package com.melrario.aipark.componentlibrary.http.response.common;

/**
 * 用户车辆信息实体
 */
public class CarRequest {

    /**
     * Code 7 means a blue plate here but a temporary plate in plateColor, so keep the two code
     * sets apart.
     */
    public String  carType; //	车辆类型 7:蓝牌/8:绿牌/11:农业车辆
    public int  plateColor; //车牌颜色,0-蓝牌，1-黄牌，2-白牌，3-黑牌，4-渐变绿牌，5-黄绿双拼车牌，6-蓝白渐变车牌 ，7-临牌
    public String  plateNumber; //车牌号
    public String  carId; //车辆id
}
