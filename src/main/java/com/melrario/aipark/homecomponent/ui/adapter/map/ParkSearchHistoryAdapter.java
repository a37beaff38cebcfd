/*
 * Shows the saved search history rows with the base search adapter unchanged, so names appear
 * without highlighting.
 */
package com.melrario.aipark.homecomponent.ui.adapter.map;

import android.app.Activity;

/**
 * 搜索历史列表
 */
public class ParkSearchHistoryAdapter extends ParkSearchAdapter {

    public ParkSearchHistoryAdapter(Activity activity) {
        super(activity);
    }
}
