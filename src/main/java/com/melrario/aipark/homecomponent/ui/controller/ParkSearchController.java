/*
 * Keeps the park search history as one JSON array string in AppShare under a fixed key.
 * getHistoryJsonArray parses it. insertHistory reads, edits and writes back the whole array.
 * clearHistory removes the key.
 */
package com.melrario.aipark.homecomponent.ui.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrario.aipark.componentlibrary.utils.AppShare;

/**
 * 搜索历史，保存在本机。同名的记录只保留最新一条，最新的在最前，最多 MAX_HISTORY 条
 */
public class ParkSearchController {

    private static final String KEY_SEARCH_HISTORY = "parkSearchHistory";
    private static final int MAX_HISTORY = 10;

    public static JSONArray getHistoryJsonArray(Context context) {
        String json = AppShare.getInstance(context).getString(KEY_SEARCH_HISTORY, null);
        // A missing or empty stored value yields a new empty array.
        return TextUtils.isEmpty(json) ? new JSONArray() : JSONArray.parseArray(json);
    }

    public static void insertHistory(Context context, JSONObject tip) {
        // A null tip leaves the history untouched.
        if (tip == null) {
            return;
        }
        JSONArray history = getHistoryJsonArray(context);
        // Walks backwards so that removing an entry does not shift the ones still to check. Every
        // entry with the same name is dropped, including null names, which TextUtils.equals treats
        // as equal.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(history.getJSONObject(i).getString("name"), tip.getString("name"))) {
                history.remove(i);
            }
        }
        history.add(0, tip);
        // Example: with 10 entries saved and a new name, the list grows to 11 and the last, oldest
        // entry is removed. With a repeated name the old copy is already gone, so nothing is
        // trimmed.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        AppShare.getInstance(context).putString(KEY_SEARCH_HISTORY, history.toJSONString());
    }

    public static void clearHistory(Context context) {
        AppShare.getInstance(context).remove(KEY_SEARCH_HISTORY);
    }
}
