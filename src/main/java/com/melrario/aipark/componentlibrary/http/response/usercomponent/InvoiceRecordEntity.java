/*
 * Serializable record of one invoice: buyer heading and tax number, item and content, emails,
 * dates, download link, amounts, enterprise type and two page flags.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import java.io.Serializable;

public class InvoiceRecordEntity implements Serializable {

    public String invoiceId = "";
    public String operateNumber = "";
    public String payerCompany = ""; // 抬头名称
    public String payerTaxpayerNumber = "";// 税号
    public long invoiceNum;//成功数量
    public String invoiceItemName = "";//开票项目名称
    public String invoiceContent = "";//发票内容
    public String email = ""; // 邮箱地址
    public String payerEmail = ""; // 邮箱地址
    public String invoiceDate = "";
    public String createTime = "";
    public String downloadUrl = "";
    /**
     * InvoiceHead carries the same heading meaning as payerCompany, but the two are separate
     * fields and nothing here keeps them in sync.
     */
    public String invoiceHead = ""; // 抬头名称
    public double billingFee;
    public double money;
    public int enterpriseType;
    public boolean isChecked;//此字段表示在页面时候是否已经选择过
    public boolean isFromCharge;//此字段表示在页面时候是否从充电电子发票过来
    public String invoiceTime = "";
    /**
     * TaxpayerNumber and payerTaxpayerNumber are likewise independent fields.
     */
    public String taxpayerNumber = ""; // 税号，纳税人识别号
    public String fphm = "";
}
