/*
 * Header row of the news list; it only passes its layout and layout helper to BaseDelegateAdapter
 * and binds nothing itself.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;

import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;

/**
 * 新闻列表标题
 */
public class HomeNewsHeaderAdapter extends BaseDelegateAdapter {

    public HomeNewsHeaderAdapter(Context context, LayoutHelper layoutHelper, int layoutId) {
        super(context, layoutHelper, layoutId, 1, 7);
    }
}
