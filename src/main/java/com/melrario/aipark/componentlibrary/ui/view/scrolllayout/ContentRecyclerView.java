/*
 * A RecyclerView subclass that adds no behavior; both constructors pass straight through, and the
 * one-argument form supplies no attributes.
 */
package com.melrario.aipark.componentlibrary.ui.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ScrollLayout 内的列表；列表未到顶时 ScrollLayout 不拦截下拉
 */
public class ContentRecyclerView extends RecyclerView {

    public ContentRecyclerView(Context context) {
        this(context, null);
    }

    public ContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
