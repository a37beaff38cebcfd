/*
 * Summarises an invoice request with the heading, a combined email, enterprise type, and success
 * and failure counts.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class InvoiceResultEntity {
    public String payerCompany;
    public String nsrsbh;
    public String email;//全部的email
    public int enterpriseType;
    public int successNum;
    public int failNum;
}
