/*
 * Connects TipsDialog's three view fields to views in a given layout and later clears them. The
 * constructor looks up each id in source and fails if a view is missing or has the wrong type.
 * unbind nulls the fields and may run only once.
 */
package com.melrario.aipark.componentlibrary.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.R;

public class TipsDialog_ViewBinding implements Unbinder {

    private TipsDialog target;

    public TipsDialog_ViewBinding(TipsDialog target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tips_title, "field 'tvTitle'",
                TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tips_content,
                "field 'tvContent'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_dialog_tips_confirm,
                "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        TipsDialog target = this.target;
        if (target == null) {
            // A second unbind finds the target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnConfirm = null;
    }
}
