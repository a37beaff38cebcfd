/*
 * Order discount summary with type, integer discount, coupon count and the best CouponEntity.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class OrderDiscountEntity {
    public int type;
    public int discountMoney;
    public int couponNum;
    public CouponEntity bestCoupon;
}
