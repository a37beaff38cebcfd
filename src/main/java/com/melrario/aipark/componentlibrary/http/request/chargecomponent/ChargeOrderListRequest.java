/*
 * Plain data holder for a paged charging-order list query: page index, page size and status
 * filters.
 */
package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

/**
 * 用于查询充电订单列表
 */
public class ChargeOrderListRequest {

    public int page; //页数，从0开始
    public int pageSize; //每页数量
    public int chargingStatus; //1:充电中，2：待支付，3：待发票，4：已完成
    public String[] chargingStatusList; //多选的充电状态
}
