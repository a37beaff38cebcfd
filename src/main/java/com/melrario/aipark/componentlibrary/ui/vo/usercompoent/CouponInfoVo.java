/*
 * Serializable holder pairing a park record id with a coupon id and a flag.
 */
package com.melrario.aipark.componentlibrary.ui.vo.usercompoent;

import java.io.Serializable;

public class CouponInfoVo implements Serializable {
    public String parkRecordId;
    public String couponId;
    public boolean isUseCoupon;
}
