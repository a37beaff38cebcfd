/*
 * Paged query holder keyed by member id. It has the same fields as CreditLevelRecordRequest.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class VipCreditLevelRecordRequest {
    public String memberId;
    public int pageNum;
    public int pageSize;
}
