/*
 * Holds one page of balance records, with the total and paging counters kept as strings.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import java.util.List;

public class BalanceRecordEntity {
    public String total;
    public String pageNum;
    public String pageSize;
    public List<MerchantBalanceEntity> list;

}
