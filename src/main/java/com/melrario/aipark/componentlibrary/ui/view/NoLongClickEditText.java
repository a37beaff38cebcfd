/*
 * EditText with long-click and text selection turned off. It installs one ActionMode callback for
 * both selection and insertion whose onCreateActionMode returns false, so no copy, cut or paste
 * toolbar is created.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 禁止长按选择/粘贴的输入框
 */
public class NoLongClickEditText extends AppCompatEditText {

    public NoLongClickEditText(Context context) {
        this(context, null);
    }

    public NoLongClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(false);
        setTextIsSelectable(false);
        // Returning false from onCreateActionMode cancels the action mode before any menu appears,
        // so the other callbacks are not reached.
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(noMenu);
        // The insertion callback covers the paste popup that appears when the cursor handle is
        // tapped.
        setCustomInsertionActionModeCallback(noMenu);
    }
}
