/*
 * Text view used as a dropdown header: centered dark-gray text that setChecked(true) turns blue
 * and setChecked(false) turns back to gray.
 */
package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 下拉菜单按钮：显示当前选项，展开时高亮
 */
public class DropdownButton extends AppCompatTextView {

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xff333333);
    }

    public void setChecked(boolean checked) {
        setTextColor(checked ? 0xff0f6eff : 0xff333333);
    }
}
