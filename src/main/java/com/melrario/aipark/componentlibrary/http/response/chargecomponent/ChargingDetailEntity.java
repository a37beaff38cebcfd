package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

/**
 * 充电订单信息实体类
 */
public class ChargingDetailEntity implements Serializable {

    public String plateNumber ; //车牌号
    public String connectorCode ; //充电桩编号（市面上看到那个码）
    public String connectorName ; //充电桩名
    public String parkNo ; //停车点名
    public String stationName ; //充电站名
    public double totalPower ; //总电量
    public double currentA ; //当前电流
    public double voltageA ; //当前电压
    public double soc ; //当前电池电量百分比
    public String startTime ; //充电启动时间(yyMMddHHmmss)
    public String endTime ; //充电结束时间(yyMMddHHmmss)
    public double price ; //充电单价
    public double elecPrice ; //充电电费
    public double sevicePrice ; //充电服务费
    /**
     * totalMoney is an int while the price fields are doubles, so don't assume they share a unit.
     */
    public int totalMoney; //充电总费用
    public int invoiceStatus; //发票状态（0：可开票，1：已发票，2：排队中）
    /**
     * This is an int duration, unlike the String chargeLast in ChargeOrderListEntity.
     */
    public int chargeLast; //充电时长
}
