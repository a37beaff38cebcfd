/*
 * Keeps one dropdown menu's three buttons, three columns and mask in static fields, so click
 * handlers and the public hide can reach them. init makes each button toggle its own column and
 * the mask close everything. An attach listener on the mask restores these fields when it attaches
 * and clears them when it detaches, after which hide does nothing. A later init replaces the menu
 * being tracked.
 */
package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.utils;

import android.content.Context;
import android.view.View;

import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownButton;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownColumnView;

/**
 * 把三个下拉按钮和各自的内容列、背景遮罩连起来：点按钮展开/收起对应内容，点遮罩全部收起
 */
public class DropdownUtils {
    private static DropdownButton[] sButtons;
    private static DropdownColumnView[] sColumns;
    private static View sMask;

    public static void init(Context context, DropdownButton button1, DropdownButton button2, DropdownButton button3,
                            DropdownColumnView column1, DropdownColumnView column2, DropdownColumnView column3, View mask) {
        sButtons = new DropdownButton[]{button1, button2, button3};
        sColumns = new DropdownColumnView[]{column1, column2, column3};
        sMask = mask;
        // These local copies let a re-attached mask restore this menu's arrays even after a detach
        // has cleared the static fields.
        final DropdownButton[] buttons = sButtons;
        final DropdownColumnView[] columns = sColumns;
        mask.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                sButtons = buttons;
                sColumns = columns;
                sMask = v;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The fields are cleared only when the detaching mask is the one currently
                // tracked, so a detaching older menu does not wipe a newer one.
                if (sMask == v) {
                    sButtons = null;
                    sColumns = null;
                    sMask = null;
                }
            }
        });
        for (int i = 0; i < sButtons.length; i++) {
            final int index = i;
            sButtons[i].setOnClickListener(v -> {
                // Clicking the button of the open column closes everything; clicking any other
                // button opens that column instead.
                if (sColumns[index].getVisibility() == View.VISIBLE) {
                    hide();
                } else {
                    show(index);
                }
            });
        }
        mask.setOnClickListener(v -> hide());
    }

    private static void show(int index) {
        for (int i = 0; i < sColumns.length; i++) {
            // Exactly one column is shown, and each button's checked state matches its column, so
            // opening one closes the others.
            sColumns[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            sButtons[i].setChecked(i == index);
        }
        sMask.setVisibility(View.VISIBLE);
    }

    public static void hide() {
        // The fields are null before init and after the mask detaches.
        if (sColumns == null) {
            return;
        }
        for (int i = 0; i < sColumns.length; i++) {
            sColumns[i].setVisibility(View.GONE);
            sButtons[i].setChecked(false);
        }
        sMask.setVisibility(View.GONE);
    }
}
