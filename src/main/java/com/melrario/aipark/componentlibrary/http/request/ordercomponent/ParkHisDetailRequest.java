/*
 * Plain public fields, extending BaseRequest, that carry identifiers and options for a
 * parking-history detail query; nothing here checks or fills them.
 */
package com.melrario.aipark.componentlibrary.http.request.ordercomponent;

import com.melrario.aipark.componentlibrary.http.request.common.BaseRequest;

import java.util.List;

public class ParkHisDetailRequest extends BaseRequest {
    public String parkId;
    public String recordId;
    public String couponId;
    public String qrType; //二维码类型，partMoney/payMoney
    public String pdaManagerId; //pda主界面不直接缴费的id，用以推送消息用的
    public List<String> deptOrders;  // 补缴未缴订单
    public String endTime;           // 预计离场时间(线下停车点专用)
}
