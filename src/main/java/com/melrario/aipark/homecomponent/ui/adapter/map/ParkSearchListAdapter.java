/*
 * Shows input tip rows and highlights the typed keyword inside each name.
 */
package com.melrario.aipark.homecomponent.ui.adapter.map;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.homecomponent.R;

/**
 * 输入提示列表，名称中与输入相同的部分高亮
 */
public class ParkSearchListAdapter extends ParkSearchAdapter {

    public ParkSearchListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence getName(String name) {
        // The keyword is trimmed. If it is blank or not found in the name, the plain name is
        // returned. For example, " park " becomes "park", which matches "City park", so
        // StringUtils.hightLightText gets it with the primary color.
        String keyword = mSearchText.trim();
        if (keyword.isEmpty() || !name.contains(keyword)) {
            return name;
        }
        return StringUtils.hightLightText(mActivity, ContextCompat.getColor(mActivity, R.color.common_colorPrimary), keyword, name);
    }
}
