/*
 * Invoice check result with status, desc, count, a double total, valid order ids as Longs and the
 * last InvoiceRecordEntity.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import java.util.List;

public class InvoiceCheckEntity {
    public int checkStatus;
    public String desc;
    public int num;
    public double totalMoney;
    public List<Long> validOrderIds;
    public InvoiceRecordEntity lastInfo;
}
