package com.melrario.aipark.componentlibrary.http.request.usercomponent;

/**
 *
 * 商家余额流水收支记录入参
 */
public class MerchantBalanceRequest {
    /**
     * 商家id
     */
    public String storeId;
    /**
     * 查询月份
     */
    public String month;
    /**
     * 页码
     */
    public int pageNum;

    /**
     * 页容量
     */
    public int pageSize;

}
