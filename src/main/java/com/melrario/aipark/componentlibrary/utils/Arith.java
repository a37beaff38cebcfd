/*
 * Does decimal subtraction and half-up rounding through BigDecimal.valueOf, which uses each
 * double's shortest string form: sub(0.3, 0.1) gives 0.2, and round(2.345, 2) gives 2.35.
 */
package com.melrario.aipark.componentlibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点运算
 */
public class Arith {

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
