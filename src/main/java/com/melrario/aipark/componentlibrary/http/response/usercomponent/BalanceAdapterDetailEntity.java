/*
 * Groups balance records under one date value and turns that value into a year-month label.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BalanceAdapterDetailEntity {
    public String date = "";
    public List<MerchantBalanceEntity> list;

    public String getDate() {
        return date;
    }

    public String getDateStr() {
        // Parses date as epoch milliseconds and formats year and month in the default time zone. A
        // null or empty date returns an empty string, and a non-numeric date throws
        // NumberFormatException.
        return TextUtils.isEmpty(date) ? "" : new SimpleDateFormat("yyyy年MM月").format(new Date(Long.parseLong(date)));
    }
}
