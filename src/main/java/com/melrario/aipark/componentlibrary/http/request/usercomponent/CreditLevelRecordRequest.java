/*
 * Paged query holder keyed by member id. It has the same fields as VipCreditLevelRecordRequest.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class CreditLevelRecordRequest {
    public String memberId;
    public int pageNum;
    public int pageSize;
}
