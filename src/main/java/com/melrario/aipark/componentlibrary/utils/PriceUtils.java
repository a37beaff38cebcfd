/*
 * Turns fen amounts and minutes into display strings, either with two fixed decimals or with
 * trailing zeros removed.
 */
package com.melrario.aipark.componentlibrary.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 金额换算：服务器金额单位为分
 */
public class PriceUtils {

    /**
     * 分转元，保留两位小数：1250 -> "12.50"
     */
    public static String formatFen2Yuan(long fen) {
        return String.format(Locale.CHINA, "%.2f", fen / 100d);
    }

    public static String formatFen2Yuan1(long fen) {
        return formatFen2Yuan(fen);
    }

    /**
     * 分转元，去掉末尾的 0：1250 -> "12.5"，1200 -> "12"
     */
    public static String formatFen2YuanNoZero(long fen) {
        // movePointLeft is exact decimal math. toPlainString turns the stripped 1E+1 into "10" for
        // 1000 fen.
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * 去掉末尾的 0：8.5 -> "8.5"，8.0 -> "8"
     */
    public static String formatDouble(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * 分钟转小时：90 -> "1.5"
     */
    public static String formatM2H(int minutes) {
        // Keeps one decimal, rounding half up: 100 minutes is 1.666… and gives "1.7", while 120
        // gives "2".
        return BigDecimal.valueOf(minutes).divide(BigDecimal.valueOf(60), 1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
