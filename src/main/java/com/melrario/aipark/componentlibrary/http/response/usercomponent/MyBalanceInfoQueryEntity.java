/*
 * Per-store account summary with integer balances and counts of park cards, coupons, expired
 * coupons and staggered items.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class MyBalanceInfoQueryEntity {
    public String storeId;
    public String storeName;
    public int balance;
    public int chargingBalance;
    public int parkCardNum;
    public int couponNum;
    public int couponExpired;
    public int staggeredNum;
}
