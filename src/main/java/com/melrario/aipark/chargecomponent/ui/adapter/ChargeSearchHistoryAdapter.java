/*
 * Search-history list adapter that adds nothing to ChargeSearchAdapter, so names show without
 * highlighting.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.app.Activity;

/**
 * 搜索历史列表
 */
public class ChargeSearchHistoryAdapter extends ChargeSearchAdapter {

    public ChargeSearchHistoryAdapter(Activity activity) {
        super(activity);
    }
}
