/*
 * Mutable holder for park-card purchase and listing parameters, with no superclass or logic, so
 * callers set only the fields a given request uses.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

/**
 * @描述：购买月卡请求信息类
 */
public class ParkCardRequest {
    public String parkCardId;
    public String plateList;
    public long startTime;
    public long endTime;
    public long longitude;
    public long latitude;
    public String parkCardRuleId;
    public String parkCardIds;
    public int money;
    public int payType;
    public int pageNum;
    public int pageSize;
    public int buyCycle; // 月卡周期 0:月  1:年
}
