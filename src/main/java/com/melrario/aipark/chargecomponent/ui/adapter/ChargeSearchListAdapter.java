/*
 * Input-suggestion adapter that highlights the trimmed search text inside each place name, using
 * the common_color_27C5CD colour.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.app.Activity;

import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.utils.StringUtils;

/**
 * 输入提示列表，名称中的搜索文字高亮
 */
public class ChargeSearchListAdapter extends ChargeSearchAdapter {

    public ChargeSearchListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected CharSequence formatName(String name) {
        String keyword = mSearchText.trim();
        // Blank search text, or a name that lacks it, returns the name unchanged. StringUtils is
        // called only when there is a match.
        if (keyword.isEmpty() || !name.contains(keyword)) {
            return name;
        }
        return StringUtils.hightLightText(mActivity, mActivity.getResources().getColor(R.color.common_color_27C5CD), keyword, name);
    }
}
