/*
 * Coupon item with a type code, integer face value, threshold, max discount and hour price, and
 * validity times as strings. It also has two booleans, isShowTips and isUseCoupon, which start
 * false.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class CouponEntity {
    public String couponId;
    public String couponName;
    public int couponType; // 0：满减券 1：折扣券 2：全免券 3：点时券
    public int faceValue;
    public int threshold;
    public int maxDiscount;
    public int hourPrice;
    public String startTime;
    public String endTime;
    public String remark;
    public String useClient;
    public int available; // 0：可用，其他：不可用
    public boolean isShowTips;
    public boolean isUseCoupon;
}
