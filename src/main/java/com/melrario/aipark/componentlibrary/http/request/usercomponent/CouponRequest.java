/*
 * Holder that mixes coupon and record ids, an int status, long coordinates and paging fields.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

public class CouponRequest {
    public String couponId;
    public String parkRecordId;
    public int status;
    public long longitude;
    public long latitude;
    public int pageNum;
    public int pageSize;
}
