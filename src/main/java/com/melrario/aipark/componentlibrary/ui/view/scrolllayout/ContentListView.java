/*
 * A ListView subclass that adds no behavior; both constructors pass straight through, and the
 * one-argument form supplies no attributes.
 */
package com.melrario.aipark.componentlibrary.ui.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ScrollLayout 内的 ListView；列表未到顶时 ScrollLayout 不拦截下拉
 */
public class ContentListView extends ListView {

    public ContentListView(Context context) {
        this(context, null);
    }

    public ContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
