/*
 * Static helpers for dropdown menus. One hides every given view except DropdownButton instances;
 * the other tests whether a touch lies outside an EditText's bounds.
 */
package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.ion;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownButton;

public class ViewUtils {

    /**
     * 下拉菜单初始为收起：除按钮外的内容和遮罩先隐藏
     */
    public static void injectViews(View... views) {
        for (View view : views) {
            if (!(view instanceof DropdownButton)) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击位置在输入框之外时返回 true
     */
    public static boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // Any view that is not an EditText gives false.
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            float x = event.getX(), y = event.getY();
            // Only strict comparisons report outside, so a point exactly on an edge counts as
            // inside.
            return x < location[0] || x > location[0] + v.getWidth()
                    || y < location[1] || y > location[1] + v.getHeight();
        }
        return false;
    }
}
