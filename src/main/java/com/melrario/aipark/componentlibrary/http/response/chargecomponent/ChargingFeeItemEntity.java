package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

/**
 * 扣款流水信息实体类
 */
public class ChargingFeeItemEntity implements Serializable {

    /** 扣款流水时间 */
    public String receivedTime ; //接收到扣款流水的时间
    /** 充值的电量 单位KW */
    public double totalPower ; //电量 单位 KWH
    /** 总充值钱数 单位分*/
    public int totalMoney ;
    /** 功率 单位 KW*/
    public double powerKw ;

}
