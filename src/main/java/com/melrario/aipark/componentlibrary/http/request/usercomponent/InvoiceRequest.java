/*
 * Invoice holder. orderIds and billingFee are plain Strings, so the caller does any joining or
 * formatting before filling them.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class InvoiceRequest {
    public int orderType;
    public String orderIds;
    public int enterpriseType;
    public String payerCompany;
    public String payerTaxpayerNumber;
    public String invoiceContent;
    public String billingFee;
    public String email;
}
