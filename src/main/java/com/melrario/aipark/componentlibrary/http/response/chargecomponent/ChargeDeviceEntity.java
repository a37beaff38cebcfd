package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

/**
 * 充电设备信息实体类
 */
public class ChargeDeviceEntity implements Serializable {

    public String equipmentId;
    public String parkNo;  //该设备属于哪个停车点 ID
    public String stationId; //充电站
    public String connectorId; //充电枪
    public String connectorName; //充电桩名
    public String connectorCode; //充电桩编码
    public String operationId;  //运营商 ID
    public int power; //充电桩功率，单位KW
    public int chargeType; //平台类型：0充电桩，1充电柜，2集中充电
    /**
     * Both status and lockStatus use 0, but 0 means offline in one and unknown in the other, so
     * test each on its own.
     */
    public int status; //设备状态，0：离线, 1：待充电, 2：充电中，3：系统预留，4：未知
    public int lockStatus; //锁止状态：0：未知，1：锁止，2：解锁
    public int scheduleAllowed; //预约是否允许
    public int locked; //是否被预约锁住
    public int nationalStandard; //国家标准: 1是国标
    public String groundLockId; //车位地锁Id，如果有才有值(单车位独占地桩类型)
    public int groundLockType; //车位地锁类型 0:免费 1:返费 2: 停车卡 3:月卡 4: 预占
    public int groundLockOperators; //车位地锁运营商
    /**
     * Station coordinates are int, unlike the double start/end coordinates in ParkListEntity.
     */
    public int stationLat;
    public int stationLng;
}
