/*
 * A plain vertical LinearLayoutManager; the constructor only passes the context through.
 */
package com.melrario.aipark.componentlibrary.ui.view.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * DelegateAdapter 的各段依次竖向排布
 */
public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
