/*
 * Keeps the charge search history as one JSON array string in AppShare under a single key.
 * getHistoryJsonArray reads and parses the string. insertHistory moves a chosen tip to the front
 * and rewrites the whole string, and clearHistory removes the key.
 */
package com.melrario.aipark.chargecomponent.ui.controller;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrario.aipark.componentlibrary.utils.AppShare;

/**
 * 充电搜索历史，保存在本地（AppShare），最近一次选择的在最前
 */
public class ChargeSearchController {
    private static final String KEY_CHARGE_SEARCH_HISTORY = "chargeSearchHistory";
    private static final int MAX_HISTORY = 10;

    public static JSONArray getHistoryJsonArray(Activity activity) {
        String history = AppShare.getInstance(activity).getString(KEY_CHARGE_SEARCH_HISTORY, null);
        // No saved string yields an empty array.
        return history == null ? new JSONArray() : JSONArray.parseArray(history);
    }

    /**
     * 同名地点只保留一条
     */
    public static void insertHistory(Activity activity, JSONObject tip) {
        JSONArray history = getHistoryJsonArray(activity);
        // Walks backwards so that removing an index does not skip the next entry. The tip must
        // have a name, or the equals call throws NullPointerException.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (tip.getString("name").equals(history.getJSONObject(i).getString("name"))) {
                history.remove(i);
            }
        }
        history.add(0, tip);
        // Keeps at most 10 entries by dropping the oldest from the end. For example, an 11th
        // distinct insert drops the last one.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        AppShare.getInstance(activity).putString(KEY_CHARGE_SEARCH_HISTORY, history.toJSONString());
    }

    public static void clearHistory(Activity activity) {
        AppShare.getInstance(activity).remove(KEY_CHARGE_SEARCH_HISTORY);
    }
}
