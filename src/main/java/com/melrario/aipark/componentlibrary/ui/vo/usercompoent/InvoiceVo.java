package com.melrario.aipark.componentlibrary.ui.vo.usercompoent;

import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceRecordEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder of an invoice type, an order count, an amount kept as a string, the order
 * ids and a record entity.
 */
public class InvoiceVo implements Serializable {
    public int invoiceType; // 10：充电订单
    public int num;
    public String money;
    public List<Long> orderIds;
    public InvoiceRecordEntity lastInfo;
}
