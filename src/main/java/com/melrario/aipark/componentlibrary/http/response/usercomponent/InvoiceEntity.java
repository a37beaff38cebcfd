/*
 * Holds one invoiceable record for a list page: park, plate, time and order strings defaulting to
 * empty, amounts, type codes and a checked flag.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class InvoiceEntity {
    public String parkName = "";
    public String stationName = "";
    public String parkCardName = "";
    public String plateNumber = "";
    public String entryTime = "";
    public String exitTime = "";
    public String parkRecordId = "";
    public String operateStatusName = "";
    public String invoiceParkrecordId = "";
    public String orderEndTime = "";
    //申请发票的requestStatus
    public int requestStatus;
    /**
     * Money and invoiceMoney are doubles, unlike the integer cent prices in ParkCardEntity, so
     * totals built from them carry floating-point rounding.
     */
    public double money;
    public double invoiceMoney;
    //页面显示用业务类型
    public int businessType;
    public String orderId = "";
    public int orderType;//接口返回的业务类型
    //页面选中发票标记
    public boolean isChecked;
    public String id = "";
}
